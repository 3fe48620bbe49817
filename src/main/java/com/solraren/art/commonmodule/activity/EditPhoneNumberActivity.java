/*
 * Loads the stored comma-separated phone numbers into phoneList, shows them through
 * EditPhoneNumberListAdapter, and on save joins the adapter's current entries and sends them with
 * the user id. Only after the server accepts the change is the joined string written back to
 * SpUtil and RESULT_OK returned; on failure the screen stays open and shows the error.
 */
package com.solraren.art.commonmodule.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.EditPhoneNumberListAdapter;
import com.solraren.base.BaseActivity;
import com.solraren.util.ServerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改手机号：可填写多个号码，保存时以逗号连接提交（api/user/changePhone.api）
 */
public class EditPhoneNumberActivity extends BaseActivity {
    private EditPhoneNumberListAdapter adapter;
    private final List<String> phoneList = new ArrayList<>();

    @Override
    public void initializeBefore() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_edit_phone_number;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        TextView topTextView = findViewById(R.id.topTextView);
        topTextView.setText(R.string.title_activity_edit_phone_number);
        findViewById(R.id.relativeLayout_actionbar_back).setOnClickListener(v -> windowBack());
        TextView tvSave = findViewById(R.id.tv_actionbar_right);
        tvSave.setText(R.string.text_richeng_save);
        tvSave.setOnClickListener(v -> savePhoneNumber());

        String phones = SpUtil.getinstance(this).getUserPhoneNumber();
        if (!TextUtils.isEmpty(phones)) {
            // Splitting trims each part and drops blanks: " 123 ,,456" gives two entries, "123"
            // and "456".
            for (String phone : phones.split(",")) {
                if (!TextUtils.isEmpty(phone.trim())) {
                    phoneList.add(phone.trim());
                }
            }
        }
        // An empty list still gets one blank entry so there is a row to type into.
        if (phoneList.isEmpty()) {
            phoneList.add("");
        }
        ListView listView = findViewById(R.id.lv_phone_number);
        adapter = new EditPhoneNumberListAdapter(this, phoneList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initializeAfter() {
    }

    private void savePhoneNumber() {
        StringBuilder phones = new StringBuilder();
        // Reads the entries through the adapter's getmList, skipping null or blank ones and
        // trimming the rest; ["138", " ", " 139 "] becomes "138,139".
        for (String phone : adapter.getmList()) {
            if (phone == null || TextUtils.isEmpty(phone.trim())) {
                continue;
            }
            if (phones.length() > 0) {
                phones.append(',');
            }
            phones.append(phone.trim());
        }
        // When every entry was blank, nothing is sent and a prompt asks for a number.
        if (phones.length() == 0) {
            showToast(getString(R.string.please_input_phone_num));
            return;
        }
        String phone = phones.toString();
        // The dialog is dismissed in both the success and the error callback.
        ProgressDialog progressDialog = showSquareDialog(this, getString(R.string.please_wait));
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .changePhone(SpUtil.getinstance(this).getUserId(), phone)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(entity -> {
                    progressDialog.dismiss();
                    // The local copy is updated only on success, so a failed request leaves the
                    // stored numbers as they were.
                    SpUtil.getinstance(this).setUserPhoneNumber(phone);
                    showToast(getString(R.string.text_phone_save_success));
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> {
                    progressDialog.dismiss();
                    // ApiException carries a message meant for display; any other error falls back
                    // to its toString.
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showToast(throwable.toString());
                    }
                });
    }
}
