/*
 * Shows a fixed-width drop-down list under a view: getInstance hands out one shared object that
 * holds no state, and each call builds a new ListView from the caller's adapter, wraps it in a
 * focusable PopupWindow and passes row clicks, together with that window, to the caller's
 * listener.
 */
package com.solraren.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.lib.saitronlib.utils.ABTextUtil;
import com.saitron.art.R;

/**
 * 标题栏右侧的弹出菜单
 */
public class CommonPopMenu {
    private static CommonPopMenu instance;

    public static synchronized CommonPopMenu getInstance() {
        if (instance == null) {
            instance = new CommonPopMenu();
        }
        return instance;
    }

    /**
     * 在anchor下方显示菜单，菜单项由adapter提供
     */
    public void showActionBarRightMenu(Activity activity, BaseAdapter adapter, View anchor, MenuItemClickListener listener) {
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(activity, R.color.gray_line)));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        int width = ABTextUtil.dip2px(activity, 150f);
        PopupWindow popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.white)));
        popupWindow.setOutsideTouchable(true);
        // The menu never closes itself on a click; the listener receives popupWindow so it can
        // dismiss it, and with a null listener clicks do nothing.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(popupWindow, parent, view, position, id);
            }
        });
        // The x offset lines up the popup's right edge with the anchor's right edge: an anchor 120
        // px wide and a 450 px menu give an offset of -330.
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - width, 0);
    }

    /**
     * 菜单项点击
     */
    public interface MenuItemClickListener {
        void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id);
    }
}
