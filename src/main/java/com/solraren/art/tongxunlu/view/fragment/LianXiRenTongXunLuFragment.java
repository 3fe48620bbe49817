/*
 * A fragment that only supplies its layout; initialize, createView, initData and onItemClick all
 * have empty bodies. Its five view fields are filled by LianXiRenTongXunLuFragment_ViewBinding.
 */
package com.solraren.art.tongxunlu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.solraren.base.BaseFragment;
import com.saitron.art.R;

public class LianXiRenTongXunLuFragment extends BaseFragment implements AdapterView.OnItemClickListener {


	@BindView(R.id.listView_contact_danwei)
	ListView listViewContactDanwei;
	@BindView(R.id.ll_loading_content)
	LinearLayout linearLayoutLoadingContent;
	@BindView(R.id.scrollView_contact_content)
	ScrollView scrollViewContactContent;
	@BindView(R.id.textView_contact_organization)
	TextView textViewContactOrganization;
	@BindView(R.id.ll_contact_content)
	LinearLayout llContactContent;

	@Override
	public int initLayout() {
		// This layout has to contain all five ids used by the @BindView fields below.
		return R.layout.fragment_lian_xi_ren_hong_bang_tong_xun_lu;
	}

	@Override
	public void initialize(Bundle savedInstanceState) {
	}

	@Override
	public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
	}

	/**
	 * The body is empty, so clicking a list item has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}
}
