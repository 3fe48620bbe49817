/*
 * Fills the bottom row of menu buttons on the document detail screen from a list of MenuEntity
 * given at construction, each button showing an icon background and a name. The entity's code
 * picks the button state: 1 is selected, 0 is enabled and unselected, and -1 is disabled.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

public class GongWenDetailBottomButtonAppDataAdapter extends BaseAppDataAdapter {
	private List<MenuEntity> mList = new ArrayList<>();
	private final Context mContext;

	public GongWenDetailBottomButtonAppDataAdapter(Context context,List<MenuEntity> bottomButtons) {
		mContext = context;
		mList = bottomButtons;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null instead of throwing; a negative position still
		// throws.
		if(position < mList.size()){
			return mList.get(position);
		}else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (convertView == null) {
			itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_gongwen_detail_bottom_menu, null);
		}
		MenuEntity menu = (MenuEntity) getItem(position);
		ImageButton mIbMeun = (ImageButton) ViewHolder.getInstance().get(itemView,R.id.ib_gongwen_detail_menu);
		TextView mTvMenu = (TextView) ViewHolder.getInstance().get(itemView,R.id.tv_gongwen_menu_name);
		// getIcon must return a valid drawable resource id, since it is passed straight to
		// getDrawable.
		mIbMeun.setBackground(mContext.getResources().getDrawable(menu.getIcon()));
		mTvMenu.setText(menu.getName());

		// Code 1 sets selected without touching enabled, and -1 disables without touching
		// selected, so a recycled view keeps the other flag from its previous row. Codes other
		// than 1, 0 and -1 change neither flag.
		if(menu.getCode() == 1){
			mIbMeun.setSelected(true);
			mTvMenu.setSelected(true);
		} else if(menu.getCode() == 0){
			mIbMeun.setEnabled(true);
			mIbMeun.setSelected(false);
			mTvMenu.setEnabled(true);
			mTvMenu.setSelected(false);
		}else if(menu.getCode() == -1){
			mIbMeun.setEnabled(false);
			mTvMenu.setEnabled(false);
		}
		return itemView;
	}

}
