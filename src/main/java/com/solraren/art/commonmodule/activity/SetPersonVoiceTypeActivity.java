/*
 * Lets the user pick one of two voice options and keeps the choice as a single boolean preference.
 * createViews binds the view fields, sets the title and checks the radio button that matches the
 * stored flag. onClick handles taps on the two option labels: each writes the flag, checks its own
 * radio button and sets RESULT_OK for the caller. A tap on the back area calls windowBack instead.
 */
package com.solraren.art.commonmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.app.SpUtil;
import com.solraren.base.BaseActivity;
import com.solraren.widget.CustomSearchView;
import com.saitron.art.R;

public class SetPersonVoiceTypeActivity extends BaseActivity {

    /**
     * The binder fills each bound field from the layout, and it fails if any of these ids is
     * missing from activity_set_person_voice_type.
     */
    @BindView(R.id.imageView_actionbar_search)
    ImageView imageViewActionbarSearch;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView ivActionbarRightMenu;
    @BindView(R.id.ll_actionbar_right_menu)
    LinearLayout llActionbarRightMenu;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.rl_actionbar_content)
    RelativeLayout rlActionbarContent;
    @BindView(R.id.searchView_common_search)
    CustomSearchView searchViewCommonSearch;
    @BindView(R.id.toolbar_content)
    Toolbar toolbarContent;
    @BindView(R.id.tv_actionbar_left_close)
    TextView tvActionbarLeftClose;
    @BindView(R.id.tv_actionbar_maintab_title)
    TextView tvActionbarMaintabTitle;
    @BindView(R.id.tv_actionbar_paifa)
    TextView tvActionbarPaifa;
    @BindView(R.id.v_actionbar_bg)
    View vActionbarBg;
    @BindView(R.id.v_statusbar)
    View vStatusbar;
    @BindView(R.id.tv_person_voice_set_nansheng)
    TextView tvPersonVoiceSetNansheng;
    @BindView(R.id.tv_person_voice_set_nvsheng)
    TextView tvPersonVoiceSetNvsheng;
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.rb_person_voice_set_nansheng)
    RadioButton rbPersonVoiceSetNansheng;
    @BindView(R.id.rb_person_voice_set_nvsheng)
    RadioButton rbPersonVoiceSetNvsheng;
    @BindView(R.id.ll_person_voice_set)
    LinearLayout llPersonVoiceSet;


    @Override
    public int setLayout() {
        return R.layout.activity_set_person_voice_type;
    }

    @Override
    public void initializeBefore() {

    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // This must run before any bound field is touched; until it does, every field here,
        // topTextView included, is still null.
        ButterKnife.bind(this);
        topTextView.setText(R.string.title_activity_person_voice_set);

        // true selects the male voice, false (default) the female voice
        if (SpUtil.getinstance(this).getBoolean("BAIDU_SPEECH_VOICE", false)) {
            // Exactly one of the two radio buttons is checked at startup, so the screen always
            // shows a selection even before any preference has been saved.
            rbPersonVoiceSetNansheng.setChecked(true);
        } else {
            rbPersonVoiceSetNvsheng.setChecked(true);
        }
    }

    @Override
    public void initializeAfter() {

    }

    /**
     * Only the two text labels and the back area are routed here, so taps on the radio buttons
     * themselves do not reach this method.
     */
    @OnClick({R.id.tv_person_voice_set_nansheng, R.id.tv_person_voice_set_nvsheng,R.id.relativeLayout_actionbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_person_voice_set_nansheng:
                // The flag is written before the radio button is updated, so the saved value and
                // the screen match once this case returns.
                SpUtil.getinstance(this).putBoolean("BAIDU_SPEECH_VOICE", true);
                rbPersonVoiceSetNansheng.setChecked(true);
                // RESULT_OK is set even when the chosen option equals the stored one. The caller
                // receives it only when this activity finishes.
                setResult(RESULT_OK);
                break;
            case R.id.tv_person_voice_set_nvsheng:
                SpUtil.getinstance(this).putBoolean("BAIDU_SPEECH_VOICE", false);
                rbPersonVoiceSetNvsheng.setChecked(true);
                setResult(RESULT_OK);
                break;
            case R.id.relativeLayout_actionbar_back:
                windowBack();
                break;
            default:
                break;
        }

    }
}
