/*
 * Signs the user in to the OA server and moves on to MainTabActivity. The fields are prefilled
 * from SpUtil, and the password field is reloaded or cleared whenever the user name changes. A
 * login tap checks the network, validates the inputs, shows a progress dialog and calls loginOa
 * directly with event code 104. loginOa is also an Otto subscriber, registered in initializeBefore
 * and unregistered in onDestroy, and it handles code 105 to report a VPN failure. The server's
 * reply code decides whether to save the user and open the main screen, send the user to reset a
 * weak password, or just show the message.
 */
package com.solraren.art.commonmodule.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.action.LoginAction;
import com.solraren.art.commonmodule.model.UserEntity;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.bus.BusProvider;
import com.solraren.util.BaseTextWatcher;
import com.solraren.util.NotificationUtils;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.solraren.vpn.sangfor.SangForVpnManager;
import com.solraren.vpn.topsec.TopSecVpnManager;
import com.solraren.widget.ClearEditText;
import com.lib.saitronlib.AppUtil;
import com.lib.saitronlib.utils.NetworkUtils;
import com.okhttp.ApiException;
import com.okhttp.CustomException;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Counts failures whose error code is 1002 across attempts. Being static, it outlives this
     * activity instance, and nothing in this class resets it, so from the third such failure
     * onward each one shows the network-check dialog.
     */
    private static int timeoutAmount = 0;

    // 登陆页面元素结构
    @BindView(R.id.editText_login_username)
    ClearEditText editTextLoginUsername;// 用户名
    @BindView(R.id.editText_login_password)
    ClearEditText editTextLoginPassword;// 密码
    @BindView(R.id.imageView_debug_config)
    ImageView imageViewDebugConfig; // debug
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    /**
     * Kept in a field so the reply callbacks, the VPN error branch and the back key can all
     * dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can dispose a login request that is still running.
     */
    private Disposable loginDisposable;

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initializeBefore() {
        // Registers before the views exist, so loginOa can receive bus events for the whole life
        // of the activity until onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvAppVersion.setText(getString(R.string.text_app_version, AppUtil.getVersionName(this)));
        if (!NotificationUtils.isNotificationEnabled(this)) {
            // When notifications are off, the dialog's confirm action opens the system setting
            // through NotificationUtils.openPush.
            showCancelAndOkDialog(LoginActivity.this, getString(R.string.text_notification_disable), 0, getString(R.string.text_qushezhi), v -> NotificationUtils.openPush(LoginActivity.this));
        }
        // The debug config icon appears only when the SERVERCONFIG log tag allows DEBUG, a
        // device-level logging property.
        if (Log.isLoggable("SERVERCONFIG", Log.DEBUG)) {
            imageViewDebugConfig.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initializeAfter() {
        // The prefill happens before the watcher is added, so setting these texts does not run the
        // watcher.
        editTextLoginUsername.setText(SpUtil.getinstance(LoginActivity.this).getLoginUserName());
        editTextLoginPassword.setText(SpUtil.getinstance(LoginActivity.this).getLoginPwd());
        editTextLoginUsername.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty name, or a name other than the stored one, clears the password. Typing
                // the stored name again restores the stored password.
                if (s.length() <= 0) {
                    editTextLoginPassword.setText(null);
                } else {
                    if (s.toString().equals(SpUtil.getinstance(LoginActivity.this).getLoginUserName())) {
                        editTextLoginPassword.setText(SpUtil.getinstance(LoginActivity.this).getLoginPwd());
                    } else {
                        editTextLoginPassword.setText(null);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @OnClick({R.id.button_login, R.id.imageView_debug_config, R.id.tv_ca_login})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                // Skips validation and the request entirely when no network is connected.
                if (NetworkUtils.isNetworkConnected(this)) {
                    dologin();
                } else {
                    showStyleToast(getString(R.string.text_network_unconnect));
                }
                break;
            case R.id.imageView_debug_config:
                gotoServerConfigActivity();
                break;
            default:
                break;
        }
    }

    private void gotoServerConfigActivity() {
        Intent intent = new Intent();
        intent.setClass(this, AppConfigActivity.class);
        startActivity(intent);
    }


    // 登陆
    private void dologin() {
        editTextLoginUsername.clearFocus();
        editTextLoginPassword.clearFocus();
        String username = this.editTextLoginUsername.getText().toString().trim();
        String password = this.editTextLoginPassword.getText().toString().trim();
        // The values are trimmed, so input made only of spaces counts as empty.
        if ("".equals(username)) {
            showToast("请输入用户名！");
            return;
        }
        if ("".equals(password)) {
            showToast("请输入密码！");
            return;
        }
        progressDialog = showDialog(this, "正在登录...", 0, true);
        // Calls the subscriber method directly with code 104 instead of posting to the bus.
        loginOa(new EventConstant(104));
    }

    /**
     * OA登陆
     */

    @Subscribe
    public void loginOa(EventConstant eventConstant) {
        if (eventConstant.getEventcode() == 104) {
            // Reads the fields again here, because this method can also be reached through the
            // bus.
            String username = this.editTextLoginUsername.getText().toString().trim();
            String password = this.editTextLoginPassword.getText().toString().trim();
            ServerApi serverApi = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            String deviceId = LoginAction.getDeviceId(this);
            builder.addFormDataPart("username", username);
            builder.addFormDataPart("password", password);
            builder.addFormDataPart("versionName", AppUtil.getVersionName(this));
            // The version code is sent as a string, since form parts take text.
            builder.addFormDataPart("versioncode", AppUtil.getVersionCode(this) + "");
            builder.addFormDataPart("deviceid", deviceId);
            builder.addFormDataPart("deviceInfo", Utils.getDeviceInfo(this));
            // The reply is handled by the first lambda and any error by the second; the disposable
            // is kept for onDestroy.
            loginDisposable = serverApi.login(builder.build())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(subscriber -> {
                        int code = subscriber.getIntValue("code");
                        // The dialog is closed before the code is checked, so it goes away for
                        // every reply code.
                        if (progressDialog != null) progressDialog.dismiss();
                        JSONObject object = subscriber.getJSONObject("data");
                        if (code == 200) {
                            UserEntity userEntity = JSON.parseObject(object.toJSONString(), UserEntity.class);
                            // The typed password is put on the parsed entity before LoginAction
                            // saves it.
                            userEntity.setPassword(password);
                            LoginAction.saveUserinfo(this, userEntity);
                            LoginAction.saveSystemConfig(this, userEntity.getSystemConfig());
                            loginSuccessAndGoToMainTab();
                        } else if (code == 401) {
                            // Weak password: the user has to reset it first
                            showToast(subscriber.getString("msg"));
                            String userid = object.getString("userid");
                            // Stores the user id and typed password before opening the reset
                            // screen; this activity is not finished and stays behind it.
                            SpUtil.getinstance(LoginActivity.this).setUserId(userid);
                            SpUtil.getinstance(LoginActivity.this).setLoginPwd(password);
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, ResetWeakPwdActivity.class);
                            startActivity(intent);
                        } else {
                            showToast(subscriber.getString("msg"));
                        }
                    }, t -> {
                        if (progressDialog != null) progressDialog.dismiss();
                        // CustomException turns the throwable into an ApiException that carries a
                        // display message and a code.
                        ApiException exception = CustomException.handleException(t);
                        showToast(exception.getDisplayMessage());
                        // Only code 1002 is counted: the second such failure adds a weak-network
                        // toast, and the third and later ones add a dialog whose confirm action
                        // opens NetWorkCheckActivity with the typed user name.
                        if (exception.getCode() == 1002) {
                            timeoutAmount++;
                            if (timeoutAmount == 2) {
                                showToast(getString(R.string.network_weak));
                            } else if (timeoutAmount >= 3) {
                                showCancelAndOkDialog(LoginActivity.this, getString(R.string.network_check), 0, v -> {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userName", editTextLoginUsername.getText().toString());
                                    intent.putExtra("bundle_info", bundle);
                                    intent.setClass(LoginActivity.this, NetWorkCheckActivity.class);
                                    startActivity(intent);
                                });
                            }
                        }
                    });
        } else if (eventConstant.getEventcode() == 105) {
            // runOnUiThread lets this branch be reached from a bus post on any thread while the
            // dialog and toast still run on the UI thread.
            runOnUiThread(() -> {
                String errorMsg = eventConstant.getmBundle().getString("errorMsg");
                if (progressDialog != null) progressDialog.dismiss();
                showToast("VPN登录失败," + errorMsg);
            });
        }
    }


    private void loginSuccessAndGoToMainTab() {
        // Marks the session as logged in before the main screen starts.
        BaseApplication.setLogin();
        SpUtil spUtil = SpUtil.getinstance(this);
        boolean isRememberPwd = spUtil.getBoolean("remember_password", false);
        // With remember_password set, the stored login password is copied to the PASSWORD key.
        if (isRememberPwd) {
            spUtil.putString("PASSWORD", spUtil.getLoginPwd());
        }
        spUtil.putBoolean("IS_LOGIN", true);
        Intent intentToMain = new Intent(this, MainTabActivity.class);
        intentToMain.setAction("");
        intentToMain.putExtra("account", spUtil.getLoginUserName());
        startActivity(intentToMain);
        // Finishing here keeps this screen out of the back stack, so back on the main screen does
        // not return to login.
        this.finish();
        // Must come right after startActivity/finish to replace the default transition.
        overridePendingTransition(R.anim.activity_slide_right_enter_anim, R.anim.activity_alpha_exit_anim); // 页面切换动画
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With the literals as written, the first comparison is false and the second is true, so
        // only the TopSec branch runs, for every request code.
        if (TextUtils.equals("topsec", "sangfor")) {
            if (requestCode == 1) {
                SangForVpnManager.getInstance().onActivityResult(requestCode, resultCode);
            }
        } else if (TextUtils.equals("topsec", "topsec")) {
            TopSecVpnManager.getInstance(this).grantStartVpnService(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the progress dialog but still passes to super, so normal back
        // handling goes on; the request itself is disposed only in onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Disposing drops a pending reply, so its callbacks do not touch views of a destroyed
        // activity.
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
    }
}
