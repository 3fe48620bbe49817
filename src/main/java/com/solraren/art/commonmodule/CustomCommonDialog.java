package com.solraren.art.commonmodule;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 内容为指定View的对话框
 */
public class CustomCommonDialog extends Dialog {

    public CustomCommonDialog(Context context, View contentView, int theme) {
        super(context, theme);
        setContentView(contentView);
    }
}
