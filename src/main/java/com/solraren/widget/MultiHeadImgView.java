/*
 * A RelativeLayout subclass with no added behaviour, whose constructors only forward to the
 * superclass.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 多个头像拼接
 *
 */

public class MultiHeadImgView extends RelativeLayout{

    protected MultiHeadImgView() {
        super(null);
    }

    public MultiHeadImgView(Context context) {
        super(context);
    }

    public MultiHeadImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
