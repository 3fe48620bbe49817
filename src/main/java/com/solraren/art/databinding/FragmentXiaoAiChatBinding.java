/*
 * Binding holder for the chat screen: a message edit box, the chat list and suggestion list, a
 * suggestion title, voice, keyboard, help and record buttons, a RippleBackground and a send text
 * view. It also carries three variables: an int state, a PlayerViewModel and a PlayerState. The
 * setters are abstract so the implementation decides which change schedules a rebind; the getters
 * just return the stored field.
 */
package com.solraren.art.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skyfishjy.library.RippleBackground;
import com.solraren.art.voicezhushou.chat.PlayerViewModel;
import com.solraren.art.voicezhushou.player.PlayerState;

public abstract class FragmentXiaoAiChatBinding extends ViewDataBinding {
  @NonNull
  public final EditText cetXiaoaiMsg;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ImageView ivVoiceRecord;

  @NonNull
  public final ImageView ivXiaoaiHelp;

  @NonNull
  public final ImageView ivXiaoaiKeyboard;

  @NonNull
  public final ImageView ivXiaoaiVoice;

  @NonNull
  public final RecyclerView lvQuestionSuggestion;

  @NonNull
  public final RippleBackground rippleLayout;

  @NonNull
  public final TextView tvQuestionSuggestion;

  @NonNull
  public final TextView tvXiaoaiSend;

  /**
   * Written by the implementing setter; getState returns it unchanged, and it stays 0 until set.
   */
  protected int mState;

  /**
   * May be null; getPlayer returns whatever the setter last stored.
   */
  protected PlayerViewModel mPlayer;

  protected PlayerState mPlayState;

  /**
   * The parameter order is fixed, and the implementation passes views from its bindings array in
   * exactly this order; reordering puts views into the wrong fields or makes the casts fail.
   */
  protected FragmentXiaoAiChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText cetXiaoaiMsg, RecyclerView chatList, ImageView ivVoiceRecord, ImageView ivXiaoaiHelp,
      ImageView ivXiaoaiKeyboard, ImageView ivXiaoaiVoice, RecyclerView lvQuestionSuggestion,
      RippleBackground rippleLayout, TextView tvQuestionSuggestion, TextView tvXiaoaiSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetXiaoaiMsg = cetXiaoaiMsg;
    this.chatList = chatList;
    this.ivVoiceRecord = ivVoiceRecord;
    this.ivXiaoaiHelp = ivXiaoaiHelp;
    this.ivXiaoaiKeyboard = ivXiaoaiKeyboard;
    this.ivXiaoaiVoice = ivXiaoaiVoice;
    this.lvQuestionSuggestion = lvQuestionSuggestion;
    this.rippleLayout = rippleLayout;
    this.tvQuestionSuggestion = tvQuestionSuggestion;
    this.tvXiaoaiSend = tvXiaoaiSend;
  }

  public abstract void setState(int state);

  public int getState() {
    return mState;
  }

  public abstract void setPlayer(@Nullable PlayerViewModel player);

  @Nullable
  public PlayerViewModel getPlayer() {
    return mPlayer;
  }

  public abstract void setPlayState(@Nullable PlayerState playState);

  @Nullable
  public PlayerState getPlayState() {
    return mPlayState;
  }
}
