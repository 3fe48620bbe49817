/*
 * Lists attachment entities and lets the user delete each one on the server. addItem appends an
 * item and refreshes; getView inflates or reuses a row, fills the icon, shortened name and
 * formatted size, and wires the menu icon to deleteFileFromServer. A successful delete request
 * removes the entity from the local list and shows a success toast. A failed request shows only a
 * failure toast and leaves the list as it was. mList is typed BaseEntity, but getView casts each
 * item to CommonFujianEntity, so only that type may be added.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.lib.saitronlib.utils.FileUtils;
import com.lib.saitronlib.utils.ViewHolder;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;

public class GongWenFanKuiFujianListAdapter extends BaseAppDataAdapter {

	private final Context mContext;
	
	private ArrayList<BaseEntity> mList;
	
	public GongWenFanKuiFujianListAdapter(Context context) {
		mList = new ArrayList<BaseEntity>();
		mContext = context;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<BaseEntity> getItems() {
		return mList;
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
	
	 public void addItem(CommonFujianEntity item) {
	        mList.add(item);
	        notifyDataSetChanged();
	    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_qianshou_fankui_fujian, null);
		}
		
		CommonFujianEntity entity = (CommonFujianEntity) mList.get(position);
		ImageView ivIcon = (ImageView) ViewHolder.getInstance().get(convertView, R.id.iv_fujian_icon);
		TextView tvName = (TextView) ViewHolder.getInstance().get(convertView, R.id.tv_fujian_name);
		TextView tvSize = (TextView) ViewHolder.getInstance().get(convertView, R.id.tv_fujian_size);
		ImageView ivMenu = (ImageView) ViewHolder.getInstance().get(convertView, R.id.iv_fujian_menu);
		
		// The type gets a leading dot so it reads as a file extension; for example, "pdf" becomes
		// ".pdf".
		int iconRes = FileUtils.getFileIconByType("." + entity.getFileType());
		handleFileName(entity.getAttachmentName(), entity.getFileType(), tvName);
		ivIcon.setImageResource(iconRes);
		// The numeric size is turned into a string before FileUtils.formatFileSizeByLength formats
		// it.
		tvSize.setText(FileUtils.formatFileSizeByLength(String.valueOf(entity.getSize())));
		ivMenu.setImageResource(R.drawable.icon_delete_fujian);
		
		// The handler captures the entity bound in this call, so a click deletes the entity the
		// row shows at that moment.
		Utils.viewClicks(ivMenu, ob -> {
			deleteFileFromServer(entity);
		});
		return convertView;
	}
	
	//删除 服务器内容 
	private void deleteFileFromServer(CommonFujianEntity entity) {
		ServerApi service = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
		String id = entity.getId();
		// Sends the stored user id with the attachment id; the result handling and the schedulers
		// are applied before subscribing.
		service.deleteNigaoFujian( SpUtil.getinstance(mContext).getUserId(), id)
			.compose(ResponseTransformer.handleResult())
			.compose(SchedulerProvider.getInstance().applySchedulers())
			.subscribe(data -> {
				 // The local list changes only after the server call succeeds.
				 removeItem(entity);
				 Utils.showStyleToast(mContext, mContext.getString(R.string.remove_success));
            }, error -> {
            	 Utils.showToast(mContext, mContext.getString(R.string.remove_failed));
            });	
	}
	
	
	public void removeItem(BaseEntity entity) {
        // Removal relies on BaseEntity equality; an entity that is not in a non-empty list leaves
        // it unchanged but still triggers a refresh.
        if ( mList != null && mList.size()  >  0) {
			mList.remove(entity);
			notifyDataSetChanged();
		}
    }
    
    
    private void handleFileName(String fileName, String fileType,  TextView name) {
		StringBuilder sb = new StringBuilder();
		// Names over 20 characters show their first 15, then "...", then the type; for example, a
		// 25-character name with type pdf shows 15 characters followed by "...pdf". Names of 20
		// characters or fewer are shown whole. fileName must not be null.
		if (fileName.length() > 20) {
			name.setText(sb.append(fileName, 0, 15).append("...").append(fileType).toString());
		}else {
			name.setText(fileName);
		}
	}
    

}
