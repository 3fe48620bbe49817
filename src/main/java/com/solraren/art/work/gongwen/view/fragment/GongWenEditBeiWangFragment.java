/*
 * Shows a dialog docked on the right, three quarters of the screen wide, for editing a memo:
 * title, sending unit, leader instruction, requirement, reminder date, and the remind and finished
 * flags. It then submits them as a multipart form. createView fills the fields from the
 * beiwangEntity argument and wires the two yes/no spinners, whose listeners keep the chosen flag
 * in each spinner's tag. The confirm button reads those tags through checkIsFinish and
 * saveBeiWangInfo, which ask for confirmation first when finished is chosen. After a successful
 * response the edited values are posted on the bus as event 147, and a confirmed finish also
 * closes the detail screen.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.BeiWangEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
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

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * 添加/修改备忘
 */
public class GongWenEditBeiWangFragment extends DialogFragment {
    @BindView(R.id.et_wenjian_biaoti)
    EditText etBiaoti;
    @BindView(R.id.et_laiwen_danwei)
    EditText etLaiWenDanWei;
    @BindView(R.id.et_lingdao_pishi)
    EditText etLingDaoPiShi;
    @BindView(R.id.et_shixian_yaoqiu)
    EditText etShiXianYaoQiu;
    @BindView(R.id.spinner_tixing)
    Spinner spinnerTixing;
    @BindView(R.id.spinner_banjie)
    Spinner spinnerBanjie;
    @BindView(R.id.tv_tixing_riqi)
    TextView tvTixingRiqi;
    @BindView(R.id.timepicker)
    LinearLayout timePicker;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    /**
     * Set in createView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The hosting activity, captured in onCreate and never cleared; toasts, adapters and the
     * confirmation dialog all use it.
     */
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroyView.
        BusProvider.getInstance().register(this);
        mContext = getActivity();
        setStyle(DialogFragment.STYLE_NORMAL, R.style.customTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here because DialogFragment creates it before inflating the
        // view when the fragment is shown as a dialog.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        //设置对话框的宽高
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int screenHeight = ScreenUtil.getScreenHeight(mContext);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //屏幕比例
        layoutParams.width = (int) (screenWidth / 4 * 3);
        layoutParams.windowAnimations = R.style.RightDialogAnimation;
        window.setAttributes(layoutParams);
        // Together with the width, this docks the panel against the right edge of the screen.
        window.setGravity(Gravity.RIGHT);
        View view = inflater.inflate(R.layout.fragment_gongwen_edit_beiwang, container, false);
        createView(view, container, savedInstanceState);
        return view;
    }

