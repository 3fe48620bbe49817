/*
 * Supplies a list adapter for voice records and picks one of two row layouts per record. The
 * choice compares the record's user id with the signed-in user id from SpUtil: own records get the
 * send layout, others the receive layout. getView binds avatar, name, time, length, page label,
 * play animation and click handlers, then renders the speech-to-text panel from the record's
 * convert_status. A long press opens a popup whose tap sets the status to CONVERTING, downloads
 * the audio if no local copy exists, then runs recognition on a thread pool. Results are written
 * back into the record and shown by posting notifyDataSetChanged to the UI thread, so the record
 * fields are the shared state that each redraw reads.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.manager.BaiDuAipSpeechManager;
import com.solraren.art.work.gongwen.model.VoiceRecordEntity;
import com.solraren.art.work.gongwen.view.GongWenVoiceClickListener;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerConfig;
import com.solraren.util.Utils;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.lib.saitronlib.view.RoundImageView;
import com.okhttp.SaitronThreadFactory;
import com.saitron.art.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecordListAppDataAdapter extends BaseAppDataAdapter{
	/**
	 * Must be an Activity, and a GongWenDetailActivity for the page-label click, because both
	 * casts are made on it.
	 */
	private final Context mContext;
	private final LayoutInflater inflater;
	/**
	 * Stays null until setItems is called, so getCount and addItem need setItems to have run
	 * first.
	 */
	private ArrayList<BaseEntity> mList;
	private final Fragment mFragment;
	public VoiceRecordListAppDataAdapter(Context context, Fragment fragment) {
		mContext =context;
		mFragment = fragment;
		inflater =LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the caller's list itself, so later addItem calls also change that list.
	 */
	public void setItems(ArrayList<BaseEntity> list){
		mList =list;
        notifyDataSetChanged();
	}
	
	public void addItem (VoiceRecordEntity voiceRecordEntity){
		mList.add(voiceRecordEntity);
		notifyDataSetChanged();
	}
	
	public ArrayList<BaseEntity> getItems(){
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
	public int getViewTypeCount() {
		// Two types, matching the send and receive layouts chosen in getItemViewType.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Every element must be a VoiceRecordEntity despite the BaseEntity list type, or this cast
		// throws; own records give type 0 and all others type 1.
		VoiceRecordEntity entity = (VoiceRecordEntity) mList.get(position);
		//自己发送的消息
		if(TextUtils.equals(entity.getUserid(), SpUtil.getinstance(mContext).getUserId())){
			 return 0;
		}
			
		//收到的消息
		return 1;
	}
	
	@Override
	public long getItemId(int position) {
		
		// Ids are positions, so they shift whenever items are added or the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VoiceRecordEntity entity = (VoiceRecordEntity) mList.get(position);
		ViewHolder holder;
		if(convertView != null){
			// The list reuses a view only for a position of the same view type, so the holder's
			// layout matches this record's direction.
			holder = (ViewHolder) convertView.getTag();
		}else{
			
			convertView = createViewByVoiceType(entity,position);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		// Same user-id test as getItemViewType and createViewByVoiceType; the send path touches
		// only send-layout views and the receive path only tvVoiceState, so neither meets a null
		// optional field.
		if(TextUtils.equals(entity.getUserid(), SpUtil.getinstance(mContext).getUserId())){
			//自己发送的消息
			handleVoiceRecordSend(entity, holder, position);
		}else{
			//收到的消息
			handleVoiceRecordReceive(entity, holder, position);
		}
		
		//设置播放
		handleVoicePlay(entity,holder,position);
		
		//处理语音转换文字
		handleVoiceConvertText(entity,holder);
		
		//处理语音转换为文字的状态
		handleVoiceConvertStatus(entity,holder);
		
		//处理语音绑定到签批件或者正文
		handleVoiceBindQianPiJianOrZhengWen(entity,holder);
		
		return convertView;
	}

	private void handleVoiceBindQianPiJianOrZhengWen(VoiceRecordEntity entity,
			ViewHolder holder) {
		
		// Passes the record's voice type and page number to the hosting GongWenDetailActivity.
		Utils.viewClicks(holder.tvVoiceRecordAipCurpage, v -> {
			((GongWenDetailActivity)mContext).openVoiceBindAipPage(entity.getVoiceType(),entity.getPageNum());
		});
		
	}

	private void handleVoiceConvertText(VoiceRecordEntity entity,
			ViewHolder holder) {
		// Returning true consumes the long press, so the play click listener on the same view does
		// not also fire.
		holder.rlVoiceContentBg.setOnLongClickListener(v->{
			showAudioConvertTextPopUpWindow(holder.rlVoiceContentBg,entity,holder);
			return true;
		});
	}

	private void showAudioConvertTextPopUpWindow(View anchorView,VoiceRecordEntity entity,ViewHolder holder) {
		//震动
		Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern of 0 ms delay then 80 ms vibration; -1 means it is not repeated.
		vibrator.vibrate(new long[]{0,80}, -1);
		//anchorView相对于当前窗体的x坐标和y坐标，这里的x，y和showAtLocation中x，y意思一样
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];   //y = anchorView的top坐标值
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //popupWindow的内容布局
        ViewGroup popUpWindowContentView = (ViewGroup) inflater.inflate(R.layout.popupwin_gongwen_detail_voice_convert_text_menu_tips, null, false);
        // UNSPECIFIED specs give each view its natural size before the popup is shown, which the
        // placement below needs.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popUpWindowContentView.measure(widthMeasureSpec, heightMeasureSpec);
        anchorView.measure(widthMeasureSpec, heightMeasureSpec);
        int textViewPopUpWindowWidth = popUpWindowContentView.getMeasuredWidth();
        int textViewPopUpWindowHeight = popUpWindowContentView.getMeasuredHeight();
        int anchorViewWidth = anchorView.getMeasuredWidth();
        TextView tv_gongwen_detail_voice_convert_text = (TextView) popUpWindowContentView.findViewById(R.id.tv_gongwen_detail_voice_convert_text);
        
        PopupWindow mPopupWindow = new PopupWindow(popUpWindowContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置外部可点击 
        mPopupWindow.setOutsideTouchable(true);
        
        // Centres the popup over the anchor with its bottom on the anchor's top: anchor at x=100,
        // y=500, width 200, popup 120×60 gives x=100+100-60=140 and y=500-60=440.
        mPopupWindow.showAtLocation(anchorView,Gravity.NO_GRAVITY, x+(anchorViewWidth/2)-(textViewPopUpWindowWidth/2), y-textViewPopUpWindowHeight);

        //对popupWindow进行更新，否则显示内容会有缺失现象
        mPopupWindow.update();
        // A new popup is built on every long press; tapping its text starts conversion and closes
        // it.
        tv_gongwen_detail_voice_convert_text.setOnClickListener(v->{
        	voiceConvertText(entity);
        	mPopupWindow.dismiss();
        });
        
	}

	private void voiceConvertText(final VoiceRecordEntity entity) {
		//修改语音转换为文字的状态
		entity.convert_status = VoiceRecordEntity.VOICE_CONVERT_TEXT_STATUS.CONVERTING;
		notifyDataSetChanged();
		File voiceFile;
		final File voicePath = PathUtil.getInstance().getVoicePath();
		String voiceFilePath;
		// Sent records use their own file; received ones are looked for in the voice directory
		// under the record's name.
		if (entity.direct == VoiceRecordEntity.DIRECT.SEND) {
			voiceFile = entity.getVoiceFile();
			voiceFilePath =voiceFile.getPath();
		} else {
			voiceFilePath = new File(voicePath.getPath() + File.separator, entity.getName()).getPath();
		}
		//检查本地文件是否存在
		File localFile = new File(voiceFilePath);
		// If either path is missing, downloadVoice fetches the file into the voice directory by
		// name, then converts that copy.
		if (!localFile.exists()) {
			//当本地文件不存在时要先下载文件，成功下载文件后再去转换为文字
			downloadVoice(entity);
		} else {
			//本地文件存在时直接转换为文字
			convertVoiceToText(entity,voiceFilePath);
		}
		
	}

	private void downloadVoice(final VoiceRecordEntity entity) {
		
	    final File file = new File(PathUtil.getInstance().getVoicePath(), entity.getName());
		Map params =new HashMap<>();
        params.put("id", entity.getId());
		// The listener's start, progress and fail callbacks do nothing; the outcome is handled by
		// the success lambda, which converts the file, and the error lambda, which marks FAIL,
		// redraws and shows a toast.
		DownLoadUtils.downloadFile(params, file,new BaseJsDownloadListener() {
			
			@Override
			public void onStartDownload(long length) {
			}
			@Override
			public void onProgress(int progress) {
			}
			@Override
			public void onFail(String errorInfo) {
			}
		}, "api/downloadVoiceAcce.api",response->{
			//下载成功后转换为文字
			convertVoiceToText(entity,file.getPath());
		},error->{
			entity.convert_status = VoiceRecordEntity.VOICE_CONVERT_TEXT_STATUS.FAIL;
			notifyDataSetChanged();
			Utils.showToast(mContext, R.string.voice_download_fail);
		});
		
	}

	private void convertVoiceToText(final VoiceRecordEntity entity,String voiceFilePath) {
		//使用线程池处理其他耗时操作  
        SaitronThreadFactory.getInstance().execute( ()-> {
        	HashMap<String, Object> options = new HashMap<String, Object>();
			options.put("dev_pid", 1537);
        	JSONObject res = BaiDuAipSpeechManager.detect(voiceFilePath, "amr",16000, options);
        		try {
					// A response counts as failed if it has error_code or a non-zero err_no; if
					// neither is present, getInt throws and the catch marks FAIL. For example,
					// {"err_no":0,"result":["text"]} succeeds.
					if (res.has("error_code")||res.getInt("err_no")!=0) {
						// optInt falls back to 0 when only error_code is present, so the toast
						// then shows 0.
						int err_no = res.optInt("err_no",0);
						String err_msg = res.optString("err_msg", "");
						entity.convert_status = VoiceRecordEntity.VOICE_CONVERT_TEXT_STATUS.FAIL;
						((Activity)mContext).runOnUiThread(()->{
							String failStr = "\u8f6c\u6362\u5931\u8d25," + err_msg + ":" + err_no;
							Toast.makeText(mContext,failStr,Toast.LENGTH_SHORT).show();
							notifyDataSetChanged();
						});
						return;
					}
					// Only the first recognition result is kept; a missing or empty result array
					// throws JSONException and ends in FAIL.
					Object object = res.getJSONArray("result").get(0);
					entity.convert_status = VoiceRecordEntity.VOICE_CONVERT_TEXT_STATUS.SUCCESS;
					entity.setConvertText(object.toString());
					((Activity)mContext).runOnUiThread(()->{
					    notifyDataSetChanged();
					});
				} catch (JSONException e) {
					e.printStackTrace();
					entity.convert_status = VoiceRecordEntity.VOICE_CONVERT_TEXT_STATUS.FAIL;
					((Activity)mContext).runOnUiThread(()->{
					    notifyDataSetChanged();
					});
				}
        });
		
	}

	private void handleVoiceRecordReceive(VoiceRecordEntity entity,
			ViewHolder holder, int position) {
		//设置用户头像
		RequestCreator creator = Picasso.with(mContext).load(ServerConfig.ROOT_URL+entity.getHeader());
	    creator.placeholder(R.drawable.headimg);
	    creator.error(R.drawable.headimg);
	    creator.into(holder.roundImageViewHeader);
		//设置用户名称
		holder.tvName.setVisibility(View.VISIBLE);
		holder.tvName.setText(entity.getUserName());
		//设置发送时间
		holder.tvDatetime.setText(entity.getDatetime());
		//设置读取状态
		String userid =SpUtil.getinstance(mContext).getUserId();
		// The unread marker hides when the comma-separated reader ids include the current user id; a
		// null reader id keeps it visible.
		if(entity.getReaderid()!= null && Arrays.asList(entity.getReaderid().split(",")).contains(userid)){
			// tvVoiceState exists only in the receive layout, which is why only this path touches
			// it.
			holder.tvVoiceState.setVisibility(View.GONE);
		}else {
			holder.tvVoiceState.setVisibility(View.VISIBLE);
		}
		
		//设置语音播放长度
		holder.tvVoiceLength.setText(String.valueOf(entity.getLength()) + "\"");
		//设置语音绑定的页数
		if(TextUtils.equals(entity.getVoiceType(),"form")){
			//绑定的是签批件
			holder.tvVoiceRecordAipCurpage.setText(mContext.getString(R.string.text_gongwen_detail_voicerecord_form_aippage, entity.getPageNum()));
		}else{
			//绑定的是正文
		    holder.tvVoiceRecordAipCurpage.setText(mContext.getString(R.string.text_gongwen_detail_voicerecord_content_aippage, entity.getPageNum()));
		}
		
	}

	private void handleVoiceRecordSend(VoiceRecordEntity entity,
			ViewHolder holder, int position) {
		//设置用户头像
		RequestCreator creator = Picasso.with(mContext).load(ServerConfig.ROOT_URL+entity.getHeader());
	    creator.placeholder(R.drawable.headimg);
	    creator.error(R.drawable.headimg);
	    creator.into(holder.roundImageViewHeader);
		//设置用户名称
		holder.tvName.setVisibility(View.VISIBLE);
		holder.tvName.setText(entity.getUserName());
		//设置发送时间
		holder.tvDatetime.setText(entity.getDatetime());
		
		//设置语音播放长度
		holder.tvVoiceLength.setText(String.valueOf(entity.getLength()) + "\"");
		//设置语音绑定的页数
		if(TextUtils.equals(entity.getVoiceType(),"form")){
			//绑定的是签批件
			holder.tvVoiceRecordAipCurpage.setText(mContext.getString(R.string.text_gongwen_detail_voicerecord_form_aippage, entity.getPageNum()));
		}else{
			//绑定的是正文
		    holder.tvVoiceRecordAipCurpage.setText(mContext.getString(R.string.text_gongwen_detail_voicerecord_content_aippage, entity.getPageNum()));
		}
		//处理发送消息状态
		handleVoiceSendStatus(entity,holder);
		
	}

	private void handleVoicePlay(VoiceRecordEntity entity, ViewHolder holder,
			int position) {
		if (TextUtils.equals(entity.getUserid(), SpUtil.getinstance(mContext).getUserId())) {
			// Re-setting the drawable on each bind gives this row its own animation according to
			// direction.
			holder.ivVoicePlay.setImageResource(R.drawable.anim_list_chat_voice_to_icon);
		} else {
			holder.ivVoicePlay.setImageResource(R.drawable.anim_list_chat_voice_from_icon);
		}
		// The cast needs both drawables to be animation lists; it is stopped when not playing so a
		// reused row does not keep animating.
		AnimationDrawable voiceAnimation = (AnimationDrawable) holder.ivVoicePlay.getDrawable();
		if (entity.playing) {
			voiceAnimation.start();
		} else {
			voiceAnimation.stop();
		}
		// A fresh listener each bind carries the current record, position, adapter and fragment
		// into the play handling.
		holder.rlVoiceContentBg.setOnClickListener(new GongWenVoiceClickListener(entity,position,this,mContext,mFragment));
		
	}

	private void handleVoiceConvertStatus(VoiceRecordEntity entity,
			ViewHolder holder) {
		// PREPARE, FAIL and any other status hide the whole panel; CONVERTING shows only the
		// progress bar; SUCCESS shows the text and keeps the bar INVISIBLE so its space is held.
		switch (entity.convert_status) {
		//准备转换
		case PREPARE:
			holder.rlVoiceConvertText.setVisibility(View.GONE);
			break;
		//正在转换中
		case CONVERTING:
			holder.pbVoiceConvertText.setVisibility(View.VISIBLE);
			holder.rlVoiceConvertText.setVisibility(View.VISIBLE);
			holder.tvVoiceConvertTextResult.setVisibility(View.GONE);
			holder.tvVoiceConvertTextSuccess.setVisibility(View.GONE);
			break;
		//转换成功
		case SUCCESS:
			holder.rlVoiceConvertText.setVisibility(View.VISIBLE);
			holder.pbVoiceConvertText.setVisibility(View.INVISIBLE);
			holder.tvVoiceConvertTextResult.setVisibility(View.VISIBLE);
			holder.tvVoiceConvertTextResult.setText(entity.getConvertText());
			holder.tvVoiceConvertTextSuccess.setVisibility(View.VISIBLE);
			break;
		//转换失败
		case FAIL:
			holder.rlVoiceConvertText.setVisibility(View.GONE);
			break;

		default:
			holder.rlVoiceConvertText.setVisibility(View.GONE);
			break;
		}
	}
	
	private void handleVoiceSendStatus(VoiceRecordEntity entity,
			ViewHolder holder) {
		// Any other status leaves both views as they were.
		switch (entity.send_status) {
		//发送成功
		case SUCCESS:
			holder.ivVoiceSendFailed.setVisibility(View.GONE);
			holder.pbVoiceSendProgress.setVisibility(View.GONE);
			break;
		//正在发送
		case SENDING:
			holder.ivVoiceSendFailed.setVisibility(View.GONE);
			holder.pbVoiceSendProgress.setVisibility(View.VISIBLE);
			break;
		//语音消息发送失败
		case FAIL:
			holder.ivVoiceSendFailed.setVisibility(View.VISIBLE);
			holder.pbVoiceSendProgress.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		

		
	}



	/**
	 * 根据语音是自己发送还是收到的，加载不同的布局
	 * @param entity
	 * @param position
	 * @return
	 */
	private View createViewByVoiceType(VoiceRecordEntity entity , int position) {
		// Uses the same user-id test as getItemViewType, so the inflated layout always matches the
		// row's view type.
		if(TextUtils.equals(entity.getUserid(), SpUtil.getinstance(mContext).getUserId())){
			return inflater.inflate(R.layout.list_item_gongwen_detail_voice_record_send, null);
		}else{
			return inflater.inflate(R.layout.list_item_gongwen_detail_voice_record_receive, null);
			
		}
	}

	/**
	 * Kept as the row view's tag so a reused view gets its fields back without new lookups.
	 */
	public static class ViewHolder {
        @BindView(R.id.riv_voice_record_header)
		RoundImageView roundImageViewHeader;
        @BindView(R.id.tv_voice_record_name)
		TextView tvName;
        @BindView(R.id.tv_voice_record_datetime)
		TextView tvDatetime;
        @BindView(R.id.tv_voice_record_length)
		TextView tvVoiceLength;
        @Nullable//如果是接收消息有此属性，发送消息没有
        @BindView(R.id.tv_voice_record_state)
		TextView tvVoiceState;
        @Nullable//如果是发送消息有此属性，接收消息没有
        @BindView(R.id.pb_voice_record_send)
		ProgressBar pbVoiceSendProgress;
        @Nullable//如果是发送消息有此属性，接收消息没有
        @BindView(R.id.iv_voice_record_send_failed)
        ImageView ivVoiceSendFailed;
        @BindView(R.id.rl_voice_content_bg)
		RelativeLayout rlVoiceContentBg;
        @BindView(R.id.iv_voice_record_play)
		ImageView ivVoicePlay;
        @BindView(R.id.tv_voice_record_aip_curpage)
		TextView tvVoiceRecordAipCurpage;
        //展示语音转换为文字的布局
        @BindView(R.id.rl_gongwen_detail_voice_convert_text)
        RelativeLayout rlVoiceConvertText;
        //转换文字进度条
        @BindView(R.id.pb_gongwen_detail_voice_convert_text)
        ProgressBar pbVoiceConvertText;
        //语音转换后的文字信息
        @BindView(R.id.tv_gongwen_detail_voice_convert_text_result)
        TextView tvVoiceConvertTextResult;
        //往签批件或者正文添加转换后的文字或者取消添加
        @BindView(R.id.tv_gongwen_detail_voice_convert_text_success)
        TextView tvVoiceConvertTextSuccess;
		
		public ViewHolder(View view) {
			// Fills the fields from the row view; a missing required view throws here, while the
			// three nullable fields may stay null.
			ButterKnife.bind(this, view);
		}
	}

}
