/*
 * Shows one row per copy recipient with the recipient's name, a read or unread label, and the read
 * time when there is one. ChaoSongDetailListAppDataAdapter fills it by passing each copy record's
 * detail list through setItems, and every item must be a ChaoSongDetailEntity.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.ChaoSongDetailEntity;
import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.ArrayList;

public class ChaoSongDetailStateListAppDataAdapter extends BaseAppDataAdapter {
	private  ArrayList<BaseEntity> mList = new ArrayList<>();
	private final Context mContext;

	public ChaoSongDetailStateListAppDataAdapter(Context context) {
		mContext = context;
	}
	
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
			itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_chaosong_detail, null);
		}
		ChaoSongDetailEntity entity = (ChaoSongDetailEntity) mList.get(position);
		TextView mTvChaosongren = (TextView) ViewHolder.getInstance().get(itemView, R.id.tv_chaosong_ren);
		TextView mTvChaosongState = (TextView) ViewHolder.getInstance().get(itemView, R.id.tv_chaosong_state);
		TextView mTvYueduTime = (TextView) ViewHolder.getInstance().get(itemView, R.id.tv_yuedu_time);
		
		mTvChaosongren.setText(entity.getChaosonguser());
		// State 1 means read: the label uses the read text and colour, and the time is shown. Any
		// other value, such as 0 or 2, falls to the unread text and colour. The time view is made
		// INVISIBLE rather than GONE, so it keeps its space and the row layout does not shift
		// between read and unread rows.
		if(entity.getChaosongstate() == 1) {
			mTvChaosongState.setText(mContext.getString(R.string.text_gongwen_form_qianpi_yiyue));
			mTvChaosongState.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_yiqianshou));
			mTvYueduTime.setVisibility(View.VISIBLE);
			mTvYueduTime.setText(entity.getYuedudatetime());
		} else {
			mTvChaosongState.setText(mContext.getString(R.string.text_weiyue));
			mTvChaosongState.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_weiqianshou));
			mTvYueduTime.setVisibility(View.INVISIBLE);
		}
		return itemView;
	}

}