    public void createView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        tvDialogTitle.setText(R.string.title_dialog_beiwang);
        Bundle bundle = getArguments();
        // With no arguments, both flags stay 0, so both spinners start on the "no" entry.
        int isFinish = 0, isRemind = 0;
        if (bundle != null) {
            BeiWangEntity beiWangEntity = bundle.getParcelable("beiwangEntity");
            // Returning here leaves both spinners without adapters or listeners, so their tags
            // stay null and a later save only shows the data error toast.
            if (beiWangEntity == null) {
                Utils.showStyleToast(mContext, getString(R.string.data_error));
                return;
            }
            etLaiWenDanWei.setText(beiWangEntity.getFromEnter());//来文单位(发文机关)
            etLingDaoPiShi.setText(beiWangEntity.getLeaderOpinion());//领导批示
            etShiXianYaoQiu.setText(beiWangEntity.getRequire());//实现要求
            //获取提醒时间
            String remindTime = beiWangEntity.getRemindTime();
            // Keeps only the text before the first space, so a date followed by a time shows just
            // the date; with no space, or a space at index 0, the text is left unchanged.
            if (remindTime.indexOf(" ") > 0) {
                remindTime = remindTime.substring(0, remindTime.indexOf(" "));
            }
            tvTixingRiqi.setText(remindTime);//截止时间(提醒时间)
            etBiaoti.setText(beiWangEntity.getBiaoti());
            isFinish = beiWangEntity.getIsFinish();//办结标志 0:否;1:是
            isRemind = beiWangEntity.getIsRemind();//提醒标志 0:否;1:是
        }
        //是否提醒spinner
        ArrayAdapter<CharSequence> adapterTixing = ArrayAdapter.createFromResource(mContext, R.array.beiwang_shifou_tixing, android.R.layout.simple_spinner_item);
        adapterTixing.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTixing.setAdapter(adapterTixing);
        // Entry 0 stands for yes and entry 1 for no, so a stored flag of 1 selects position 0.
        spinnerTixing.setSelection(isRemind == 1 ? 0 : 1);
        spinnerTixing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the inverse of that mapping: position 1 gives 0 and any other position
                // gives 1. checkIsFinish and saveBeiWangInfo read this Integer tag, so it is null
                // until the listener has fired.
                int tag = position == 1 ? 0 : 1;
                //0:否;1:是
                spinnerTixing.setTag(tag);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //是否办结spinner
        ArrayAdapter<CharSequence> adapterBanjie = ArrayAdapter.createFromResource(mContext, R.array.beiwang_shifou_banjie, android.R.layout.simple_spinner_item);
        adapterBanjie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBanjie.setAdapter(adapterBanjie);
        // Uses the same position-to-flag mapping as the reminder spinner.
        spinnerBanjie.setSelection(isFinish == 1 ? 0 : 1);
        spinnerBanjie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int tag = position == 1 ? 0 : 1;
                //0:否;1:是
                spinnerBanjie.setTag(tag);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The binding class routes clicks here from the close icon, the reminder date text and the
     * confirm button.
     */
    @OnClick({R.id.iv_dialog_close, R.id.tv_tixing_riqi, R.id.tv_filter_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                if (isAdded()) {
                    dismiss();
                }
                break;
            case R.id.tv_tixing_riqi:
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Text that is not yyyy-MM-dd, empty text included, does not parse; the
                    // picker then starts on the current date.
                    SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
                    formatter.applyPattern("yyyy-MM-dd");
                    String currentDate = tvTixingRiqi.getText().toString();
                    Date dateLongTime = formatter.parse(currentDate, new ParsePosition(0));
                    if (dateLongTime == null) {
                        dateLongTime = new Date();
                    }
                    // The picker shows only the date, with the time hidden. The chosen date is
                    // written back as yyyy-MM-dd, so the next click can parse it again as the
                    // initial date.
                    SlideDateTimePicker.Builder builder = new SlideDateTimePicker.Builder(activity.getSupportFragmentManager());
                    builder.setListener(new SlideDateTimeListener() {
                        @Override
                        public void onDateTimeSet(Date date) {
                            SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
                            formatter.applyPattern("yyyy-MM-dd");
                            String launch_time = formatter.format(date);
                            tvTixingRiqi.setText(launch_time);
                        }
                    });
                    builder.setIs24HourTime(true);
                    builder.setTimeVisible(false);
                    builder.setInitialDate(dateLongTime);
                    builder.setTheme(R.style.customTheme);
                    builder.build().show();
                break;
            case R.id.tv_filter_ok:
                //判断一下是否执行办结操作
                checkIsFinish();
                break;
        }
    }

