/*
 * Lists the entries a user has picked and lets each one be removed. Each entry is a
 * NodePersonEntity, a ZiLiuChengEntity or a ContactEntity. A ContactEntity of type user shows its
 * name; any other ContactEntity shows text_selected_enter filled with its entername and usercount.
 * The remove control deletes the entry from mList, posts bus event 120 whose bundle carries
 * selectedCount as the remaining size, and then refreshes the list.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.work.gongwen.model.NodePersonEntity;
import com.solraren.art.work.gongwen.model.ZiLiuChengEntity;
import com.solraren.bus.BusProvider;
import com.solraren.util.Utils;
import com.lib.saitronlib.utils.ViewHolder;
import com.saitron.art.R;

import java.util.ArrayList;

public class SelectedPersonListAppDataAdapter extends BaseAppDataAdapter {
    private final Context mContext;
    /**
     * After setItems this is the caller's own list, so removals made here also change that list.
     */
    private ArrayList<BaseEntity> mList;

    public SelectedPersonListAppDataAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void setItems(ArrayList<BaseEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_selected_person, null);
        }
        TextView name = ViewHolder.getInstance().get(convertView, R.id.tv_selected_person_name);
        TextView remove = ViewHolder.getInstance().get(convertView, R.id.tv_selected_person_remove);
        // An item of none of the three types leaves the name text as it was.
        Object entity = getItem(position);
        if (entity instanceof NodePersonEntity) {
            NodePersonEntity nodePersonEntity = (NodePersonEntity) entity;
            name.setText(nodePersonEntity.getName());
        }
        if (entity instanceof ZiLiuChengEntity) {
            ZiLiuChengEntity ziLiuChengEntity = (ZiLiuChengEntity) entity;
            name.setText(ziLiuChengEntity.getName());
        }
        if (entity instanceof ContactEntity) {
            ContactEntity contactEntity = (ContactEntity) entity;
            String nameValue;
            if (TextUtils.equals(contactEntity.getType(), "user")) {
                nameValue = contactEntity.getName();
            } else {
                String entername = contactEntity.getEntername();
                nameValue = mContext.getResources().getString(R.string.text_selected_enter, entername, contactEntity.getUsercount());
            }
            name.setText(nameValue);
        }


        Utils.viewClicks(remove, v -> {
            // List.remove(Object) drops the first element equal to entity. The count is taken
            // after the removal, so removing the only entry posts 0.
            mList.remove(entity);

            Bundle b = new Bundle();
            b.putInt("selectedCount",mList.size());
            BusProvider.getInstance().post(new EventConstant(120, b));
            notifyDataSetChanged();
        });
        return convertView;
    }
}
