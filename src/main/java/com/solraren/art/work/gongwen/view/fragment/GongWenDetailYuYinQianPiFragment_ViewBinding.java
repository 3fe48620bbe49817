/*
 * Binds a GongWenDetailYuYinQianPiFragment to its inflated layout. The constructor looks up
 * sixteen views by resource id, casts fifteen of them to their declared types and stores them in
 * the fragment's fields. It routes clicks on three views to the fragment's single onClick method
 * through debouncing listeners. The binding keeps its own references to those three clickable
 * views so that unbind can later detach their listeners. Bind once per inflated view and call
 * unbind at most once afterward, because a second unbind throws.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.AudioRecordLayout;
import com.solraren.widget.AuditionButton;
import com.lib.saitronlib.view.VoiceRectView;
import com.saitron.art.R;

public class GongWenDetailYuYinQianPiFragment_ViewBinding implements Unbinder {
  private GongWenDetailYuYinQianPiFragment target;

  /**
   * Held apart from the fragment's field so unbind can still clear this view's click listener
   * after the fragment field has been nulled.
   */
  private View textViewVoiceRecordSendView;

  private View textViewVoiceRecordSendCancelView;

  /**
   * The close icon gets no field on the fragment, so this is the only reference to it that unbind
   * can use.
   */
  private View ivDialogCloseView;

  public GongWenDetailYuYinQianPiFragment_ViewBinding(
      final GongWenDetailYuYinQianPiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.lvGongwenDetailVoiceRecord = Utils.findRequiredViewAsType(source, R.id.lv_gongwen_detail_voice_record, "field 'lvGongwenDetailVoiceRecord'", ListView.class);
    target.ivVoiceRecord = Utils.findRequiredViewAsType(source, R.id.iv_voice_record, "field 'ivVoiceRecord'", ImageView.class);
    target.imgPlayView = Utils.findRequiredViewAsType(source, R.id.img_playView, "field 'imgPlayView'", AuditionButton.class);
    // A view that carries both a field and a click handler is found once, then cast, stored and
    // given a listener, so the fragment field and the binding's reference are the same instance.
    view = Utils.findRequiredView(source, R.id.textView_voice_record_send, "field 'textViewVoiceRecordSend' and method 'onClick'");
    target.textViewVoiceRecordSend = Utils.castView(view, R.id.textView_voice_record_send, "field 'textViewVoiceRecordSend'", TextView.class);
    textViewVoiceRecordSendView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession. Every bound
    // view calls the same target method, so onClick must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgVoicedelete = Utils.findRequiredViewAsType(source, R.id.img_voicedelete, "field 'imgVoicedelete'", AuditionButton.class);
    view = Utils.findRequiredView(source, R.id.textView_voice_record_send_cancel, "field 'textViewVoiceRecordSendCancel' and method 'onClick'");
    target.textViewVoiceRecordSendCancel = Utils.castView(view, R.id.textView_voice_record_send_cancel, "field 'textViewVoiceRecordSendCancel'", TextView.class);
    textViewVoiceRecordSendCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvVoiceRecordHint = Utils.findRequiredViewAsType(source, R.id.tv_voice_record_hint, "field 'tvVoiceRecordHint'", TextView.class);
    target.voiceRectViewLeft = Utils.findRequiredViewAsType(source, R.id.voiceRectView_left, "field 'voiceRectViewLeft'", VoiceRectView.class);
    target.tvVoiceRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_record_time, "field 'tvVoiceRecordTime'", TextView.class);
    target.voiceRectViewRight = Utils.findRequiredViewAsType(source, R.id.voiceRectView_right, "field 'voiceRectViewRight'", VoiceRectView.class);
    target.llVoiceRecordVoiceLine = Utils.findRequiredViewAsType(source, R.id.ll_voice_record_voice_line, "field 'llVoiceRecordVoiceLine'", LinearLayout.class);
    target.rlVoiceRecordTime = Utils.findRequiredViewAsType(source, R.id.rl_voice_record_time, "field 'rlVoiceRecordTime'", RelativeLayout.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", AudioRecordLayout.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvAudioEmpty = Utils.findRequiredViewAsType(source, R.id.tv_audio_empty, "field 'tvAudioEmpty'", TextView.class);
    // Only the click handler is bound for the close view; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onClick'");
    ivDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GongWenDetailYuYinQianPiFragment target = this.target;
    // this.target doubles as the bound flag; it is cleared on the next line, so any later unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // instance lives on.
    target.lvGongwenDetailVoiceRecord = null;
    target.ivVoiceRecord = null;
    target.imgPlayView = null;
    target.textViewVoiceRecordSend = null;
    target.imgVoicedelete = null;
    target.textViewVoiceRecordSendCancel = null;
    target.tvVoiceRecordHint = null;
    target.voiceRectViewLeft = null;
    target.tvVoiceRecordTime = null;
    target.voiceRectViewRight = null;
    target.llVoiceRecordVoiceLine = null;
    target.rlVoiceRecordTime = null;
    target.recordLayout = null;
    target.tvDialogTitle = null;
    target.tvAudioEmpty = null;

    // The anonymous listeners capture target, so removing them drops the views' hold on the
    // fragment.
    textViewVoiceRecordSendView.setOnClickListener(null);
    textViewVoiceRecordSendView = null;
    textViewVoiceRecordSendCancelView.setOnClickListener(null);
    textViewVoiceRecordSendCancelView = null;
    ivDialogCloseView.setOnClickListener(null);
    ivDialogCloseView = null;
  }
}
