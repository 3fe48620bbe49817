/*
 * Shows a screen titled with a fixed reset-password text. Its only other work is handling a click
 * on the action bar back view, which reaches onClick through the binding class and calls
 * windowBack.
 */
package com.solraren.art.commonmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.base.BaseActivity;
import com.saitron.art.R;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.topTextView)
    TextView topTextView;

    @Override
    public void initializeBefore() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Unlike the neighbouring screens, the title here is a literal string rather than a
        // resource.
        topTextView.setText("重设密码");

    }

    @Override
    public void initializeAfter() {

    }

    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.relativeLayout_actionbar_back) {
            windowBack();
        }
    }
}
