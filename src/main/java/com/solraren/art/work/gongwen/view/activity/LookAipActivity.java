package com.solraren.art.work.gongwen.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.art.work.gongwen.view.fragment.GongWenLookAipFragment;
import com.solraren.base.BaseActivity;
import com.solraren.widget.CustomProgressDialog;
import com.saitron.art.R;

/**
 * 查看aip文件（只读）
 * <p>
 * Shows one local aip file read-only in a GongWenLookAipFragment. The caller passes
 * "bundle_info" with fileName (the title) and filePath; the meeting-notice caller also passes
 * actionType, conferenceId and dutiesid and waits for a result so that it can reload its page.
 */
public class LookAipActivity extends BaseActivity {

    @BindView(R.id.topTextView)
    TextView topTextView;

    private CustomProgressDialog progressDialog;
    private GongWenLookAipFragment lookAipFragment;

    @Override
    public void initializeBefore() {
        // The fragment reads "filePath" from the same bundle the caller sent.
        lookAipFragment = new GongWenLookAipFragment();
        lookAipFragment.setArguments(getIntent().getBundleExtra("bundle_info"));
    }

    @Override
    public int setLayout() {
        return R.layout.activity_look_aip;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        progressDialog = new CustomProgressDialog(this, R.style.style_login_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("fileName"))) {
            topTextView.setText(bundle.getString("fileName"));
        }
    }

    @Override
    public void initializeAfter() {
        progressDialog.show();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_look_aip_content, lookAipFragment, "lookaip");
        transaction.commit();
    }

    /**
     * 文件打开完成（GongWenLookAipFragment 打开成功后回调）
     */
    public void openAipOver() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        initScreenOrientation();
    }

    @OnClick({R.id.relativeLayout_actionbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_actionbar_back:
                windowBack();
                break;
        }
    }

    @Override
    public void windowBack() {
        // The viewer's control is released before the window closes; a caller that waits for a
        // result (the meeting notice page) reloads its data on RESULT_OK.
        lookAipFragment.disposeControl();
        setResult(Activity.RESULT_OK);
        super.windowBack();
    }
}
