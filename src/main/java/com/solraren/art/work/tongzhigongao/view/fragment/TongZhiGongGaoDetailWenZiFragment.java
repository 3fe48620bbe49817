/*
 * Displays the text body of one notice. showWenZiContentView copies the title, creator, shortened
 * creation time and HTML content from a GongGaoDetailEntity into TextViews that ButterKnife binds
 * in createView, so it must not run before createView, or those fields are still null.
 */
package com.solraren.art.work.tongzhigongao.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solraren.art.work.tongzhigongao.model.GongGaoDetailEntity;
import com.solraren.base.BaseFragment;
import com.saitron.art.R;

public class TongZhiGongGaoDetailWenZiFragment extends BaseFragment {


    @BindView(R.id.sc_tongzhigonggao_detail_neirong)
    ScrollView scTongzhigonggaoDetailNeirong;
    @BindView(R.id.tv_notifica_detail_title)
    TextView tvNotificaDetailTitle;
    @BindView(R.id.tv_notifica_detail_creator)
    TextView tvNotificaDetailCreator;
    @BindView(R.id.tv_notifica_detail_time)
    TextView tvNotificaDetailTime;
    @BindView(R.id.tv_notifica_detail_neirong)
    TextView tvNotificaDetailNeirong;
    @BindView(R.id.tv_chuangjianren)
    TextView tvChuangJianRen;

    @Override
    public int initLayout() {
        return R.layout.fragment_tongzhigonggao_detail_wenzi;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        getActivity();
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void initData() {

    }

    /**
     * 加载正文数据
     */
    public void showWenZiContentView(GongGaoDetailEntity gongGaoDetailEntity) {
        String title = gongGaoDetailEntity.getTitle();
        String creator = gongGaoDetailEntity.getCreator();
        String createTime = gongGaoDetailEntity.getCreateTime();
        String neirongString = gongGaoDetailEntity.getContent();
        tvNotificaDetailTitle.setText(title);
        tvNotificaDetailCreator.setText(creator);
        // A null or empty time leaves the time view with whatever text it already held.
        if (!TextUtils.isEmpty(createTime)) {
            // Keeps everything before the last space, e.g. "day 10:30" becomes "day"; the value
            // must contain a space, since lastIndexOf returns -1 otherwise and substring(0, -1)
            // throws.
            createTime = createTime.substring(0, createTime.lastIndexOf(" "));
            tvNotificaDetailTime.setText(createTime);
        }

        // Html.fromHtml parses the content as HTML, so tags become styling rather than visible
        // text.
        tvNotificaDetailNeirong.setText(Html.fromHtml(neirongString));
        tvChuangJianRen.setVisibility(View.VISIBLE);

    }
}
