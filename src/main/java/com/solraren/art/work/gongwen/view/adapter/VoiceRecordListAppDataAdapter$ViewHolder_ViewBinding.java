/*
 * Fills the view fields of a voice-record row holder from a row's view by resource id, and clears
 * them again on unbind. The constructor makes eleven required lookups and three optional ones. A
 * required lookup fails if its view is missing from the inflated layout. An optional lookup leaves
 * the field null, which lets one holder class serve both row layouts. unbind may run once; it
 * drops the target and nulls every field.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.saitronlib.view.RoundImageView;
import com.saitron.art.R;

public class VoiceRecordListAppDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null here means the bindings have been cleared.
   */
  private VoiceRecordListAppDataAdapter.ViewHolder target;

  public VoiceRecordListAppDataAdapter$ViewHolder_ViewBinding(VoiceRecordListAppDataAdapter.ViewHolder target, View source) {
    this.target = target;

    target.roundImageViewHeader = Utils.findRequiredViewAsType(source, R.id.riv_voice_record_header, "field 'roundImageViewHeader'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_voice_record_name, "field 'tvName'", TextView.class);
    target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tv_voice_record_datetime, "field 'tvDatetime'", TextView.class);
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voice_record_length, "field 'tvVoiceLength'", TextView.class);
    // These three views exist in only one of the two row layouts, so they are looked up optionally
    // and may stay null.
    target.tvVoiceState = Utils.findOptionalViewAsType(source, R.id.tv_voice_record_state, "field 'tvVoiceState'", TextView.class);
    target.pbVoiceSendProgress = Utils.findOptionalViewAsType(source, R.id.pb_voice_record_send, "field 'pbVoiceSendProgress'", ProgressBar.class);
    target.ivVoiceSendFailed = Utils.findOptionalViewAsType(source, R.id.iv_voice_record_send_failed, "field 'ivVoiceSendFailed'", ImageView.class);
    target.rlVoiceContentBg = Utils.findRequiredViewAsType(source, R.id.rl_voice_content_bg, "field 'rlVoiceContentBg'", RelativeLayout.class);
    target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.iv_voice_record_play, "field 'ivVoicePlay'", ImageView.class);
    target.tvVoiceRecordAipCurpage = Utils.findRequiredViewAsType(source, R.id.tv_voice_record_aip_curpage, "field 'tvVoiceRecordAipCurpage'", TextView.class);
    target.rlVoiceConvertText = Utils.findRequiredViewAsType(source, R.id.rl_gongwen_detail_voice_convert_text, "field 'rlVoiceConvertText'", RelativeLayout.class);
    target.pbVoiceConvertText = Utils.findRequiredViewAsType(source, R.id.pb_gongwen_detail_voice_convert_text, "field 'pbVoiceConvertText'", ProgressBar.class);
    target.tvVoiceConvertTextResult = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_detail_voice_convert_text_result, "field 'tvVoiceConvertTextResult'", TextView.class);
    target.tvVoiceConvertTextSuccess = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_detail_voice_convert_text_success, "field 'tvVoiceConvertTextSuccess'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceRecordListAppDataAdapter.ViewHolder target = this.target;
    // A second call to unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the holder is not kept alive through this
    // binding object.
    this.target = null;

    target.roundImageViewHeader = null;
    target.tvName = null;
    target.tvDatetime = null;
    target.tvVoiceLength = null;
    target.tvVoiceState = null;
    target.pbVoiceSendProgress = null;
    target.ivVoiceSendFailed = null;
    target.rlVoiceContentBg = null;
    target.ivVoicePlay = null;
    target.tvVoiceRecordAipCurpage = null;
    target.rlVoiceConvertText = null;
    target.pbVoiceConvertText = null;
    target.tvVoiceConvertTextResult = null;
    target.tvVoiceConvertTextSuccess = null;
  }
}
