/*
 * Binds a list of mixed menu and workflow entities to list rows, dispatching on each entity's
 * runtime type. Plain menu entries fill the configured text and image views. Workflow rows show
 * only their text, give the first row a different background and report clicks on the text and on
 * the two optional buttons through ItemClickListener.
 */
package com.solraren.art.commonmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.art.work.gongwen.model.PaiFaLiuChengLinesEntity;
import com.solraren.art.work.gongwen.model.QianShouLiuChengEntity;
import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要处理gv主页面的list的数据源和适配器
 */
public class MenuListAppDataAdapter extends BaseAppDataAdapter {
	/**
	 * Replaced wholesale by setItems, and getCount and getItem read it directly.
	 */
	private List<BaseEntity> mList = new ArrayList<>();
	private final LayoutInflater mInflater;
	private final int mResource;
	/**
	 * View ids that are looked up in every row. Each view is filled according to whether it is a
	 * TextView or an ImageView.
	 */
	private final int[] mToId;
	private ItemClickListener itemClickListener;

	public MenuListAppDataAdapter(Context context, int resource, int[] to) {
		mResource = resource;
		mToId = to;
		mInflater = LayoutInflater.from(context);
	}

	public void setItemClickedListener(ItemClickListener itemClickListener){
		this.itemClickListener=itemClickListener;
	}

	public void setItems(ArrayList<BaseEntity> list){
		mList=list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public BaseEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public interface ItemClickListener{
		/**
		 * The row code passes the row position as the second argument and the clicked view's id as
		 * the third.
		 */
		void itemClick(View v,int item,int position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// Inflated with no parent, and recycled rows are reused as they are.
			view = mInflater.inflate(mResource, null);
		}else{
			view=convertView;
		}
		BaseEntity entity = getItem(position);
		if (entity instanceof MenuEntity){
			handleNormalMenu(view, (MenuEntity) entity);
		}else if (entity instanceof QianShouLiuChengEntity){
			handleQianShouMenu(position, view, (QianShouLiuChengEntity) entity);
		}else if(entity instanceof PaiFaLiuChengLinesEntity){
				PaiFaLiuChengLinesEntity gongWenPaiFaLiuChengEntity = (PaiFaLiuChengLinesEntity) entity;
				handleGongWenPaiFaLiucheng(position,view,gongWenPaiFaLiuChengEntity.getDesc());
		}else if (entity instanceof NiGaoLiuChengEntity){
			handleGongWenPaiFaLiucheng(position, view, ((NiGaoLiuChengEntity) entity).getName());
		}
		return view;
	}

	private void handleGongWenPaiFaLiucheng(int position,View view, String des) {
		for (int i = 0; i < mToId.length; i++) {
			View mLabel = ViewHolder.getInstance().get(view, mToId[i]);
			if (mLabel instanceof TextView) {
				((TextView) mLabel).setText(des);
				// Only row 0 gets the first-item background, and all other rows get the normal
				// ripple background.
				if (position==0){
					((TextView) mLabel).setBackgroundResource(R.drawable.ripple_list_item_first_bg);
				}else{
					((TextView) mLabel).setBackgroundResource(R.drawable.ripple_list_item_bg);
				}
				mLabel.setOnClickListener(v -> {
                    if (itemClickListener!=null){
                        itemClickListener.itemClick(mLabel,position,mLabel.getId());
                    }
                });
			}

			if (mLabel instanceof ImageView) {
				((ImageView) mLabel).setVisibility(View.GONE);
			}
		}

		// These buttons may be absent from the layout. When present, their clicks pass the whole
		// row view rather than the button itself.
		Button btnJiaji = (Button) ViewHolder.getInstance().get(view, R.id.btnJiaji);
		Button btnTeji = (Button) ViewHolder.getInstance().get(view, R.id.btnTeji);

		if (btnJiaji!=null){
			btnJiaji.setOnClickListener(v -> {
                if (itemClickListener!=null){
                    itemClickListener.itemClick(view,position,btnJiaji.getId());
                }
            });
		}

		if (btnTeji!=null){
			btnTeji.setOnClickListener(v -> {
                if (itemClickListener!=null){
                    itemClickListener.itemClick(view,position,btnTeji.getId());
                }
            });
		}


	}

	private void handleQianShouMenu(int position, View view, QianShouLiuChengEntity entity) {
		for (int i = 0; i < mToId.length; i++) {
			View mLabel = ViewHolder.getInstance().get(view, mToId[i]);
			if (mLabel instanceof TextView) {
				((TextView) mLabel).setText(entity.getName());
				if (position==0){
					((TextView) mLabel).setBackgroundResource(R.drawable.ripple_list_item_first_bg);
				}else{
					((TextView) mLabel).setBackgroundResource(R.drawable.ripple_list_item_bg);
				}
				mLabel.setOnClickListener(v -> {
                    if (itemClickListener!=null){
                        itemClickListener.itemClick(mLabel,position,mLabel.getId());
                    }
                });
			}

			// Workflow rows hide every ImageView in mToId, while menu rows set an icon on them
			// instead.
			if (mLabel instanceof ImageView) {
				((ImageView) mLabel).setVisibility(View.GONE);
			}
		}
	}

	private void handleNormalMenu(View view, MenuEntity entity) {
		for (int i = 0; i < mToId.length; i++) {
			View mLabel = ViewHolder.getInstance().get(view, mToId[i]);
			if (mLabel instanceof TextView) {
				((TextView) mLabel).setText(entity.getName());
			}

			if (mLabel instanceof ImageView) {
				((ImageView) mLabel).setImageResource(entity.getIcon());
			}

		}
	}
}
