/*
 * Shows a set-or-reset screen for the unlock password, picking the title and the content fragment
 * from the "action_type" int inside the "bundle_info" extra. createViews binds views and sets the
 * title, and initializeAfter puts the matching fragment into the content container. The back
 * button reports RESULT_CANCELED to the caller.
 */
package com.solraren.art.anquan.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.art.anquan.view.fragment.SetUnLockPwdFragment;
import com.solraren.art.anquan.view.fragment.VerifyOldUnLockPwdFragment;
import com.solraren.base.BaseActivity;
import com.saitron.art.R;

public class SetUnLockPwdActivity extends BaseActivity {


    @BindView(R.id.topTextView)
    TextView topTextView;

    @Override
    public void initializeBefore() {

    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // getBundleExtra returns null when the launching intent has no "bundle_info" extra, and
        // getInt would then throw, so every caller must supply that bundle. An empty bundle, like
        // the one VerifyAppUnLockGestureActivity sends, yields the default 11 and the set-password
        // title.
        int action = getIntent().getBundleExtra("bundle_info").getInt("action_type", 11);
        if (action == 22) {
            topTextView.setText(R.string.title_activity_reset_unlock_pwd);
        } else {
            topTextView.setText(R.string.title_activity_set_unlock_pwd);
        }
    }

    @Override
    public void initializeAfter() {

        int action = getIntent().getBundleExtra("bundle_info").getInt("action_type", 11);

        // Uses the same test as createViews: 22 loads the fragment that checks the old password
        // first, and any other value loads the new-password fragment directly.
        if (action == 22) {
            VerifyOldUnLockPwdFragment verifyOldUnLockPwdFragment = VerifyOldUnLockPwdFragment.newInstance(new Bundle());
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fl_anquan_setup_mima_content, verifyOldUnLockPwdFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            ft.addToBackStack(null);
            ft.commit();
        } else {
            SetUnLockPwdFragment setUnLockPwdFragment = SetUnLockPwdFragment.newInstance(new Bundle());
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fl_anquan_setup_mima_content, setUnLockPwdFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            ft.addToBackStack(null);
            ft.commit();
        }
    }




    @Override
    public int setLayout() {
        return R.layout.activity_set_un_lock_pwd;
    }


    @OnClick({R.id.relativeLayout_actionbar_back})
    public void onClick(View view) {
        if (view.getId() == R.id.relativeLayout_actionbar_back) {
            // RESULT_CANCELED lets a caller waiting on request code 1022 stay open, since those
            // callers finish only on RESULT_OK.
            setResult(RESULT_CANCELED);
            windowBack();
        }
    }

}
