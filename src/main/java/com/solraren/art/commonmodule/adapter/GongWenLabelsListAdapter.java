/*
 * List adapter for text labels shown in swipe-to-delete rows. Tapping a label reports to an
 * optional click listener, while the delete button removes the label, saves the whole list to
 * SpUtil as one separated string and posts a bus event. Because it extends BaseAppDataAdapter,
 * each refresh also reports whether the list became empty. addItem and updateItem change the list
 * and refresh but do not save it.
 */
package com.solraren.art.commonmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.bus.BusProvider;
import com.lib.saitronlib.utils.ViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

public class GongWenLabelsListAdapter extends BaseAppDataAdapter {

    private final Context        mContext;
    private       List<String>   mList = new ArrayList<>();
    private final LayoutInflater mInflater;
    public GongWenLabelsListAdapter(Context context, List<String> list) {

        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public interface ItemClickListener {
        public void itemClick(View view, int position, int viewId);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickedListener(ItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    public void addItem(String labelString) {
        mList.add(labelString);
        notifyDataSetChanged();
    }

    /**
     * Replaces the label at position by removing then reinserting; an out-of-range position throws
     * in remove, which is caught and printed, leaving the list unchanged.
     */
    public void updateItem(String labelString, int position) {
        try {
            mList.remove(position);
            mList.add(position, labelString);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_gongwen_labels, null);
        }
        String label = (String) getItem(position);
        SwipeMenuLayout smlLabelContent = ((SwipeMenuLayout) ViewHolder.getInstance().get
                (convertView, R.id.sml_label_content));
        TextView tvLabel = ((TextView) ViewHolder.getInstance().get(convertView,
                R.id.tv_label));
        Button       button        = (Button) ViewHolder.getInstance().get(convertView, R.id.btn_delete);
        tvLabel.setText(label);
        tvLabel.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The listener gets the swipe layout and its id, not the tapped TextView.
                itemClickListener.itemClick(smlLabelContent, position, smlLabelContent.getId());
            }
        });

        button.setOnClickListener(v -> {
            // The swipe menu is closed before the row is reused, then the label at this call's
            // position is removed, the list saved and the rows refreshed.
            smlLabelContent.quickClose();
            mList.remove(position);
            saveLabelsToSp();
            notifyDataSetChanged();
        });


        return convertView;
    }

    public void saveLabelsToSp() {
        String temp = "";
        List<String> mlist = mList;
        if (mlist.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : mlist) {
                sb.append(s);
                sb.append("|");
            }
            // Each label is followed by "|" and the last separator is cut off, so ["a", "b"] saves
            // as "a|b"; an empty list saves as an empty string.
            temp = sb.substring(0, sb.length() - 1);
        }
        SpUtil.getinstance(
                mContext).putString("GONGWEN_LABEL",
                temp);
        // The event carries the code 154 and is posted after the save, so receivers find the
        // stored string already updated.
        BusProvider.getInstance().post(new EventConstant(154));
    }
}
