package com.solraren.art.work.tongyongshenpi.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

/**
 * List adapter with one checkbox row per option string. Each check state comes from the single
 * selected string.
 */
public class SimpleMultiSelectAdapter extends BaseAdapter {

    private final String[] mSelectData;
    private final Context mContext;
    private String selected;

    public SimpleMultiSelectAdapter(Context context, String[] selectData, String selected) {
        this.mContext = context;
        this.mSelectData = selectData;
        this.selected = selected;
    }

    /**
     * This does not refresh the rows; call notifyDataSetChanged afterwards to redraw the check
     * marks.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return mSelectData.length;
    }

    @Override
    public Object getItem(int position) {
        return mSelectData[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions. This holds because the option array is final.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_tongyong_shenpi_multi_select, null);
        }
        String str = (String) getItem(position);
        CheckBox checkBox = (CheckBox) ViewHolder.getInstance().get(convertView, R.id.cb_tongyong_shenpi_options);
        TextView textView = (TextView) ViewHolder.getInstance().get(convertView, R.id.tv_tongyong_shenpi_content);
        textView.setText(str);
        // A row is checked when its text appears anywhere inside selected as a substring. selected
        // must not be null.
        checkBox.setChecked(selected.contains(str));
        return convertView;
    }
}
