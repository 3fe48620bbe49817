/*
 * Shows the attendee-report details of one meeting request. `initData` reads a GongWenEntity from
 * the arguments and picks one of two server queries by its duties type. `bindDataToView` then
 * fills in the deadline and state labels and an expandable list of units with their attendees. It
 * also keeps the duties id, deadline, state and attendances for the host activity to read through
 * the public getters. The fragment listens on the bus from `initialize` to `onDestroy`, so a
 * deadline change (149) updates the label in place and event 151 re-runs the whole load.
 * `updatePaddingTop` only has an effect if it is called before `createView`.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.work.gongwen.model.AttendanceEntity;
import com.solraren.art.work.gongwen.model.BaoSongDanweiEntity;
import com.solraren.art.work.gongwen.model.CanHuiShangBaoEntity;
import com.solraren.art.work.gongwen.model.CanHuiUserEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.HuiYiEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.adapter.CanHuiDanWeiExpandableListAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 参会人员上报信息
 */

public class HuiYiCanHuiShangBaoFragment extends BaseFragment {
    /**
     * These four views are bound in `createView` and set back to null by the unbinder in
     * `onDestroyView`, which is why later callbacks check them before use.
     */
    @BindView(R.id.fl_canhui_shangbao_container)
    FrameLayout flCanHuiShangBaoContainer;
    @BindView(R.id.tv_baosong_jiezhi_time)
    TextView tvBaosongJiezhiTime;
    @BindView(R.id.tv_baosong_state)
    TextView tvBaosongState;
    @BindView(R.id.eplv_canhui_baosong_list)
    ExpandableListView eplvCanhuiDanweiList;
    private Context mContext;
    /**
     * Top padding applied in `createView` when full-screen mode is on; it is only read there, so a
     * value set by `updatePaddingTop` after the view exists changes nothing.
     */
    private int mActionTabHeight;
    private Unbinder unbinder;
    /**
     * Attendance list from the latest response, read by `getCurrentEnterUserList`; null until the
     * first response arrives.
     */
    private List<AttendanceEntity> mAttendances;
    /**
     * Copied from the response's duties object; these keep their earlier values, or null, when a
     * response has no duties.
     */
    private String mDutiesid;
    private String bsTime;
    /**
     * Report state from the latest response: 0, 1 and 2 pick the three status strings in
     * `bindDataToView`, and `isBaoSongStop` treats only 1 as stopped; it stays 0 before any
     * response.
     */
    private int bsState;

    /**
     * The bundle must carry a GongWenEntity under "gongwenentity", or `initData` shows a
     * data-error toast and loads nothing.
     */
    public static HuiYiCanHuiShangBaoFragment newInstance(Bundle bundle) {
        HuiYiCanHuiShangBaoFragment fragment = new HuiYiCanHuiShangBaoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // The padding is taken from `mActionTabHeight` only when the stored AIP_FULLSCREEN_ENABLE
        // flag is true; the flag defaults to false.
        if (SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false)) {
            flCanHuiShangBaoContainer.setPadding(0, mActionTabHeight, 0, 0);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_huiyi_detail_canhui_shangbao;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String userid = SpUtil.getinstance(mContext).getUserId();
        ServerApi serverApi = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        // Type "shenqing" queries `getCanHuiInfo`; every other type, including a null type,
        // queries `getWeiduYiduCanHuiInfo`. Both results go to `bindDataToView`.
        if (TextUtils.equals(gongWenEntity.getDutiestype(), "shenqing")) {
            getMyCanhuiShangbaoInfo(gongWenEntity, userid, serverApi);
        } else {
            getWeiduYiduCanhuiInfo(gongWenEntity, userid, serverApi);
        }
    }

