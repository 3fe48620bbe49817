/*
 * SearchView that styles its inner text field and plate from custom attributes, and can take over
 * the back key while the keyboard is up; the inner views are found by resolving framework ids at
 * run time, and any that cannot be found are skipped.
 */
package com.solraren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.solraren.art.R$styleable;

/**
 * 搜索框：在系统 SearchView 上加了提示文字颜色、输入文字颜色、输入框背景三个属性，
 * 并把输入法弹出时的返回键交给 OnBackPressedListener 处理（用于收起搜索框）。
 */
public class CustomSearchView extends SearchView {

    private OnBackPressedListener mOnBackPressedListener;

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.searchViewStyle);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 属性按下标读取：0 hintColor，1 searchBackground，2 searchTextColor
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.CustomSearchView);
        // getIdentifier looks up the framework's internal id by name; a missing id or view leaves
        // the text colours unchanged.
        TextView searchText = findViewById(getResources().getIdentifier("android:id/search_src_text", null, null));
        if (searchText != null) {
            // hasValue guards each read, so the default colour 0 is never applied.
            if (a.hasValue(0)) {
                searchText.setHintTextColor(a.getColor(0, 0));
            }
            if (a.hasValue(2)) {
                searchText.setTextColor(a.getColor(2, 0));
            }
        }
        int background = a.getResourceId(1, 0);
        // A resource id of 0 means the attribute was not set; without the plate view, the
        // background goes on the whole search view.
        if (background != 0) {
            View searchPlate = findViewById(getResources().getIdentifier("android:id/search_plate", null, null));
            if (searchPlate != null) {
                searchPlate.setBackgroundResource(background);
            } else {
                setBackgroundResource(background);
            }
        }
        a.recycle();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
    }

    /**
     * 输入框有焦点时返回键先到这里（输入法之前），有监听时交给监听处理。
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Both the down and the up event of the back key are consumed, so neither the keyboard nor
        // the activity sees them, but the listener runs only on the up, once per press; without a
        // listener the default dispatch applies.
        if (mOnBackPressedListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mOnBackPressedListener.onBackClick();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public interface OnBackPressedListener {
        void onBackClick();
    }
}
