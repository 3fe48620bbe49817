/*
 * Lists feedback documents using a row layout and a set of view ids chosen by the caller. In each
 * QianShouFanKuiGongWenEntity row, the view with id tv_fankui_detail opens the document detail
 * screen on click, and every other listed TextView shows the document title. The screen is opened
 * by building a minimal GongWenEntity holding only the id and a fixed type, then passing it in a
 * Bundle to GongWenDetailActivity.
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
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.QianShouFanKuiGongWenEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

public class FankuiGongwenListAppDataAdapter extends BaseAppDataAdapter {

    private List<BaseEntity> mList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    /**
     * Ids of the views that getView fills; views in the row that are not listed here stay as
     * inflated.
     */
    private final int[] mToId;

    public FankuiGongwenListAppDataAdapter(Context context, int resource, int[] id) {
        mContext = context;
        mResource = resource;
        mToId = id;
        mInflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<BaseEntity> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = mInflater.inflate(mResource, null);
        }
        BaseEntity entity = getItem(position);
        // Entities of other types are skipped, so a recycled row keeps whatever text and listener
        // it had before.
        if (entity instanceof QianShouFanKuiGongWenEntity) {
            QianShouFanKuiGongWenEntity fankuiGongWenEntity = (QianShouFanKuiGongWenEntity) entity;
            for (int viewId : mToId) {
                View view = ViewHolder.getInstance().get(itemView, viewId);
                // Views that are not TextViews are passed over.
                if (view instanceof TextView) {
                    if (viewId == R.id.tv_fankui_detail) {
                        // The listener captures this row's entity and is replaced on every bind,
                        // so a reused row opens the right document.
                        view.setOnClickListener(v -> openFankuiGongwen(fankuiGongWenEntity.getGongwenid()));
                    } else {
                        ((TextView) view).setText(fankuiGongWenEntity.getGongwenbiaoti());
                    }
                }
            }
        }
        return itemView;
    }

    /**
     * mContext must be able to start activities. The document type is fixed to "yiban", and the
     * bar title comes from the feedback-detail string.
     */
    private void openFankuiGongwen(String gongwenid) {
        GongWenEntity gongWenEntity = new GongWenEntity();
        gongWenEntity.setDuties_id(gongwenid);
        gongWenEntity.setDutiestype("yiban");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("action_type", "gongwen");
        bundle.putParcelable("gongwenentity", gongWenEntity);
        bundle.putString("gongwen_action_bar_title", mContext.getString(R.string.title_activity_fankui_gongwen_detail));
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, GongWenDetailActivity.class);
        mContext.startActivity(intent);
    }

}
