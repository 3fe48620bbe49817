/*
 * Shows a list of text labels as a chain of steps, one row per string, each with a label and an
 * arrow icon. getView reuses rows and picks the colour and arrow from the row's place in the list.
 * add and removePosition change the list held by reference and refresh the view. setLastData only
 * refreshes.
 */
package com.solraren.art.tongxunlu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.ArrayList;

public class NavigationHlvAdapter extends BaseAdapter {

    private final ArrayList<String> mList;
    private final Context mContext;

    /**
     * The raw list is kept by reference and must hold only Strings, or getView's read into a
     * String fails.
     */
    public NavigationHlvAdapter(Context context, ArrayList mList) {
        mContext = context;
        this.mList = mList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_hlv_navigation_addressbook,null);
        }
        String str = mList.get(position);
        TextView tv = (TextView) ViewHolder.getInstance().get(convertView, R.id.tv_addressName);
        ImageView iv = (ImageView) ViewHolder.getInstance().get(convertView, R.id.iv_next);

        // Only the last row of a longer list gets the normal-text colour, and it gets no arrow. A
        // one-item list uses the other colour, also without an arrow. For ["A","B","C"], A and B
        // show the arrow and C does not.
        if (position == mList.size() - 1&&mList.size()>1) {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_contact_address_normal_text));
            iv.setVisibility(View.INVISIBLE);
        } else if(mList.size()==1){
            tv.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_weiqianshou));
            iv.setVisibility(View.INVISIBLE);
        }else {
            tv.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_weiqianshou));
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.icon_contact_address_arrow);
        }
        tv.setText(str);
        return convertView;
    }

    /**
     * The position argument is ignored; the call only redraws.
     */
    public void setLastData(int position){
        notifyDataSetChanged();
    }

    public void add(String str) {
        mList.add(str);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so an index outside the list throws IndexOutOfBoundsException.
     */
    public void removePosition(int p) {
        mList.remove(p);
        notifyDataSetChanged();
    }
}
