/*
 * Supplies one row per option string, each showing the text beside a check box, and decides which
 * boxes are ticked by searching one selected string for each option's text rather than keeping a
 * set. getView looks the option up through getItem and asks isSelected, which walks every
 * occurrence of the option in selected and uses isInsideLongerOption to discard hits that sit
 * inside a longer option also present there. setSelected only replaces the string, so rows show
 * the new state only after the list redraws.
 */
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

public class SimpleMultiSelectAdapter extends BaseAdapter {

    /**
     * mSelectData must not be null, since getCount, getItem and the overlap check all read it
     * directly.
     */
    private final String[] mSelectData;
    private final Context mContext;
    private String selected;

    public SimpleMultiSelectAdapter(Context context, String[] selectData, String selected) {
        this.mContext = context;
        this.mSelectData = selectData;
        this.selected = selected;
    }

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
        // The position doubles as the row id, so ids follow array order.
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
        // A row is checked when its text appears inside selected other than as part of a longer
        // option's text. selected must not be null.
        checkBox.setChecked(isSelected(str));
        return convertView;
    }

    private boolean isSelected(String str) {
        // With options {"A","AB"} and selected "AB", "A" is found at 0 but covered by "AB" at 0,
        // and no later hit exists, so it returns false while "AB" returns true.
        for (int i = selected.indexOf(str); i >= 0; i = selected.indexOf(str, i + 1)) {
            if (!isInsideLongerOption(str, i)) {
                return true;
            }
        }
        return false;
    }

    private boolean isInsideLongerOption(String str, int index) {
        for (String other : mSelectData) {
            // Only options strictly longer than str and containing it can hide a match, so equal
            // or shorter ones are skipped.
            if (other.length() <= str.length() || !other.contains(str)) {
                continue;
            }
            for (int j = selected.indexOf(other); j >= 0; j = selected.indexOf(other, j + 1)) {
                // The hit counts as covered when it lies fully within this occurrence; for "A" at
                // 3 in "X,AB", "AB" at 2 spans 2 to 4, and 2<=3 and 4<=4 hold.
                if (j <= index && index + str.length() <= j + other.length()) {
                    return true;
                }
            }
        }
        return false;
    }
}
