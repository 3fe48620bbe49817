/*
 * Shows a fixed list of sub-process categories in a RecyclerView, each row an icon and a name. The
 * list comes in through the constructor and is kept by reference, so the caller must notify the
 * adapter before later changes to it appear. Click and long press on a row go to an optional
 * OnItemClickLitener together with the category and the row's current position.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.LiuChengCategoryEntity;
import com.saitron.art.R;

import java.util.ArrayList;

public class GongWenZiLiuChengFenLeiListAdapter extends RecyclerView.Adapter<GongWenZiLiuChengFenLeiListAdapter.MyViewHolder> {

    /**
     * Final and never replaced, but its contents may still change from outside since only the
     * reference is held.
     */
    private final ArrayList<LiuChengCategoryEntity> mList;
    private final Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public GongWenZiLiuChengFenLeiListAdapter(Context context,ArrayList<LiuChengCategoryEntity> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row RecyclerView layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_gongwen_ziliucheng_category, parent, false);
        MyViewHolder itemHolder = new MyViewHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // 取出数据
        LiuChengCategoryEntity liuChengCategoryEntity = mList.get(position);
        // 设置数据
        holder.ivLiuCheng.setImageResource(liuChengCategoryEntity.getIcon());
        holder.tvLiuChengName.setText(liuChengCategoryEntity.getName());
        // 添加监听器
        if (mOnItemClickLitener != null) {
            // Listeners are attached only if one is registered when the row binds. The category is
            // captured at bind time, while the position is read from getLayoutPosition at click
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, liuChengCategoryEntity,pos);
                }
            });
            // Returning false leaves the long press unconsumed, so Android may still run the row's
            // click listener when the finger lifts, and then both callbacks fire.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView,liuChengCategoryEntity,pos);
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //itemView的RecyclerView.ViewHolder实现类
    class MyViewHolder extends RecyclerView.ViewHolder {
        //流程图标
        ImageView ivLiuCheng;
        //流程名称
        TextView tvLiuChengName;
        /**
         * Looks up both child views once per holder; an id missing from the layout leaves its
         * field null.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLiuCheng = (ImageView) itemView.findViewById(R.id.iv_gongwen_ziliucheng);
            tvLiuChengName = (TextView) itemView.findViewById(R.id.tv_gongwen_ziliucheng_name);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    /**
     * The category arrives typed as BaseEntity, so the receiving side needs a cast to reach its
     * LiuChengCategoryEntity fields.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View view, BaseEntity item, int position);
        void onItemLongClick(View view, BaseEntity item, int position);
    }
}
