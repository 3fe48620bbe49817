/*
 * Lists copy records, each row showing the operator, the copy type and the copy time, with a
 * nested list of that record's per-recipient details below. setItems swaps in the whole list of
 * BaseEntity items at once. Each bind builds a fresh ChaoSongDetailStateListAppDataAdapter for the
 * nested NoScrollListView and hands it a copy of the record's detail list.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.ChaoSongEntity;
import com.lib.saitronlib.utils.ViewHolder;
import com.lib.saitronlib.view.NoScrollListView;
import com.saitron.art.R;

import java.util.ArrayList;

public class ChaoSongDetailListAppDataAdapter extends BaseAppDataAdapter {
	private  ArrayList<BaseEntity> mList = new ArrayList<>();
	private final Context mContext;

	public ChaoSongDetailListAppDataAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Replaces the list reference rather than copying it, then redraws; every item must be a
	 * ChaoSongEntity or the cast in getView fails.
	 */
	public void setItems(ArrayList<BaseEntity> items) {
		this.mList = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (convertView == null) {
			itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_gongwen_detail_chaosong, null);
		}
		ChaoSongEntity chaoSongEntity = (ChaoSongEntity) mList.get(position);
		TextView mTvCaozuoren = (TextView) ViewHolder.getInstance().get(itemView, R.id.tv_chaosong_caozuoren);
		TextView mTvCaozuoType = (TextView) ViewHolder.getInstance().get(itemView, R.id.tv_chaosong_caozuoleixing);
		TextView mTvChaosongTime = (TextView) ViewHolder.getInstance().get(itemView, R.id.tv_chaosong_shijian);
        NoScrollListView mNslvChaosongDetail = (NoScrollListView) ViewHolder.getInstance().get(itemView,R.id.nslv_chaosong_detail);
		
		mTvCaozuoren.setText(chaoSongEntity.getCaozuoren());
		mTvCaozuoType.setText(chaoSongEntity.getChaosongtype());
		mTvChaosongTime.setText(chaoSongEntity.getChaosongtime());
        
        // A new inner adapter is made on every bind instead of reusing the one on a recycled row,
        // so the nested list never shows another record's details.
        ChaoSongDetailStateListAppDataAdapter adapter = new ChaoSongDetailStateListAppDataAdapter(mContext);
        mNslvChaosongDetail.setAdapter(adapter);
        // The copy turns the entity's detail list into the ArrayList<BaseEntity> that setItems
        // takes; a null detail list throws here.
        ArrayList<BaseEntity> changsongDetailList =new ArrayList<BaseEntity>(chaoSongEntity.getChaosongdetail());
        adapter.setItems(changsongDetailList);
		return itemView;
	}

}
