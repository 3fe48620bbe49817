/*
 * First step of setting a six-digit unlock password. Once six characters are typed, the next-step
 * button is enabled and clicked in code. Its handler passes the entry as "prePwd" to a new
 * ConfirmUnLockPwdFragment, which replaces this one. The replacement goes on the back stack with
 * slide animations, so pressing back returns here. Views are bound in createView and released in
 * onDestroyView.
 */
package com.solraren.art.anquan.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solraren.base.BaseFragment;
import com.solraren.util.BaseTextWatcher;
import com.solraren.widget.PwdInputView;
import com.saitron.art.R;

public class SetUnLockPwdFragment extends BaseFragment {
    @BindView(R.id.pwd_input_view)
    PwdInputView pwdInputView;
    @BindView(R.id.tv_anquan_setup_mima_nextstep)
    TextView tvAnquanSetupMimaNextstep;
    /**
     * Set by createView and consumed by onDestroyView, which relies on createView having run.
     */
    Unbinder unbinder;

    @Override
    public int initLayout() {
        return R.layout.fragment_set_un_lock_pwd;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        getActivity();
    }

    @Override
    public void initData() {

    }

    public static SetUnLockPwdFragment newInstance(Bundle args) {
        SetUnLockPwdFragment fragment = new SetUnLockPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        pwdInputView.requestFocus();
        pwdInputView.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters enables and fires the next step. Any other length,
                // including 0 after a deletion, disables the button.
                if (s.length() == 6) {
                    tvAnquanSetupMimaNextstep.setEnabled(true);
                    // performClick runs onClick at once, so finishing the sixth digit moves on
                    // without a separate tap.
                    tvAnquanSetupMimaNextstep.performClick();//触发按钮点击
                } else {
                    tvAnquanSetupMimaNextstep.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_anquan_setup_mima_nextstep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_anquan_setup_mima_nextstep:
                confirmPwd();
                break;
        }
    }

    /**
     * Only navigates: it hands the typed text to the confirmation step, which does the actual
     * comparison.
     */
    private void confirmPwd() {
        Bundle bundle = new Bundle();
        bundle.putString("prePwd", pwdInputView.getText().toString());
        ConfirmUnLockPwdFragment fragment = ConfirmUnLockPwdFragment.newInstance(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Enter and exit animations for this transaction, then the pop-enter and pop-exit pair
        // used when back is pressed.
        fragmentTransaction.setCustomAnimations(
                R.anim.fragment_slide_right_enter,
                R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_left_enter,
                R.anim.fragment_slide_right_exit);
        // Replaces whatever fragment is in the fl_anquan_setup_mima_content container, so the host
        // activity's layout must contain that id.
        fragmentTransaction.replace(R.id.fl_anquan_setup_mima_content, fragment);
        // An unnamed back stack entry lets back bring this fragment back, so a new first entry can
        // be typed.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
