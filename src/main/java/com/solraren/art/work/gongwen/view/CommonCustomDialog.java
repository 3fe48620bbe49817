/*
 * Builds a dialog around a caller-supplied view and sizes its window from that view's measured
 * size; it also offers a ready-made timeout prompt. The prompt counts down twenty seconds and
 * updates its text each second. If time runs out, the activity goes back. Quit closes several
 * activities by name, and OK calls prolongGongWenUse, which asks the server to extend use and
 * posts bus event 131 on success.
 */
package com.solraren.art.work.gongwen.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.lib.saitronlib.utils.TimeCountUtil;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

public class CommonCustomDialog extends Dialog {
    /**
     * Installed and measured in onCreate; setContentView fails if this view already has a parent.
     */
    private final View view;

    public CommonCustomDialog(Context context, View view, int theme) {
        this(context, 60, 20, view, theme);
    }

    public CommonCustomDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        this.view = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // The transparent window background lets the content view's own background and shape show
        // without the default dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(view);

        //宽高测量模式
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED on both axes lets the view report its full wanted size, free
        // of screen or parent limits. For example, content wanting 600 × 300 px gives exactly that
        // window size below.
        view.measure(widthSpec, heightSpec);

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.height = view.getMeasuredHeight();
        params.width = view.getMeasuredWidth();
        dialogWindow.setAttributes(params);
    }

    public static CommonCustomDialog showGongWenZhanYongTimeOutDialog(BaseActivity activity) {
        View view = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_gongwen_detail_use_timeout, null);
        CommonCustomDialog commonCustomDialog = new CommonCustomDialog(activity, view, R.style.dialog_set_biji_style);
        TextView btnQuit = view.findViewById(R.id.textView_gongwen_use_button_quit);
        TextView btnOk = view.findViewById(R.id.textView_gongwen_use_button_ok);
        TextView tvInfo = view.findViewById(R.id.textView_notice_dialog_info);
        // Twenty-second countdown ticking once per second. Both buttons cancel it, so its finish
        // handler cannot close the dialog or go back after a choice is made.
        TimeCountUtil timeCountUtil = new TimeCountUtil(20 * 1000, 1000);
        String data = activity.getResources().getString(R.string.text_gongwen_use_timeout);
        timeCountUtil.setOnCountDownOverListener(new TimeCountUtil.OnCountDownOverListener() {
            @Override
            public void onOver() {
                commonCustomDialog.dismiss();
                activity.windowBack();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The string resource is a format with one numeric argument, and
                // millisUntilFinished is truncated to whole seconds: 14700 ms shows 14.
                String info = String.format(data, millisUntilFinished / 1000);
                tvInfo.setText(info);
            }
        });
        timeCountUtil.start();
        btnQuit.setOnClickListener(v -> {
            commonCustomDialog.dismiss();
            timeCountUtil.cancel();
            // Quit tears down the selection activities by registered name and the detail activity
            // by class name, without contacting the server.
            BaseApplication.destroyActivity("SelectedPersonActivity");
            BaseApplication.destroyActivity("GongWenPaiFaZiLiuChengSelectActivity");
            BaseApplication.destroyActivity("SelectPaiFaPersonActivity");
            BaseApplication.destroyActivity(GongWenDetailActivity.class.getName());
        });
        btnOk.setOnClickListener(v -> {
            commonCustomDialog.dismiss();
            timeCountUtil.cancel();
            // OK sends the flag "0", the only value that makes prolongGongWenUse post the bus
            // event on success.
            prolongGongWenUse(activity, "0");
        });


        Window dialogWindow = commonCustomDialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        int width = dm.widthPixels;
        // Width and height are both set to one fifth of the screen width, so a 1080 px wide screen
        // gives a 216 × 216 px request.
        params.width = width / 5;
        params.height = width / 5;
        commonCustomDialog.onWindowAttributesChanged(params);
        // The back key and outside touches cancel the dialog without running either button
        // handler.
        commonCustomDialog.setCancelable(true);
        commonCustomDialog.setCanceledOnTouchOutside(true);
        commonCustomDialog.show();
        return commonCustomDialog;
    }

    /**
     * Reads the entity from the calling activity's intent, so it works only from an activity
     * started with a "bundle_info" bundle holding "gongwenentity".
     */
    public static void prolongGongWenUse(Activity activity,String isGiveUp) {
        GongWenEntity gongWenEntity = activity.getIntent().getBundleExtra("bundle_info").getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            Utils.showToast(activity, R.string.data_error);
            return;
        }
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .proLongGongWenUse(SpUtil.getinstance(activity).getUserId(), gongWenEntity.getDuties_id(), isGiveUp)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(s -> {
                    // Only the "0" flag raises event 131; other flags succeed silently.
                    if (TextUtils.equals(isGiveUp,"0")) {
                        BusProvider.getInstance().post(new EventConstant(131, null));
                    }

                }, throwable -> {
                    // Only ApiException errors are shown to the user; every other failure is
                    // dropped without feedback.
                    if (throwable instanceof ApiException) {
                        Utils.showToast(activity, ((ApiException) throwable).getDisplayMessage());
                    }
                });
    }
}
