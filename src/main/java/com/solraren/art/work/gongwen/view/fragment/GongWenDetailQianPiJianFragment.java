/*
 * A fragment that shows one document in a MyDjContentView, lets the user edit it by tapping, and
 * saves it. openAip records the file name, checks preferences for backed-up nodes, configures and
 * opens the file, and logs in a user. MyHandler receives the open-complete message, then re-pastes
 * any backup and starts a 20-second autosave task that writes the view's nodes to preferences. The
 * preference key is built from the entity's duties id. Taps on text boxes, date fields and combo
 * boxes open an editor or picker. A drag on handwriting opens the writer activity, and its result
 * comes back in onActivityResult. deleteBackUpNodes and closeBackUpTimer end the backup cycle.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.caltemex.showpdf.DJContentView;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.GongWenInfoEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.activity.GongWenWriterActivity;
import com.solraren.art.work.gongwen.view.activity.LaiWenDengJiDetailActivity;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.solraren.util.PathUtil;
import com.solraren.widget.MyDjContentView;
import com.lib.saitronlib.log.Logger;
import com.saitron.art.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class GongWenDetailQianPiJianFragment extends BaseFragment {
    /**
     * Set in createView; onDestroyView calls its unbind, which nulls the bound views, so later
     * callbacks check djContentView for null.
     */
    Unbinder unbinder;
    @BindView(R.id.djContentView_gongwen_detail_qianpijian_content)
    MyDjContentView djContentView;
    @BindView(R.id.textView_open_aip_failed)
    TextView textViewOpenAipFailed;
    @BindView(R.id.ll_datalist_empty)
    LinearLayout linearLayoutDatalistEmptyContent;
    /**
     * Replaced by a newly built picker on every combo box tap.
     */
    private OptionsPickerView<String> singleChoice;//单选
    private Context mContext;
    /**
     * Set to true by MyHandler once the open-complete message arrives; nothing in this class
     * resets it.
     */
    public boolean isOpenOk;
    /**
     * File name of the last document passed to openAip; saveAiptoFile(boolean) rebuilds the save
     * path from it under the AIP directory.
     */
    private String aipName;
    /**
     * Created in initialize, used by startBackUpTimer for the periodic node backup, and shut down
     * by closeBackUpTimer.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Stored by openAip before opening, and read later by MyHandler when the open finishes.
     */
    private boolean openBackupNodes = false;//是否是恢复备份

    /**
     * The bundle is expected to carry a parcelable "gongwenentity"; its duties id keys the node
     * backup in preferences.
     */
    public static GongWenDetailQianPiJianFragment newInstance(Bundle bundle) {
        GongWenDetailQianPiJianFragment fragment = new GongWenDetailQianPiJianFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // The host activity; MyHandler checks its class to choose which loading indicator to hide.
        mContext = getActivity();
        ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        builder.setNameFormat("art-pool-%d");
        ThreadFactory factory = builder.build();
        // A single core thread runs backup runs one after another, on threads named art-pool-0,
        // art-pool-1 and so on.
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(1, factory);
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        // Must run before any djContentView call, because the field stays null until it is bound.
        unbinder = ButterKnife.bind(this, view);

        djContentView.setZOrderMediaOverlay(true);
        djContentView.setLoadPrompt("");
        // Full-screen browsing comes from the AIP_FULLSCREEN_ENABLE preference and defaults to
        // false.
        boolean fullScreen = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", Boolean.FALSE);
        djContentView.setFullScreenBrowse(fullScreen);

        // Every touch the view reports is sent to externalEvent together with its drag distance.
        djContentView.setOnExternalEvent(this::externalEvent);
    }

    public String getAipName() {
        return aipName;
    }

    /**
     * 是否找到恢复的备份Nodes文件
     */
    public boolean judgeBackupFileAndOpen(){
        // This local shadows the field; openAip stores the returned value.
        boolean openBackupNodes = false;
        Bundle bundle = getArguments();
        String nodes = "";
        if (bundle != null) {
            GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
            if (gongWenEntity != null) {
                String duties_id = gongWenEntity.getDuties_id();
                // The key is joined as a string, so duties id "88" gives "Nodes_881". MyHandler,
                // startBackUpTimer and deleteBackUpNodes use the same key.
                nodes = SpUtil.getinstance(mContext).getString("Nodes_" + duties_id + 1, "");
            }
        }
        // Returns false when there are no arguments, no entity, or no stored string.
        if (!TextUtils.isEmpty(nodes)){
            openBackupNodes = true;
        }
        return openBackupNodes;
    }

    /**
     * The backup flag must be set before the file opens, because MyHandler reads it when the open
     * completes. After openAipFile, every handwriting node is set to LABEL:3.
     */
    public void openAip(File aipFile, int currAction, String[] editNodes, GongWenInfoEntity gongWenInfoEntity) {
        aipName = aipFile.getName();

        openBackupNodes = judgeBackupFileAndOpen();
        openAipFile(aipFile.getPath(), currAction, editNodes, gongWenInfoEntity);
        setDjViewNodeJingTai();
    }

    private void openAipFile(final String realPath, int currAction, String[] editNodes, GongWenInfoEntity gongWenInfoEntity) {
        // 设置自动删除痕迹
        djContentView.setValue("DEL_FORCETYPE_VALUE", "8192");
        djContentView.setValue("ADD_FORCETYPE_VALUE4", "256");//创建隐藏痕迹，但痕迹显示设置优先，即：如果显示痕迹，没有效果；如果隐藏痕迹，该句起效
        djContentView.setValue("PREDEF_TIMEFORMAT", "1282");
        djContentView.setValue("DEL_FORCETYPE_VALUE2", "8");//彩色套红文件关闭再打开，标记不显示红色变黑色
        djContentView.setValue("ADD_FORCETYPE_VALUE5", "524288");//保留所有隐藏域

        // Gets the open-complete message that triggers the backup restore and the autosave.
        djContentView.setMyhandler(new MyHandler());
        // 设置字体文件路径
        String path = PathUtil.getInstance().getFontsPath().getPath();
        // The font directory is passed with a trailing separator.
        path = path + File.separator;
        djContentView.setValue("SET_FONTFILES_PATH", path);
        djContentView.setCurrAction(currAction);
        djContentView.openTempFile(realPath);

        // Logs in with the stored user name and USERTYPE (default 2). If CALTEMEX_SIGNSET contains
        // "HWSEALDEMO", it uses type 4 and the whole setting string as the user.
        String usr = SpUtil.getinstance(mContext).getUserName();
        int usertype = SpUtil.getinstance(mContext).getInt("USERTYPE", 2);
        String asignSet = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");
        if (!TextUtils.isEmpty(asignSet)) {
            if (asignSet.contains("HWSEALDEMO")) {
                usertype = 4;
                usr = asignSet;
            }
        }
        djContentView.login(usr, usertype, "");

        if (gongWenInfoEntity != null) {
            // A null leader number is sent as an empty string.
            djContentView.setUserInfoEx(usr, 0, 8, gongWenInfoEntity.getLeaderNum() != null ? gongWenInfoEntity.getLeaderNum() : "");
        }

        if (editNodes != null) {
            setDjContentViewEditNodes(editNodes);
        }
        // Finger writing starts off; setUseFingerWrite enables it later.
        djContentView.setUseFingerWrite(false);
        int color = SpUtil.getinstance(getActivity()).getBiJiColor();
        int width = SpUtil.getinstance(getActivity()).getBiJiWidth();
        djContentView.setPenAttr(width, color);
    }


    /**
     * 外部触摸事件，手写模式下fndistance必须大于500才打开手写输入
     */
    void externalEvent(MotionEvent event, double fndistance) {
        // While the view is locked, every touch is ignored. This keeps a second edit from starting
        // before the previous one has unlocked the view.
        if (djContentView.isLockScreen()){
            return;
        }

        // Masking with 0xff removes the pointer-index bits, so ACTION_UP matches for any pointer.
        int action = event.getAction() & 0xff;
        switch (action) {
            case MotionEvent.ACTION_UP:
                // In action 7 the handling depends on the tapped node's type: an edit box posts
                // its text on the bus, a date node opens the date picker, and a combo box opens
                // the options picker.
                if (djContentView.getCurrAction() == 7) {//处理文本编辑节点
                    if (djContentView.isEditBoxNode(djContentView.currNodeName)){
                        // An engine reply containing "errorcode" is treated as an empty value, so
                        // the editor starts blank.
                        String content = djContentView.getValueEx(djContentView.currNodeName, 2 ,SpUtil.getinstance(mContext).getUserName(),0, "");
                        if (!TextUtils.isEmpty(content)){
                            if (content.contains("errorcode")){
                                content = "";
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("content", content);
                        // Event 101 carries the node text under "content". The view stays locked
                        // until unLockDjContentView is called.
                        BusProvider.getInstance().post(new EventConstant(101, bundle));
                        djContentView.lockScreen();//锁屏一次，等编辑完再解锁
                    }else if (djContentView.isDateNode(djContentView.currNodeName)){
                        //时间节点
                        showDatePicker(djContentView.currNodeName);
                    }else if (djContentView.isComBoxNode(djContentView.currNodeName)){
                        //下拉列表节点
                        showComboxSelect(djContentView.currNodeName);
                    }
                } else if (djContentView.getCurrAction() == 13) {
                    // Only a drag distance above 500 counts as handwriting. A tap with distance
                    // 320, for example, does nothing.
                    if (fndistance > 500){
                        //打开手写，只有当距离大于500时是拖拽，相当于是手写输入
                        Intent intent = new Intent();
                        intent.setClass(mContext, GongWenWriterActivity.class);
                        Bundle bundle = new Bundle();
                        int nodeWidth = djContentView.getClickNodeWidth();
                        int nodeHeight = djContentView.getClickNodeHeight();
                        bundle.putInt("nodeWidth", nodeWidth);
                        bundle.putInt("nodeHeight", nodeHeight);
                        intent.putExtra("bundle_info", bundle);
                        // Request code 1011 is matched in onActivityResult, which inserts the
                        // strokes and unlocks the view.
                        startActivityForResult(intent, 1011);
                        /*先锁屏后续代码等set完后解锁*/
                        djContentView.lockScreen();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes to currNodeName, the node of the last tap, then schedules a redraw; it does not
     * unlock the view.
     */
    public void setValue(String content){
        djContentView.setValue(djContentView.currNodeName, content);
        freshDjContentView();
    }

    /**
     * If reading f_biaoti returns an "errorcode" reply, f_wenjianbiaoti is read instead. An empty
     * result is returned as it is.
     */
    public String getBiaoTiValue(){
        String biaoTi = djContentView.getValueEx("f_biaoti", 2 ,SpUtil.getinstance(mContext).getUserName(),0, "");
        if (!TextUtils.isEmpty(biaoTi)){
            if (biaoTi.contains("errorcode")){
                biaoTi =  djContentView.getValueEx("f_wenjianbiaoti", 2 ,SpUtil.getinstance(mContext).getUserName(),0, "");
            }
        }
        return biaoTi;
    }

    private void showDatePicker(final String nodeName) {
        // The same format both parses the node's current value and writes the chosen date, as
        // eight digits: year, month, day.
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sdf.applyPattern("yyyyMMdd");
        // On confirm, the chosen date is written to the node and the view is redrawn at once,
        // without the delayed refresh.
        TimePickerBuilder builder = new TimePickerBuilder(mContext, (date, v) -> {
            djContentView.setValue(nodeName, sdf.format(date));
            djContentView.freshPDF();
        });
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        // Only the year, month and day wheels are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.isDialog(false);
        TimePickerView pvTime = builder.build();
        // Preselects the node's current date; if the value cannot be parsed, the exception is
        // caught and the picker keeps its default.
        try {
            Date date = sdf.parse(djContentView.getValue(nodeName));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int sb = calendar.get(Calendar.MONTH);
            calendar.set(Calendar.MONDAY,  sb);
            pvTime.setDate(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The layout and bottom animation are applied only when the picker returns a dialog and
        // that dialog has a window.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show(true);
    }

    private void showComboxSelect(final String nodeName) {
        // The engine index is one higher than the picker row: the picker starts on nodeIndex - 1,
        // and confirm stores options1 + 1. Picking row 2 stores 3.
        int nodeIndex = djContentView.getComboxIndex(nodeName);
        // externalEvent passes currNodeName as nodeName, so the index and the texts come from the
        // same node.
        List<String> txtContentList = djContentView.getComboxTexts(djContentView.currNodeName);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            int nodeIndex12 = options1 + 1;
            djContentView.setComboxIndex(nodeName, nodeIndex12);
            djContentView.freshPDF();
        });

        //设置配置参数
        builder.setContentTextSize(20);//设置滚轮文字大小
        builder.setDividerColor(Color.LTGRAY);
        builder.setSelectOptions(nodeIndex - 1);//默认选中项
        builder.setBgColor(Color.WHITE);
        builder.setTitleBgColor(mContext.getResources().getColor(R.color.color_pickerview_title));
        builder.setTitleColor(mContext.getResources().getColor(R.color.color_pickerview_title));
        builder.setCancelColor(mContext.getResources().getColor(R.color.color_pickerview_cancel_ok));
        builder.setSubmitColor(mContext.getResources().getColor(R.color.color_pickerview_cancel_ok));
        builder.setTextColorCenter(Color.BLACK);
        builder.isRestoreItem(true);//切换后，是否记住上次的位置
        builder.isCenterLabel(false); //是否只显示中间选中项的label文字，false则每项item全部都带有label。

        // The list is set after build and before show, so the wheel has its items when it appears.
        singleChoice = builder.build();
        singleChoice.setPicker(txtContentList);
        singleChoice.show();
    }

    public void setUseFingerWrite(boolean enable){
        // Switches the view to action 4 before toggling finger writing.
        setDjViewCurrAction(4);
        djContentView.setUseFingerWrite(enable);
    }

    private void setDjContentViewEditNodes(String[] nodes){
        ArrayList<String> editNodes = new ArrayList<>();
        // Each non-empty name gets an "F_" prefix unless it already contains "F_". Both the
        // trimmed and the lower-cased forms are registered and set to LABEL:0, so "biaoti" adds
        // "F_biaoti" and "f_biaoti".
        for (String node : nodes) {
            if (!TextUtils.isEmpty(node)){
                if (!node.contains("F_")){
                    node = "F_" + node;
                }
                String lowerNode = node.toLowerCase().trim();
                editNodes.add(lowerNode);
                editNodes.add(node.trim());
                djContentView.setValue(node.trim(), ":PROP::LABEL:0");
                djContentView.setValue(lowerNode, ":PROP::LABEL:0");
            }
        }
        djContentView.setEditNodes(editNodes);
    }

    public void disposeControl(){
        // Saves with an empty path and then frees the engine; the null check covers calls made
        // after unbind.
        if (djContentView != null) {
            djContentView.saveFile("");
            djContentView.disposeResource();
        }
    }

    /**
     * 保存文件
     */
    public void saveAiptoFile(boolean bFinishAll) {
        // Saves to the AIP directory under aipName. bFinishAll becomes 1 or 0, and a success (1)
        // is only logged.
        File file = new File(PathUtil.getInstance().getAipPath() + File.separator + aipName);
        int succ = djContentView.saveFileEx(file.toString(),bFinishAll?1:0);
        if (succ == 1) {
            Logger.d("GongWenDetailQianPiJian", "qian save success");
        }
    }

    /**
     * 保存文件
     */
    public int saveAiptoFile(String savePath, boolean bFinishAll) {
        // Returns the engine's save code; 1 is the success value that gets logged.
        File file = new File(savePath);
        int succ = djContentView.saveFileEx(file.toString(),bFinishAll?1:0);
        if (succ == 1) {
            Logger.d("GongWenDetailQianPiJian", "content save success");
        }
        return succ;
    }

    /**
     * 保存文件
     */
    public void savePaiFaAiptoFile(String aipName, boolean bFinishAll) {
        // The aipName parameter shadows the field, so the name kept by openAip is left unchanged.
        File file = new File(PathUtil.getInstance().getAipPath() + File.separator + aipName);
        djContentView.saveFileEx(file.toString(),bFinishAll?1:0);
    }

    public void setDjContentViewPenProp(){//设置djview画笔宽度
        int color = SpUtil.getinstance(getActivity()).getBiJiColor();
        int width = SpUtil.getinstance(getActivity()).getBiJiWidth();
        djContentView.setPenAttr(width, color);
    }

    public void gotopage(int page){
        // Pages are one-based here and zero-based in the engine, so page 3 calls gotoPage(2). A
        // page above the page count is ignored.
        if(page>djContentView.getPageCount()){
            return;
        }

        djContentView.gotoPage(page-1);
        freshDjContentView();
    }

    public void freshDjContentView(){
        // The redraw runs 200 ms later on the calling thread's Looper, unless the view has been
        // unbound by then.
        new Handler().postDelayed(() -> {
            if (djContentView != null){
                djContentView.freshPDF();
            }
        }, 200);
    }

    public void hideDjContentView(){
        if (djContentView != null){
            djContentView.setVisibility(View.GONE);
        }
    }

    public void unLockDjContentView(){
        // Releases the lock set in externalEvent after an edit box tap.
        djContentView.unLockScreen();
    }

    public void showDjContentView(){
        if (djContentView != null){
            djContentView.setVisibility(View.VISIBLE);
        }
    }

    private void setDjViewNodeJingTai(){
        if (djContentView != null){
            // Every node returned by getHWNodes("") is set to LABEL:3; openAip runs this right
            // after opening.
            List<String> nodes = djContentView.getHWNodes("");
            if (nodes != null){
                for (String node : nodes) {
                    djContentView.setValue(node, ":PROP::LABEL:3");
                }
            }
        }
    }

    public void setDjViewCurrAction(int action){
        if (djContentView != null){
            djContentView.setCurrAction(action);
        }
    }

    /**
     * Created on the thread that calls openAipFile, so messages are handled there. On message
     * 10001 with arg1 1, it marks the open as done and hides the host's loading UI. It re-reads
     * the backup and pastes it only if openBackupNodes was set, then starts the autosave timer.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 打开aip结束
            if (msg.what == 10001 && msg.arg1 == 1) {
                isOpenOk = true;
                if (mContext instanceof GongWenDetailActivity){
                    ((GongWenDetailActivity)mContext).dismissLoadingDialog();
                }else if (mContext instanceof LaiWenDengJiDetailActivity){
                    ((LaiWenDengJiDetailActivity)mContext).hideCustomMaskLoadingView();
                }

                if (openBackupNodes) {
                    String nodes = "";
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
                        if (gongWenEntity != null) {
                            String duties_id = gongWenEntity.getDuties_id();
                            nodes = SpUtil.getinstance(mContext).getString("Nodes_" + duties_id + 1, "");
                        }
                    }

                    if (djContentView != null) {
                        djContentView.setValue("ADD_FORCETYPE_VALUE6", "2048");//所有执行pasteNodes特殊标识尖括号节点操作起效，不再执行清除节点操作
                        // Nodes are re-read from preferences here, because the backup check in
                        // openAip only returned a flag.
                        if (!TextUtils.isEmpty(nodes)) {
                            djContentView.pasteNodes(nodes);
                            freshDjContentView();
                        }
                    }
                }

                // Autosave starts only after a successful open, so the first backup run sees a
                // loaded document.
                startBackUpTimer();
            }
        }
    }

    /**
     * 定时器，每20秒自动保存nodes
     */
    public void startBackUpTimer() {
        // After closeBackUpTimer has shut the executor down, this does nothing; only initialize
        // creates a new executor.
        if (!mScheduledExecutorService.isShutdown()){
            // The first run starts at once, then one runs every 20 × 1000 = 20000 ms.
            mScheduledExecutorService.scheduleAtFixedRate(() -> {
                // The field is read once, so the null check and the calls that follow use the same
                // view even if unbind clears the field during the run.
                MyDjContentView contentView = djContentView;
                if (contentView != null){
                    // Nodes are backed up only while isSaved() returns 0.
                    if (contentView.isSaved() == 0){
                        String nodes = contentView.getNodes();
                        Bundle bundle = getArguments();
                        if (bundle != null) {
                            GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
                            if (gongWenEntity != null) {
                                String duties_id = gongWenEntity.getDuties_id();
                                SpUtil.getinstance(mContext).putString("Nodes_" + duties_id + 1, nodes);
                            }
                        }
                    }
                }
            }, 0, 20 * 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 删除备份文件
     */
    public void deleteBackUpNodes(){
        // Acts only when a backup exists: it saves through saveAiptoFile(true), which needs
        // aipName, and then removes the preference key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
            if (gongWenEntity != null) {
                String duties_id = gongWenEntity.getDuties_id();
                String backNodes = SpUtil.getinstance(mContext).getString("Nodes_" + duties_id + 1, "");
                if (!TextUtils.isEmpty(backNodes)){
                    //保存文件
                    saveAiptoFile(true);
                    SpUtil.getinstance(mContext).removeKey("Nodes_" + duties_id + 1);
                }
            }
        }
    }


    /**
     * 关闭定时器
     */
    public void closeBackUpTimer() {
        // Stops future runs; the executor is not recreated, so a later startBackUpTimer does
        // nothing.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
        }
    }

    public int getCurrentPage(){
        // Converts the engine's zero-based page to a one-based number, the same numbering gotopage
        // accepts.
        return djContentView.getCurrPage()+1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancel, just unlocks the view locked in
        // externalEvent.
        if (resultCode != Activity.RESULT_OK){
            djContentView.unLockScreen();
            return;
        }

        switch (requestCode) {
            case 1011:{
                String resultZipStr = data.getStringExtra("writeData");
                if (!TextUtils.isEmpty(resultZipStr)){
                    // The node name is "hand" plus a 14-digit timestamp down to the second.
                    String strNodeName = getRandomNodeName("hand");
                    int nWidth = djContentView.getClickNodeWidth();
                    int nHeight = djContentView.getClickNodeHeight();
                    // The size is replaced only when both sides are under 5000: 1200×800 becomes
                    // 5000×3000, while 6000×400 is kept.
                    if (nWidth < 5000 && nHeight < 5000){
                        nWidth = 5000;
                        nHeight = 3000;
                    }
                    // The note is inserted at the tapped page and position, sized and formatted,
                    // filled with the handwriting data, then redrawn.
                    djContentView.insertNoteByWH(strNodeName, 2,
                            djContentView.getClickPage(), djContentView.getClickNodeX(),
                            djContentView.getClickNodeY(), nWidth, nHeight);
                    djContentView.setValue(strNodeName, ":PROP:FREESIZE:2");
                    djContentView.setValue(strNodeName, ":PROP:HWCHARFORMAT:100,300,300");
                    djContentView.pasteNodesToArea(strNodeName, resultZipStr);
                    djContentView.freshPDF();
                }
                // Unlocks after an OK result, whether or not handwriting data came back.
                djContentView.unLockScreen();
            }
            break;
        }
    }

    String getRandomNodeName(String strPrefix) {
        Date dt = new Date();
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        // The 14-digit pattern gives a new name each second.
        sdf.applyPattern("yyyyMMddHHmmss");
        return strPrefix + sdf.format(dt);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the delayed refresh and other helpers
        // check djContentView.
        unbinder.unbind();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_detail_qianpijian;
    }

    @Override
    public void initData() {

    }

}
