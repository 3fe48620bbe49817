/*
 * Callbacks that the list rows invoke for message taps, message long presses and voice-module
 * taps; all three adapters here implement it.
 */
package com.solraren.art.voicezhushou.chat.adapter;

import android.view.View;

import com.solraren.art.voicezhushou.model.ChatMessage;
import com.solraren.art.voicezhushou.model.VoiceModule;

public interface ItemListener {

    void onMessageClick(ChatMessage msg);
    boolean onMessageLongClick(View view, ChatMessage msg);

    void onSuggestionTypeClick(VoiceModule voiceModule);
}
