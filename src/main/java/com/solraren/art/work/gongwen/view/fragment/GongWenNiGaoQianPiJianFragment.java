/*
 * Hosts an electronic form document in a MyDjContentView and connects it to pickers, the event bus
 * and JSON form data. openAip opens a file from the aip directory: it applies view settings, logs
 * the user in, marks the editable fields and sets the pen. It then writes ":PROP::LABEL:3" to
 * every handwriting node. After the document reports a successful open, MyHandler hides the
 * activity's loading mask and fills the title from the arguments. Touch releases then open an
 * editor that matches the touched node. Values come in from a map or from a JSON list returned to
 * onActivityResult, and go out as JSON through generateDjFormData and generateFormData.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.view.activity.GongWenNiGaoActivity;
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
import java.util.Map;

/**
 * 文件起草-起草签批件(电聚)
 */

public class GongWenNiGaoQianPiJianFragment extends BaseFragment {

    /**
     * Filled by ButterKnife in createView and set to null on unbind, so several methods check it
     * for null first.
     */
    @BindView(R.id.djView_gongwen_nigao_qianpijian_content)
    MyDjContentView djContentView;
    /**
     * Holds the options picker most recently built by showComboxSelect; each call replaces it.
     */
    private OptionsPickerView<String> singleChoice;

    Unbinder unbinder;
    /**
     * File name relative to the aip directory, stored by openAip and returned unchanged by
     * getAipName.
     */
    private String aipName;//当前使用的 aip的文件名
    /**
     * Set to the host activity in initialize. The SpUtil lookups, pickers and the loading-mask
     * check in MyHandler all rely on it.
     */
    private Context mContext;

    /**
     * Reapplies the stored pen width and colour, the same values openAipFile applies after a
     * document opens.
     */
    public void setDjContentViewPenProp() {
        int color = SpUtil.getinstance(getActivity()).getBiJiColor();
        int penWidth = SpUtil.getinstance(getActivity()).getBiJiWidth();
        djContentView.setPenAttr(penWidth, color);
    }

    /**
     * The arguments may carry "huiyititle", which MyHandler reads once the document has opened.
     */
    public static GongWenNiGaoQianPiJianFragment newInstance(Bundle b) {
        GongWenNiGaoQianPiJianFragment t = new GongWenNiGaoQianPiJianFragment();
        t.setArguments(b);
        return t;
    }

    @Override
    public void initialize(Bundle bundle) {
        mContext = getActivity();
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_nigao_qianpijian;
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before any method that uses djContentView without a null check.
        unbinder = ButterKnife.bind(this, view);
        djContentView.setLoadPrompt("");
        djContentView.setZOrderMediaOverlay(true);
        // Every touch the view forwards goes to externalEvent, which acts only on a release.
        djContentView.setOnExternalEvent((event, extra) -> {
            externalEvent(event);
        });
    }

    /**
     * Switches the view to action 4 before it changes the finger-writing flag.
     */
    public void setUseFingerWrite(boolean isUseFingerWrite) {
        setDjViewCurrAction(4);
        djContentView.setUseFingerWrite(isUseFingerWrite);
    }

    /**
     * Returns true only when both title fields' getValueEx results contain "errorcode". Any other
     * text in either field, including an empty string, gives false.
     */
    public boolean isBiaotiEmpty() {
        String biaoti = djContentView.getValueEx("f_biaoti",
                2,
                SpUtil.getinstance(mContext).getUserName(),
                0, "");
        String wjbt = djContentView.getValueEx("f_wenjianbiaoti",
                2,
                SpUtil.getinstance(mContext).getUserName(),
                0, "");
        return biaoti.contains("errorcode") && wjbt.contains("errorcode");
    }