    /**
     * 获取 未读、已读 界面 查询数据
     *
     * @param gongWenEntity
     * @param userid
     * @param serverApi
     */
    private void getWeiduYiduCanhuiInfo(GongWenEntity gongWenEntity, String userid, ServerApi serverApi) {
        // `ResponseTransformer` unwraps the result and `applySchedulers` sets the threads. Only an
        // ApiException failure shows its display message; any other error produces no message.
        serverApi.getWeiduYiduCanHuiInfo(userid, gongWenEntity.getDuties_id())
                .compose(ResponseTransformer.<CanHuiShangBaoEntity>handleResult())
                .compose(SchedulerProvider.<CanHuiShangBaoEntity>getInstance().<CanHuiShangBaoEntity>applySchedulers())
                .subscribe(canHuiShangBaoEntity -> bindDataToView(gongWenEntity, canHuiShangBaoEntity),
                        throwable -> {
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                Utils.showToast(mContext, apiException.getDisplayMessage());
                            }
                        });
    }

    /**
     * 我的发布的参会人员上报查询数据
     *
     * @param gongWenEntity
     * @param userid
     * @param serverApi
     */
    private void getMyCanhuiShangbaoInfo(GongWenEntity gongWenEntity, String userid, ServerApi serverApi) {
        // Same chain as `getWeiduYiduCanhuiInfo`, but it calls `getCanHuiInfo` with the same user
        // id and duties id.
        serverApi.getCanHuiInfo(userid, gongWenEntity.getDuties_id())
                .compose(ResponseTransformer.<CanHuiShangBaoEntity>handleResult())
                .compose(SchedulerProvider.<CanHuiShangBaoEntity>getInstance().<CanHuiShangBaoEntity>applySchedulers())
                .subscribe(canHuiShangBaoEntity -> bindDataToView(gongWenEntity, canHuiShangBaoEntity),
                        throwable -> {
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                Utils.showToast(mContext, apiException.getDisplayMessage());
                            }
                        });
    }

    /**
     * 将数据绑定到UI界面上
     *
     * @param gongWenEntity
     * @param canHuiShangBaoEntity
     */
    private void bindDataToView(GongWenEntity gongWenEntity, CanHuiShangBaoEntity canHuiShangBaoEntity) {
        // The response can arrive after the view has been destroyed and unbound; returning here
        // keeps the method from touching null views.
        if (getView() == null || unbinder == null || tvBaosongState == null) {
            return;
        }
        // With no duties object, the deadline label keeps its previous text and `mDutiesid` and
        // `bsTime` keep their previous values.
        if (canHuiShangBaoEntity.getDuties() != null) {
            mDutiesid = canHuiShangBaoEntity.getDuties().getId();
            bsTime = canHuiShangBaoEntity.getDuties().getEndtime();
            tvBaosongJiezhiTime.setText(getString(R.string.text_baosong_jiezhi_time, canHuiShangBaoEntity.getDuties().getEndtime()));
        }
        mAttendances = canHuiShangBaoEntity.getAttendances();
        bsState = canHuiShangBaoEntity.getBsState();
        // The activity always receives a non-null conference whose end time is the report
        // deadline. A newly made one also gets the duties id as its id; for example, a deadline T
        // and duties id D give a HuiYiEntity(id D, end T).
        if (canHuiShangBaoEntity.getConference() == null) {
            HuiYiEntity huiYiEntity = new HuiYiEntity();
            huiYiEntity.setEnd_meeting_datetime(bsTime);
            huiYiEntity.setId(mDutiesid);
            canHuiShangBaoEntity.setConference(huiYiEntity);
        } else {
            HuiYiEntity huiYiEntity = canHuiShangBaoEntity.getConference();
            huiYiEntity.setEnd_meeting_datetime(bsTime);
            canHuiShangBaoEntity.setConference(huiYiEntity);
        }

        ((GongWenDetailActivity) getActivity()).setActionBarBtn(canHuiShangBaoEntity.getConference());
        // Any state other than 0, 1 or 2 leaves the status part of the label empty.
        String bsStateStr = "";
        if (canHuiShangBaoEntity.getBsState() == 0) {
            bsStateStr = getString(R.string.text_baosongzhong);
        } else if (canHuiShangBaoEntity.getBsState() == 1) {
            bsStateStr = getString(R.string.text_guanbi_jieshubaosong);
        } else if (canHuiShangBaoEntity.getBsState() == 2) {
            bsStateStr = getString(R.string.text_chaoshi_jieshubaosong);
        }
        tvBaosongState.setText(getString(R.string.text_baosong_state, bsStateStr));
        // Requests of type "shenqing" are grouped per unit by `parseData`, but only when duties is
        // present; otherwise the list keeps its current adapter.
        if (TextUtils.equals(gongWenEntity.getDutiestype(), "shenqing")) {
            if (canHuiShangBaoEntity.getDuties() != null) {
                List<BaoSongDanweiEntity> data = parseData(canHuiShangBaoEntity);
                CanHuiDanWeiExpandableListAdapter adapter = new CanHuiDanWeiExpandableListAdapter(mContext, data);
                eplvCanhuiDanweiList.setAdapter(adapter);
            }
        } else {
            // Every other type shows one group holding all attendances in server order. The group
            // is named after the unit name stored locally, not the names in the response.
            List<BaoSongDanweiEntity> data = new ArrayList<>();
            List<AttendanceEntity> attendances = canHuiShangBaoEntity.getAttendances();
            List<CanHuiUserEntity> userEntityList = new ArrayList<>();
            for (int j = 0; j < attendances.size(); j++) {
                AttendanceEntity attendanceEntity = attendances.get(j);
                attendanceEntity.getEnter_id();
                String enter_name2 = attendanceEntity.getEnter_name();
                String enter_username = attendanceEntity.getUsername();
                String enter_job = attendanceEntity.getJob();
                String enter_telnum = attendanceEntity.getPhone();
                CanHuiUserEntity userEntity = new CanHuiUserEntity();
                userEntity.setDanweiname(enter_name2);
                userEntity.setUsername(enter_username);
                userEntity.setZhiwu(enter_job);
                userEntity.setPhoneNum(enter_telnum);
                userEntityList.add(userEntity);
            }
            // Falls back to an empty group name when ENTERNAME is not stored.
            String enterUserName = SpUtil.getinstance(mContext).getString("ENTERNAME", "");
            BaoSongDanweiEntity danweiEntity = new BaoSongDanweiEntity();
            danweiEntity.setName(enterUserName);
            danweiEntity.setUserList(userEntityList);
            data.add(danweiEntity);
            CanHuiDanWeiExpandableListAdapter adapter = new CanHuiDanWeiExpandableListAdapter(mContext, data);
            eplvCanhuiDanweiList.setAdapter(adapter);
        }
    }

    /**
     * Otto subscriber active between `initialize` and `onDestroy`; only codes 149 and 151 are
     * handled, and every other code is ignored.
     */
    @Subscribe
    public void refreshDateTime(EventConstant eventConstant) {
        // 149: 上报截止时间已修改
        if (eventConstant.getEventcode() == 149) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The event can arrive after `onDestroyView` has cleared the bound views.
                    if (tvBaosongJiezhiTime == null) {
                        return;
                    }
                    String datetime = eventConstant.getmBundle().getString("datetime");
                    tvBaosongJiezhiTime.setText(getString(R.string.text_baosong_jiezhi_time, datetime));
                }
            });
        }
        // 151: 重新加载数据
        if (eventConstant.getEventcode() == 151) {
            // Reloads from the original arguments and rebinds the whole screen, including the
            // deadline and state.
            initData();
        }
    }

    /**
     * True only for state 1; state 2 is not counted as stopped here.
     */
    public boolean isBaoSongStop() {
        return bsState == 1;
    }

    /**
     * Null until a response with a duties object has been bound.
     */
    public String getDutiesId() {
        return mDutiesid;
    }

    /**
     * 获取当前单位下的人员名单
     *
     * @return
     */
    public ArrayList<ContactEntity> getCurrentEnterUserList() {
        // Builds a new list on each call; it is empty before any response or when there are no
        // attendances.
        ArrayList<ContactEntity> userList = new ArrayList<>();
        if (mAttendances != null && mAttendances.size() > 0) {
            for (AttendanceEntity attendance : mAttendances) {
                ContactEntity entity = new ContactEntity();
                entity.setId(attendance.getId());
                entity.setMobile(attendance.getPhone());
                entity.setEntername(attendance.getEnter_name());
                entity.setZhiwu(attendance.getJob());
                entity.setName(attendance.getUsername());
                userList.add(entity);
            }
        }
        return userList;
    }

    /**
     * 解析数据 分出各个单位和各个单位下的人员
     *
     * @param canHuiShangBaoEntity
     */
    private List<BaoSongDanweiEntity> parseData(CanHuiShangBaoEntity canHuiShangBaoEntity) {
        // unit_id is split on commas after dropping everything from its last comma onward. For
        // example, "a1,b2," gives ["a1","b2"]; unit_name "A,B" gives ["A","B"], and the two arrays
        // are paired by index. The names array therefore needs an entry for each id.
        String unitId = canHuiShangBaoEntity.getDuties().getUnit_id();
        int lastIndex = unitId.lastIndexOf(",");
        String substring = unitId.substring(0, lastIndex);

        String[] unitIdArr = substring.split(",");
        String unitName = canHuiShangBaoEntity.getDuties().getUnit_name();
        String[] dwnameArr = unitName.split(",");

        List<BaoSongDanweiEntity> danweiEntityList = new ArrayList<>();
        List<AttendanceEntity> attendances = canHuiShangBaoEntity.getAttendances();
        // Each unit collects the attendances whose enter_id equals its id, in server order. A unit
        // with no match gets an empty list, and an attendance that matches no unit id is left out.
        for (int i = 0; i < unitIdArr.length; i++) {
            String enid = unitIdArr[i];
            BaoSongDanweiEntity danweiEntity = new BaoSongDanweiEntity();
            danweiEntity.setName(dwnameArr[i]);
            List<CanHuiUserEntity> userEntityList = new ArrayList<>();
            for (int j = 0; j < attendances.size(); j++) {
                AttendanceEntity attendanceEntity = attendances.get(j);
                String enter_id2 = attendanceEntity.getEnter_id();
                String enter_name2 = attendanceEntity.getEnter_name();
                String enter_username = attendanceEntity.getUsername();
                String enter_job = attendanceEntity.getJob();
                String enter_telnum = attendanceEntity.getPhone();
                if (TextUtils.equals(enid, enter_id2)) {
                    CanHuiUserEntity userEntity = new CanHuiUserEntity();
                    userEntity.setDanweiname(enter_name2);
                    userEntity.setUsername(enter_username);
                    userEntity.setZhiwu(enter_job);
                    userEntity.setPhoneNum(enter_telnum);
                    userEntityList.add(userEntity);
                }
            }
            danweiEntity.setUserList(userEntityList);
            danweiEntityList.add(danweiEntity);
        }
        return danweiEntityList;
    }

    /**
     * Must run before `createView` for the padding to apply, as noted on the field.
     */
    public void updatePaddingTop(int mActionTabHeight) {
        this.mActionTabHeight = mActionTabHeight;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound views to null; this is what the null checks in `bindDataToView` and
        // `refreshDateTime` rely on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in `initialize`, so events 149 and 151 reach the fragment
        // only while it exists.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

}
