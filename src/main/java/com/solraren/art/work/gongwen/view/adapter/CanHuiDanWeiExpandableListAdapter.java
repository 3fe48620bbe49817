/*
 * Shows a two-level expandable list in which each group is a BaoSongDanweiEntity from the list
 * passed at construction and its children are that entity's user list of CanHuiUserEntity rows.
 * The list is held by reference, so changes the caller makes to it appear once the list view
 * redraws. Group and child rows are inflated once and reused through convertView. Every bind
 * rewrites each field, so a recycled row keeps nothing from the position it showed before.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraren.art.work.gongwen.model.BaoSongDanweiEntity;
import com.solraren.art.work.gongwen.model.CanHuiUserEntity;
import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.List;

public class CanHuiDanWeiExpandableListAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater mInflater;
	/**
	 * getGroupCount and getChildrenCount read this list on every call, so a null list, or a null
	 * user list inside a group, throws a NullPointerException.
	 */
	private final List<BaoSongDanweiEntity> parentList;

	public CanHuiDanWeiExpandableListAdapter(Context context, List<BaoSongDanweiEntity> parentList) {
		this.parentList = parentList;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getGroupCount() {
		return parentList.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return parentList.get(groupPosition).getUserList().size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return parentList.get(groupPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return parentList.get(groupPosition).getUserList().get(childPosition);
	}
	
	/**
	 * Ids are plain positions and hasStableIds returns false, so the list view cannot keep a row's
	 * identity when the data is reordered.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	/**
	 * Only childPosition is used, so the first child of every group gets id 0; child ids are
	 * unique only within one group.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {  
			view = mInflater.inflate(R.layout.expand_list_item_canhui_danwei, null);
		}  
		BaoSongDanweiEntity group = (BaoSongDanweiEntity) getGroup(groupPosition);
		TextView mTvDanweiName = (TextView) ViewHolder.getInstance().get(view, R.id.tv_danwei_name);
		TextView mTvZanweiShang = (TextView) ViewHolder.getInstance().get(view, R.id.tv_zanwei_shangbao);
		ImageView expandIcon = (ImageView) ViewHolder.getInstance().get(view, R.id.iv_danwei_arrow_right);
		// The arrow image is chosen again from isExpanded on each bind, so a reused view never
		// keeps the arrow of the group it showed before.
		if(isExpanded){
			expandIcon.setImageResource(R.drawable.icon_collapsed);
		}else{
			expandIcon.setImageResource(R.drawable.icon_expanded);
		}
		mTvDanweiName.setText(group.getName());
		// The tv_zanwei_shangbao label shows only for a group with no users, for example a unit
		// whose user list is empty. A group with one or more users hides the label with GONE, so
		// it takes no space.
		if (getChildrenCount(groupPosition) == 0) {
			mTvZanweiShang.setVisibility(View.VISIBLE);
		} else {
			mTvZanweiShang.setVisibility(View.GONE);
		}
		return view;
	}  
	    
	@Override  
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.expand_list_item_canhui_user, null);
		}  
	  
		CanHuiUserEntity child = (CanHuiUserEntity) getChild(groupPosition, childPosition);
		TextView mTvDanweiName = (TextView) ViewHolder.getInstance().get(view, R.id.tv_danwei_name);
		TextView mTvUserName = (TextView) ViewHolder.getInstance().get(view, R.id.tv_user_name);
		TextView mTvUserZhuwei = (TextView) ViewHolder.getInstance().get(view, R.id.tv_user_zhiwei);
		TextView mTvUserPhoneNum = (TextView) ViewHolder.getInstance().get(view, R.id.tv_user_phoneNum);
		mTvDanweiName.setText(child.getDanweiname());
		mTvUserName.setText(child.getUsername());
		mTvUserZhuwei.setText(child.getZhiwu());
		mTvUserPhoneNum.setText(child.getPhoneNum());
		return view;  
	}  
	  
	/**
	 * Returning false means taps on user rows are not delivered as child clicks.
	 */
	@Override  
	public boolean isChildSelectable(int groupPosition, int childPosition) {  
		return false;
	}

}
