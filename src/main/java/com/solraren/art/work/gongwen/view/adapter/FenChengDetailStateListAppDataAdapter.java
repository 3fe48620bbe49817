/*
 * Shows one row per split-handling step with the person, a done mark or the current handler's
 * name, and a detail link. Items come in through setItems and must be FenChengDetailEntity.
 * Tapping the detail view opens FenChengBuZhouActivity for that row's sign-off task id, carried as
 * the duties id of an otherwise empty GongWenEntity.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.FenChengDetailEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.activity.FenChengBuZhouActivity;
import com.solraren.util.Utils;
import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.ArrayList;

public class FenChengDetailStateListAppDataAdapter extends BaseAppDataAdapter {
	private  ArrayList<BaseEntity> mList = new ArrayList<>();
	private final Context mContext;

	public FenChengDetailStateListAppDataAdapter(Context context) {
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
			itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_fencheng_detail, null);
		}
		FenChengDetailEntity entity = (FenChengDetailEntity) mList.get(position);
		TextView mTvFenchengren = (TextView) ViewHolder.getInstance().get(itemView, R.id.tv_fencheng_ren);
		TextView mTvFenchengState = (TextView) ViewHolder.getInstance().get(itemView, R.id.tv_fencheng_state);
        TextView mFenchengDetail = (TextView) ViewHolder.getInstance().get(itemView,R.id.tv_fencheng_detail);

		mTvFenchengren.setText(entity.getFenchenguser());
		// State 1 shows the done string in the signed-off colour. Any other state puts the
		// entity's handler name into the state view, in the pending colour.
		if(entity.getFenchengstate() == 1) {
			mTvFenchengState.setText(mContext.getString(R.string.done));
			mTvFenchengState.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_yiqianshou));
		} else {
			mTvFenchengState.setText(entity.getChuliren());
			mTvFenchengState.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_weiqianshou));
		}
        // The id is read into a local before the click handler is set, so the handler keeps this
        // row's id even after the view is rebound to another position.
        String qianshouId = entity.getQianshourenwuid();
        // The handler is registered through Utils.viewClicks and set again on each bind, so a
        // recycled view opens the id of the row it currently shows.
        Utils.viewClicks(mFenchengDetail,v->{
            openGongwenFenchengDetail(qianshouId);
        });
		return itemView;
	}
    /**
     * Builds a GongWenEntity that carries only the task id as its duties id, wraps it under
     * "gongwenentity" inside the "bundle_info" bundle, and starts the step screen from mContext.
     */
    private void openGongwenFenchengDetail(String qianshouId){
        Intent intentUserGongwen = new Intent();
        Bundle bundleUserGongwen = new Bundle();
        GongWenEntity gongWenEntity = new GongWenEntity();
        gongWenEntity.setDuties_id(qianshouId);
        bundleUserGongwen.putParcelable("gongwenentity", gongWenEntity);
        intentUserGongwen.putExtra("bundle_info", bundleUserGongwen);
        intentUserGongwen.setClass(mContext, FenChengBuZhouActivity.class);
        mContext.startActivity(intentUserGongwen);
    }

}
