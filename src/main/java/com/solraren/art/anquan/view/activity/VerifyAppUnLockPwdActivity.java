/*
 * Compares a six-digit unlock password locally with the value SpUtil holds under "NUMBER_PWD",
 * then acts on the intent action. It opens the main screen, sends a saveNumberPwd request, or
 * starts gesture setup. Every text change calls verify, which does nothing until six characters
 * are in. Each wrong entry lowers a per-instance counter of five and clears the field, and at zero
 * the user is logged out.
 */
package com.solraren.art.anquan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.LoginActivity;
import com.solraren.art.commonmodule.activity.MainTabActivity;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.util.BaseTextWatcher;
import com.solraren.util.ServerApi;
import com.solraren.widget.PwdInputView;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

/**
 * 用户解锁APP，验证密码
 */
public class VerifyAppUnLockPwdActivity extends BaseActivity {
    @BindView(R.id.verify_unlock_pwd_input_view)
    PwdInputView verifyUnlockPwdInputView;
    @BindView(R.id.tv_anquan_verify_number_pwd_error)
    TextView tvAnquanVerifyNumberPwdError;
    private Context mContext;
    /**
     * Attempts left; it is reset to 5 only when a new instance is created.
     */
    private int pwdVerifyCount = 5;

    @Override
    public void initializeBefore() {
        mContext = this;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        //获取焦点
        verifyUnlockPwdInputView.requestFocus();
        // Each edit re-enters verify, including the setText(null) clears that verify makes itself.
        // The emptied text then fails the length check, and nothing more happens.
        verifyUnlockPwdInputView.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                verify(s);
            }
        });
    }

    @Override
    public void initializeAfter() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_verify_app_un_lock_pwd;
    }

    /**
     * 数字密码验证
     */
    public void verify(Editable s) {
        // Exactly six characters are required, and shorter input just waits. The field's getText
        // holds the same text as s.
        if (s.length() == 6) {
            String numberPwd = SpUtil.getinstance(mContext).getString("NUMBER_PWD", "");
            if (TextUtils.equals(verifyUnlockPwdInputView.getText().toString(), numberPwd)) {
                String action = getIntent().getAction();
                // No action, or one other than the two strings, counts as a normal unlock and
                // opens the main screen after 300 ms.
                if (TextUtils.equals("REQUEST_SETUP_CLOSE_UNLOCK_PWD", action)) {                   //关闭解锁密码
                    verifyPwdSuccessAndClosePwdConfig();
                } else if (TextUtils.equals("REQUEST_SETUP_CLOSE_UNLOCK_PWD_OPEN_GESTURE", action)) {//关闭解锁密码并且开启手势解锁
                    verifyPwdSuccessAndSetGesture();
                } else {                                                                            //正常登录
                    new Handler().postDelayed(() -> verifyPwdSuccessAndGotoMain(), 300L);
                }

            } else {
                // Worked example: from 5, a wrong entry leaves 4, shows the count and clears the
                // field. The fifth wrong entry reaches 0 and shows the relogin dialog instead.
                pwdVerifyCount--;
                if (pwdVerifyCount > 0) {
                    tvAnquanVerifyNumberPwdError.setText(getString(R.string.text_verify_app_unlock_pwd_error, pwdVerifyCount));
                    tvAnquanVerifyNumberPwdError.setVisibility(View.VISIBLE);
                    Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.anim_shake_horizontal);
                    tvAnquanVerifyNumberPwdError.startAnimation(shake);
                    verifyUnlockPwdInputView.setText(null);
                } else {
                    // The button removes the ANQUAN_PWD_TYPE and IS_LOGIN keys, logs out, blanks
                    // the login password, opens LoginActivity and calls closeAllActivitys.
                    showDialog(mContext, getString(R.string.text_anquan_verify_pwd_count_out), R.string.text_anquan_verify_relogin, 0, v -> {
                        SpUtil.getinstance(mContext).removeKey("ANQUAN_PWD_TYPE");
                        SpUtil.getinstance(mContext).removeKey("IS_LOGIN");
                        BaseApplication.setLogout();
                        SpUtil.getinstance(mContext).setLoginPwd("");
                        //跳转到登录页面
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        startActivity(intent);
                        BaseApplication.closeAllActivitys();
                    }, false);
                }
            }
        }
    }


    /**
     * 验证成功，跳转到手势解锁设置页面
     */
    private void verifyPwdSuccessAndSetGesture() {
        Intent intent = new Intent();
        intent.setClass(mContext, SetGestureUnLockActivity.class);
        intent.putExtra("bundle_info", new Bundle());
        // Request code 1022 is checked in onActivityResult; only RESULT_OK from gesture setup
        // finishes this screen.
        startActivityForResult(intent, 1022);
    }

    /**
     * 关闭数字解锁
     */
    private void verifyPwdSuccessAndClosePwdConfig() {
        // Calls saveNumberPwd with fixed arguments and an empty value, and on success returns
        // RESULT_OK to the caller. On failure a toast shows the API message, or any non-empty
        // exception message, and the field is cleared so the password can be entered again.
        RetrofitManager.getInstance().getRetrofit()
                .create(ServerApi.class)
                .saveNumberPwd(SpUtil.getinstance(this).getUserId(), "1", "2", "")
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(entity -> {
                    setResult(RESULT_OK);
                    finish();
                }, e -> {
                    if (e instanceof ApiException) {
                        showToast(((ApiException) e).getDisplayMessage());
                    } else if (!TextUtils.isEmpty(e.getMessage())) {
                        showToast(e.getMessage());
                    }
                    verifyUnlockPwdInputView.setText(null);
                });
    }

    /**
     * 验证密码成功，跳转到MainTabActivity
     */
    private void verifyPwdSuccessAndGotoMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a successful gesture setup to this activity's caller. Any other result keeps
        // this screen open.
        if (resultCode == RESULT_OK && requestCode == 1022) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