    //判断是否执行办结操作
    private void checkIsFinish() {
        // A null tag means the finish spinner never reported a selection, which is treated as a
        // data error.
        if (spinnerBanjie.getTag() != null) {
            String tag = spinnerBanjie.getTag().toString();
            // A tag of "1" asks for confirmation first and saves only when OK is tapped;
            // cancelling closes just the confirmation and sends nothing.
            if (TextUtils.equals(tag, "1")) {
                //说明执行办结操作
                showCancelAndOkDialog(mContext, "是否进行办结操作", 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveBeiWangInfo(true);
                    }
                });
            } else {
                // Saves directly, and the detail screen is not closed afterwards.
                saveBeiWangInfo(false);
            }
        } else {
            Utils.showStyleToast(mContext, getString(R.string.data_error));
        }
    }

    //保存备忘信息
    private void saveBeiWangInfo(boolean isBanJie) {
        //办结的时候会刷新主页面列表
        Bundle bundle = getArguments();
        // The request needs the gongwenentity argument for the remind and duties ids; without it,
        // or without both spinner tags, the method returns with no message.
        if (bundle == null) {
            return;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            return;
        }
        Object isRemind = spinnerTixing.getTag();
        Object isFinish = spinnerBanjie.getTag();
        if (isRemind == null || isFinish == null) {
            return;
        }
        String userId = SpUtil.getinstance(mContext).getUserId();
        // Every part except userid is named dutiesRemind.*, and the two flags are sent as the text
        // of the spinner tags, "0" or "1".
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MediaType.get("multipart/form-data"));
        builder.addFormDataPart("userid", userId);
        builder.addFormDataPart("dutiesRemind.id", gongWenEntity.getRemind());
        builder.addFormDataPart("dutiesRemind.DutiesId", gongWenEntity.getDuties_id());
        builder.addFormDataPart("dutiesRemind.remindTime", tvTixingRiqi.getText().toString());
        builder.addFormDataPart("dutiesRemind.require", etShiXianYaoQiu.getText().toString());
        builder.addFormDataPart("dutiesRemind.isRemind", isRemind.toString());
        builder.addFormDataPart("dutiesRemind.isFinish", isFinish.toString());
        builder.addFormDataPart("dutiesRemind.leaderOpinion", etLingDaoPiShi.getText().toString());
        builder.addFormDataPart("dutiesRemind.fromEnter", etLaiWenDanWei.getText().toString());
        builder.addFormDataPart("dutiesRemind.dutiesName", etBiaoti.getText().toString());
        // A copy of the submitted values that is posted on the bus only if the request succeeds;
        // its remind time is whatever text the date view shows.
        BeiWangEntity entity = new BeiWangEntity();
        entity.setBiaoti(etBiaoti.getText().toString());
        entity.setFromEnter(etLaiWenDanWei.getText().toString());
        entity.setLeaderOpinion(etLingDaoPiShi.getText().toString());
        entity.setIsFinish(Integer.parseInt(isFinish.toString()));
        entity.setIsRemind(Integer.parseInt(isRemind.toString()));
        entity.setRequire(etShiXianYaoQiu.getText().toString());
        entity.setRemindTime(tvTixingRiqi.getText().toString());
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .saveBeiWangInfo(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe((response) -> {
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("beiWangEntity", entity);
                    // Posted before the isAdded check, so subscribers get the update even if the
                    // fragment is no longer attached.
                    BusProvider.getInstance().post(new EventConstant(147, bundle1));
                    if (isAdded()) {
                        dismiss();
                        // Only a confirmed finish also posts event 119 and, when the host is a
                        // GongWenDetailActivity, calls its windowBack.
                        if (isBanJie) {
                            //关闭详情界面,刷新列表
                            BusProvider.getInstance().post(new EventConstant(119));
                            FragmentActivity activity = getActivity();
                            if (activity != null && activity instanceof GongWenDetailActivity) {
                                ((GongWenDetailActivity) activity).windowBack();
                            }
                        }
                    }
                    // The toast uses the stored context, so it still shows after the dialog has
                    // been dismissed.
                    Utils.showToast(mContext, mContext.getString(R.string.str_xiugaichenggong));
                }, (throwable) -> {
                    // Any other throwable is dropped without a message.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        Utils.showToast(mContext, exception.getDisplayMessage());
                    }
                });
    }

    /**
     * Shows a message with OK and cancel buttons. OK dismisses the dialog before running the given
     * listener, cancel only dismisses it, and tapping outside does not close it.
     */
    public AlertDialog showCancelAndOkDialog(Context context, String title, int btn, final View.OnClickListener ll) {
        AlertDialog dlg = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dlgView = inflater.inflate(R.layout.dialog_common_cancel_and_ok_layout, null);
        TextView ok = (TextView) dlgView.findViewById(R.id.textView_common_dialog_button_ok);
        TextView cancel = (TextView) dlgView.findViewById(R.id.textView_common_dialog_button_cancel);
        TextView info = (TextView) dlgView.findViewById(R.id.textView_common_dialog_notice_info);
        info.setText(title);
        ok.setOnClickListener((v) -> {
            dlg.dismiss();
            ll.onClick(v);
        });
        cancel.setOnClickListener((v) -> {
            dlg.dismiss();
        });
        dlg.show();
        dlg.setContentView(dlgView); // 在show之后设置内容
        Window dlgWindow = dlg.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams p = dlgWindow.getAttributes();
        p.width = (int) (screenWidth / 4 * 3); // 宽度为屏幕的3/4
        dlg.onWindowAttributesChanged(p); // 设置生效
        dlg.setCanceledOnTouchOutside(false); // 设置点击空白处是否关闭
        return dlg;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        BusProvider.getInstance().unregister(this);
    }
}
