/*
 * Screen for drawing a new unlock pattern twice and saving it. PwdGestureView reports each result
 * to onGetPwd as a string, which is treated as a drawn pattern or as the literal "true" or
 * "false". A pattern is stored back into the view with setOldPwd. "true" saves the stored pattern
 * on the server and in preferences, then finishes with RESULT_OK, which AnquanBaohuActivity
 * handles under request 4.
 */
package com.solraren.art.anquan.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.app.SpUtil;
import com.solraren.base.BaseActivity;
import com.solraren.util.ServerApi;
import com.solraren.widget.PwdGestureView;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

public class SetGestureUnLockActivity extends BaseActivity implements PwdGestureView.GetPwd {

    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.pwd_view)
    PwdGestureView pwdView;
    @BindView(R.id.tv_anquan_setup_gesture_pwd_notice)
    TextView tvAnquanSetupGesturePwdNotice;
    @BindView(R.id.tv_anquan_setup_gesture_pwd_content)
    TextView tvAnquanSetupGesturePwdContent;
    private Context mContext;

    @Override
    public void initializeBefore() {
        mContext = this;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTextView.setText(R.string.title_activity_set_unlock_gesture);
        // Passes this activity as the PwdGestureView.GetPwd callback, so drawings arrive in
        // onGetPwd.
        pwdView.startWork(this);
    }

    @Override
    public void initializeAfter() {

    }

    @OnClick({R.id.relativeLayout_actionbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_actionbar_back:
                windowBack();
                break;
        }
    }

    @Override
    public void onGetPwd(String pwdStr) {
        // The length check also runs for "true" (4 characters) and "false" (5 characters), which
        // both reach the else branch. A short pattern such as "123" shows the four-dot notice and
        // still goes on to setOldPwd below.
        if (pwdStr.length() < 4) {
            tvAnquanSetupGesturePwdNotice.setText(R.string.text_anquan_setup_gesture_four_dot);
            tvAnquanSetupGesturePwdNotice.setVisibility(View.VISIBLE);
        } else {
            tvAnquanSetupGesturePwdContent.setText(R.string.text_anquan_setup_gesture_content_huizhi_again);
        }
        // Only the literal "true" leads to saving, and what is saved is the pattern kept by
        // setOldPwd, not this string.
        if (TextUtils.equals("true", pwdStr)) {
            showToast("绘制成功");
            tvAnquanSetupGesturePwdNotice.setVisibility(View.INVISIBLE);
            //保存密码
            saveGesturePwd();

        } else if (TextUtils.equals("false", pwdStr)) {
            tvAnquanSetupGesturePwdNotice.setText(R.string.text_anquan_setup_gesture_mismatch);
            tvAnquanSetupGesturePwdNotice.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_shake_horizontal);
            tvAnquanSetupGesturePwdNotice.startAnimation(animation);
        } else {
            // Any string other than "true" or "false" becomes the pattern the next drawing is
            // checked against.
            pwdView.setOldPwd(pwdStr);
        }
    }

    /**
     * Shows a progress dialog and sends the user id, "2", "1" and the stored pattern. Both
     * outcomes dismiss the dialog. Only success writes preferences and a result, so a failure
     * leaves the user on this screen to try again.
     */
    private void saveGesturePwd() {
        ProgressDialog progressDialog = showSquareDialog(this, "请稍后...");
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).saveNumberPwd(
                SpUtil.getinstance(this).getUserId(),
                "2",
                "1",
                pwdView.getOldPwd()
        ).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bohuiEntity -> {
                    progressDialog.dismiss();
                    //密码设置成功
                    showToast("设置密码成功");
                    // These are the values AnquanBaohuActivity.createViews reads: type "2" checks
                    // the pattern switch there.
                    SpUtil.getinstance(mContext).putString("ANQUAN_PWD_TYPE", "2");//图案锁
                    SpUtil.getinstance(mContext).putString("ANQUAN_PWD_ENABLE", "1");//使用中
                    setResult(Activity.RESULT_OK);
                    finish();
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        // Non-API errors show the wrapped throwable's toString text.
                        showToast(new Exception(throwable).toString());
                    }
                });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_set_gesture_un_lock;
    }
}
