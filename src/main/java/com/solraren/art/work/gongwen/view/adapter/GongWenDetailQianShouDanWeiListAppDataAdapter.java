/*
 * Fills one list row per feedback entity with its unit text, person, state label and color, time
 * and an optional feedback sub-list. getView reuses the ViewHolder stored in the tag of a recycled
 * row; otherwise it inflates the layout and binds a new holder. Each call then sets the row's
 * views from the entity, first through handleQianShouFanKui and then through the state switch.
 * Because rows are recycled, a view that a branch leaves alone keeps whatever the last entity
 * shown in that row set on it.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.work.gongwen.model.QianShouFanKuiDanWeiEntity;
import com.solraren.art.work.gongwen.model.QianShouInfoEntity;
import com.solraren.util.StringUtil;
import com.lib.saitronlib.view.NoScrollListView;
import com.saitron.art.R;

import java.util.ArrayList;

public class GongWenDetailQianShouDanWeiListAppDataAdapter extends BaseAppDataAdapter {

	private final Context mContext;

	/**
	 * The caller's list itself is kept, not a copy, so getCount and getView always read its
	 * current contents.
	 */
	private final ArrayList<QianShouFanKuiDanWeiEntity> mList;
	
	public GongWenDetailQianShouDanWeiListAppDataAdapter(Context context, ArrayList<QianShouFanKuiDanWeiEntity> list, QianShouInfoEntity entity) {
		 mContext = context;
		 mList = list;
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

		QianShouFanKuiDanWeiEntity entity = mList.get(position);
		ViewHolder viewHolder;
		// A non-null convertView was returned by this method earlier, so its tag holds the
		// ViewHolder set below.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// With a null root, the layout_ attributes on the row's root view are not resolved
			// against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_gongwen_detail_qianshou_fankui_danwei, null);
			viewHolder = new ViewHolder(convertView);
			// Keeping the holder in the tag lets recycled rows skip the id lookups.
			convertView.setTag(viewHolder);
		}

		// Runs before the fields below, so the feedback label and sub-list are reset for this
		// entity first.
		handleQianShouFanKui(entity, viewHolder);

		if (entity.getQianshoudanwei() != null) {
			String danwei = entity.getQianshoudanwei();
			viewHolder.tvQianshouDanwei.setText(mContext.getResources().getString(R.string.text_gongwen_detail_qianshou_danwei, danwei ));
		} else {
			// The text is cleared explicitly so that a recycled row does not keep the previous
			// entity's unit.
			viewHolder.tvQianshouDanwei.setText("");
		}
		
		// A null or empty person falls back to the unit name in the same format string; for
		// example, an empty person with unit "X" shows the person format filled with "X". Both
		// branches make the view visible, but state 0 below hides it again.
		if (!TextUtils.isEmpty(entity.getQianshouren())) {
			String person = entity.getQianshouren();
			viewHolder.tvQianshouPerson.setVisibility(View.VISIBLE);
			viewHolder.tvQianshouPerson.setText(mContext.getResources().getString(R.string.text_gongwen_detail_qianshou_person, person ));
		} else {
			String danwei = entity.getQianshoudanwei();
			viewHolder.tvQianshouPerson.setVisibility(View.VISIBLE);
			viewHolder.tvQianshouPerson.setText(mContext.getResources().getString(R.string.text_gongwen_detail_qianshou_person, danwei ));
		}
	
		// Only 0, 1 and 2 change the state views; any other value leaves the text, color and
		// visibilities as this row last had them.
		int qianshouState = entity.getQianshoustate();
		switch (qianshouState) {
		case 0:      //未签收
			viewHolder.tvQianshouState.setText(mContext.getString(R.string.text_gongwen_qianshou_state_weiqianshou));
			viewHolder.tvQianshouState.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_weiqianshou));
			// INVISIBLE rather than GONE keeps the person's space in the layout.
			viewHolder.tvQianshouPerson.setVisibility(View.INVISIBLE);
			viewHolder.llQianshouContent.setVisibility(View.GONE);
			viewHolder.tvJushouLiyou.setVisibility(View.GONE);
			break;
			
		case 1:     //已签收
			viewHolder.tvQianshouState.setText(mContext.getString(R.string.gongwen_state_yiqianshou));
			viewHolder.tvQianshouState.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_yiqianshou));
			viewHolder.tvQianshouPerson.setVisibility(View.VISIBLE);
			viewHolder.llQianshouContent.setVisibility(View.VISIBLE);
			viewHolder.tvJushouLiyou.setVisibility(View.GONE);
			viewHolder.rlFankuiContent.setVisibility(View.VISIBLE);      //反馈内容
			break;
			
		case 2:             //拒收
			viewHolder.tvQianshouPerson.setVisibility(View.VISIBLE);
			viewHolder.tvQianshouState.setText(mContext.getString(R.string.text_gongwen_qianshou_state_juqian));
			viewHolder.tvQianshouState.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_juqian));
			viewHolder.llQianshouContent.setVisibility(View.VISIBLE);
			viewHolder.tvJushouLiyou.setVisibility(View.VISIBLE);
			// The reason is taken from getYijian and formatted into the string resource.
			viewHolder.tvJushouLiyou.setText(mContext.getString(R.string.gongwen_jushou_liyou, entity.getYijian()));     
			viewHolder.rlFankuiContent.setVisibility(View.GONE);
			break;

		default:
			break;
		}

		// The time is shown only when it is non-null; otherwise INVISIBLE keeps its space.
		if (entity.getQianshoushijian() != null) {
			viewHolder.tvQianshouShijian.setVisibility(View.VISIBLE);
			viewHolder.tvQianshouShijian.setText(mContext.getString(R.string.gongwen_qianshou_shijian,  entity.getQianshoushijian()));
		} else {
			viewHolder.tvQianshouShijian.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	
	/**
	 * With needFeedback 1 and a non-empty list, sets a done label and a new
	 * QianShouFanKuiListAdapter over a copy of the list. With needFeedback 1 and an empty list, it
	 * sets a pending label and no adapter. Any other value hides the label and clears the adapter.
	 * getFankuillist must not return null when needFeedback is 1, since size() is called on it.
	 */
	private void handleQianShouFanKui(QianShouFanKuiDanWeiEntity fankuiEntity, ViewHolder viewHolder) {
		if (fankuiEntity.getNeedFeedback() == 1) {      //需要反馈
			viewHolder.tvFankuiState.setVisibility(View.VISIBLE);
			ArrayList list = fankuiEntity.getFankuillist();
			if (list.size() > 0) {
				String str = mContext.getString(R.string.state_yifankui);
				// The label word is passed both inside the formatted sentence and on its own, with
				// the same color used for state 1 text.
				Spannable spannable = StringUtil.getSpannableString(mContext.getString(R.string.fankui_state, str), str, mContext.getResources().getColor(R.color.gongwen_state_yiqianshou));
				viewHolder.tvFankuiState.setText(spannable);
				// The sub-adapter gets a new list rather than the entity's own.
				ArrayList _list =  new ArrayList<>(list);
				QianShouFanKuiListAdapter adapter = new QianShouFanKuiListAdapter(mContext,  _list);
				viewHolder.nslvFanKuiContent.setAdapter(adapter);
			} else {
				String str = mContext.getString(R.string.state_daifankui);
				Spannable spannable = StringUtil.getSpannableString(mContext.getString(R.string.fankui_state, str), str, mContext.getResources().getColor(R.color.gongwen_state_weiqianshou));
				viewHolder.tvFankuiState.setText(spannable);
				// A null adapter removes feedback rows that a recycled row may still show.
				viewHolder.nslvFanKuiContent.setAdapter(null);
			}
		} else {
			viewHolder.tvFankuiState.setVisibility(View.GONE);
			viewHolder.nslvFanKuiContent.setAdapter(null);
		}
	}
	

	/**
	 * Each field is filled in when ButterKnife.bind runs in the constructor.
	 */
	public static class ViewHolder {

	    @BindView(R.id.tv_gongwen_detail_qianshou_danwei) 
	    TextView tvQianshouDanwei;
	    
	    @BindView(R.id.rl_fankui_content)
	    RelativeLayout rlFankuiContent;
	    
	    @BindView(R.id.tv_gongwen_detail_jushou_liyou)  
	    TextView tvJushouLiyou;
		
		@BindView(R.id.ll_qianshou_content) 
		LinearLayout llQianshouContent;

		@BindView(R.id.tv_gongwen_detail_qianshou_shijian) 
		TextView tvQianshouShijian;
		
		@BindView(R.id.tv_gongwen_detail_qianshou_state) 
		TextView tvQianshouState;

		@BindView(R.id.tv_gongwen_detail_qianshou_person)  
		TextView tvQianshouPerson;
		
		@BindView(R.id.tv_fankui_state)
		TextView tvFankuiState;

		@BindView(R.id.nslv_fankui_yijian) 
		NoScrollListView nslvFanKuiContent;
		

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
