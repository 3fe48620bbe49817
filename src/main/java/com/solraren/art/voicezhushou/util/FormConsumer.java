/*
 * RxJava Consumer that holds a form utility, a context, a layout, a view model and a message, and
 * hands each emitted value to FormUtil.handleGenerateFormResult together with that captured state.
 */
package com.solraren.art.voicezhushou.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.solraren.art.voicezhushou.chat.ChatViewModel;
import com.solraren.art.voicezhushou.model.ChatMessage;

import io.reactivex.functions.Consumer;

public final class FormConsumer implements Consumer<Object> {
    public final FormUtil formUtil;

    public final Context context;

    public final LinearLayout layout;

    public final ChatViewModel model;

    public final ChatMessage message;

    public FormConsumer(FormUtil formUtil, Context context, LinearLayout layout, ChatViewModel model, ChatMessage message) {
        this.formUtil = formUtil;
        this.context = context;
        this.layout = layout;
        this.model = model;
        this.message = message;
    }

    /**
     * The emitted value is passed on as Object without any type check; the five captured fields go
     * with it unchanged on every call.
     */
    @Override
    public final void accept(Object input) {
        formUtil.handleGenerateFormResult(this.context, this.layout, this.model, this.message, input);
    }
}
