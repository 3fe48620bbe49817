/*
 * Checks the user's current unlock password with the server before a new one can be set. The
 * watcher attached in initData sends every six-character entry to verifyPwd. A success waits 450
 * ms and then swaps in SetUnLockPwdFragment. Each failure lowers a counter that starts at 5. While
 * attempts remain, the error label shows the count with a shake and the input is cleared. At zero,
 * a dialog leads to re-login: login preferences are cleared, LoginActivity is opened and the open
 * activities are closed. Pending requests are held in a CompositeDisposable, which is cleared in
 * onDestroyView together with the bindings.
 */
package com.solraren.art.anquan.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.LoginActivity;
import com.solraren.base.BaseApplication;
import com.solraren.base.BaseFragment;
import com.solraren.util.BaseTextWatcher;
import com.solraren.util.ServerApi;
import com.solraren.widget.PwdInputView;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import io.reactivex.disposables.CompositeDisposable;

public class VerifyOldUnLockPwdFragment extends BaseFragment {
    @BindView(R.id.pwd_input_view)
    PwdInputView pwdInputView;
    Unbinder unbinder;
    @BindView(R.id.tv_anquan_verify_number_pwd_error)
    TextView tvAnquanVerifyNumberPwdError;
    private Context mContext;
    /**
     * Attempts left. It is lowered by one per failed verification and is not reset anywhere in
     * this class.
     */
    private int pwdVerifyCount = 5;
    /**
     * Holds the verification requests, so clearing it in onDestroyView disposes of any still in
     * flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public int initLayout() {
        return R.layout.fragment_verify_unlock_pwd;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public void initData() {
        // Reads pwdInputView, which is bound in createView, so initData depends on createView
        // having run first.
        pwdInputView.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A new request is sent each time the length reaches six. Shorter entries send
                // nothing.
                if (s.length() == 6) {
                    disposables.add(RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                            .verifyPwd(SpUtil.getinstance(mContext).getUserId(), "1", pwdInputView.getText().toString())
                            .compose(ResponseTransformer.handleResult())
                            .compose(SchedulerProvider.getInstance().applySchedulers())
                            .subscribe(entity -> {
                                // The posted runnable is not tracked by disposables, so clearing
                                // them does not cancel it. The view check inside the runnable
                                // covers that case.
                                new Handler().postDelayed(() -> {
                                    // The screen may have been left during the delay.
                                    if (getView() == null) {
                                        return;
                                    }
                                    verifyPwdSuccessAndResetPwd();
                                }, 450);

                            }, (Throwable e) -> {
                                // Errors other than ApiException show no toast but still count as
                                // a failed attempt.
                                if (e instanceof ApiException) {
                                    ApiException apiException = (ApiException) e;
                                    showToast(apiException.getDisplayMessage());
                                }
                                // Example: from 5, the first wrong entry leaves 4 and shows 4 in
                                // the message. The fifth wrong entry reaches 0 and opens the
                                // dialog instead.
                                pwdVerifyCount = pwdVerifyCount - 1;
                                if (pwdVerifyCount > 0) {
                                    tvAnquanVerifyNumberPwdError.setText(getString(R.string.text_verify_app_unlock_pwd_error, pwdVerifyCount));
                                    tvAnquanVerifyNumberPwdError.setVisibility(View.VISIBLE);
                                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_shake_horizontal);
                                    tvAnquanVerifyNumberPwdError.startAnimation(animation);
                                    // Setting null empties the input. The watcher then sees length
                                    // 0 and sends no request.
                                    pwdInputView.setText(null);
                                } else {
                                    showDialog(mContext, getString(R.string.text_anquan_verify_pwd_count_out), R.string.text_anquan_verify_relogin, 0,
                                            view -> {
                                                //清除登录状态，要求重新登录
                                                SpUtil.getinstance(mContext).removeKey("ANQUAN_PWD_TYPE");
                                                // The password type, the login flag and the saved
                                                // login password are all cleared before
                                                // LoginActivity is started.
                                                SpUtil.getinstance(mContext).removeKey("IS_LOGIN");
                                                BaseApplication.setLogout();
                                                SpUtil.getinstance(mContext).setLoginPwd("");
                                                Intent intent = new Intent();
                                                intent.setClass(mContext, LoginActivity.class);
                                                startActivity(intent);
                                                // LoginActivity is started before closeAllActivitys
                                                // runs.
                                                BaseApplication.closeAllActivitys();
                                            }, false);
                                }
                            }));
                }
            }
        });
    }

    /**
     * The arguments are stored on the fragment, but this class never reads them.
     */
    public static VerifyOldUnLockPwdFragment newInstance(Bundle args) {
        VerifyOldUnLockPwdFragment fragment = new VerifyOldUnLockPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Uses the same transaction as the set step. Because it is on the back stack, back returns to
     * this fragment instance, with its attempt counter as it was.
     */
    private void resetNumberPwd() {
        SetUnLockPwdFragment fragment = SetUnLockPwdFragment.newInstance(new Bundle());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.fragment_slide_right_enter,
                R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_left_enter,
                R.anim.fragment_slide_right_exit);
        fragmentTransaction.replace(R.id.fl_anquan_setup_mima_content, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Called from the delayed runnable after verification succeeds; it only delegates to
     * resetNumberPwd.
     */
    private void verifyPwdSuccessAndResetPwd() {
        resetNumberPwd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Disposing of outstanding requests stops their callbacks from reaching views that unbind
        // has just nulled.
        disposables.clear();
    }

}
