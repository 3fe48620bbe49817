/*
 * Shows the stored labels as a list and lets the user add or edit one through
 * GongWenLabelEditActivity. createViews reads one '|'-separated string from SpUtil under
 * GONGWEN_LABEL, falling back to a string resource. It splits that string into a list and hands
 * the list to GongWenLabelsListAdapter. The add text view opens the edit screen with request code
 * 1012, and a row tap opens it with 1011 plus the row's position and text. onActivityResult
 * applies the returned text to the adapter and then calls its saveLabelsToSp. The adapter reports
 * an empty list back through onListEmpty, which shows or hides the empty-state views.
 */
package com.solraren.art.commonmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.GongWenLabelsListAdapter;
import com.solraren.base.BaseActivity;
import com.lib.saitronlib.listener.OnListSizeEmptyListener;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.Arrays;

public class GongWenLabelConfigActivity extends BaseActivity implements GongWenLabelsListAdapter.ItemClickListener, OnListSizeEmptyListener {
    @BindView(R.id.lv_gongwen_label)
    ListView lvLabels;
    @BindView(R.id.tv_actionbar_paifa)
    TextView tvAddLabel;
    @BindView(R.id.topTextView)
    TextView tvActionbarLeft;

    @BindView(R.id.ll_datalist_empty)
    LinearLayout llDataEmpty;
    @BindView(R.id.textView_datalist_empty)
    TextView tvDataListEmpty;
    /**
     * Owns the label list once createViews has run; every later read or change in this class
     * (getItem, updateItem, addItem) goes through it.
     */
    GongWenLabelsListAdapter labelsListAdapter;
    /**
     * Set in initializeBefore and read in createViews, so it relies on initializeBefore having run
     * first.
     */
    private Context mContext;

    @Override
    public int setLayout() {
        return R.layout.activity_gongwen_label;
    }

    @Override
    public void initializeBefore() {
        mContext = this;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        String defLabel = getString(R.string.default_gongwen_label);
        // Labels are stored as one string separated by '|'
        String labelsContent = SpUtil.getinstance(mContext).getString("GONGWEN_LABEL", defLabel);
        ArrayList<String> labelsList = new ArrayList<>();
        if (!TextUtils.isEmpty(labelsContent)) {
            // A string without '|' is a single label; for example "A|B|C" becomes [A, B, C], while
            // "A" becomes [A].
            if (labelsContent.contains("|")) {
                // '|' is the regex alternation operator, so it must be escaped; split("|") would
                // cut the string into single characters. Trailing empty parts are dropped ("A|B|"
                // gives [A, B]), but inner ones stay ("A||B" gives [A, "", B]).
                labelsList.addAll(Arrays.asList(labelsContent.split("\\|")));
            } else {
                labelsList.add(labelsContent);
            }
        } else {
            // An empty stored string shows the empty state at once; the adapter still gets an
            // empty list, so a later add has a list to grow.
            onListEmpty(true);
        }
        labelsListAdapter = new GongWenLabelsListAdapter(mContext, labelsList);
        // Both listeners are set before setAdapter, so the adapter can call back into this
        // activity from its first use.
        labelsListAdapter.setItemClickedListener(this);
        labelsListAdapter.setOnlistsizeemptyListener(this);
        lvLabels.setAdapter(labelsListAdapter);
        tvAddLabel.setText(R.string.add_label);
        tvAddLabel.setVisibility(View.VISIBLE);
        tvActionbarLeft.setText(R.string.text_back);

    }

    @Override
    public void initializeAfter() {

    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.tv_actionbar_paifa})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_actionbar_back:
                windowBack();
                break;
            // Request code 1012 means add: no bundle is attached, so the edit screen opens with an
            // empty field.
            case R.id.tv_actionbar_paifa:
                Intent intent = new Intent();
                intent.setClass(this, GongWenLabelEditActivity.class);
                startActivityForResult(intent, 1012);
                break;
        }
    }

    @Override
    public void itemClick(View v, int position, int tag) {
        // getItem returns Object, and the cast relies on the adapter holding the Strings passed in
        // createViews.
        String labelContent = (String) labelsListAdapter.getItem(position);

        Intent intent = new Intent();
        intent.setClass(this, GongWenLabelEditActivity.class);
        Bundle bundle = new Bundle();
        // The position goes out and comes back in the same bundle, so the result updates the row
        // that was tapped.
        bundle.putInt("position", position);
        bundle.putString("labelContent", labelContent);
        intent.putExtra("bundle_info", bundle);
        startActivityForResult(intent, 1011);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is RESULT_CANCELED; the edit screen sets RESULT_OK only on save, so a back press ends
        // here before data is read.
        if (resultCode == 0) {
            return;
        } else {
            if (requestCode == 1011) {
                Bundle bundle = data.getBundleExtra("bundle_info");
                if (bundle == null) {
                    return;
                }
                String labelContent = bundle.getString("labelContent");
                // Falls back to row 0 if the returned bundle has no position.
                int position = bundle.getInt("position", 0);
                // updateItem replaces the edited row, and saveLabelsToSp then writes the whole
                // list back.
                labelsListAdapter.updateItem(labelContent, position);
                labelsListAdapter.saveLabelsToSp();
            } else if (requestCode == 1012) {
                Bundle bundle = data.getBundleExtra("bundle_info");
                if (bundle == null) {
                    return;
                }
                String labelContent = bundle.getString("labelContent");
                // Request 1012 appends instead of replacing, because no position was sent for an
                // add.
                labelsListAdapter.addItem(labelContent);
                labelsListAdapter.saveLabelsToSp();
            }
        }
    }

    @Override
    public void onListEmpty(boolean isEmpty) {
        // Called with true by createViews when nothing is stored, and otherwise by the adapter
        // through OnListSizeEmptyListener.
        if (isEmpty) {
            llDataEmpty.setVisibility(View.VISIBLE);
            tvDataListEmpty.setText(getString(R.string.add_label_notice));
            tvDataListEmpty.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty-state views' space in the layout.
            llDataEmpty.setVisibility(View.INVISIBLE);
            tvDataListEmpty.setVisibility(View.INVISIBLE);
        }
    }
}
