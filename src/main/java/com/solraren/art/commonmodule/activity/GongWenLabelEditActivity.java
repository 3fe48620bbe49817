/*
 * Edits one label and returns it to the caller. When the activity is started with a bundle_info
 * extra, the existing text is put in the field with the cursor at the end; without one, the field
 * starts empty. Saving checks the text with checkLabel and strips '|' with filterChar. It then
 * writes the result into the same bundle under labelContent and returns it with RESULT_OK, so any
 * position the caller put in the bundle comes back unchanged.
 */
package com.solraren.art.commonmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.base.BaseActivity;
import com.saitron.art.R;

public class GongWenLabelEditActivity extends BaseActivity {
    @BindView(R.id.et_gongwen_label)
    EditText etLabel;
    @BindView(R.id.tv_actionbar_right)
    TextView tvSaveLabel;
    @BindView(R.id.topTextView)
    TextView tvActionbarLeft;

    @Override
    public int setLayout() {
        return R.layout.activity_edit_gongwen_label;
    }

    @Override
    public void initializeBefore() {

    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvSaveLabel.setText(R.string.text_richeng_save);
        tvSaveLabel.setVisibility(View.VISIBLE);
        tvActionbarLeft.setText(R.string.text_back);
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        // No bundle means the caller is adding a label, so the field is left empty.
        if (bundle != null) {
            String labelContent = bundle.getString("labelContent", "");
            if (!TextUtils.isEmpty(labelContent)) {
                etLabel.setText(labelContent);
                // Puts the cursor after the last character, so typing continues the existing
                // label.
                etLabel.setSelection(labelContent.length());
            } else {
                // A bundle without text only shows a toast; the screen stays open with an empty
                // field.
                showStyleToast(getString(R.string.data_error));
            }
        }
    }

    @Override
    public void initializeAfter() {

    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.tv_actionbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_actionbar_back:
                windowBack();
                break;
            case R.id.tv_actionbar_right:
                if (checkLabel()) {
                    // Reuses the launching intent so the caller's extras, such as position, travel
                    // back with the result.
                    Intent intent = getIntent();
                    Bundle bundle = intent.getBundleExtra("bundle_info");
                    // In add mode there is no bundle to reuse, so a new one carries the text.
                    if (null == bundle) {
                        bundle = new Bundle();
                    }
                    bundle.putString("labelContent", filterChar());
                    intent.putExtra("bundle_info", bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    // '|' is the separator of stored labels, so it is removed from the input
    private String filterChar() {
        String content = etLabel.getText().toString();
        if (content.contains("|")) {
            content = content.replace("|", "");
        }
        return content;
    }

    /**
     * Returns true only for non-empty input of at most 20 characters that still has text once '|'
     * is removed; each failure shows its own toast.
     */
    private boolean checkLabel() {
        String content = etLabel.getText().toString();
        // The second test catches input made only of separators, for example "||", which
        // filterChar turns into "".
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(filterChar())) {
            showStyleToast(getString(R.string.label_noempty));
            return false;
        } else if (content.length() > 20) {
            showStyleToast(getString(R.string.label_toolong));
            return false;
        } else {
            return true;
        }
    }
}
