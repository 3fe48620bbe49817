package com.solraren.widget;

import android.widget.RelativeLayout;

/**
 * 多个头像拼接
 *
 */

public class MultiHeadImgView extends RelativeLayout{

    /**
     * Only subclasses and classes in this package can call this constructor.
     */
    protected MultiHeadImgView() {
        super(null);
    }

}
