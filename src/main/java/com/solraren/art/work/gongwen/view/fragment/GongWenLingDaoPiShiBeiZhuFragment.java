/*
 * Shows either leader instructions or notes for a document, chosen by the actionType argument (11
 * or 22), and adds new entries that arrive on the event bus. createView builds the adapter,
 * marking it as a to-do view when the gongwenentity argument's duties type is daiban, and records
 * actionType. initData then loads the matching parcelable list from the arguments, so it depends
 * on createView having run first. The adapter reports emptiness through onListEmpty, which shows
 * or hides the empty-state layout.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.adapter.PiShiBeiZhuListAppDataAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.lib.saitronlib.listener.OnListSizeEmptyListener;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class GongWenLingDaoPiShiBeiZhuFragment extends BaseFragment implements OnListSizeEmptyListener {
    @BindView(R.id.lv_lingdao_pishi_beizhu)
    ListView lvPiShiBeiZhu;
    @BindView(R.id.ll_datalist_empty)
    LinearLayout llDataEmpty;

    private PiShiBeiZhuListAppDataAdapter appDataAdapter;
    //actionType=11时为领导批示事件,actionType=22时为备注事件
    private int mActionType;
    private Context mContext;
    private Unbinder unbinder;

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void createView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        // A missing entity gives an empty type, so the list is not treated as a to-do list.
        String dutiesType = gongWenEntity != null ? gongWenEntity.getDutiestype() : "";
        boolean isTodoType = TextUtils.equals(dutiesType, "daiban");//判断是否是待办事宜跳转过来的
        appDataAdapter = new PiShiBeiZhuListAppDataAdapter(mContext, isTodoType);
        lvPiShiBeiZhu.setAdapter(appDataAdapter);
        appDataAdapter.setOnlistsizeemptyListener(this);
        mActionType = bundle.getInt("actionType");//actionType==11时为领导批示,actionType==22时为备注事件
    }

    @Override
    public void initData() {
        // Any actionType other than 11 or 22 leaves the adapter without items.
        Bundle bundle = getArguments();
        if (mActionType == 11) {
            ArrayList leaderPiShiList = bundle.getParcelableArrayList("leaderPiShiList");
            // The adapter gets a new ArrayList, not the list object stored in the arguments.
            ArrayList pishiList = new ArrayList<>(leaderPiShiList);
            appDataAdapter.setItems(pishiList);
        } else if (mActionType == 22) {
            ArrayList beiZhuList = bundle.getParcelableArrayList("beizhuList");
            ArrayList beizhuList = new ArrayList<>(beiZhuList);
            appDataAdapter.setItems(beizhuList);
        }
    }

    //领导批示成功后将批示的内容填充到此列表中
    @Subscribe
    public void fillDataToList(EventConstant eventConstant) {
        // Event 143 carries actionType and pishiEntity; only an instance whose mActionType matches
        // adds the entry, and it does so on the UI thread.
        if (eventConstant.getEventcode() == 143) {
            Bundle bundle = eventConstant.getmBundle();
            int actionType = bundle.getInt("actionType");
            BaseEntity pishiEntity = (BaseEntity) bundle.getParcelable("pishiEntity");
            if (mActionType == actionType) {
                //在当前界面中添加领导批示
                ((Activity) mContext).runOnUiThread(() -> appDataAdapter.addItem(pishiEntity));
            }
            //发送领导批示成功的消息,刷新列表
            Bundle bundle1 = new Bundle();
            bundle1.putInt("actionType", actionType);
            BusProvider.getInstance().post(new EventConstant(144, bundle1));
        }
    }

    //获取当前适配器的数量
    public int getDataCount() {
        // Returns 0 before createView has built the adapter.
        return appDataAdapter != null ? appDataAdapter.getCount() : 0;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_detail_lingdao_pishi_beizhu;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initialize, so events keep arriving while the view is
        // destroyed but the fragment is not.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onListEmpty(boolean isEmpty) {
        if (isEmpty) {
            // INVISIBLE rather than GONE, so the empty layout keeps its space when hidden.
            llDataEmpty.setVisibility(View.VISIBLE);
        } else {
            llDataEmpty.setVisibility(View.INVISIBLE);
        }
    }


}
