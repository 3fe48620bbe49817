/*
 * Screen for voice-related settings. It shows a toggle that mirrors the stored chat-disturb flag
 * and a label for the current voice type, both read through SpUtil. Three clickable rows go back,
 * open the voice-type screen, or open the custom-raw screen. The voice-type label is re-read when
 * SetPersonVoiceTypeActivity returns successfully under request code 1.
 */
package com.solraren.art.commonmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.app.SpUtil;
import com.solraren.base.BaseActivity;
import com.saitron.art.R;

public class VoiceSetActivity extends BaseActivity {

    @BindView(R.id.switch_notice_set)
    ToggleButton          switchNoticeSet;
    @BindView(R.id.tv_me_setup_current_person_voice)
    TextView tvMeSetupCurrentPersonVoice;
    @BindView(R.id.topTextView)
    TextView topTextView;
    private Context mContext;
    @Override
    public void initializeBefore() {
        // createViews reads mContext, so this must have run before it.
        mContext = this;

    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // Binding must come first; the annotated fields are null until it runs.
        ButterKnife.bind(this);
        switchNoticeSet.setChecked(SpUtil.getinstance(mContext).getChatDisturb());
        // Each toggle change is written straight back, so the stored flag follows the switch
        // without a separate save step.
        switchNoticeSet.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.getinstance(mContext).setChatDisturb(isChecked));

        topTextView.setText(R.string.title_activity_voice_set);
        loadPersonVoiceType();
    }

    private void loadPersonVoiceType() {
        // An absent key reads as false, so the second label is the default.
        boolean PERSON_VOICE_TYPE = SpUtil.getinstance(this).getBoolean("BAIDU_SPEECH_VOICE",
                Boolean.FALSE);
        tvMeSetupCurrentPersonVoice.setText((PERSON_VOICE_TYPE) ? "男声" : "女声");
    }

    @Override
    public int setLayout() {
        return R.layout.activity_voice_set;
    }

    @Override
    public void initializeAfter() {
    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.rl_me_setup_person_voice_set, R.id.rl_me_setup_custom_raw})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.relativeLayout_actionbar_back:
                windowBack();
                break;
            case R.id.rl_me_setup_person_voice_set:
                intent = new Intent();
                intent.setClass(this, SetPersonVoiceTypeActivity.class);
                // Request code 1 is the value onActivityResult checks before reloading the voice
                // label.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_me_setup_custom_raw:
                intent = new Intent();
                intent.setClass(this, CustomRawActivity.class);
                // This screen is started without a request code, so its return does not refresh
                // anything here.
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the label as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            loadPersonVoiceType();
        }
    }
}
