/*
 * Declares the binding contract for a voice-module list item. It exposes three views, plus
 * protected fields for the current ItemListener and VoiceModule. The implementation's setters
 * write those fields, and its rebind and click code read them. The binding setter belongs to the
 * same variable set routed through setVariable.
 */
package com.solraren.art.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solraren.art.voicezhushou.chat.adapter.ItemListener;
import com.solraren.art.voicezhushou.model.VoiceModule;

public abstract class ListItemVoiceModuleBinding extends ViewDataBinding {
  protected ItemListener mHandler;

  protected VoiceModule mVoice;

  @NonNull
  public final ImageView ivVoiceType;

  @NonNull
  public final TextView tvVoiceDesc;

  @NonNull
  public final TextView tvVoiceName;

  protected ListItemVoiceModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivVoiceType, TextView tvVoiceDesc, TextView tvVoiceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVoiceType = ivVoiceType;
    this.tvVoiceDesc = tvVoiceDesc;
    this.tvVoiceName = tvVoiceName;
  }

  public abstract void setBinding(@Nullable ListItemVoiceModuleBinding binding);

  public abstract void setHandler(@Nullable ItemListener handler);

  public abstract void setVoice(@Nullable VoiceModule voice);
}
