/*
 * Hosts a ResetPwdFragment inside a content frame under an action bar. createViews sets the back
 * icon and title and hides the right menu image. initializeAfter then replaces whatever the frame
 * holds with a new fragment. A click on the action bar back view, routed by the binding class,
 * calls windowBack.
 */
package com.solraren.art.commonmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.art.commonmodule.fragment.ResetPwdFragment;
import com.solraren.base.BaseActivity;
import com.saitron.art.R;

/**
 * 弱密码重置界面
 */
public class ResetWeakPwdActivity extends BaseActivity {

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;

    @BindView(R.id.topTextView)
    TextView topTextView;

    @BindView(R.id.iv_actionbar_right_menu)
    ImageView topimg;


    @BindView(R.id.frameLayout_reset_username_pwd_content)
    FrameLayout frameLayoutResetUsernamePwdContent;

    @Override
    public void initializeBefore() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_reset_user_name_and_pwd;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        ivActionbarLeft.setImageResource(R.drawable.icon_action_bar_left_back);
        topTextView.setText(R.string.reset_weak_password);
        // GONE removes the menu image from the layout, not just from sight.
        topimg.setVisibility(View.GONE);
    }

    @Override
    public void initializeAfter() {
        ResetPwdFragment fragment = new ResetPwdFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_reset_username_pwd_content, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Because the transaction is on the back stack, a system back press first reverses it and
        // removes the fragment from the frame, before the activity itself handles back.
        fragmentTransaction.addToBackStack(null);
        // commit schedules the transaction rather than running it at once, so the fragment is not
        // yet attached when this method returns.
        fragmentTransaction.commit();

    }

    /**
     * 点击事件
     */
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.relativeLayout_actionbar_back) {
            windowBack();
        }

    }
}
