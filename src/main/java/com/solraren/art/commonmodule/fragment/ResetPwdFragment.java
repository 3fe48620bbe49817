/*
 * A password change form with old, new and confirm fields and a submit button. Pressing submit
 * runs submitPwd, which checks the input in a fixed order and shows only the first failure as a
 * toast. When every check passes, it posts a multipart form to ServerApi.resetPwd. On success it
 * stores the new password locally and finishes the host activity.
 */
package com.solraren.art.commonmodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solraren.app.SpUtil;
import com.solraren.base.BaseFragment;
import com.solraren.util.ServerApi;
import com.solraren.widget.ClearEditText;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

public class ResetPwdFragment extends BaseFragment {

    @BindView(R.id.button_reset_pwd_submit)
    Button btnSubmit;
    @BindView(R.id.editText_reset_pwd_old)
    ClearEditText editTextResetPwdOld;
    @BindView(R.id.editText_reset_pwd_new)
    ClearEditText editTextResetPwdNew;
    @BindView(R.id.editText_reset_pwd_confirm)
    ClearEditText editTextResetPwdConfirm;

    private Context mContext;
    /**
     * Released and nulled in onDestroyView so the binding is not unbound twice.
     */
    private Unbinder unbinder;

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_reset_pwd;
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * No ids are listed here; the binding class attaches this handler to the submit button only,
     * and the id check keeps other views out.
     */
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.button_reset_pwd_submit) {
            submitPwd();
        }
    }

    /**
     * pwdLevel counts how many character classes appear: digits, uppercase, lowercase, and symbols
     * from the listed set. One character is enough for each class. "abcD12" scores 3 and passes;
     * "abc123" scores 2 and is rejected. The checks then run in order: old password empty, old
     * password unequal to the stored login password, new password empty, length, strength, confirm
     * empty, confirm mismatch, new equal to old.
     */
    private void submitPwd() {
        final Pattern pattern1, pattern2, pattern3, pattern4;
        Matcher matcher1, matcher2, matcher3, matcher4;
        pattern1 = Pattern.compile("[0-9]+?");
        pattern2 = Pattern.compile("[A-Z]+?");
        pattern3 = Pattern.compile("[a-z]+?");
        pattern4 = Pattern.compile("[-*/%()!?~#$^_@=+{}.,:;>]+?");
        matcher1 = pattern1.matcher(editTextResetPwdNew.getText().toString());
        matcher2 = pattern2.matcher(editTextResetPwdNew.getText().toString());
        matcher3 = pattern3.matcher(editTextResetPwdNew.getText().toString());
        matcher4 = pattern4.matcher(editTextResetPwdNew.getText().toString());
        int pwdLevel = 0;
        if (matcher1.find()) pwdLevel++;
        if (matcher2.find()) pwdLevel++;
        if (matcher3.find()) pwdLevel++;
        if (matcher4.find()) pwdLevel++;

        SpUtil spUtil = SpUtil.getinstance(mContext);
        String orgpwd = editTextResetPwdOld.getText().toString();
        String newpwd = editTextResetPwdNew.getText().toString();
        String renewpwd = editTextResetPwdConfirm.getText().toString();
        if (TextUtils.isEmpty(orgpwd)) {
            showToast(getString(R.string.pwdmod_orgpwd));
            return;
        }
        // The old password is checked against the locally stored login password before any request
        // is sent.
        if (!spUtil.getLoginPwd().equals(orgpwd)) {
            showToast(getString(R.string.pwdmod_orgpwderror));
            return;
        }
        if (TextUtils.isEmpty(newpwd)) {
            showToast(getString(R.string.pwdmod_newpwd));
        } else if (newpwd.length() <= 3 || newpwd.length() >= 18) {
            showToast(getString(R.string.pwdmod_len));
        } else if (pwdLevel < 3) {
            showToast(getString(R.string.pwdmod_strong));
        } else if (TextUtils.isEmpty(renewpwd)) {
            showToast(getString(R.string.pwdmod_renewpwd));
        } else if (!renewpwd.equals(newpwd)) {
            // On a mismatch only the confirm field is cleared, so the user re-types just that
            // field.
            editTextResetPwdConfirm.setText("");
            showToast(getString(R.string.pwdmod_pwddeff));
        } else if (orgpwd.equals(newpwd)) {
            showToast(getString(R.string.pwdmod_pwdsame));
        } else {
            // 提交修改
            ServerApi api = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
            MultipartBody requestBody;
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("userid", SpUtil.getinstance(mContext).getUserId());
            multipartBuilder.addFormDataPart("oldPwd", orgpwd);
            // renewpwd is sent; at this point it equals newpwd.
            multipartBuilder.addFormDataPart("newPwd", renewpwd);
            requestBody = multipartBuilder.build();
            // The reply goes through ResponseTransformer.handleResult and SchedulerProvider's
            // schedulers before the callbacks run.
            api.resetPwd(requestBody)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(object -> {
                        // The stored password is updated so the old-password check matches it on
                        // the next change.
                        SpUtil.getinstance(mContext).setLoginPwd(renewpwd);
                        showToast("修改成功");
                        getActivity().finish();
                    }, throwable -> {
                        // Only an ApiException produces a toast; any other error ends without a
                        // message.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            showToast(apiException.getDisplayMessage());
                        }
                    });
        }
    }
}
