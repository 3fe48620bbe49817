/*
 * A plain ListView subclass that only forwards the three standard View constructors, so it can be
 * built from code or inflated from XML with or without a default style attribute.
 */
package com.lib.saitronlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表（ExpandFrameLayout 找到它后读它的第一个可见位置）。
 */
public class XListView extends ListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
