/*
 * Renders a list of leader comment records, each a LeaderPiShiEntity, and lets a user delete
 * records. A record's type, 0 or 1, selects which label strings and which content format its row
 * uses. When the adapter was built with isDaiban true, a row's delete control is visible only if
 * the record's userid equals the user id stored by SpUtil. Tapping delete opens
 * showCancelAndOkDialog, and confirming calls deletePiShiBeiZhu. That method asks the server to
 * delete the record and, on success, drops it from mList, refreshes the rows and posts bus event
 * 144 carrying an actionType for the record's type.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.LeaderPiShiEntity;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.lib.saitronlib.utils.ScreenUtil;
import com.lib.saitronlib.utils.ViewHolder;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;

public class PiShiBeiZhuListAppDataAdapter extends BaseAppDataAdapter {
    private final Context mContext;
    /**
     * After setItems this is the caller's own list, so removals in deletePiShiBeiZhu also change
     * that list. Every element must be a LeaderPiShiEntity, because getView casts each one without
     * checking.
     */
    private ArrayList<BaseEntity> mList;
    /**
     * When true, getView shows the delete control only for the current user's own records; when
     * false, getView does not touch that control's visibility.
     */
    private boolean isDaiban = false;

    public PiShiBeiZhuListAppDataAdapter(Context context, boolean isDaiban) {
        mList = new ArrayList<>();
        mContext = context;
        this.isDaiban = isDaiban;
    }

    public void setItems(ArrayList<BaseEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 puts the newest record at the top of the list.
     */
    public void addItem(BaseEntity baseEntity) {
        mList.add(0, baseEntity);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_lingdao_pishi, null);
        }
        LeaderPiShiEntity leaderPiShiEntity = (LeaderPiShiEntity) mList.get(position);

        TextView title = ViewHolder.getInstance().get(convertView, R.id.tv_title);
        TextView pishiRen = ViewHolder.getInstance().get(convertView, R.id.tv_pishi_ren);
        TextView time = ViewHolder.getInstance().get(convertView, R.id.tv_time);
        TextView pishiShijian = ViewHolder.getInstance().get(convertView, R.id.tv_pishi_shijian);
        TextView pishiContent = ViewHolder.getInstance().get(convertView, R.id.tv_pishi_content);
        TextView pishiDelete = ViewHolder.getInstance().get(convertView, R.id.tv_pishi_delete);

        // This stored id is compared with each record's userid below to decide who may delete it.
        // TextUtils.equals treats two nulls as equal and a null against a value as different.
        String userId = SpUtil.getinstance(mContext).getUserId();
        if (leaderPiShiEntity.getType() == 0) {
            title.setText(R.string.text_pishiren);
            pishiRen.setText(leaderPiShiEntity.getLeaderName());
            time.setText(R.string.text_pishishijian);
            pishiShijian.setText(leaderPiShiEntity.getTimes());
            pishiContent.setText(mContext.getString(R.string.text_pishi_content_format, leaderPiShiEntity.getComments()));

            String userid = leaderPiShiEntity.getUserid();

            if (isDaiban) {
                if (TextUtils.equals(userid,userId)){
                    pishiDelete.setVisibility(View.VISIBLE);
                }else {
                    pishiDelete.setVisibility(View.INVISIBLE);
                }
            }

        } else if (leaderPiShiEntity.getType() == 1) {
            title.setText(R.string.text_beizhuren);
            pishiRen.setText(leaderPiShiEntity.getLeaderName());
            time.setText(R.string.text_beizhujian);
            pishiShijian.setText(leaderPiShiEntity.getTimes());
            pishiContent.setText(mContext.getString(R.string.text_beizhu_content_format, leaderPiShiEntity.getComments()));
            String userid = leaderPiShiEntity.getUserid();
            if (isDaiban) {
                if (TextUtils.equals(userid,userId)){
                    pishiDelete.setVisibility(View.VISIBLE);
                }else {
                    pishiDelete.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The handler captures leaderPiShiEntity from this call, and confirming the dialog passes
        // that record to deletePiShiBeiZhu.
        Utils.viewClicks(pishiDelete, v -> showCancelAndOkDialog(mContext, mContext.getString(R.string.text_delete_pishi_beizhu), 0, v1 -> {
            deletePiShiBeiZhu(leaderPiShiEntity);

        }));
        return convertView;
    }

    private void deletePiShiBeiZhu(LeaderPiShiEntity leaderPiShiEntity) {
        String userId = SpUtil.getinstance(mContext).getUserId();
        String id = leaderPiShiEntity.getId();
        // Sends the stored user id and the record id to ServerApi.deletePishiBeizhu. The result
        // passes through ResponseTransformer.handleResult and the scheduler transformer before
        // either callback runs.
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).deletePishiBeizhu(userId, id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(str -> {
                    Utils.showStyleToast(mContext, mContext.getString(R.string.remove_success));
                    // The contains check skips the removal and refresh when the record is no
                    // longer in mList, for instance after setItems replaced the list while the
                    // request was pending.
                    if (mList.contains(leaderPiShiEntity)) {
                        mList.remove(leaderPiShiEntity);

                        notifyDataSetChanged();
                    }

                    // actionType is 11 for type 0 and 22 for type 1. A record of any other type
                    // posts event 144 with an empty bundle.
                    Bundle bundle = new Bundle();
                    if(leaderPiShiEntity.getType() == 0){
                        //批示
                        bundle.putInt("actionType", 11);

                    }
                    if(leaderPiShiEntity.getType() == 1){
                        //备注
                        bundle.putInt("actionType", 22);

                    }
                    BusProvider.getInstance().post(new EventConstant(144,bundle));

                }, e -> {
                    // An ApiException supplies a message meant for display; any other error is
                    // wrapped in an Exception and shown as its toString text.
                    if (e instanceof ApiException) {
                        ApiException ex = (ApiException) e;
                        Utils.showToast(mContext, ex.getDisplayMessage());
                    } else {
                        Utils.showToast(mContext, new Exception(e).toString());
                    }
                });

    }

    public static AlertDialog showCancelAndOkDialog(Context context, String message, int gravity, View.OnClickListener onClickListener) {
        // Builds a confirm dialog from dialog_common_cancel_and_ok_layout. OK dismisses and then
        // calls onClickListener, cancel only dismisses, and touches outside do not close it.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_common_cancel_and_ok_layout, null);
        TextView buttonOK = dialogView.findViewById(R.id.textView_common_dialog_button_ok);
        TextView buttonCancel = dialogView.findViewById(R.id.textView_common_dialog_button_cancel);
        TextView showMsg = dialogView.findViewById(R.id.textView_common_dialog_notice_info);
        showMsg.setText(message);
        buttonOK.setOnClickListener(view -> {
            alertDialog.dismiss();
            onClickListener.onClick(view);
        });
        buttonCancel.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
        // setContentView runs after show because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        alertDialog.setContentView(dialogView);
        Window window = alertDialog.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Integer division happens first: a 1080-pixel screen gives 1080 / 4 = 270, times 3 = 810
        // pixels, and a 1082-pixel screen also gives 810.
        layoutParams.width = screenWidth / 4 * 3;
        alertDialog.onWindowAttributesChanged(layoutParams);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
