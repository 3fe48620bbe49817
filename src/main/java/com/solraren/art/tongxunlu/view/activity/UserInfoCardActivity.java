/*
 * Shows one contact's card, read from the launching Intent, and offers dial, SMS and copy actions
 * on the mobile number. createViews sets the title and makes this activity the click listener for
 * four views. initializeAfter fills in the name, organisation and number. onClick dispatches by
 * view id and relies on the mPersonEntity field that initializeAfter fills.
 */
package com.solraren.art.tongxunlu.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.base.BaseActivity;
import com.saitron.art.R;

/**
 * 联系人名片：浏览通讯录时点击人员打开，读取 bundle_info 中的 personEntity，
 * 显示姓名、单位部门和手机号，可拨打电话、发短信、复制号码。
 */
public class UserInfoCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null when the Intent carries no usable contact, which onClick checks for.
     */
    private ContactEntity mPersonEntity;

    @Override
    public void initializeBefore() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_user_info_card;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.topTextView)).setText(R.string.text_user_info_card);
        findViewById(R.id.relativeLayout_actionbar_back).setOnClickListener(this);
        findViewById(R.id.tv_user_card_call).setOnClickListener(this);
        findViewById(R.id.tv_user_card_sms).setOnClickListener(this);
        findViewById(R.id.tv_user_card_copy).setOnClickListener(this);
    }

    @Override
    public void initializeAfter() {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle != null) {
            mPersonEntity = bundle.getParcelable("personEntity");
        }
        // Covers both a missing bundle and a bundle without personEntity; the text views then keep
        // their layout defaults.
        if (mPersonEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        ((TextView) findViewById(R.id.tv_user_card_name)).setText(mPersonEntity.getName());
        // 部门名称为空时显示单位名称
        String orgname = mPersonEntity.getOrgname();
        ((TextView) findViewById(R.id.tv_user_card_org)).setText(TextUtils.isEmpty(orgname) ? mPersonEntity.getEntername() : orgname);
        ((TextView) findViewById(R.id.tv_user_card_mobile)).setText(mPersonEntity.getMobile());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back is handled before the number check, so it still works when no contact was loaded.
        if (id == R.id.relativeLayout_actionbar_back) {
            windowBack();
            return;
        }
        // A null contact and an empty number end the same way, with one toast.
        String mobile = mPersonEntity == null ? null : mPersonEntity.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.text_user_card_no_mobile));
            return;
        }
        if (id == R.id.tv_user_card_call) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call
            // itself.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
        } else if (id == R.id.tv_user_card_sms) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile)));
        } else if (id == R.id.tv_user_card_copy) {
            // The clip is plain text labelled mobile and holds only the number.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("mobile", mobile));
            showToast(getString(R.string.text_user_card_copied));
        }
    }
}
