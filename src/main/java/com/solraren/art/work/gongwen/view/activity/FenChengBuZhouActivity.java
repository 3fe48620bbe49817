/*
 * Hosts one fragment in a frame layout: it binds the views, sets the title to the back text, and
 * adds the step fragment. The fragment is built from the intent's "bundle_info" bundle. The
 * action-bar back area calls windowBack.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiBuZhouFragment;
import com.solraren.base.BaseActivity;
import com.saitron.art.R;

public class FenChengBuZhouActivity extends BaseActivity {

    @BindView(R.id.topTextView)
    TextView tvActionbarTitle;
    @BindView(R.id.fl_gongwen_fencheng_buzhou_content)
    FrameLayout flContent;


    @Override
    public void initializeBefore() {

    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // Binding has to come first; until it runs, tvActionbarTitle is still null and the next
        // line would fail.
        ButterKnife.bind(this);

        tvActionbarTitle.setText(R.string.text_back);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The intent's bundle is handed over unchanged; if no "bundle_info" extra was set,
        // getBundleExtra returns null and the fragment receives null.
        GongWenDetailQianPiBuZhouFragment buzhouFragment = GongWenDetailQianPiBuZhouFragment.newInstance(getIntent().getBundleExtra("bundle_info"));
        fragmentTransaction.add(R.id.fl_gongwen_fencheng_buzhou_content, buzhouFragment, "fenchengbuzhou");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Recording the add on the back stack means a back press handled by the fragment manager
        // pops this fragment before it closes the activity.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public void initializeAfter() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_gongwen_fencheng_buzhou_content;
    }

    /**
     * Only the action-bar back area is wired to this handler, so the switch has a single case.
     */
    @OnClick({R.id.relativeLayout_actionbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_actionbar_back:
                windowBack();
                break;
        }
    }


}
