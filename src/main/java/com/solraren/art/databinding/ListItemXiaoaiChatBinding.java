/*
 * Declares the binding contract for a chat message list item. It exposes the content text, avatar,
 * bubble layout, voice-length text, form container, message row and response-time text. Protected
 * fields hold the ItemListener and ChatMessage that the implementation's setters write and its
 * rebind and click callbacks read. Every public view field is final and set once in the
 * constructor.
 */
package com.solraren.art.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solraren.art.voicezhushou.chat.adapter.ItemListener;
import com.solraren.art.voicezhushou.model.ChatMessage;
import com.solraren.widget.ChatBubbleLayout;
import com.lib.saitronlib.view.RoundImageView;

public abstract class ListItemXiaoaiChatBinding extends ViewDataBinding {
  protected ItemListener mHandler;

  protected ChatMessage mMsg;

  @NonNull
  public final TextView chatItemContentText;

  @NonNull
  public final RoundImageView chatItemHeader;

  @NonNull
  public final ChatBubbleLayout chatItemLayoutContent;

  @NonNull
  public final TextView chatItemVoiceTime;

  @NonNull
  public final FrameLayout flFormContent;

  @NonNull
  public final LinearLayout llMessageContent;

  @NonNull
  public final TextView responseTimeText;

  /**
   * Parameter order must match the casts in the implementation's constructor, which pass bindings
   * slots 4, 6, 2, 7, 3, 8, 1 and 5 in this sequence.
   */
  protected ListItemXiaoaiChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatItemContentText, RoundImageView chatItemHeader,
      ChatBubbleLayout chatItemLayoutContent, ImageView chatItemVoice, TextView chatItemVoiceTime,
      FrameLayout flFormContent, LinearLayout llMessageContent, TextView responseTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemContentText = chatItemContentText;
    this.chatItemHeader = chatItemHeader;
    this.chatItemLayoutContent = chatItemLayoutContent;
    this.chatItemVoiceTime = chatItemVoiceTime;
    this.flFormContent = flFormContent;
    this.llMessageContent = llMessageContent;
    this.responseTimeText = responseTimeText;
  }

  public abstract void setBinding(@Nullable ListItemXiaoaiChatBinding binding);

  public abstract void setHandler(@Nullable ItemListener handler);

  public abstract void setMsg(@Nullable ChatMessage msg);
}
