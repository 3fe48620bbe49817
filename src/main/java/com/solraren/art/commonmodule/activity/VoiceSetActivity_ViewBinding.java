/*
 * Binds VoiceSetActivity's toggle, voice label and title text from the layout, and connects the
 * voice-type row, the back area and the custom-raw row to the activity's onClick. Each of the
 * three clickable views is kept in its own field so unbind can remove its listener afterwards.
 * unbind clears the activity's bound fields and all three listeners, and a second call throws.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class VoiceSetActivity_ViewBinding implements Unbinder {
  private VoiceSetActivity target;

  private View view2131297116;

  private View view2131297152;

  private View view2131297151;

  public VoiceSetActivity_ViewBinding(final VoiceSetActivity target, View source) {
    this.target = target;

    target.switchNoticeSet = Utils.findRequiredViewAsType(source, R.id.switch_notice_set, "field 'switchNoticeSet'", ToggleButton.class);
    target.tvMeSetupCurrentPersonVoice = Utils.findRequiredViewAsType(source, R.id.tv_me_setup_current_person_voice, "field 'tvMeSetupCurrentPersonVoice'", TextView.class);
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    View view;
    // These rows have no matching field in the activity, so they are looked up only to attach a
    // listener, and the lookup still fails if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.rl_me_setup_person_voice_set, "method 'onClick'");
    view2131297116 = view;
    // The debouncing listener ignores further debounced clicks until the main thread runs the
    // re-enable it posts after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_setup_custom_raw, "method 'onClick'");
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.switchNoticeSet = null;
    target.tvMeSetupCurrentPersonVoice = null;
    target.topTextView = null;

    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
  }
}
