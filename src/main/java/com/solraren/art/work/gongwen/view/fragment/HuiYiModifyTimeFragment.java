/*
 * Shows a dialog that slides in from the right and lets the user set a new reporting deadline for
 * the meeting passed under "huiyiEntity". Tapping the time label opens a date-time picker, which
 * writes the chosen value back into the label. The OK button sends the label text as a multipart
 * form and, on success, posts event 149 with the new time and then event 148. The close icon only
 * posts 148; the dialog never dismisses itself and relies on a bus subscriber for 148. The
 * fragment is registered on the bus from `onCreate` to `onDestroy`.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.HuiYiEntity;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.lib.saitronlib.slidedatetimepicker.SlideDateTimeListener;
import com.lib.saitronlib.slidedatetimepicker.SlideDateTimePicker;
import com.lib.saitronlib.utils.ScreenUtil;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class HuiYiModifyTimeFragment extends DialogFragment {
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_fankui_shixian)
    TextView tvShixian;
    Unbinder unbinder;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        mContext = getActivity();
        // The style must be set in `onCreate`, before the dialog is built, for the custom theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.customTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The no-title feature has to be requested before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        ScreenUtil.getScreenHeight(mContext);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Integer division runs first, so the width truncates: 1080 gives 270 × 3 = 810, and 1081
        // also gives 810.
        params.width = screenWidth / 4 * 3;
        params.windowAnimations = R.style.RightDialogAnimation;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.RIGHT);
        final View view = inflater.inflate(R.layout.fragment_huiyi_modify_time, container, false);
        createView(view, container, savedInstanceState);
        return view;
    }

    /**
     * Fills the label with the meeting's current end time when the argument is present; otherwise
     * the layout's default text stays.
     */
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        tvDialogTitle.setText(R.string.title_dialog_edit_shangbaotime);
        Bundle arguments = getArguments();
        HuiYiEntity huiYiEntity;
        if (arguments != null) {
            huiYiEntity = arguments.getParcelable("huiyiEntity");
            if (huiYiEntity != null) {
                tvShixian.setText(huiYiEntity.getEnd_meeting_datetime());
            }
        }
    }

    @OnClick({R.id.iv_dialog_close, R.id.tv_fankui_shixian, R.id.tv_filter_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                // 148: 关闭修改上报时间对话框
                BusProvider.getInstance().post(new EventConstant(148));
                break;
            case R.id.tv_fankui_shixian:
                // The picker always opens at the current time, not at the deadline shown in the
                // label.
                SlideDateTimePicker.Builder builder = new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager());
                builder.setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // The pattern gives minute precision with no seconds, in the same shape as
                        // the text sent as endTime.
                        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
                        sdf.applyPattern("yyyy-MM-dd HH:mm");
                        String format = sdf.format(date);
                        tvShixian.setText(format);
                    }
                });
                builder.setIs24HourTime(true);
                builder.setTimeVisible(true);
                builder.setInitialDate(new Date());
                builder.build().show();
                break;
            case R.id.tv_filter_ok:
                saveFanKuiShiXian();
                break;
        }
    }

    /**
     * 保存上报截止时间
     */
    private void saveFanKuiShiXian() {
        Bundle arguments = getArguments();
        // Stays empty when the argument or entity is missing, and the request is still sent with
        // that empty id.
        String conferenceid = "";
        if (arguments != null) {
            HuiYiEntity huiyiEntity = arguments.getParcelable("huiyiEntity");
            if (huiyiEntity != null) {
                conferenceid = huiyiEntity.getId();
            }
        }
        String userid = SpUtil.getinstance(mContext).getUserId();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MediaType.get("multipart/form-data"));
        builder.addFormDataPart("userid", userid);
        builder.addFormDataPart("conferenceId", conferenceid);
        // The label text is sent as shown, whether it came from the argument, the picker or the
        // layout default; there is no format check.
        String endTime = tvShixian.getText().toString();
        builder.addFormDataPart("endTime", endTime);
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).updateHuiYiShangBaoTime(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(responseBody -> {
                    // `endTime` is captured before the request, so later edits to the label do not
                    // change what is broadcast.
                    Utils.showToast(mContext, "更新成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("datetime", endTime);
                    // 149: 通知上报截止时间已修改；148: 关闭对话框
                    BusProvider.getInstance().post(new EventConstant(149, bundle));
                    BusProvider.getInstance().post(new EventConstant(148));
                }, throwable -> {
                    // ApiException shows its display message; any other error shows its `toString`
                    // text.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        Utils.showToast(mContext, exception.getDisplayMessage());
                    } else {
                        Utils.showToast(mContext, throwable.toString());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the title and time label to null and removes the three click listeners.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreate`.
        BusProvider.getInstance().unregister(this);
    }
}
