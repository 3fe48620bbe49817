/*
 * Renders a list of contact entries, each either of type "user" or an organization-style entry, as
 * rows with a highlighted name, an avatar with initials, a checkbox and a next-level control.
 * getView reuses rows through a ViewHolder kept in the view's tag and fills the shared parts. It
 * then hands the row to a single-choice or a multiple-choice routine, chosen by the mode given to
 * the constructor. Tapping the next-level text posts an event with code 106 on the shared bus,
 * carrying the row's entity and the choice mode.
 */
package com.solraren.art.tongxunlu.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.adapter.BaseAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerConfig;
import com.solraren.util.StringUtil;
import com.solraren.util.Utils;
import com.lib.saitronlib.view.RoundImageView;
import com.saitron.art.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ContactListAppDataAdapter extends BaseAppDataAdapter {
    /**
     * 1 selects single choice and 2 selects multiple choice. Any other value skips both routines,
     * so the checkbox and next-level row keep their layout defaults or the state of a reused row.
     */
    private final int mchoiceMode;
    private final Context mContext;
    private final LayoutInflater inflater;
    private ArrayList<BaseEntity> mList;
    /**
     * Read only in multiple-choice mode. 10 and 9 limit which entry types show a checkbox, and any
     * other value, including the default 0, shows it on every row.
     */
    private int mChoiceType = 0;
    /**
     * Decides whether non-user rows show the next-level control. In multiple-choice mode, choice
     * types 10 and 9 override this with child counts.
     */
    private boolean mShowNext = true;
    private String searchKeyWord = "";

    public ContactListAppDataAdapter(Context context, int choiceMode) {
        this.mContext = context;
        this.mchoiceMode = choiceMode;
        mList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public ContactListAppDataAdapter(Context context, int choiceMode, int choiceType) {
        this.mContext = context;
        this.mchoiceMode = choiceMode;
        mChoiceType = choiceType;
        mList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public ContactListAppDataAdapter(Context context, int choiceMode, boolean showNext) {
        this.mContext = context;
        this.mchoiceMode = choiceMode;
        this.mShowNext = showNext;
        mList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up after the next notify.
     */
    public void setItems(ArrayList<BaseEntity> mLisgt) {
        this.mList = mLisgt;
        this.notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so a list passed to setItems is emptied for its owner too.
     */
    public void clearAllData() {
        mList.clear();
        this.notifyDataSetInvalidated();
    }
    public ArrayList<BaseEntity> getItems(){
        return mList;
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
        // Ids are plain positions, so an id does not follow an item once the list changes.
        return position;
    }

    /**
     * Does not notify, so the new keyword only affects rows drawn after the next refresh.
     */
    public void setSearchKeyWord(String keyWord) {
        searchKeyWord = keyWord;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every item must be a ContactEntity, or this cast throws ClassCastException.
        final ContactEntity entity = (ContactEntity) getItem(position);
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_tongxunlu_danwei, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // TextUtils.equals treats a null type as unequal, so an entity with no type takes the
        // non-user branch.
        if (TextUtils.equals(entity.getType(), "user")) {
            String name = entity.getName();
            Spannable spannableString = StringUtil.getSpannableString(name, searchKeyWord, mContext.getResources().getColor(R.color.color_common_search_keyword));
            holder.tvTongxunluDanweiName.setText(spannableString);
            holder.headView.setVisibility(View.VISIBLE);
            // The root URL prefix keeps this path non-empty, so every user row goes through a
            // Picasso load in handleHeader.
            String path = ServerConfig.ROOT_URL + entity.getFacepath();
            handleHeader(holder, path, entity.getName());
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTongxunluDanweiName.setText(entity.getEntername());
            holder.headView.setVisibility(View.VISIBLE);
            // The empty path makes handleHeader clear the image, so these rows show only the
            // initials text.
            handleHeader(holder, "", entity.getEntername());
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
        // choice mode 1: single choice, 2: multiple choice
        if (mchoiceMode == 1) {
            handleSingleChoiceMode(position, entity, holder);
        } else if (mchoiceMode == 2) {
            handleMultipleChoiceMode(position, entity, holder);
        }
        return convertView;
    }

    /**
     * Always sets the initials text. For a non-empty path it loads the image without reading
     * Picasso's network cache and shows headimg while loading and on error.
     */
    private void handleHeader(ViewHolder holder, String path, String name) {
        String handlerName = Utils.handleHeaderName(name);
        holder.tvHeader.setText(handlerName);
        if (!TextUtils.isEmpty(path)) {
            Picasso picasso = Picasso.with(mContext);
            RequestCreator creator = picasso.load(path);
            creator.networkPolicy(NetworkPolicy.NO_CACHE);
            creator.placeholder(R.drawable.headimg);
            creator.error(R.drawable.headimg);
            creator.into(holder.headView);
        } else {
            // A recycled row may still have a load running for an earlier item. Cancelling it
            // stops that image from landing in this row after it is cleared.
            Picasso.with(mContext).cancelRequest(holder.headView);
            holder.headView.setImageDrawable(null);
        }
    }

    /**
     * The checkbox stays hidden here but still mirrors entity.isSelected().
     */
    private void handleSingleChoiceMode(final int position, final ContactEntity entity, ViewHolder holder) {
        holder.headerViewDanwei.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.checkBox.setChecked(entity.isSelected());
        // The lambda captures this row's entity, so a tap posts the item shown now and not the
        // item from before recycling.
        Utils.viewClicks(holder.tvXiayiji, o -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("contactEntity", entity);
            bundle.putInt("choice_mode", mchoiceMode);
            BusProvider.getInstance().post(new EventConstant(106,bundle));
        });
        // User rows never show the next-level row. Other rows show it only when mShowNext is true.
        if (TextUtils.equals(entity.getType(), "user")) {
            holder.rlXiayiji.setVisibility(View.GONE);
        } else {
            if (mShowNext)
                holder.rlXiayiji.setVisibility(View.VISIBLE);
            else
                holder.rlXiayiji.setVisibility(View.GONE);
        }

    }

    private void handleMultipleChoiceMode(final int position, ContactEntity entity, ViewHolder holder) {
        holder.headerViewDanwei.setVisibility(View.GONE);
        Utils.viewClicks(holder.tvXiayiji, o -> {
            Bundle bundle = new Bundle();
            bundle.putInt("choice_mode", mchoiceMode);
            bundle.putParcelable("contactEntity", entity);
            BusProvider.getInstance().post(new EventConstant(106,bundle));
        });
        if (TextUtils.equals(entity.getType(), "user")) {
            holder.rlXiayiji.setVisibility(View.GONE);
            holder.headView.setVisibility(View.VISIBLE);
        } else {
            if (mShowNext) {
                holder.rlXiayiji.setVisibility(View.VISIBLE);
            } else {
                holder.rlXiayiji.setVisibility(View.GONE);
            }
            // Non-user rows lose the avatar that getView just made visible.
            holder.headView.setVisibility(View.GONE);
        }
        // choice type 10: only non-"enter" items are selectable; 9: only "enter" items are selectable
        if (mChoiceType == 10) {
            if (TextUtils.equals(entity.getType(), "enter")) {
                // INVISIBLE keeps the checkbox's space, so names stay aligned with the rows that
                // show one.
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            if (entity.getChilddeptcount() == 0) {
                holder.rlXiayiji.setVisibility(View.GONE);
            } else {
                holder.rlXiayiji.setVisibility(View.VISIBLE);
            }
        } else if (mChoiceType == 9) {
            if (TextUtils.equals(entity.getType(), "enter")) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }

            if (entity.getChildentercount() == 0) {
                holder.rlXiayiji.setVisibility(View.GONE);
            } else {
                holder.rlXiayiji.setVisibility(View.VISIBLE);
            }
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // Runs while the previous row's listener is still attached. That listener only touches
        // this holder's tvXiayiji, and the line after the new listener sets the same enabled state
        // again.
        holder.checkBox.setChecked(entity.isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked row cannot drill down to its next level.
                holder.tvXiayiji.setEnabled(!isChecked);
            }
        });
        // The listener fires only on changes, so the starting enabled state comes from the entity.
        holder.tvXiayiji.setEnabled(!entity.isSelected());

    }

    /**
     * The annotated fields are package-private, so the binding class in this package can assign
     * and clear them.
     */
    public static class ViewHolder {
        @BindView(R.id.iv_danwei_arrow)
        ImageView ivArrow;
        @BindView(R.id.item_select_danwei_checkbox)
        CheckBox checkBox;
        @BindView(R.id.imageView_danwei_head)
        ImageView headerViewDanwei;
        @BindView(R.id.textView_tongxunlu_danwei_name)
        TextView tvTongxunluDanweiName;
        @BindView(R.id.imageView_tongxunlu_person_phone)
        ImageView ivTongxunluPersonPhone;
        @BindView(R.id.imageView_tongxunlu_person_sms)
        ImageView ivTongxunluPersonSms;
        @BindView(R.id.textView_tongxunlu_danwei_person_count)
        TextView tvTongxunluDanweiPersonCount;
        @BindView(R.id.rl_danwei_select_xiayiji)
        RelativeLayout rlXiayiji;
        @BindView(R.id.tv_danwei_select_xiayiji)
        TextView tvXiayiji;
        @BindView(R.id.riv_contact_person_header)
        RoundImageView headView;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tongxunlu_danwei_item_left)
        RelativeLayout rlContentLeft;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
