/*
 * List adapter for editing a variable number of phone numbers, one editable row per string in the
 * caller's list. Typed text is written back into that same list through a text watcher keyed by
 * each field's tag. The add and remove icons grow or shrink the list and refresh the rows.
 * getmList hands back that live list, so it reflects edits without a separate save.
 */
package com.solraren.art.commonmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraren.util.BaseTextWatcher;
import com.solraren.util.Utils;
import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

public class EditPhoneNumberListAdapter extends BaseAdapter {

    private final Context        mContext;
    private       List<String>   mList = new ArrayList<>();
    private final LayoutInflater mInflater;

    public EditPhoneNumberListAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public List<String> getmList() {
        return mList;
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
        boolean isNewRow = convertView == null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_reset_phone_number, null);
        }
        String phoneNum = (String) getItem(position);
        TextView tvResetPhoneNumber = ((TextView) ViewHolder.getInstance().get(convertView,
                R.id.tv_reset_phone_number));
        EditText etPhoneNum = ((EditText) ViewHolder.getInstance().get(convertView,
                R.id.cet_phone_number));
        ImageView ivAddPhoneNumber = ((ImageView) ViewHolder.getInstance().get(convertView,
                R.id.iv_add_phone_number));
        ImageView ivRemovePhoneNumber = ((ImageView) ViewHolder.getInstance().get(convertView,
                R.id.iv_remove_phone_number));
        // Rows are numbered from one: position 0 is labelled with 1.
        tvResetPhoneNumber.setText(mContext.getString(R.string.text_phone_number, (position + 1)));
        // Only the last row shows the add icon; the others keep its space as INVISIBLE.
        if (position == mList.size() - 1) {
            ivAddPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            ivAddPhoneNumber.setVisibility(View.INVISIBLE);
        }
        // The tag is set before setText below, so the watcher fired by setText writes this row's
        // value back to this row's slot rather than the slot a recycled row held before.
        etPhoneNum.setTag(position);
        etPhoneNum.clearFocus();
        // The watcher is attached once per inflated row; recycled rows keep it and it reads the tag.
        if (isNewRow) etPhoneNum.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    int position = (int) (etPhoneNum.getTag());
                    mList.set(position, s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        etPhoneNum.setText(phoneNum);
        Utils.viewClicks(ivAddPhoneNumber, v -> {
            String s = etPhoneNum.getText().toString();
            if (TextUtils.isEmpty(s)) {
                Utils.showToast(mContext, R.string.please_input_phone_num);
            } else {
                // The current text is stored first, then an empty string is appended as a new
                // blank row; for ["123"] the list becomes ["123", ""] and the add icon moves to
                // row two.
                mList.set(position, s);
                mList.add("");
                Utils.showToast(mContext, R.string.add_phone_num);
                notifyDataSetChanged();
            }
        });

        Utils.viewClicks(ivRemovePhoneNumber, v -> {
            // These handlers are set on each getView call with that call's position, so a recycled
            // row acts on the row it currently shows.
            mList.remove(position);
            notifyDataSetChanged();
        });
        return convertView;
    }
}
