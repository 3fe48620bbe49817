package com.solraren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SearchView;

import com.solraren.art.R$styleable;

/**
 * 搜索框：收起时通知 OnBackPressedListener（返回键或关闭）
 */
public class CustomSearchView extends SearchView {
    private OnBackPressedListener onBackPressedListener;

    public CustomSearchView(Context context) {
        super(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index, in the order R$styleable.CustomSearchView gives them.
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.CustomSearchView);
        CharSequence hint = a.getText(1);
        if (hint != null) {
            setQueryHint(hint);
        }
        a.recycle();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onBackPressedListener != null) {
                onBackPressedListener.onBackClick();
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    /**
     * 搜索框上的返回
     */
    public interface OnBackPressedListener {
        void onBackClick();
    }
}
