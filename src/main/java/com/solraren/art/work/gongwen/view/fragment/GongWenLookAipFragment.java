/*
 * Shows an AIP file inside a DJContentView and tells the host activity when the file has opened.
 * initData reads "filePath" from the arguments and hands it to openAip. openAip configures the
 * view, attaches MyHandler, verifies the UC string and sets the font path, then opens the file,
 * logs in and applies pen settings from SpUtil. MyHandler later reacts to the view's message by
 * calling back into whichever of three activity types mContext is. Outside callers use
 * disposeControl, hideDjContentView and showDjContentView, and each of them does nothing until the
 * view is bound.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltemex.showpdf.DJContentView;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.view.activity.GongWenQianPiBuZhouDetailActivity;
import com.solraren.art.work.gongwen.view.activity.LookAipActivity;
import com.solraren.art.work.tongzhigongao.view.activity.TongZhiGongGaoDetailActivity;
import com.solraren.base.BaseFragment;
import com.solraren.util.PathUtil;
import com.lib.saitronlib.log.Logger;
import com.saitron.art.R;

public class GongWenLookAipFragment extends BaseFragment {

    private final String TAG = GongWenLookAipFragment.class.getName();

    /**
     * Host activity captured in initialize; MyHandler checks its runtime type to pick the
     * callback, so it must be set before the view sends any message.
     */
    private Context mContext;

    @BindView(R.id.djContentView_gongwen_look_aip)
    DJContentView djContentViewGongwenLookAip;


    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        // openAip uses the bound field without a null check, so it must run only after this
        // binding.
        ButterKnife.bind(this, view);
    }

    @Override
    public void initData() {
        Bundle data = getArguments();
        // With no arguments nothing is opened; a bundle without "filePath" passes null on to
        // openAip.
        if (data != null) {
            String filePath = data.getString("filePath");
              openAip(filePath);
        }
    }

    //打开aip文件
    public void openAip(String aipFilePath) {
        //控件强制类型设置
        djContentViewGongwenLookAip.setValue("DEL_FORCETYPE_VALUE", "8192");
        djContentViewGongwenLookAip.setValue("ADD_FORCETYPE_VALUE4", "256");
        // The handler has to be attached before openTempFile, because the open-finished message is
        // delivered through it.
        djContentViewGongwenLookAip.setMyhandler(new MyHandler());

        //授权校验用的uc串
        String strUC = "YOUR_DJ_UC_KEY";
        djContentViewGongwenLookAip.verifyUc(strUC);
        //字体文件路径
        String strvaluncPath = PathUtil.getInstance().getFontsPath().getPath();

        djContentViewGongwenLookAip.setValue("SET_FONTFILES_PATH", strvaluncPath);
        // Every setting and the UC check happen before openTempFile, so the view is configured
        // when the file loads.
        djContentViewGongwenLookAip.setCurrAction(0);

        djContentViewGongwenLookAip.openTempFile(aipFilePath);
        djContentViewGongwenLookAip.login("zhangsan", 2, "");


        //设置手指划屏是否控制笔记书写（是否开启笔记手写）
        djContentViewGongwenLookAip.setUseFingerWrite(false);
        //笔的颜色，宽度设置
        int color = SpUtil.getinstance(getActivity()).getBiJiColor();
        int width = SpUtil.getinstance(getActivity()).getBiJiWidth();
        // setPenAttr takes the width first and the color second, which is the reverse of the order
        // they are read in.
        djContentViewGongwenLookAip.setPenAttr(width, color);
    }


    //处理aip资源控件
    public void disposeControl() {
        if (djContentViewGongwenLookAip != null) {
            // The file is saved before disposeResource releases the view's resources, so the save
            // still has a live document to write.
            djContentViewGongwenLookAip.saveFile("");
            djContentViewGongwenLookAip.disposeResource();
        }
    }


    //隐藏DjContentView
    public void hideDjContentView() {
        if (djContentViewGongwenLookAip != null) {
            djContentViewGongwenLookAip.setVisibility(View.GONE);
        }
    }

    //显示DjContentView
    public void showDjContentView() {
        if (djContentViewGongwenLookAip != null) {
            djContentViewGongwenLookAip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_look_aip;
    }


    /**
     * Built without a Looper argument, so it handles messages on the looper of the thread that
     * runs openAip.
     */
    class MyHandler extends Handler {
        public MyHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {

            // Only a message with what 10001 and arg1 1 is handled; every other message is
            // ignored.
            if (msg.what == 10001) {
                if (msg.arg1 == 1) {

                    // If the host is none of these three activities, only the log line runs.
                    if (mContext instanceof GongWenQianPiBuZhouDetailActivity) {
                        ((GongWenQianPiBuZhouDetailActivity) mContext).dismissLoadingDialog();
                    } else if (mContext instanceof LookAipActivity) {
                        ((LookAipActivity) mContext).openAipOver();
                    } else if (mContext instanceof TongZhiGongGaoDetailActivity) {
                        ((TongZhiGongGaoDetailActivity) mContext).dismissLoadingDialog();
                    }
                    Logger.d(TAG, "aip_open_ok");
                }
            }
        }
    }

}
