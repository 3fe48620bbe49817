/*
 * Second step of setting a six-digit unlock password: checks the new entry against the "prePwd"
 * argument, then on a match saves it to the server and to local preferences and closes the
 * activity with RESULT_OK. createView binds the views and attaches a text watcher. Once six
 * characters are typed, the watcher either shakes the error label and clears the input, or enables
 * and clicks the OK button, which runs confirmPwd. confirmPwd checks the match again through
 * checkPwd before calling saveNumberPwd. The Unbinder set in createView is released in
 * onDestroyView.
 */
package com.solraren.art.anquan.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solraren.app.SpUtil;
import com.solraren.base.BaseFragment;
import com.solraren.util.BaseTextWatcher;
import com.solraren.util.ServerApi;
import com.solraren.widget.PwdInputView;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

public class ConfirmUnLockPwdFragment extends BaseFragment {
    @BindView(R.id.confirm_pwd_input_view)
    PwdInputView confirmPwdInputView;
    @BindView(R.id.tv_anquan_setup_mima_ok)
    TextView tvAnquanSetupMimaOk;
    /**
     * Set by createView and unbound in onDestroyView, so createView must have run before the view
     * is destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_anquan_setup_mima_confirm_failed)
    TextView tvAnquanSetupMimaConfirmFailed;
    /**
     * The activity, captured in initialize and used as the Context for the animation and for
     * SpUtil.
     */
    private Context mContext;

    @Override
    public int initLayout() {
        return R.layout.fragment_confirm_un_lock_pwd;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public void initData() {

    }

    /**
     * The caller should put "prePwd" in args, because the watcher and checkPwd both read it and
     * fall back to an empty string when it is missing.
     */
    public static ConfirmUnLockPwdFragment newInstance(Bundle args) {
        ConfirmUnLockPwdFragment fragment = new ConfirmUnLockPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        confirmPwdInputView.requestFocus();

        confirmPwdInputView.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only a full six-character entry is compared. Any other length disables OK; for
                // example, the fifth digit disables it and the sixth triggers the check.
                if (s.length() == 6) {
                    // TextUtils.equals compares contents, so the Editable can be checked against
                    // the stored String without first converting it.
                    if (!TextUtils.equals(getArguments().getString("prePwd", ""), s)) {
                        tvAnquanSetupMimaConfirmFailed.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_shake_horizontal);
                        tvAnquanSetupMimaConfirmFailed.startAnimation(animation);
                        // Clearing the text runs afterTextChanged again with length 0, which takes
                        // the else branch and disables OK.
                        confirmPwdInputView.setText("");
                    } else {
                        tvAnquanSetupMimaOk.setEnabled(true);
                        // performClick invokes the bound click listener at once, so a matching
                        // entry is saved without the user pressing OK.
                        tvAnquanSetupMimaOk.performClick();//触发按钮点击
                    }
                } else {
                    tvAnquanSetupMimaOk.setEnabled(false);
                }
            }
        });

    }

    @OnClick({R.id.tv_anquan_setup_mima_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_anquan_setup_mima_ok:
                confirmPwd();
                break;
        }
    }

    /**
     * If the entry does not match here, only the failure label is shown; the input is neither
     * shaken nor cleared.
     */
    private void confirmPwd() {
        if (checkPwd()) {
            tvAnquanSetupMimaConfirmFailed.setVisibility(View.INVISIBLE);
            // Sends the user id, two fixed "1" arguments and the typed password, with result
            // handling and schedulers composed before subscribe.
            RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                    .saveNumberPwd(SpUtil.getinstance(mContext).getUserId(), "1", "1",
                            confirmPwdInputView.getText().toString())
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(entity -> {
                        showToast("设置密码成功");
                        //保存解锁类型，1为解锁密码
                        SpUtil.getinstance(mContext).putString("ANQUAN_PWD_TYPE", "1");
                        SpUtil.getinstance(mContext).putString("ANQUAN_PWD_ENABLE", "1");
                        // The password stored locally is read from the input view when the
                        // callback runs, after the server has replied.
                        SpUtil.getinstance(mContext).putString("NUMBER_PWD", confirmPwdInputView.getText().toString());
                        // RESULT_OK tells the activity that started this flow that setup
                        // succeeded, before this activity finishes.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }, e -> {
                        // Only ApiException errors show a toast. Other failures leave the screen
                        // and the input as they are.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            showToast(apiException.getDisplayMessage());
                        }
                    });
        } else {
            tvAnquanSetupMimaConfirmFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when the input equals "prePwd". A missing argument is read as "", which matches
     * only empty input.
     */
    private boolean checkPwd() {
        String pwdOld = getArguments().getString("prePwd", "");
        String pwdNew = confirmPwdInputView.getText().toString();
        if (TextUtils.equals(pwdNew, pwdOld)) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields are null.
        unbinder.unbind();
    }

}
