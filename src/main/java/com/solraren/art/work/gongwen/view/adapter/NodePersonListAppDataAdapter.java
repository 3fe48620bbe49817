/*
 * Lists a mix of person entries and node entries in an adapter-backed list view. setItems supplies
 * the entries and refreshes the view. getView reuses rows, decides the kind of each entry from the
 * end of its id, shows the label and badge, and then shows either a checkbox and avatar for a
 * person or an arrow for a node.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.NodePersonEntity;
import com.lib.saitronlib.utils.ViewHolder;
import com.lib.saitronlib.view.CircleTextView;
import com.lib.saitronlib.view.RoundImageView;
import com.saitron.art.R;

import java.util.ArrayList;

public class NodePersonListAppDataAdapter extends BaseAppDataAdapter {
    /**
     * Starts null, so setItems must run before the list view queries the adapter, because getCount
     * calls size() on it directly.
     */
    private ArrayList<BaseEntity> mList;
    private final Context mContext;

    public NodePersonListAppDataAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置数据源
     * @param itemList
     */
    public void setItems(ArrayList<BaseEntity> itemList) {
        mList = itemList;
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
        // The id is just the position, so it is not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            //此处item为自定义的布局文件xml
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_gongwen_paifa_node_person, null);
        }

        // Every element must be a NodePersonEntity or this cast throws ClassCastException.
        NodePersonEntity dataEntity = (NodePersonEntity) getItem(position);

        TextView nodePersonName = (TextView) ViewHolder.getInstance().get(convertView, R.id.tv_gongwen_detail_node_person_name);
        CircleTextView circleTextView = (CircleTextView) ViewHolder.getInstance().get(convertView,R.id.ctv_paifa_person_head);
        CheckBox checkBox = (CheckBox) ViewHolder.getInstance().get(convertView,R.id.cb_gongwen_paifa_person);
        ImageView imageView = (RoundImageView) ViewHolder.getInstance().get(convertView,R.id.roundImageView_gongwen_paifa_node_person_header);
        ImageView arrowView = (ImageView) ViewHolder.getInstance().get(convertView,R.id.iv_gongwen_paifa_node_arrow);

        //显示节点的名字和头像
        if (dataEntity.getText() != null) {
            // Text takes priority; the name is used only when text is null.
            handleNodeName(dataEntity.getText(),nodePersonName,circleTextView);
        } else if (dataEntity.getName() != null) {
            handleNodeName(dataEntity.getName(),nodePersonName,circleTextView);
        }
        //当节点为人员的时候,显示复选框,隐藏后面的箭头
        if (dataEntity.getId() != null && dataEntity.getId().endsWith("u")){
            // An id ending in "u" marks a person, for example "12u". A null id or any other ending
            // is treated as a node.
            checkBox.setVisibility(View.VISIBLE);
            //人员时显示头像
            imageView.setVisibility(View.VISIBLE);
            //人员时隐藏后面的箭头
            arrowView.setVisibility(View.INVISIBLE);
            // 使用checkBox对人员进行标记
            checkBox.setChecked(dataEntity.isSelected());
        } else {
            //当节点为流程的时候,隐藏复选框
            arrowView.setVisibility(View.VISIBLE);
            // Node rows hide the checkbox and avatar with INVISIBLE, so they still take their
            // space and the label stays aligned with person rows.
            checkBox.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * 显示节点的名字和头像
     * @param name
     * @param nodePersonName
     */
    private void handleNodeName(String name,TextView nodePersonName, CircleTextView circleTextView) {
        // Names longer than two characters put the characters at index 1 and 2 in the badge, so
        // "ABCD" gives "BC" while the label keeps the full name. Shorter names fill the badge
        // whole.
        if (name.length() > 2) {
            circleTextView.setCircleText(name.substring(1, 3));
        } else {
            circleTextView.setCircleText(name);
        }
        nodePersonName.setText(name);
    }
}
