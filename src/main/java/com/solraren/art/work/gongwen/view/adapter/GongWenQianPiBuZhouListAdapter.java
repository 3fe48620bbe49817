/*
 * Shows the approval steps of a document as a vertical timeline in a RecyclerView, one row per
 * QianPiBuZhouEntity. setDataItems swaps in a list and refreshes it, then onBindViewHolder runs a
 * fixed series of handle helpers. Each helper sets one part of the row from the entity and its
 * position: person, node, time, connecting lines, state badge, copy-to area and handling duration.
 * Position matters throughout, because the first row is shown as the starting step and the last
 * row closes the timeline. Clicks and long presses go to an optional OnItemClickLitener, which
 * must be set before rows bind for handlers to be attached.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraren.art.work.gongwen.model.QianPiBuZhouEntity;
import com.lib.saitronlib.utils.ABTextUtil;
import com.saitron.art.R;

import java.util.ArrayList;

public class GongWenQianPiBuZhouListAdapter extends RecyclerView.Adapter<GongWenQianPiBuZhouListAdapter.MyViewHolder> {

    /**
     * Holds the list passed to setDataItems by reference. It starts empty, so getItemCount returns
     * 0 before any data arrives.
     */
    private ArrayList<QianPiBuZhouEntity> mList = new ArrayList<>();
    private final Context mContext;
    /**
     * Read only during binding, so rows bound before it is set get no click handlers until they
     * are bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public GongWenQianPiBuZhouListAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置数据源
     * @param list
     */
    public void setDataItems(ArrayList<QianPiBuZhouEntity> list) {
        // Replaces the whole list reference; a null list would make getItemCount throw on the next
        // layout pass.
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from
        // RecyclerView without adding it to parent, since RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_qianpibuzhou, parent, false);
        MyViewHolder itemHolder = new MyViewHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // 设置每一个步骤的item的布局顶部间距
        if (position == 0){
            // Both branches write the margin because holders are recycled: a view first bound at
            // position 0 would keep its 24dp top margin unless later binds reset it to 0. The cast
            // relies on llQianpibuzhouContent being the row's root view, whose params come from
            // RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llQianpibuzhouContent.getLayoutParams();
            // dip2px turns 24dp into pixels for the screen's density, so only the first step gets
            // the extra top spacing.
            int marginInPx = ABTextUtil.dip2px(mContext,24);
            layoutParams.topMargin = marginInPx;
            holder.llQianpibuzhouContent.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llQianpibuzhouContent.getLayoutParams();
            int marginInPx = 0;
            layoutParams.topMargin = marginInPx;
            holder.llQianpibuzhouContent.setLayoutParams(layoutParams);
        }
        // 取出数据
        QianPiBuZhouEntity qianPiBuZhouEntity = mList.get(position);
        // 数据填充
        handlePersonName(holder,qianPiBuZhouEntity,position);
        // The node label is a formatted string resource with the step name inserted as its
        // argument.
        holder.tvQianpibuzhouJiedian.setText(mContext.getResources().getString(R.string.text_gongwen_detail_qianpibuzhou_node,qianPiBuZhouEntity.getStep_name()));
        // From here three helpers switch on getState(). A switch on a null String throws
        // NullPointerException, so every entity must carry a non-null state.
        handleNodeDateTime(holder,qianPiBuZhouEntity,position);
        // 显示线
        handleNodeDashShow(holder,qianPiBuZhouEntity,position);
        handleQianPiBuZhouState(holder,qianPiBuZhouEntity);
        handleQianPiBuZhouChaoSong(holder,qianPiBuZhouEntity);
        handleBanliShichang(holder,qianPiBuZhouEntity,position);

        // 第一步和最后一步不显示步骤详情
        if (position <= 0 || position == mList.size() - 1) {
            // The first and last rows hide the detail button with INVISIBLE rather than GONE, so
            // it still takes its space and the row layout does not shift.
            holder.tvBuzhouDetail.setVisibility(View.INVISIBLE);
        } else {
            // 状态、表单或内容标记为"0"时不显示步骤详情
            if (TextUtils.equals(qianPiBuZhouEntity.getState(),"0") || TextUtils.equals(qianPiBuZhouEntity.getSepfilebiaodan(),"0") || TextUtils.equals(qianPiBuZhouEntity.getSepfilecontent(),"0")) {
                holder.tvBuzhouDetail.setVisibility(View.INVISIBLE);
            } else {
                // Only a middle step whose state and both flags all differ from "0" shows the
                // button. TextUtils.equals returns false for a null field, so a null flag does not
                // hide it.
                holder.tvBuzhouDetail.setVisibility(View.VISIBLE);
            }
        }
        // 添加监听器
        if(mOnItemClickLitener != null)
        {
            // The entity is captured when the row is bound, while the position is read from
            // getLayoutPosition when the click happens. The callback also receives the adapter's
            // whole list.
            holder.tvBuzhouDetail.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView,qianPiBuZhouEntity,pos,mList);
                }
            });
            // The long press is on the whole row, not the detail button, and returning false
            // leaves the event unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView,pos);
                    return false;
                }
            });
        }
    }

    /**
     * Builds the handling-duration text by appending one formatted string resource per unit
     * greater than zero, in the order days, hours, minutes, seconds. For example 0 days, 2 hours,
     * 0 minutes and 30 seconds appends only the hour and second strings.
     */
    private void handleBanliShichang(MyViewHolder holder, QianPiBuZhouEntity qianPiBuZhouEntity, int position) {

        int differDays = qianPiBuZhouEntity.getDifferDays();
        int differHours = qianPiBuZhouEntity.getDifferHours();
        int differMinutes = qianPiBuZhouEntity.getDifferMinutes();
        int differSeconds = qianPiBuZhouEntity.getDifferSeconds();

        //拼接字符串
        StringBuilder differentStringBuilder = new StringBuilder();
        if (differDays > 0) {
            differentStringBuilder.append(mContext.getString(R.string.text_days,differDays));
        }
        if (differHours > 0) {
            differentStringBuilder.append(mContext.getString(R.string.text_hours,differHours));
        }
        if (differMinutes > 0) {
            differentStringBuilder.append(mContext.getString(R.string.text_minutes,differMinutes));
        }
        if (differSeconds > 0) {
            differentStringBuilder.append(mContext.getString(R.string.text_seconds,differSeconds));
        }

        // 状态为已通过(1)或已驳回(5)时显示处理时长,其他隐藏
        switch (qianPiBuZhouEntity.getState()) {
            case "1":
            case "5":
                holder.tvQianpibuzhouChuliShichang.setVisibility(View.VISIBLE);
                break;
            // 不显示的状态,隐藏控件
            default:
                holder.tvQianpibuzhouChuliShichang.setVisibility(View.GONE);
                break;
        }

        // This check settles the final visibility: the view is shown with the joined text when any
        // unit was positive, and hidden when all four are zero or negative.
        if (differentStringBuilder.length() > 0) {
            holder.tvQianpibuzhouChuliShichang.setVisibility(View.VISIBLE);
            holder.tvQianpibuzhouChuliShichang.setText(mContext.getString(R.string.text_gongwen_qianpi_step_chuli_shichang,differentStringBuilder.toString()));

        } else {
            holder.tvQianpibuzhouChuliShichang.setVisibility(View.GONE);
        }

    }

    /**
     * 显示每一个步骤的抄送情况
     * @param holder
     * @param qianPiBuZhouEntity
     */
    private void handleQianPiBuZhouChaoSong(MyViewHolder holder, QianPiBuZhouEntity qianPiBuZhouEntity) {
        // TextUtils.isEmpty treats null and "" alike. The gray area is hidden only when both names
        // are empty. If only the send name is empty, "无" is shown in its place.
        if (TextUtils.isEmpty(qianPiBuZhouEntity.getSendusernamefinal())
                && TextUtils.isEmpty(qianPiBuZhouEntity.getReadedusernamefinal())) {
            // 抄送信息全为空,隐藏"抄送情况"旁边灰色处的区域
            holder.rlChaosongqingkuang.setVisibility(View.GONE);
        } else {

            // Showing the area again is needed because a recycled row may have hidden it for an
            // earlier step with no copy names.
            holder.rlChaosongqingkuang.setVisibility(View.VISIBLE);

            holder.tvQianpibuzhouChaosongdanwei.setText(mContext.getResources().getString(R.string.text_gongwen_detail_qianpibuzhou_chaosong,
                    TextUtils.isEmpty(qianPiBuZhouEntity.getSendusernamefinal()) ? "无" : qianPiBuZhouEntity.getSendusernamefinal()));
            // 签收字段为空的时候,显示无
            if (qianPiBuZhouEntity.getReadedusernamefinal() != null && !"".equals(qianPiBuZhouEntity.getReadedusernamefinal())) {
                holder.tvQianpibuzhouQianshoudanwei.setText(mContext.getResources().getString(R.string.text_gongwen_dtail_qianpibuzhou_qianshou,qianPiBuZhouEntity.getReadedusernamefinal()));
            } else {
                holder.tvQianpibuzhouQianshoudanwei.setText(mContext.getResources().getString(R.string.text_gongwen_dtail_qianpibuzhou_qianshou,"无"));
            }
            // The copy time shown is the step's deal_time, not its create_time.
            holder.tvQianpibuzhouChaosongshijian.setText(mContext.getResources().getString(R.string.text_gongwen_dtail_qianpibuzhou_chaosong_time,qianPiBuZhouEntity.getDeal_time()));
        }

    }

    /**
     * 每一个节点上下两根线的显示
     * @param holder
     * @param qianPiBuZhouEntity
     * @param position
     */
    private void handleNodeDashShow(MyViewHolder holder, QianPiBuZhouEntity qianPiBuZhouEntity, int position) {
        // The first row has no line above and the last row none below. A single-item list hides
        // both, leaving a lone node.
        if (position == 0){
            holder.dvQianpibuzhouLineTop.setVisibility(View.INVISIBLE);
        }else {
            holder.dvQianpibuzhouLineTop.setVisibility(View.VISIBLE);
        }
        // Comparing with getItemCount() keeps this in step with the current list size after
        // setDataItems.
        if (position == getItemCount()-1) {
            holder.dvQianpibuzhouLineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.dvQianpibuzhouLineBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充节点日期时间
     * @param holder
     * @param qianPiBuZhouEntity
     * @param position
     */
    private void handleNodeDateTime(MyViewHolder holder, QianPiBuZhouEntity qianPiBuZhouEntity, int position) {

        // Only the label changes with position; both branches read create_time, so the first row
        // shows it as a send time and later rows as a receive time.
        if (position == 0) {
            // 发起时间显示
            holder.tvQianpibuzhouDatetime.setText(mContext.getResources().getString(R.string.text_gongwen_detail_qianpibuzhou_send,qianPiBuZhouEntity.getCreate_time()));
        } else {
            // 接收时间显示
            holder.tvQianpibuzhouDatetime.setText(mContext.getResources().getString(R.string.text_gongwen_detail_qianpibuzhou_jieshou,qianPiBuZhouEntity.getCreate_time()));
        }

        switch (qianPiBuZhouEntity.getState()) {
            case "0":
                break;
            case "1":
                break;
            case "6":
                break;
            case "5":
                break;
            case "8":
                break;
            default:
                break;
        }
    }

    /**
     * 填充发起人/审核人姓名
     * @param holder
     * @param qianPiBuZhouEntity
     * @param position
     */
    private void handlePersonName(MyViewHolder holder, QianPiBuZhouEntity qianPiBuZhouEntity,int position) {
        // The first row names the from-person of the step; every later row names its to-person.
        if (position == 0) {
            //第一步,显示拟稿人
            holder.tvQianpibuzhouName.setText(mContext.getResources().getString(R.string.text_gongwen_detail_qianpibuzhou_nigao_person,qianPiBuZhouEntity.getFrompersonname()));
        } else {
            holder.tvQianpibuzhouName.setText(mContext.getResources().getString(R.string.text_gongwen_detail_qianpibuzhou_shenhe_person,qianPiBuZhouEntity.getTopersonname()));
        }
    }

    /**
     * Sets the badge number and, for each state code, the badge background drawable and the state
     * text and colour. Every branch writes all three, so a recycled row never keeps the previous
     * step's look.
     */
    private void handleQianPiBuZhouState(MyViewHolder holder, QianPiBuZhouEntity qianPiBuZhouEntity) {
        holder.tvQianpibuzhouStepnum.setText(qianPiBuZhouEntity.getStep_num());
        // 签批步骤状态(0：待审核 1：已通过 5：已驳回 6：被驳回 8：已挂起)
        switch (qianPiBuZhouEntity.getState()) {
            case "0":
                holder.tvQianpibuzhouStepnum.setBackgroundResource(R.drawable.shape_gongwen_qianpibuzhou_stepnum_weichuli);
                holder.tvQianpibuzhouState.setText(R.string.gongwen_qianpi_buzhou_state_weishenhe);
                holder.tvQianpibuzhouState.setTextColor(mContext.getResources().getColor(R.color.qianpi_buzhou_weichuli));
                break;
            case "1":
                holder.tvQianpibuzhouStepnum.setBackgroundResource(R.drawable.shape_gongwen_qianpibuzhou_stepnum_yichuli);
                holder.tvQianpibuzhouState.setText(R.string.gongwen_qianpi_buzhou_state_yitongguo);
                holder.tvQianpibuzhouState.setTextColor(mContext.getResources().getColor(R.color.qianpi_buzhou_yichuli));
                break;
            // Codes 6 and 5 share the same colour and drawable and differ only in their text.
            case "6":
                holder.tvQianpibuzhouState.setText(R.string.gongwen_qianpi_buzhou_state_beibohui);
                holder.tvQianpibuzhouState.setTextColor(mContext.getResources().getColor(R.color.qianpi_buzhou_yibohui));
                holder.tvQianpibuzhouStepnum.setBackgroundResource(R.drawable.shape_gongwen_qianpibuzhou_stepnum_yibohui);
                break;
            case "5":
                holder.tvQianpibuzhouState.setText(R.string.gongwen_qianpi_buzhou_state_yibohui);
                holder.tvQianpibuzhouState.setTextColor(mContext.getResources().getColor(R.color.qianpi_buzhou_yibohui));
                holder.tvQianpibuzhouStepnum.setBackgroundResource(R.drawable.shape_gongwen_qianpibuzhou_stepnum_yibohui);
                break;
            // Code 8 reuses the drawable and colour of the pending code 0 with its own text.
            case "8":
                holder.tvQianpibuzhouState.setText(R.string.gongwen_qianpi_buzhou_state_yiguaqi);
                holder.tvQianpibuzhouStepnum.setBackgroundResource(R.drawable.shape_gongwen_qianpibuzhou_stepnum_weichuli);
                holder.tvQianpibuzhouState.setTextColor(mContext.getResources().getColor(R.color.qianpi_buzhou_weichuli));
                break;
            // Any code not listed above gets the same drawable and colour as "1", with the
            // starting-step text.
            default:
                // 发起时的显示
                holder.tvQianpibuzhouStepnum.setBackgroundResource(R.drawable.shape_gongwen_qianpibuzhou_stepnum_yichuli);
                holder.tvQianpibuzhouState.setText(R.string.gongwen_qianpi_buzhou_state_faqi);
                holder.tvQianpibuzhouState.setTextColor(mContext.getResources().getColor(R.color.qianpi_buzhou_yichuli));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Replaces any earlier listener; passing null means later binds attach no handlers.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    /**
     * onItemClick receives the step, its layout position and the adapter's whole list, while
     * onItemLongClick receives only the row view and position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view,QianPiBuZhouEntity item,int position,ArrayList<QianPiBuZhouEntity> list);
        void onItemLongClick(View view, int position);
    }

    //itemView的RecyclerView.ViewHolder实现类
    class MyViewHolder extends RecyclerView.ViewHolder {

        // 步骤详情按钮
        TextView tvBuzhouDetail;

        //签批步骤内容(头像,单位,日期时间,审核状态,步骤说明,步骤详解等)
        LinearLayout llQianpibuzhouContent;
        TextView tvQianpibuzhouStepnum;
        TextView tvQianpibuzhouName;
        TextView tvQianpibuzhouJiedian;
        TextView tvQianpibuzhouDatetime;

        // 审核步骤状态
        TextView tvQianpibuzhouState;

        // 每个步骤的竖线
        View dvQianpibuzhouLineTop;
        View dvQianpibuzhouLineBottom;

        //每一个步骤的抄送情况,灰色
        RelativeLayout rlChaosongqingkuang;
        TextView tvQianpibuzhouChaosongdanwei;
        TextView tvQianpibuzhouQianshoudanwei;
        TextView tvQianpibuzhouChaosongshijian;

        //签批步骤处理时长
        TextView tvQianpibuzhouChuliShichang;

        /**
         * Looks up every child view once when the holder is created, so binding only sets values.
         * An id missing from list_item_qianpibuzhou leaves its field null.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBuzhouDetail = (TextView) itemView.findViewById(R.id.tv_buzhou_detail);
            llQianpibuzhouContent = (LinearLayout) itemView.findViewById(R.id.ll_qianpi_buzhou_content);
            tvQianpibuzhouStepnum = (TextView) itemView.findViewById(R.id.tv_qianpibuzhou_stepnum);
            tvQianpibuzhouName = (TextView) itemView.findViewById(R.id.tv_qianpibuzhou_name);
            tvQianpibuzhouJiedian = (TextView) itemView.findViewById(R.id.textView_qianpibuzhou_jiedian);
            tvQianpibuzhouDatetime = (TextView) itemView.findViewById(R.id.tv_qianpibuzhou_datetime);
            tvQianpibuzhouState = (TextView) itemView.findViewById(R.id.tv_gongwen_detail_flow_state);
            dvQianpibuzhouLineTop = itemView.findViewById(R.id.dv_gongwen_detail_qianpi_step_top);
            dvQianpibuzhouLineBottom = itemView.findViewById(R.id.dv_gongwen_detail_qianpi_step_bottom);
            rlChaosongqingkuang = (RelativeLayout) itemView.findViewById(R.id.rl_chaosongqingkuang);
            tvQianpibuzhouChaosongdanwei = (TextView) itemView.findViewById(R.id.tv_qianpibuzhou_chaosongdanwei);
            tvQianpibuzhouQianshoudanwei = (TextView) itemView.findViewById(R.id.tv_qianpibuzhou_qianshoudanwei);
            tvQianpibuzhouChaosongshijian = (TextView) itemView.findViewById(R.id.tv_qianpibuzhou_chaosongshijian);
            tvQianpibuzhouChuliShichang = (TextView) itemView.findViewById(R.id.tv_chuli_shichang);
        }
    }
}
