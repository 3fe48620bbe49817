/*
 * Fills the about screen: setLayout supplies the layout, and createViews sets the title, the back
 * action, the version line and the support line; the before and after hooks do nothing.
 */
package com.solraren.art.commonmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.saitronlib.AppUtil;
import com.saitron.art.R;
import com.solraren.base.BaseActivity;
import com.solraren.base.CoreManager;

/**
 * 关于我们：应用名称、版本号和技术支持
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void initializeBefore() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        TextView topTextView = findViewById(R.id.topTextView);
        topTextView.setText(R.string.title_activity_about_us);
        findViewById(R.id.relativeLayout_actionbar_back).setOnClickListener(v -> windowBack());
        TextView tvVersion = findViewById(R.id.tv_about_us_version);
        // The version name from AppUtil is formatted into text_app_version.
        tvVersion.setText(getString(R.string.text_app_version, AppUtil.getVersionName(this)));
        TextView tvSupport = findViewById(R.id.tv_about_us_support);
        // requireConfig reads the saved system config; an empty or null technicalSupport hides the
        // line instead of showing a blank label.
        String technicalSupport = CoreManager.requireConfig(this).technicalSupport;
        if (TextUtils.isEmpty(technicalSupport)) {
            tvSupport.setVisibility(View.GONE);
        } else {
            tvSupport.setText(getString(R.string.text_technical_support, technicalSupport));
        }
    }

    @Override
    public void initializeAfter() {
    }
}
