/*
 * Sends each drawn gesture to the server through verifyPwd, then acts on the intent action. It
 * opens the main screen, gesture setup or new-password setup, or it sends a saveNumberPwd request.
 * The gesture view hands each pattern to onGetPwd, whose success handler picks a branch; the
 * helpers share the progress dialog that onGetPwd opens, and each one closes it. Failures reported
 * by the server lower a per-instance counter, and reaching zero forces a logout.
 */
package com.solraren.art.anquan.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.solraren.util.ServerApi;
import com.solraren.widget.PwdGestureView;
import com.okhttp.ApiException;
import com.okhttp.CustomException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

public class VerifyAppUnLockGestureActivity extends BaseActivity implements PwdGestureView.GetPwd  {

    @BindView(R.id.tv_anquan_verify_number_pwd)
    TextView tvAnquanVerifyNumberPwd;
    @BindView(R.id.pwd_view_verify_gesture)
    PwdGestureView pwdViewVerifyGesture;
    private Context mContext;
    /**
     * Attempts left before the forced logout. It starts at 5 for each new instance, and only
     * server-reported gesture errors lower it.
     */
    private int pwdVerifyCount = 5;
    /**
     * Assigned in onGetPwd before any request, so the helper methods that dismiss it always find
     * it non-null.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initializeBefore() {
        mContext = this;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // Registers this activity as the GetPwd callback, so drawn patterns arrive in onGetPwd.
        pwdViewVerifyGesture.startWork(this);
    }

    @Override
    public void initializeAfter() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_verify_app_un_lock_gesture;
    }

    @Override
    public void onGetPwd(String pwd) {
        progressDialog = showSquareDialog(mContext, "请稍后...");
        RetrofitManager.getInstance().getRetrofit()
                .create(ServerApi.class)
                .verifyPwd(SpUtil.getinstance(this).getUserId(), "2", pwd)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(entity -> {
                    // The launching intent's action selects what a correct gesture leads to. No
                    // action, or one matching none of the three strings, counts as a plain unlock.
                    String action = getIntent().getAction();
                    if (TextUtils.equals("REQUEST_ANQUAN_SETUP_RESET_GESTURE_UNLOCK", action)) {           //重置手势解锁
                        verifyPwdSuccessAndSetGesture();
                    } else if (TextUtils.equals("REQUEST_SETUP_CLOSE_GESTURE_UNLOCK_PWD", action)) {        //关闭手势解锁密码
                        verifyPwdSuccessAndCloseGestureConfig();
                    } else if (TextUtils.equals("REQUEST_SETUP_CLOSE_UNLOCK_GESTURE_OPEN_PWD", action)) {   //关闭手势解锁开启密码
                        verifyGestureSuccessAndClosePwdConfig();
                    } else {                                                                                //正常登录
                        // The close-gesture branch keeps the dialog showing until its own
                        // saveNumberPwd request ends. The other branches close it before moving
                        // on.
                        progressDialog.dismiss();
                        new Handler().postDelayed(() -> verifyPwdSuccessAndGotoMain(), 450L);
                    }
                }, e -> {
                    if (e instanceof ApiException) {
                        showToast(((ApiException) e).getDisplayMessage());
                    }

                    progressDialog.dismiss();
                    // 网络、解析等本地错误(CustomException 的 1000 以上)不算手势错误
                    if (!(e instanceof ApiException) || ((ApiException) e).getCode() >= CustomException.UNKNOWN) {
                        return;
                    }
                    // Worked example: from 5, the first counted failure leaves 4 and shows the
                    // shaking message with 4. The fifth leaves 0 and opens the relogin dialog
                    // instead.
                    pwdVerifyCount--;
                    if (pwdVerifyCount>0){
                        tvAnquanVerifyNumberPwd.setText(getString(R.string.text_verify_app_unlock_pwd_error, pwdVerifyCount));
                        tvAnquanVerifyNumberPwd.setVisibility(View.VISIBLE);
                        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.anim_shake_horizontal);
                        tvAnquanVerifyNumberPwd.startAnimation(shake);
                    }else {
                        // The dialog button removes the ANQUAN_PWD_TYPE and IS_LOGIN keys, logs
                        // out, blanks the login password, opens LoginActivity and calls
                        // closeAllActivitys.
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
                        },false);
                    }


                });
    }
    /**
     * 关闭手势解锁
     */
    private void verifyPwdSuccessAndCloseGestureConfig() {
        // Runs after the server has accepted the gesture and calls saveNumberPwd with fixed
        // arguments and an empty value; RESULT_OK then tells the caller it succeeded. On failure
        // the screen stays open after a toast showing the ApiException display text, or else the
        // wrapped exception's toString.
        RetrofitManager.getInstance().getRetrofit()
                .create(ServerApi.class)
                .saveNumberPwd(SpUtil.getinstance(this).getUserId(), "2", "2", "")
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(entity -> {
                    progressDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }, e -> {
                    progressDialog.dismiss();
                    if (e instanceof ApiException) {
                        showToast(((ApiException) e).getDisplayMessage());
                    } else {
                        showToast(new Exception(e).toString());
                    }
                });
    }


    private void verifyGestureSuccessAndClosePwdConfig() {
        // Opens SetUnLockPwdActivity with an empty bundle, so its action_type falls back to 11 and
        // it shows the new-password setup. onActivityResult waits for request code 1022.
        progressDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(mContext, SetUnLockPwdActivity.class);
        intent.putExtra("bundle_info", new Bundle());
        startActivityForResult(intent, 1022);
    }

    /**
     * 验证成功，跳转到手势解锁设置页面
     */
    private void verifyPwdSuccessAndSetGesture() {
        Intent intent = new Intent();
        progressDialog.dismiss();
        intent.setClass(this, SetGestureUnLockActivity.class);
        intent.putExtra("bundle_info", new Bundle());
        // FLAG_ACTIVITY_FORWARD_RESULT passes the result set by SetGestureUnLockActivity on to
        // this activity's own caller, which is why this activity can finish at once.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到MainTabActivity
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
        // Only RESULT_OK under 1022 is forwarded. A cancel from SetUnLockPwdActivity's back button
        // leaves this screen open for another gesture.
        if (resultCode == RESULT_OK && requestCode == 1022) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
