/*
 * Backs a list of contacts with one row per ContactEntity, showing the organisation name and
 * person name. getView reuses a recycled row when one is passed in, and otherwise inflates
 * list_item_user. It then finds the two texts and the phone checkbox by id and fills them from the
 * entry at that position. The checkbox is enabled only for contacts that have a mobile number.
 */
package com.solraren.art.voicezhushou.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.List;

public class CallMobileUserListAdapter extends BaseAdapter {
    private final List<ContactEntity> mList;
    private final LayoutInflater mInflater;

    public CallMobileUserListAdapter(Context context, List<ContactEntity> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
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
        // The position is the id, so ids are stable only while the list order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled row; a recycled row is refilled below, so every
        // field set here must be set on every call.
        if (convertView == null) {
            // 导入布局并赋值给convertview
            convertView = mInflater.inflate(R.layout.list_item_user, null);
        }
        BaseEntity entity = getItem(position);
        TextView enterName = ViewHolder.getInstance().get(convertView, R.id.tv_enterName);
        TextView userName = ViewHolder.getInstance().get(convertView, R.id.tv_userName);
        CheckBox cb_phoneNumber = ViewHolder.getInstance().get(convertView, R.id.cb_phoneNumber);
        // The list holds ContactEntity objects, so every non-null entry passes this check.
        if (entity instanceof ContactEntity) {
            ContactEntity contactEntity = (ContactEntity) entity;
            enterName.setText(contactEntity.getEntername());
            userName.setText(contactEntity.getName());
            // An empty or null mobile number disables the checkbox, so such a contact cannot be
            // picked for a call.
            cb_phoneNumber.setEnabled(!TextUtils.isEmpty(contactEntity.getMobile()));
        }

        return convertView;
    }

}
