/*
 * Supplies a list of outside recipient units to an adapter-backed list view, each row showing a
 * checkbox, a circular badge and the unit name. setItems replaces the list and refreshes it.
 * getView reuses the row view passed in when there is one and fills it from the entity at that
 * position.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.ZiLiuChengEntity;
import com.lib.saitronlib.utils.ViewHolder;
import com.lib.saitronlib.view.CircleTextView;
import com.saitron.art.R;

import java.util.ArrayList;

public class GongWenWaiFaDanWeiListAppDataAdapter extends BaseAppDataAdapter {
    private final Context mContext;
    private ArrayList<BaseEntity> mList = new ArrayList<>();

    public GongWenWaiFaDanWeiListAppDataAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the passed list by reference; a null list would make getCount throw.
     */
    public void setItems(ArrayList<BaseEntity> items){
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
        // The id is just the position, so it changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            //此处item为自定义的布局文件xml
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_gongwen_waifa_danwei, null);
        }
        // The list is typed as BaseEntity, but each element must be a ZiLiuChengEntity or this
        // cast throws ClassCastException.
        ZiLiuChengEntity dataEntity = (ZiLiuChengEntity) getItem(position);

        CheckBox checkBox = (CheckBox) ViewHolder.getInstance().get(convertView, R.id.cb_waifa_select_danwei);
        CircleTextView circleTextView = (CircleTextView) ViewHolder.getInstance().get(convertView, R.id.ctv_waifa_danwei_header);
        TextView textView = (TextView) ViewHolder.getInstance().get(convertView, R.id.tv_waifa_danwei_name);

        // 显示单位名称
        textView.setText(dataEntity.getName());
        // 处理单位图标信息显示的代码
        handleDanWeiHeaderName(dataEntity.getName(), circleTextView);
        // Set on every bind, so a reused row never keeps the checked state of the entity it showed
        // before.
        checkBox.setChecked(dataEntity.isSelected());
        return convertView;
    }

    /**
     * 处理单位图标信息显示的代码
     * @param name
     */
    private void handleDanWeiHeaderName(String name,CircleTextView circleTextView) {
        // Names longer than two characters show the characters at index 1 and 2, so "ABCD" gives
        // "BC"; shorter names appear whole. A null name throws here.
        if(name.length() > 2) {
            circleTextView.setCircleText(name.substring(1,3));
        } else {
            circleTextView.setCircleText(name);
        }
    }

}
