/*
 * Settings screen for the app's two unlock locks, a number password and a drawn pattern, each with
 * a switch and a row of reset links. createViews sets both switches from the "ANQUAN_PWD_TYPE"
 * ("1" number, "2" pattern) and "ANQUAN_PWD_ENABLE" preferences. Turning a switch on or off starts
 * a set-up or verify screen with a request code: 1 opens the number lock, 3 closes it, 4 opens the
 * pattern lock and 5 closes it. onActivityResult then moves the switches, the reset rows and the
 * type preference. The "forget" links first check the login password on the server and then start
 * the matching set-up flow. createViews reads mContext, so it relies on initializeBefore having
 * set it.
 */
package com.solraren.art.anquan.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.app.SpUtil;
import com.solraren.base.BaseActivity;
import com.solraren.util.BaseTextWatcher;
import com.solraren.util.ServerApi;
import com.lib.saitronlib.utils.ScreenUtil;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

public class AnquanBaohuActivity extends BaseActivity {

    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.switch_anquan_setup_mima_jiesuo)
    ToggleButton switchAnquanSetupMimaJiesuo;
    @BindView(R.id.switch_anquan_setup_tuan_jiesuo)
    ToggleButton switchAnquanSetupTuanJiesuo;
    @BindView(R.id.ll_anquan_reset_unlock_pwd)
    LinearLayout llAnquanResetUnlockPwd;
    @BindView(R.id.ll_anquan_reset_unlock_gesture)
    LinearLayout llAnquanResetUnlockGesture;
    /**
     * Alias of this activity, set in initializeBefore and used for every SpUtil lookup.
     */
    private Context mContext;

    @Override
    public void initializeBefore() {
        this.mContext = this;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTextView.setText(R.string.title_activity_anquan_baohu);
        // Missing keys fall back to "0", which matches neither branch below, so both switches
        // start off and both reset rows keep their layout visibility.
        String setupUnlockType = SpUtil.getinstance(mContext).getString("ANQUAN_PWD_TYPE", "0");//默认无密码
        String unLockPwdEnale = SpUtil.getinstance(mContext).getString("ANQUAN_PWD_ENABLE", "0");//默认不使用
        // The number switch needs type "1" and enable "1", while the pattern switch needs only
        // type "2". For example, type "2" with enable "0" still checks the pattern switch, but
        // type "1" with enable "0" checks neither.
        if (TextUtils.equals(setupUnlockType, "1") && TextUtils.equals("1", unLockPwdEnale)) {
            switchAnquanSetupMimaJiesuo.setChecked(true);
            llAnquanResetUnlockPwd.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(setupUnlockType, "2")) {
            // No checked-change listener is attached until initializeAfter, so this setChecked
            // starts no flow as long as createViews runs first.
            switchAnquanSetupTuanJiesuo.setChecked(true);
            llAnquanResetUnlockGesture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initializeAfter() {
        // Returning true consumes every touch, so the number switch never flips itself.
        // ACTION_DOWN asks for the opposite state, and the switch only changes later in
        // onActivityResult. For example, a checked switch leads to setupMimaJiesuo(false) and then
        // request 3.
        switchAnquanSetupMimaJiesuo.setOnTouchListener((v, event) -> {
            if (event.getAction()== MotionEvent.ACTION_DOWN){
                setupMimaJiesuo(!switchAnquanSetupMimaJiesuo.isChecked());
            }
            return true;
        });

        // Unlike the number switch, the pattern switch flips at once and then starts the flow, so
        // a cancelled flow has to put it back (see onActivityResult).
        switchAnquanSetupTuanJiesuo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setupTuanJiesuo(isChecked);
        });
    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.tv_anquan_reset_unlock_pwd, R.id.tv_anquan_reset_forget_pwd
            ,R.id.tv_anquan_reset_unlock_gesture,R.id.tv_anquan_reset_forget_gesture})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_actionbar_back:
                windowBack();
                break;
            case R.id.tv_anquan_reset_unlock_pwd:
                Intent intent2 = new Intent();
                intent2.setClass(this, SetUnLockPwdActivity.class);
                Bundle bundle2 = new Bundle();
                // Request code 2 has no branch in onActivityResult, so returning from this screen
                // changes nothing here.
                bundle2.putInt("action_type", 22);//重新设置数字密码锁
                intent2.putExtra("bundle_info", bundle2);
                startActivityForResult(intent2, 2);
                break;
            // Both forget links open the same dialog, and the clicked view is passed along so
            // verifyLoginPwd knows which lock to set up again.
            case R.id.tv_anquan_reset_forget_gesture:
                //忘记密码
                showInputLoginPwdDialog(v);
                break;
            case R.id.tv_anquan_reset_unlock_gesture:
                //重设密码
                Intent intent3 = new Intent();
                intent3.setClass(this, VerifyAppUnLockGestureActivity.class);
                Bundle bundle3 = new Bundle();
                intent3.setAction("REQUEST_ANQUAN_SETUP_RESET_GESTURE_UNLOCK");
                intent3.putExtra("bundle_info", bundle3);
                startActivityForResult(intent3, 2);
                break;
            case R.id.tv_anquan_reset_forget_pwd:
                showInputLoginPwdDialog(v);
                break;
        }
    }

    /**
     * 弹出登录输入登录密码dialog ，验证密码
     */
    private void showInputLoginPwdDialog(final View v) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_anquan_forget_unlock_pwd, null);
        final TextView tvButtonOk = view.findViewById(R.id.textView_common_dialog_button_ok);
        TextView cancelButton = view.findViewById(R.id.textView_common_dialog_button_cancel);
        final EditText text = view.findViewById(R.id.et_anquan_forget_unlock_pwd);
        text.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // OK is enabled only while the field has at least one character. The check uses
                // the untrimmed text, so input of only spaces enables OK but sends an empty
                // password.
                tvButtonOk.setEnabled(s.length() > 0);
            }
        });
        tvButtonOk.setOnClickListener(v1 -> {
            //验证登录密码是否 正确
            String loginPwd = text.getText().toString().trim();
            verifyLoginPwd(dialog, v, loginPwd);
        });
        cancelButton.setOnClickListener(v12 -> dialog.dismiss());
        // The content view is swapped in after the first show, because AlertDialog installs its
        // own layout when it is first shown.
        dialog.show();
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        int width = ScreenUtil.getScreenWidth(this);
        ScreenUtil.getScreenHeight(this);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Integer division runs before the multiply: a 1080-pixel screen gives 270*3 = 810, and
        // 1079 gives 269*3 = 807.
        lp.width = width / 4 * 3;
        // AlertDialog windows carry this flag by default, and with it set the EditText could not
        // bring up the soft keyboard.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Applies the changed width to the already shown window.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the stored login user name with the typed password. On success the dialog closes and
     * the matching set-up flow starts as if the switch were turned on. On failure only a toast
     * appears and the dialog stays open for another try.
     */
    private void verifyLoginPwd(final AlertDialog dialog, final View v, String loginPwd) {
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).verifyLoginPwd(
                SpUtil.getinstance(mContext).getLoginUserName(),
                loginPwd
        ).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bohuiEntity -> {
                    dialog.dismiss();
                    //验证登录密码成功
                    if (v.getId() == R.id.tv_anquan_reset_forget_pwd){
                        //重设数字密码
                        setupMimaJiesuo(true);
                    }else if (v.getId() == R.id.tv_anquan_reset_forget_gesture){
                        //重设图案密码
                        setupTuanJiesuo(true);
                    }

                }, throwable -> {
                    if (throwable instanceof ApiException){
                        showToast(((ApiException) throwable).getDisplayMessage());
                    }else{
                        showToast("接口异常");
                    }
                });
    }

    /**
     * Opening the pattern lock while the number lock is active (switch checked and both
     * preferences "1") first goes through number-password verification. Otherwise it goes straight
     * to drawing. Both paths use request 4, and closing verifies the pattern under request 5.
     */
    private void setupTuanJiesuo(boolean isChecked) {
        if (isChecked) {
            //设置图案解锁
            String setupUnlockType = SpUtil.getinstance(mContext).getString("ANQUAN_PWD_TYPE", "0");//默认无密码
            String unLockPwdEnale = SpUtil.getinstance(mContext).getString("ANQUAN_PWD_ENABLE", "0");//默认不使用
            if (switchAnquanSetupMimaJiesuo.isChecked() && TextUtils.equals("1", setupUnlockType) && TextUtils.equals("1", unLockPwdEnale)) {
                //使用数字密码解锁时，:打开图案解锁，先输入数字密码，‘（验证数字密码，通过数字密码去重设图案密码
                Intent intent = new Intent();
                intent.setClass(this, VerifyAppUnLockPwdActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("bundle_info", bundle);
                intent.setAction("REQUEST_SETUP_CLOSE_UNLOCK_PWD_OPEN_GESTURE");
                startActivityForResult(intent, 4);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, SetGestureUnLockActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("bundle_info", bundle);
                startActivityForResult(intent, 4);
            }
        } else {
            //关闭图案解锁
            Intent intent = new Intent();
            intent.setClass(this, VerifyAppUnLockGestureActivity.class);
            Bundle bundle = new Bundle();
            intent.setAction("REQUEST_SETUP_CLOSE_GESTURE_UNLOCK_PWD");
            intent.putExtra("bundle_info", bundle);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * Mirror of setupTuanJiesuo: opening while the pattern lock is active verifies the pattern
     * first. Both open paths use request 1, and closing verifies the number password under request
     * 3.
     */
    private void setupMimaJiesuo(boolean isChecked) {
        if (isChecked) {
            //设置密码解锁
            String setupUnlockType = SpUtil.getinstance(mContext).getString("ANQUAN_PWD_TYPE", "0");//默认无密码
            String unLockPwdEnale = SpUtil.getinstance(mContext).getString("ANQUAN_PWD_ENABLE", "0");//默认不使用
            if (switchAnquanSetupTuanJiesuo.isChecked() && TextUtils.equals("2", setupUnlockType) && TextUtils.equals("1", unLockPwdEnale)) {
                //打开数字密码解锁 先验证图案密码 再设置密码锁
                Intent intent = new Intent();
                intent.setClass(this, VerifyAppUnLockGestureActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("bundle_info", bundle);
                intent.setAction("REQUEST_SETUP_CLOSE_UNLOCK_GESTURE_OPEN_PWD");
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, SetUnLockPwdActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("bundle_info", bundle);
                startActivityForResult(intent, 1);
            }
        } else {
            //关闭数字密码解锁
            Intent intent = new Intent();
            intent.setClass(this, VerifyAppUnLockPwdActivity.class);
            Bundle bundle = new Bundle();
            intent.setAction("REQUEST_SETUP_CLOSE_UNLOCK_PWD");
            intent.putExtra("bundle_info", bundle);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a cancel only the pattern switch can be out of step, since it flipped on touch.
        // Its reset row is visible exactly when the pattern lock counts as on, so the switch is
        // set to match. For example, the user turns the pattern on and backs out, the row is GONE,
        // and the switch goes back to off.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 4 || requestCode == 5) {
                setTuanCheckedSilently(llAnquanResetUnlockGesture.getVisibility() == View.VISIBLE);
            }
            return;
        }
        if (requestCode == 1) {
            handleSetupUnlockPwd(resultCode, data);
        } else if (requestCode == 3) {
            // Only the type key is removed, while "ANQUAN_PWD_ENABLE" keeps its value. The number
            // switch has no change listener, so setChecked here starts nothing.
            llAnquanResetUnlockPwd.setVisibility(View.GONE);
            switchAnquanSetupMimaJiesuo.setChecked(false);
            SpUtil.getinstance(mContext).removeKey("ANQUAN_PWD_TYPE");//移除密码
        } else if (requestCode == 5) {
            // The pattern switch was already turned off by the user's touch, so only the row and
            // the type key need updating.
            llAnquanResetUnlockGesture.setVisibility(View.GONE);
            SpUtil.getinstance(mContext).removeKey("ANQUAN_PWD_TYPE");//移除密码
        } else if (requestCode == 4) {
            // Shown only when the number lock was active, so the verify path started it.
            if (switchAnquanSetupMimaJiesuo.isChecked()) {
                showToast("开启数字密码锁时打开图案解锁，先验证数字密码锁，通过后关闭数字密码锁，再设置图案锁");
            }
            handleSetupGestureUnlockPwd(resultCode, data);
        }

    }

    /**
     * RESULT_OK (-1) shows the pattern as the single active lock and turns the number lock off in
     * the UI. CompoundButton calls its listener only when the state really changes, so checking an
     * already checked pattern switch starts nothing.
     */
    private void handleSetupGestureUnlockPwd(int resultCode, Intent data) {
        if (resultCode == 0) {
            //设置图案锁失败
            switchAnquanSetupTuanJiesuo.setChecked(false);
        } else if (resultCode == -1) {
            llAnquanResetUnlockGesture.setVisibility(View.VISIBLE);
            switchAnquanSetupTuanJiesuo.setChecked(true);
            switchAnquanSetupMimaJiesuo.setChecked(false);
            llAnquanResetUnlockPwd.setVisibility(View.GONE);
        }
    }

    /**
     * On RESULT_OK the pattern switch is cleared silently, because its listener would otherwise
     * start the verify-to-close flow for the pattern.
     */
    private void handleSetupUnlockPwd(int resultCode, Intent data) {
        if (resultCode == 0) {
            //设置密码解锁失败
            switchAnquanSetupMimaJiesuo.setChecked(false);
        } else if (resultCode == -1) {
            llAnquanResetUnlockPwd.setVisibility(View.VISIBLE);
            switchAnquanSetupMimaJiesuo.setChecked(true);
            setTuanCheckedSilently(false);
            llAnquanResetUnlockGesture.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the listener, sets the state and attaches it again. The lambda must stay the same
     * as the one in initializeAfter, or the switch would act differently after this call.
     */
    private void setTuanCheckedSilently(boolean checked) {
        switchAnquanSetupTuanJiesuo.setOnCheckedChangeListener(null);
        switchAnquanSetupTuanJiesuo.setChecked(checked);
        switchAnquanSetupTuanJiesuo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setupTuanJiesuo(isChecked);
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_anquan_baohu;
    }
}