    /**
     * Returns true when either title field holds more than 500 characters. The second field is
     * checked only if the first is within the limit, and error strings count as text.
     */
    public boolean checkBiaoti() {
        String biaoti = djContentView.getValueEx("f_biaoti",
                2,
                SpUtil.getinstance(mContext).getUserName(),
                0, "");
        String wjbt = djContentView.getValueEx("f_wenjianbiaoti",
                2,
                SpUtil.getinstance(mContext).getUserName(),
                0, "");
        boolean b = false;
        if (!TextUtils.isEmpty(biaoti)) {
            if (biaoti.length() > 500) {
                b = true;
            }
        }
        if (!b && !TextUtils.isEmpty(wjbt)) {
            if (wjbt.length() > 500) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Acts only when the current action is 7 and the view is not locked. For example, a release on
     * a date node opens the date picker.
     */
    void externalEvent(MotionEvent event) {
        if (djContentView == null) {
            return;
        }
        if (djContentView.getCurrAction() != 7) {
            return;
        }
        //锁定时不自动弹出
        boolean isLocked = djContentView.isLockScreen();
        if (isLocked) {
            return;
        }
        // Masking with 0x00FF drops the pointer index bits, so a release is recognised whichever
        // pointer caused it.
        int tempEventAction = event.getAction() & 0x00FF;
        switch (tempEventAction) {
            case MotionEvent.ACTION_UP:
                if (djContentView.isEditBoxNode(djContentView.currNodeName)) {
                    String value = djContentView.getValueEx(djContentView.currNodeName,
                            2,
                            SpUtil.getinstance(mContext).getUserName(),
                            0, "");
                    // A result containing "errorcode" is treated as an empty field.
                    if (!TextUtils.isEmpty(value) && value.contains("errorcode")) {
                        value = "";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("content", value);
                    // Posts the field text with event code 145, then locks the view. While it is
                    // locked, externalEvent ignores touches until unLockDjContentView is called.
                    EventConstant eventConstant = new EventConstant(145, bundle);
                    BusProvider.getInstance().post(eventConstant);
                    djContentView.lockScreen();
                } else if (djContentView.isDateNode(djContentView.currNodeName)) {
                    showDatePicker(djContentView.currNodeName);
                } else if (djContentView.isComBoxNode(djContentView.currNodeName)) {
                    showComboxSelect(djContentView.currNodeName);
                }
                break;
        }
    }

    /**
     * 选项选择
     */
    private void showComboxSelect(String currNodeName) {
        //选择的索引
        int index = djContentView.getComboxIndex(currNodeName);
        List<String> nodes = djContentView.getComboxTexts(djContentView.currNodeName);
        // On confirm, only the first-level position is used, and the PDF is redrawn to show the
        // choice.
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置  一级  2级  3级
            djContentView.setComboxIndex(currNodeName, options1 + 1);
            djContentView.freshPDF();
        });
        pvOptions.setContentTextSize(20);
        pvOptions.setDividerColor(Color.LTGRAY);
        pvOptions.setSelectOptions(index - 1);
        //背景色
        pvOptions.setBgColor(Color.WHITE);
        //标题栏 背景色
        pvOptions.setTitleBgColor(mContext.getResources().getColor(R.color.color_pickerview_title));
        //标题文字颜色
        pvOptions.setTitleColor(mContext.getResources().getColor(R.color.color_pickerview_title));
        //取消、确定按钮颜色
        pvOptions.setCancelColor(mContext.getResources().getColor(R.color.color_pickerview_cancel_ok));
        pvOptions.setSubmitColor(mContext.getResources().getColor(R.color.color_pickerview_cancel_ok));
        //中间文字颜色
        pvOptions.setTextColorCenter(0xFF000000);
        pvOptions.isRestoreItem(true);
        pvOptions.isCenterLabel(false);
        //输出单选框
        singleChoice = pvOptions.build();
        singleChoice.setPicker(nodes);
        singleChoice.show();

    }

    /**
     * 时间选择
     */
    private void showDatePicker(String currNodeName) {
        // One formatter reads the node's current value and writes the chosen date, both as year,
        // month and day digits with no separators.
        SimpleDateFormat simpleDateFormatSGS = (SimpleDateFormat) SimpleDateFormat.getInstance();
        simpleDateFormatSGS.applyPattern("yyyyMMdd");
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, (date, v) -> {
            String sdf = simpleDateFormatSGS.format(date);
            djContentView.setValue(currNodeName, sdf);
            djContentView.freshPDF();
        });
        timePickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        // Only the year, month and day columns are shown.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.isDialog(false);
        TimePickerView timePickerView = timePickerBuilder.build();
        // If the stored value does not parse in that pattern, the stack trace is printed and the
        // picker keeps its default date.
        try {
            Date date = simpleDateFormatSGS.parse(djContentView.getValue(currNodeName));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            timePickerView.setDate(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //将选择器放到底部
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        timePickerView.show(true);
    }

    /**
     * The parameter is the value written into the currently selected node; the PDF is redrawn
     * afterwards.
     */
    public void setValue(String currNodeName) {
        djContentView.setValue(djContentView.currNodeName, currNodeName);
        djContentView.freshPDF();
    }

    /**
     * Stores the relative name, then opens the file under the aip directory. After that, every
     * handwriting node is set to label state 3.
     */
    public void openAip(String mSavePath, int DOC_EDITEXTBOX, String[] fields) {
        this.aipName = mSavePath;
        openAipFile(PathUtil.getInstance().getAipPath() + File.separator + mSavePath, DOC_EDITEXTBOX, fields);
        setDjViewNodeJingTai();
    }

    public String getAipName() {
        return aipName;
    }

    /**
     * Saves with an empty path, then releases the view's resources.
     */
    public void disposeControl() {
        djContentView.saveFile("");
        djContentView.disposeResource();
    }

    public void unLockDjContentView() {
        djContentView.unLockScreen();
    }

    /**
     * Does nothing when getHWNodes returns null.
     */
    private void setDjViewNodeJingTai() {
        if (djContentView == null) {
            return;
        }
        List<String> nodes = djContentView.getHWNodes("");
        if (nodes != null) {
            for (String node : nodes) {
                djContentView.setValue(node, ":PROP::LABEL:3");
            }
        }
    }

    public void setDjViewCurrAction(int currAction) {
        if (djContentView == null) {
            return;
        }
        djContentView.setCurrAction(currAction);
    }

    //参数依次是待打开文件名、当前操作、可编辑字段
    private void openAipFile(String fileName, int Action, String[] editFields) {
        // These view settings, the message handler and the font directory are all set before
        // openTempFile is called.
        djContentView.setValue("DEL_FORCETYPE_VALUE", "8192");
        djContentView.setValue("ADD_FORCETYPE_VALUE4", "256");

        djContentView.setValue("PREDEF_TIMEFORMAT", "1282");//设置预定义标签中显示时间日期的格式
        djContentView.setMyhandler(new MyHandler());
        String dir = PathUtil.getInstance().getFontsPath().getPath();
        djContentView.setValue("SET_FONTFILES_PATH", dir + File.separator);
        djContentView.setCurrAction(Action);
        djContentView.openTempFile(fileName);
        // The stored user name and USERTYPE (default 2) are used for login. When CALTEMEX_SIGNSET
        // contains "HWSEALDEMO", that whole string becomes the login name and the type becomes 4.
        String loginName = SpUtil.getinstance(mContext).getUserName();
        int type = SpUtil.getinstance(mContext).getInt("USERTYPE", 2);
        String single = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");
        if (!TextUtils.isEmpty(single)) {
            if (single.contains("HWSEALDEMO")) {
                type = 4;
                loginName = single;
            }
        }
        djContentView.login(
                loginName,
                type, "");
        // With null fields, mEditableFormFields keeps its earlier value, so generateFormData
        // returns "" if no fields were ever set.
        if (editFields != null) {
            setDjContentViewEditNodes(editFields);
        }
        //设置画笔颜色，宽度
        boolean isUseFingerWrite = false;
        djContentView.setUseFingerWrite(isUseFingerWrite);
        int color = SpUtil.getinstance(getActivity()).getBiJiColor();
        int penWidth = SpUtil.getinstance(getActivity()).getBiJiWidth();
        djContentView.setPenAttr(penWidth, color);

    }

    /**
     * Handles only message 10001 with arg1 == 1, which the view sends after a successful open; all
     * other messages are ignored.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int paramInt1 = msg.what;
            switch (paramInt1) {
                case 10001:
                    //文档打开成功后，会收到paramInt1=10001，paramInt2=1的消息
                    if (msg.arg1 == 1) {
                        if (mContext instanceof GongWenNiGaoActivity) {
                            ((GongWenNiGaoActivity) mContext).hideCustomMaskLoadingView();
                        }
                        //名称
                        Bundle huiyititle = getArguments();
                        if (huiyititle != null) {
                            String currMC = huiyititle.getString("huiyititle", "");
                            if (!TextUtils.isEmpty(currMC)) {
                                djContentView.setValue("Page1.f_wenjianbiaoti", currMC);
                            }
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Entries with null values are skipped; keys and values are converted with toString.
     */
    public void setDjContentViewValue(Map map) {
        for (Object objKey : map.keySet()) {
            Object objValue = map.get(objKey);
            if (objValue != null) {
                djContentView.setValue(objKey.toString(), objValue.toString());
            }
        }
    }

    //把文件保存为aip文件
    public void savePaiFaAiptoFile(String savePathname) {
        // The file is written under the aip directory with refresh flag 0.
        File f = new File(PathUtil.getInstance().getAipPath() + File.separator + savePathname);
        //保存表单时是否刷新内容（0,1,2）0单文档打开文件保存，不需要刷新内容；1双文档打开文件保存需要刷新内容；2以前是双文档
        djContentView.saveFileEx(f.toString(), 0);
    }

    /**
     * Raw entries kept by setDjContentViewEditNodes(String[]) so that generateFormData can
     * normalise them again and read their values.
     */
    private String[] mEditableFormFields;

    /**
     * Each entry is normalised to a node name. "F_ssbm:SSBM_NAME:3#0#0#0" contains "F_", so it
     * becomes "SSBM_NAME" and then "ssbm_name". "f_nglb:FLOW::3#0#0#0" lacks the case-sensitive
     * "F_", so it becomes "F_FLOW" and then "f_flow". An entry "zw" with no colon becomes "f_zw".
     */
    private void setDjContentViewEditNodes(String[] editFields) {
        mEditableFormFields = editFields;
        List<String> strings = new ArrayList<String>();
        for (String filed : editFields) {
            //F_ssbm:SSBM_NAME:3#0#0#0,
            //F_zw:G_CHECK:4##CHECKBOX2,
            //f_nglb:FLOW::3#0#0#0,
            if (TextUtils.isEmpty(filed)) {
                continue;
            }
            String tmp = filed;
            if (!tmp.contains("F_")) {
                if (tmp.contains(":")) {
                    tmp = tmp.split(":")[1];
                    tmp = "F_" + tmp;
                } else {
                    tmp = "F_" + tmp;
                }
            } else {
                if (tmp.contains(":")) {
                    tmp = tmp.split(":")[1];
                }
            }
            Logger.d("GongWenNiGaoQianPiJianFragment", "edits========" + tmp);
            tmp = tmp.toLowerCase();
            tmp = tmp.trim();
            strings.add(tmp);
            // Each normalised node is set to label state 0, and the whole list is then passed to
            // setEditNodes.
            djContentView.setValue(tmp, ":PROP::LABEL:0");
        }

        djContentView.setEditNodes(strings);
    }


    /**
     * Each item needs "field" and "value"; "type" is optional. For "date", a value such as
     * "yyyy-MM-dd" text is rewritten as yyyyMMdd. If parsing fails, the raw string is still
     * written, because value is assigned before the parse.
     */
    public void setDjContentViewEditNodes(JsonArray jsonArray) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject item = jsonArray.get(i).getAsJsonObject();
            String field = item.get("field").getAsString();
            String type = item.has("type") ? item.get("type").getAsString() : "";
            String value = "";
            if (TextUtils.equals(type, "date")) {
                SimpleDateFormat simpleDateFormatSGS = null;
                try {
                    simpleDateFormatSGS = (SimpleDateFormat) SimpleDateFormat.getInstance();
                    simpleDateFormatSGS.applyPattern("yyyy-MM-dd");
                    value = item.get("value").getAsString();
                    Date date = simpleDateFormatSGS.parse(value);
                    simpleDateFormatSGS.applyPattern("yyyyMMdd");
                    value = simpleDateFormatSGS.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                value = item.get("value").getAsString();
            }

            djContentView.setValue(field, value);
        }

    }

    /**
     * Hiding also sets the load prompt to a single space, whereas createView sets it to empty.
     */
    public void hideDjContentView() {
        if (djContentView != null) {
            djContentView.setVisibility(View.GONE);
            djContentView.setLoadPrompt(" ");
        }
    }

    public void showDjContentView() {
        if (djContentView != null) {
            djContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each node name is split on dots and its second part becomes the id, so "Page1.f_biaoti"
     * gives "f_biaoti". A name without a dot would have no second part.
     */
    public String generateDjFormData() {
        List<String> nodeNames = djContentView.getAllNodeInfo();
        JsonObject content = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (String nodeName : nodeNames) {
            JsonObject item = new JsonObject();
            String[] mm = nodeName.split("\\.");
            String value = djContentView.getValueEx(nodeName, 2,
                    SpUtil.getinstance(mContext).getUserName(), 0, "");
            if (!TextUtils.isEmpty(value) && value.contains("errorcode")) {
                value = "";
            }
            // Date nodes are tagged "date"; every other node is tagged "text".
            item.addProperty("id", mm[1]);
            if (djContentView.isDateNode(nodeName)) {
                item.addProperty("type", "date");
            } else {
                item.addProperty("type", "text");
            }
            item.addProperty("value", value);
            jsonArray.add(item);
        }
        content.add("list", jsonArray);
        return content.toString();
    }

    /**
     * Returns "" when no editable fields were set; otherwise it returns a JSON array string with
     * one object per non-empty entry.
     */
    public String generateFormData() {
        JsonArray jsonArray = new JsonArray();
        if (mEditableFormFields == null) {
            return "";
        }
        for (String filed : mEditableFormFields) {
            JsonObject item = new JsonObject();
            if (TextUtils.isEmpty(filed)) {
                continue;
            }
            String[] mm = filed.split(":");
            // Like the opening path, this takes the part after the first colon (or the whole
            // entry) and prefixes "F_" only when the entry does not already contain it.
            String field = mm.length > 1 ? mm[1] : filed;
            if (!filed.contains("F_")) {
                field = "F_" + field;
            }
            field = field.toLowerCase();
            //去掉前后空格
            field = field.trim();
            String value = djContentView.getValueEx(field, 2,
                    SpUtil.getinstance(mContext).getUserName(), 0, "");
            if (!TextUtils.isEmpty(value) && value.contains("errorcode")) {
                value = "";
            }
            // fieldName keeps the text before the first colon. For "F_zw:G_CHECK:4##CHECKBOX2",
            // fieldName is "F_zw" and field is "g_check".
            item.addProperty("fieldName", mm[0]);
            item.addProperty("field", field);
            // Node types 101, 4 and 104 map to edittext, combox and date. Other types get no
            // "type" property.
            if (djContentView.getNodeType(field) == 101) {
                item.addProperty("type", "edittext");
            } else if (djContentView.getNodeType(field) == 4) {
                item.addProperty("type", "combox");
                //index 作为默认选中的值
                item.addProperty("index", djContentView.getComboxIndex(field));
                List<String> options = djContentView.getComboxTexts(field);
                // Options are joined with commas, and the substring drops the trailing comma.
                StringBuffer tmp = new StringBuffer();
                for (String option : options) {
                    tmp.append(option);
                    tmp.append(",");
                }
                item.addProperty("options", tmp.substring(0, tmp.length() - 1));
            } else if (djContentView.getNodeType(field) == 104) {
                item.addProperty("type", "date");
            }
            item.addProperty("value", value);
            jsonArray.add(item);
        }
        return jsonArray.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request 17 is handled. The "list" array from formJson in the "bundle_info" extra is
        // written through the JsonArray overload.
        switch (requestCode) {
            case 17:
                Bundle mBundle = data.getBundleExtra("bundle_info");
                String formJson = mBundle.getString("formJson");
                if (formJson != null) {
                    JsonObject importData = new JsonParser().parse(formJson).getAsJsonObject();
                    if (importData != null) {
                        JsonArray array = importData.get("list").getAsJsonArray();
                        setDjContentViewEditNodes(array);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Through the generated binding, unbind sets djContentView back to null.
        unbinder.unbind();
    }
}
