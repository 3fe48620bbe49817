/*
 * Shows a list of sub-flows. setItems swaps in a new list and redraws. getView reuses or inflates
 * a row, reads the ZiLiuChengEntity at that position, and shows its name both as text and,
 * shortened, in the round badge.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.ZiLiuChengEntity;
import com.lib.saitronlib.utils.ViewHolder;
import com.lib.saitronlib.view.CircleTextView;
import com.saitron.art.R;

import java.util.ArrayList;

/**
 * 内部转文的子流程列表. Items must be ZiLiuChengEntity even though the list is typed BaseEntity;
 * a row is opened (not checked) to load the flow's person tree, so it shows an arrow.
 */
public class GongWenZiLiuChengListAppDataAdapter extends BaseAppDataAdapter {
    private final Context mContext;
    /**
     * Starts empty, so getCount is 0 before setItems. setItems stores the caller's list object
     * itself rather than a copy, and a null list fails in getCount.
     */
    private ArrayList<BaseEntity> mList = new ArrayList<>();

    public GongWenZiLiuChengListAppDataAdapter(Context context) {
        mContext = context;
    }

    public void setItems(ArrayList<BaseEntity> items) {
        mList = items;
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids do not stay with an item across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_gongwen_ziliucheng, null);
        }
        // Every item must be a ZiLiuChengEntity; any other BaseEntity throws ClassCastException
        // here.
        ZiLiuChengEntity dataEntity = (ZiLiuChengEntity) getItem(position);

        CircleTextView circleTextView = (CircleTextView) ViewHolder.getInstance().get(convertView, R.id.ctv_ziliucheng_header);
        TextView textView = (TextView) ViewHolder.getInstance().get(convertView, R.id.tv_ziliucheng_name);

        // 显示流程名称
        textView.setText(dataEntity.getName());
        // 流程图标显示名称的第2、3个字, 名称不超过两个字时显示全部
        String name = dataEntity.getName();
        // Example: ABCD gives BC, ABC gives BC, and names of one or two chars show whole. getName
        // must not return null, since length() is called on it.
        if (name.length() > 2) {
            circleTextView.setCircleText(name.substring(1, 3));
        } else {
            circleTextView.setCircleText(name);
        }
        return convertView;
    }
}
