/*
 * Builds the content shown inside chat list items: a step-by-step leave request form, summaries of
 * pending and handled documents, approvals and inspections, summaries of incoming documents, and a
 * tappable contact list that places calls. One lazily created instance, registered on the event
 * bus, holds the state these share: the JSON body mData, the form step counter stepInfo, the
 * container contentView, and the static progressDialog. generateForm renders the visible form
 * entries and wires the next-step, cancel and submit buttons. Next-step edits the message's form
 * entries and passes the message to the view model, and contact picker results come back through
 * updateForm. Submit runs checkForm, then submitForm copies view text into mData with
 * generateJsonData, posts it, and reports the message position with event 110.
 */
package com.solraren.art.voicezhushou.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.CommonSelectContactActivity;
import com.solraren.art.databinding.ListItemXiaoaiChatBinding;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.voicezhushou.chat.ChatViewModel;
import com.solraren.art.voicezhushou.chat.RawMessage;
import com.solraren.art.voicezhushou.chat.adapter.CallMobileUserListAdapter;
import com.solraren.art.voicezhushou.model.ChatMessage;
import com.solraren.art.voicezhushou.model.LeaveFormEntity;
import com.solraren.art.voicezhushou.model.SearchDaibanModule;
import com.solraren.art.voicezhushou.model.SearchLaiWenModule;
import com.solraren.art.work.duchaduban.model.DuchaEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.activity.GongWenGuanliH5Activity;
import com.solraren.art.work.gongwen.view.activity.LaiWenDengJiDetailActivity;
import com.solraren.art.work.tongyongshenpi.model.TyspBean;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.lib.saitronlib.utils.ABTextUtil;
import com.lib.saitronlib.utils.ABViewUtil;
import com.lib.saitronlib.utils.ScreenUtil;
import com.lib.saitronlib.view.NoScrollListView;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class FormUtil {

    /**
     * Request body shared by every form this instance renders. Rendering writes the approval
     * template id and default approver and copyer, updateForm overwrites the person fields, and
     * generateJsonData adds the typed values just before submission. Nothing in this class removes
     * keys, so values from earlier forms stay in it.
     */
    private final JSONObject mData = new JSONObject();
    /**
     * The container rendered last, or the form whose person box was tapped. Contact results from
     * updateForm are written into views found here.
     */
    private View contentView;
    /**
     * Static, so one slot serves all forms. It is set when submit passes validation, and both the
     * success path (handleGenerateFormResult) and the failure handler in submitForm dismiss it.
     */
    private static ProgressDialog progressDialog;
    /**
     * Step of the two-step reveal driven by the next-step button. It is 1 while the leave type is
     * being chosen and 2 while the time range is being chosen. It is an instance field of the
     * singleton, so all rendered forms share one value. Cancel and the end of step 2 reset it to
     * 1.
     */
    private int stepInfo = 1;

    /**
     * The single instance returned by getInstance, kept for the life of the process together with
     * its bus registration.
     */
    private static FormUtil formUtil = null;

    private FormUtil() {
        BusProvider.getInstance().register(this);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FormUtil getInstance() {
        if (formUtil == null) {
            formUtil = new FormUtil();
        }
        return formUtil;
    }

    /**
     * Renders one LeaveFormEntity per visible entry into a vertical layout with dividers, then
     * adds the footer buttons and swaps the result into the card. Each entry's control_type_id
     * picks the control. 6 is a single-choice picker, 9 is a start/end time pair, 2 is a number
     * box, 4 is a multi-line box, 100 and 101 are person boxes, and 10 only adds an empty mData
     * key. Field names become view tags, and later calls read those tags back as JSON keys.
     */
    public void generateForm(Context context, ChatViewModel viewModel, ChatMessage chatMessage, ListItemXiaoaiChatBinding binding, List<LeaveFormEntity> list) {

        // Points picker results at this card by default. A tap on a person box later redirects it
        // to that box's own form.
        contentView = binding.flFormContent;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        LinearLayout formLinearlayout = new LinearLayout(context);
        formLinearlayout.setOrientation(LinearLayout.VERTICAL);
        formLinearlayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        formLinearlayout.setDividerPadding(ABTextUtil.dip2px(context, 10));
        formLinearlayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.shape_line_shixian_devide));


        // Counts visible entries of every type, including type 10 and unmatched types. The footer
        // compares this count with list.size() to choose between the submit and next-step buttons.
        int currentIndex = 0;
        for (LeaveFormEntity leaveFormEntity : list) {
            if (!leaveFormEntity.isVisiable()) {
                continue;
            }
            currentIndex += 1;

            switch (leaveFormEntity.getControl_type_id()) {

                //请假类型
                case 6:
                    if (inflater != null) {
                        // Options come from a comma-separated string. For example, "A,B,C" gives
                        // three options, and an empty string gives one empty option.
                        final List<String> picker = Arrays.asList(leaveFormEntity.getSelect_control_data().split(","));
                        // With a null root, layout params declared on the inflated root are not
                        // applied. The view gets the LinearLayout defaults when it is added.
                        final View view = inflater.inflate(R.layout.layout_form_single_choice_box, null);
                        TextView title = view.findViewById(R.id.single_choice_box_title);
                        TextView pickerView = view.findViewById(R.id.single_choice_box_content);

                        // The tag is the JSON key that generateJsonData later uses for the chosen
                        // value.
                        pickerView.setTag(leaveFormEntity.getField_name());

                        // Each box opens its own picker, which writes into that box, also when
                        // later cards in the chat have built theirs.
                        final OptionsPickerView<String> singleChoice = initSingleChoice(context, picker, pickerView);
                        singleChoice.setPicker(picker);
                        // Every type 6 entry writes its template id, so when several are present
                        // the last one visible wins.
                        mData.put("approvalTempId", leaveFormEntity.getApproval_templateid());
                        Utils.viewClicks(pickerView, aVoid -> singleChoice.show());
                        title.setText(leaveFormEntity.getControl_title());
                        pickerView.setHint(leaveFormEntity.getTitle_tip());
                        // Shows the value stored by the next-step handler, so the choice survives
                        // the form being rendered again.
                        pickerView.setText(leaveFormEntity.getDefaultValue());

                        formLinearlayout.addView(view);
                    }
                    break;

                //请假时间
                case 9:
                    if (inflater != null) {
                        final View view = inflater.inflate(R.layout.layout_form_date_choice_box, null);
                        TextView start = view.findViewById(R.id.date_picker_start_time);
                        TextView end = view.findViewById(R.id.date_picker_end_time);
                        TextView start_time = view.findViewById(R.id.tv_start_time);
                        TextView end_time = view.findViewById(R.id.tv_end_time);

                        // The tags become the keys "<field>_start" and "<field>_end" for the two
                        // times in the submitted JSON.
                        start_time.setTag(leaveFormEntity.getField_name() + "_start");

                        end_time.setTag(leaveFormEntity.getField_name() + "_end");

                        start.setText(leaveFormEntity.getControl_title());
                        end.setText(leaveFormEntity.getControl_spare_title());

                        start_time.setHint(leaveFormEntity.getTitle_tip());
                        end_time.setHint(leaveFormEntity.getTitle_tip());

                        final LinearLayout finalFormLinearlayout = formLinearlayout;
                        final List<LeaveFormEntity> finalList = list;
                        final TextView finalEnd_time = end_time;
                        final TextView finalStart_time = start_time;
                        // Both boxes receive the same form layout and entity list, so picking
                        // either time recomputes the day count for the whole form.
                        Utils.viewClicks(start_time, aVoid -> showDatePicker(finalFormLinearlayout, finalList, finalStart_time, context));
                        Utils.viewClicks(end_time, aVoid -> showDatePicker(finalFormLinearlayout, finalList, finalEnd_time, context));

                        String defaultValue = leaveFormEntity.getDefaultValue();

                        // The default holds two times in "yyyy-MM-dd HH:mm" separated by "/", as
                        // written by the step-2 handler. An unparsable time is logged and leaves
                        // both boxes on their hints. Only ParseException is caught, so a value
                        // without "/" raises an index exception instead.
                        if (!TextUtils.isEmpty(defaultValue)) {
                            try {
                                SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
                                simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm");
                                String s_time = defaultValue.split("/")[0];
                                String e_time = defaultValue.split("/")[1];

                                //将时间从表单中读取出来
                                Date sDate = simpleDateFormat.parse(s_time);
                                Date eDate = simpleDateFormat.parse(e_time);

                                start_time.setText(simpleDateFormat.format(sDate));
                                end_time.setText(simpleDateFormat.format(eDate));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        formLinearlayout.addView(view);
                    }
                    break;
                //自定义数字框
                case 2:
                    if (inflater != null) {

                        final View view = inflater.inflate(R.layout.layout_form_num_input_box, null);
                        TextView title = view.findViewById(R.id.num_input_box_title);
                        TextView content = view.findViewById(R.id.num_input_box_content);

                        // Tagged with the field name so generateJsonData stores the typed number
                        // under it.
                        content.setTag(leaveFormEntity.getField_name());

                        title.setText(leaveFormEntity.getControl_title());
                        content.setHint(leaveFormEntity.getTitle_tip());
                        String defaultValue = leaveFormEntity.getDefaultValue();
                        if (!TextUtils.isEmpty(defaultValue)) {
                            content.setText(defaultValue);
                        }

                        formLinearlayout.addView(view);
                    }
                    break;

                //多行文本输入框
                case 4:
                    if (inflater != null) {
                        final View view = inflater.inflate(R.layout.layout_form_multi_line_input_box, null);
                        TextView title = view.findViewById(R.id.multi_line_input_box_title);
                        TextView content = view.findViewById(R.id.multi_line_input_box_content);

                        content.setTag(leaveFormEntity.getField_name());

                        title.setText(leaveFormEntity.getControl_title());
                        // Here the tip becomes the text, not the hint. A non-empty tip therefore
                        // makes this box count as filled in checkForm.
                        content.setText(leaveFormEntity.getTitle_tip());

                        formLinearlayout.addView(view);
                    }
                    break;
                case 101:
                    if (inflater != null) {
                        final View view = inflater.inflate(R.layout.layout_form_person_input_box, null);
                        TextView title = view.findViewById(R.id.person_input_title);
                        TextView content = view.findViewById(R.id.person_input_value);

                        // Integer tags let updateForm find this box with findViewWithTag(101), so
                        // the tag value must match the one updateForm uses.
                        content.setTag(101);

                        // Seeds mData with the default copyer, so a form submitted without opening
                        // the picker still carries one.
                        mData.put("defaultCopyerId", leaveFormEntity.getCoperId());
                        mData.put("defaultCopyerName", leaveFormEntity.getCoperName());

                        title.setText(leaveFormEntity.getControl_title());
                        content.setText(leaveFormEntity.getCoperName());
                        Utils.viewClicks(content, aVoid -> {
                            // The picked people are written into this form, whichever card was shown last.
                            contentView = formLinearlayout;
                            selectPersonFromContact(context, 22);
                        });

                        formLinearlayout.addView(view);
                    }
                    break;
                case 100:
                    if (inflater != null) {
                        final View view = inflater.inflate(R.layout.layout_form_person_input_box, null);
                        TextView title = view.findViewById(R.id.person_input_title);
                        TextView content = view.findViewById(R.id.person_input_value);
                        content.setTag(100);

                        // Seeds mData with the default approver, which a picker result in
                        // updateForm replaces.
                        mData.put("defaultApproverId", leaveFormEntity.getApproverId());
                        mData.put("defaultApproverName", leaveFormEntity.getApproverName());

                        title.setText(leaveFormEntity.getControl_title());
                        content.setText(leaveFormEntity.getApproverName());
                        Utils.viewClicks(content, aVoid -> {
                            // Redirects picker results to this form before the contact screen
                            // opens, so they land here even when another card was rendered later.
                            contentView = formLinearlayout;
                            selectPersonFromContact(context, 11);
                        });

                        formLinearlayout.addView(view);
                    }
                    break;
                case 10:
                    // Adds the key with an empty value and creates no view, yet the entry still
                    // counts toward currentIndex.
                    mData.put(leaveFormEntity.getField_name(), "");
                    break;
            }
        }

        // Without an inflater no footer is built and nothing is attached to the card.
        if (inflater == null) return;

        View footerView = inflater.inflate(R.layout.layout_form_submit, null);
        TextView tvSubmitForm = footerView.findViewById(R.id.tv_form_submit);
        TextView tvXiayiBu = footerView.findViewById(R.id.tv_form_xiayibu);
        TextView tvCancel = footerView.findViewById(R.id.tv_form_cancel);

        Utils.viewClicks(tvCancel, aVoid ->{

            // Leaves any step in progress, so the next next-step tap starts again at the leave
            // type.
            stepInfo = 1;
            // Looks up this message's position in the live message list. It yields -1 when the
            // message is absent, and that value is still posted with event 112. Only the first
            // answer is posted; the observer then leaves, so later list changes post nothing.
            LiveData<Integer> msgPosition = Transformations.map(viewModel.getInteractMessages(), (Function<List<RawMessage>, Integer>) messageList -> {
                for (int position = 0; position < messageList.size(); position++) {
                    if (messageList.get(position).msgID == chatMessage.getMessage().msgID) {
                        return position;
                    }
                }

                return -1;
            });
            msgPosition.observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer position) {
                    msgPosition.removeObserver(this);
                    if (position != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("msgPosition", position);
                        BusProvider.getInstance().post(new EventConstant(112, bundle));
                    }
                }
            });

        });
        Utils.viewClicks(tvSubmitForm, aVoid ->{

                // Stores the dialog in the static field before the request starts, because both
                // result paths dismiss whatever that field holds. When checkForm fails it has
                // already shown its message and nothing is sent.
                if (checkForm(context,formLinearlayout)){
                    progressDialog = showSquareDialog(context, "请稍后...");

                    submitForm(context,viewModel,formLinearlayout,chatMessage);
                }else {
                    return;
                }
        });

        Utils.viewClicks(tvXiayiBu, aVoid -> {

            RawMessage rawMessage = chatMessage.getMessage();

                // Step 1 requires a chosen leave type. It then hides the type 6 entry with the
                // choice kept as its default, and reveals the type 9 time entries. Only the
                // presence of a type 9 entry moves stepInfo to 2. Without one, the step stays 1
                // while the type entry is still hidden.
                if (stepInfo == 1){
                    // findViewById returns the first matching view, so with several choice boxes
                    // only the first one is read.
                    TextView qjlx = formLinearlayout.findViewById(R.id.single_choice_box_content);
                    String qjlxName = "";
                    if (qjlx != null){
                        qjlxName = qjlx.getText().toString();
                    }

                    if (TextUtils.isEmpty(qjlxName)){
                        Utils.showToast(context,"请选择请假类型");
                        return;
                    }

                    for (LeaveFormEntity formEntity : rawMessage.form){
                        if (formEntity.getControl_type_id() == 6){
                            formEntity.setVisiable(false);
                            formEntity.setDefaultValue(qjlxName);
                        }

                        if (formEntity.getControl_type_id() == 9){
                            stepInfo = 2;
                            formEntity.setVisiable(true);
                        }
                    }

                }else if (stepInfo == 2){
                    TextView tvStartTime = formLinearlayout.findViewById(R.id.tv_start_time);
                    TextView tvEndTime = formLinearlayout.findViewById(R.id.tv_end_time);

                    String sTime = "";
                    String eTime = "";

                    if (tvStartTime != null){
                        sTime = tvStartTime.getText().toString();
                    }

                    if (tvEndTime != null){
                        eTime = tvEndTime.getText().toString();
                    }

                    if (TextUtils.isEmpty(sTime)){
                        Utils.showToast(context,"请选择开始时间");
                        return;
                    }

                    if (TextUtils.isEmpty(eTime)){
                        Utils.showToast(context,"请选择结束时间");
                        return;
                    }

                    if (checkDate(sTime,eTime)){
                        Utils.showToast(context,"结束时间不能早于开始时间");
                        return;
                    }

                    // checkDate has already ruled out an end before the start, so here 0 means
                    // equal times. It is also 0 when either time fails to parse.
                    int timelong = checkTimelong(sTime,eTime);

                    if (timelong == 0){
                        Utils.showToast(context,"时长不能为0");
                        return;
                    }

                    // These edits change the message's own form list, so the next render of the
                    // message shows them.
                    for (LeaveFormEntity formEntity : rawMessage.form){

                        formEntity.setVisiable(true);

                        if (formEntity.getControl_type_id() == 9){
                            // Stored as "start/end", the format that case 9 splits when it renders
                            // its default.
                            formEntity.setDefaultValue(sTime + "/" + eTime);

                        }else if (formEntity.getControl_type_id() == 2){
                            // For example, 09:00 to 11:00 on one day gives "0.5". The full rules
                            // and traces are in calculateDays(String, String).
                            String dayCount = calculateDays(sTime, eTime);
                            formEntity.setDefaultValue(dayCount);
                        }
                    }

                    stepInfo = 1;

                }

                // Also runs after step 1, passing the message with its changed visibility to the
                // view model.
                viewModel.updateMessage(rawMessage);
        });

        View viewById = footerView.findViewById(R.id.tv_form_submit);

        // For example, with 5 entries of which 2 are hidden, currentIndex is 3. Submit is hidden
        // and next-step shown until every entry is visible again.
        viewById.setVisibility(currentIndex == list.size() ? View.VISIBLE : View.GONE);
        tvXiayiBu.setVisibility(currentIndex == list.size() ? View.GONE : View.VISIBLE);

        formLinearlayout.addView(footerView);

        // Clears views left in the card container from an earlier render, so the new form replaces
        // them rather than being stacked below.
        if (binding.flFormContent.getChildCount() > 0) {
            binding.flFormContent.removeAllViews();
        }

        binding.flFormContent.addView(formLinearlayout);
    }

    /**
     * Validates only the controls present in the given form, in a fixed order, and shows a toast
     * for the first failure. The order is leave type, start, end, time order, day count, reason,
     * then the first person box in layout order. Each lookup takes the first matching view, so a
     * form with duplicate controls is checked on the first of each.
     */
    private boolean checkForm(Context context,LinearLayout linearLayout){
        TextView qjlx = linearLayout.findViewById(R.id.single_choice_box_content);
        TextView tvStartTime = linearLayout.findViewById(R.id.tv_start_time);
        TextView tvEndTime = linearLayout.findViewById(R.id.tv_end_time);
        TextView numInput = linearLayout.findViewById(R.id.num_input_box_content);
        TextView multiInput = linearLayout.findViewById(R.id.multi_line_input_box_content);
        TextView person = linearLayout.findViewById(R.id.person_input_value);

        if (qjlx != null && TextUtils.isEmpty(qjlx.getText().toString())){
            Utils.showToast(context,"请选择请假类型");
            return false;
        }

        if (tvStartTime != null && TextUtils.isEmpty(tvStartTime.getText().toString())){
            Utils.showToast(context,"请选择开始时间");
            return false;
        }

        if (tvEndTime != null && TextUtils.isEmpty(tvEndTime.getText().toString())){
            Utils.showToast(context,"请选择结束时间");
            return false;
        }

        // Runs only when both time boxes exist and are filled, because the checks above have
        // already returned on an empty one. checkDate returns false on an unparsable time, so such
        // text passes here.
        if (tvStartTime != null && tvEndTime!= null){
            if (checkDate(tvStartTime.getText().toString(),tvEndTime.getText().toString())){
                Utils.showToast(context,"结束时间不能早于开始时间");
                return false;
            }
        }

        if (numInput != null && TextUtils.isEmpty(numInput.getText().toString())){
            Utils.showToast(context,"请输入请假天数");
            return false;
        }

        if (multiInput != null && TextUtils.isEmpty(multiInput.getText().toString())){
            Utils.showToast(context,"请输入请假事由");
            return false;
        }


        // Both person boxes share this id, so only whichever comes first in the layout is checked.
        if (person != null && TextUtils.isEmpty(person.getText().toString())){
            Utils.showToast(context,"请选择审批人");
            return false;
        }


        return true;

    }

    /**
     * Returns Date.compareTo of the parsed times: -1 when the start is earlier, 0 when equal, 1
     * when later. A parse failure is logged and returns 0, the same value as equal times.
     */
    private int checkTimelong(String startTime,String endTime){
        try {
            SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
            formatter.applyPattern("yyyy-MM-dd HH:mm");

            Date sDa = formatter.parse(startTime);
            Date eDa = formatter.parse(endTime);

            return sDa.compareTo(eDa);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * True only when both times parse and the end is strictly before the start. Equal times, or a
     * parse failure, return false.
     */
    private boolean checkDate(String startTime,String endTime){
        try {
            SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
            formatter.applyPattern("yyyy-MM-dd HH:mm");

            Date sDa = formatter.parse(startTime);
            Date eDa = formatter.parse(endTime);

            return eDa.before(sDa);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 更新选择器的数据
     */
    @Subscribe
    public void updateForm(EventConstant constant) {
        // Results of the contact picker. Code 108 fills the approver box (tag 100) and 109 fills
        // the copyer box (tag 101). Both boxes are looked up in contentView, the form whose box
        // opened the picker. userList must hold at least one contact, or substring(0, -1) throws.
        if (constant.getEventcode() == 108) {
            // Each name and id is followed by a comma, and the ids also start with one. Picking A
            // (id u1) and B (id u2) stores names "A,B," and ids ",u1,u2,", while the box shows
            // "A,B".
            ArrayList<ContactEntity> list = constant.getmBundle().getParcelableArrayList("userList");
            StringBuilder appendName = new StringBuilder();
            StringBuilder appendUID = new StringBuilder();
            appendUID.append(",");
            for (ContactEntity entity : list) {
                String name = entity.getName();
                String userid = entity.getUserid();

                appendName.append(name);
                appendName.append(",");
                appendUID.append(userid);
                appendUID.append(",");
            }

            ((TextView) contentView.findViewWithTag(100)).setText(appendName.substring(0, appendName.length() - 1));

            mData.put("defaultApproverId", appendUID.toString());
            mData.put("defaultApproverName", appendName.toString());

        } else if (constant.getEventcode() == 109) {

            // Same as the 108 branch, but written to the copyer box and the copyer keys.
            ArrayList<ContactEntity> list = constant.getmBundle().getParcelableArrayList("userList");
            StringBuilder appendName = new StringBuilder();
            StringBuilder appendUID = new StringBuilder();
            appendUID.append(",");
            for (ContactEntity entity : list) {
                String name = entity.getName();
                String userid = entity.getUserid();

                appendName.append(name);
                appendName.append(",");
                appendUID.append(userid);
                appendUID.append(",");
            }

            ((TextView) contentView.findViewWithTag(101)).setText(appendName.substring(0, appendName.length() - 1));

            mData.put("defaultCopyerId", appendUID.toString());
            mData.put("defaultCopyerName", appendName.toString());

        }
    }


    /**
     * Sends the form as a multipart POST with "userid" from SpUtil and "data" holding mData as
     * JSON. The result is handled by FormConsumer on success and by the lambda below on failure.
     */
    private void submitForm(Context context,ChatViewModel chatViewModel,LinearLayout linearLayout,ChatMessage chatMessage){
        SpUtil spUtil = SpUtil.getinstance(context);
        String userId = spUtil.getUserId();
        // Must come before the body is built, because the "data" part is serialised from mData at
        // this point.
        generateJsonData(linearLayout);

        ServerApi serverApi = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        body.addFormDataPart("userid",userId);
        body.addFormDataPart("data", mData.toJSONString());

        // On success FormConsumer has the message position looked up once and posted with event
        // 110. Both paths dismiss the static progress dialog.
        serverApi.submitLeaveForm( body.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new FormConsumer(this, context, linearLayout, chatViewModel, chatMessage)
                        , throwable -> {
                            // An ApiException shows its display message. Any other error shows the
                            // text of a wrapping Exception.
                            progressDialog.dismiss();
                            if (throwable instanceof ApiException){
                                Utils.showToast(context,((ApiException) throwable).getDisplayMessage());
                            }else {
                                Utils.showToast(context,new Exception(throwable).toString());
                            }
                        });
    }

    /**
     * 提交表单成功后的处理（FormConsumer 调用）：找到这条表单消息的位置，关闭进度框并发出事件 110。
     * Only the first answer is posted; the observer then leaves, so later list changes post nothing.
     */
    void handleGenerateFormResult(Context context, LinearLayout linearLayout, ChatViewModel chatViewModel, ChatMessage chatMessage, Object result) {
        LiveData<Integer> msgPosition = Transformations.map(chatViewModel.getInteractMessages(), (Function<List<RawMessage>, Integer>) messageList -> {
            for (int position = 0; position < messageList.size(); position++) {
                if (messageList.get(position).msgID == chatMessage.getMessage().msgID) {
                    return position;
                }
            }

            return -1;
        });
        msgPosition.observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                msgPosition.removeObserver(this);
                // Closes the dialog opened on submit. It closes once the first position answer
                // arrives, which waits until the message list has a value.
                progressDialog.dismiss();

                Bundle bundle = new Bundle();
                // The mapping always yields a number, so unboxing cannot meet null. A message
                // missing from the list is reported as -1.
                bundle.putInt("msgPosition", position);
                BusProvider.getInstance().post(new EventConstant(110, bundle));
            }
        });
    }

    /**
     * 组织表单的数据,往mData里面添加键值对
     */
    private void generateJsonData(LinearLayout linearLayout) {

        //请假类型
        TextView qjlx = linearLayout.findViewById(R.id.single_choice_box_content);
        // Each value is stored under the view's tag, the field name set in generateForm. A box
        // present without a tag would fail on toString. Person fields are not read here, because
        // mData already holds them.
        if (qjlx != null)
            mData.put(qjlx.getTag().toString(), qjlx.getText().toString());

        //开始时间
        TextView tv_start_time = linearLayout.findViewById(R.id.tv_start_time);
        // Stored under "<field>_start", the tag set by the type 9 case.
        if (tv_start_time != null)
            mData.put(tv_start_time.getTag().toString(), tv_start_time.getText().toString());

        //结束时间
        TextView tv_end_time = linearLayout.findViewById(R.id.tv_end_time);
        if (tv_end_time != null)
            mData.put(tv_end_time.getTag().toString(), tv_end_time.getText().toString());

        //天数
        TextView tv_num = linearLayout.findViewById(R.id.num_input_box_content);
        // Holds either the number typed in or the value written by the date picker through
        // calculateDays.
        if (tv_num != null)
            mData.put(tv_num.getTag().toString(), tv_num.getText().toString());

        //备注
        TextView tv_comment = linearLayout.findViewById(R.id.multi_line_input_box_content);
        if (tv_comment != null)
            mData.put(tv_comment.getTag().toString(), tv_comment.getText().toString());

    }

    /**
     * 选择联系人，选择同事
     */
    private void selectPersonFromContact(Context context, int requestCode) {

        // The context must be an Activity, since the result is requested with
        // startActivityForResult under the given request code: 11 for approver, 22 for copyer.
        Intent intent = new Intent();
        intent.setClass(context, CommonSelectContactActivity.class);

        Bundle bundle = new Bundle();
        // The contact screen reads "choice_mode" and "actionbar_title" from the "bundle_info"
        // bundle.
        bundle.putInt("choice_mode", 2);
        bundle.putInt("actionbar_title", R.string.text_back);
        intent.putExtra("bundle_info", bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a one-level picker whose confirm callback writes list.get(options1) into the given
     * view. Each box therefore gets its own picker bound to its own view and option list.
     */
    private OptionsPickerView<String> initSingleChoice(Context context, List<String> list, TextView viewById) {
        OptionsPickerBuilder choicePicker = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {

            //返回的分别是三个级别的选中位置
            String tx = list.get(options1);

            viewById.setText(tx);

        });
        choicePicker.setTitleText("请假类型");
        choicePicker.setContentTextSize(20);
        choicePicker.setDividerColor(Color.LTGRAY);
        // Opens with the first option selected. Only one level of options is set, so the second
        // index has nothing to select.
        choicePicker.setSelectOptions(0, 1);
        choicePicker.setBgColor(Color.WHITE);
        choicePicker.setTitleBgColor(context.getResources().getColor(R.color.color_pickerview_title));
        choicePicker.setTitleColor(context.getResources().getColor(R.color.color_pickerview_title));
        choicePicker.setCancelColor(context.getResources().getColor(R.color.color_pickerview_cancel_ok));
        choicePicker.setSubmitColor(context.getResources().getColor(R.color.color_pickerview_cancel_ok));
        choicePicker.setTextColorCenter(Color.BLACK);
        choicePicker.isRestoreItem(true);

        choicePicker.isCenterLabel(false);

        return choicePicker.build();
    }

    /**
     * 计算补假和请假的天数
     */
    private String calculateDays(String startTime,String endTime) {

        // Converts a time range into a day count string. Spans up to 4 hours give "0.5", and up to
        // 8 hours give "1". A negative span also falls into the first branch. Longer spans count
        // whole calendar days and adjust for the half days at each end. Empty input or an
        // unparsable time returns "".
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        }

        try {
            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm");

            Date s_date = simpleDateFormat.parse(startTime);
            Date e_date = simpleDateFormat.parse(endTime);

            long timeInterval = e_date.getTime() - s_date.getTime();

            // 4 h is 14,400,000 ms and 8 h is 28,800,000 ms, both well within int range.
            if (timeInterval <= 4 * 60 * 60 * 1000) { //单次 4h
                startTime = "0.5";
            } else if (timeInterval <= 8 * 60 * 60 * 1000) {
                startTime = "1";
            } else {

                double totalDays = 0;

                Calendar s_cal = Calendar.getInstance();
                Calendar e_cal = Calendar.getInstance();
                s_cal.setTime(s_date);
                e_cal.setTime(e_date);

                s_cal.set(Calendar.HOUR_OF_DAY, 0);
                // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the following
                // day. Both minutes are cleared, so the span is a whole number of days.
                e_cal.set(Calendar.HOUR_OF_DAY, 24);
                s_cal.set(Calendar.MINUTE, 0);
                e_cal.set(Calendar.MINUTE, 0);

                // Midnight of the start day to midnight after the end day, in whole days, minus 2.
                // Monday 09:00 to Wednesday 17:00 spans Monday 00:00 to Thursday 00:00, 3 days,
                // which leaves 1. The division truncates, and the result is a long before it is
                // stored as a double.
                totalDays = (e_cal.getTime().getTime() - s_cal.getTime().getTime()) / (24 * 60 * 60 * 1000) - 2;

                Calendar middle_cal = Calendar.getInstance();
                middle_cal.setTime(s_date);
                middle_cal.set(Calendar.HOUR_OF_DAY, 12);
                middle_cal.set(Calendar.MINUTE, 00);

                // A start before noon adds a full day and one after noon adds half. A start at
                // exactly 12:00 adds nothing. In the example, 09:00 adds 1, making 2.
                if (s_date.before(middle_cal.getTime())) {
                    totalDays += 1;
                } else if (s_date.after(middle_cal.getTime())) {
                    totalDays += 0.5;
                }

                middle_cal.setTime(e_date);
                middle_cal.set(Calendar.HOUR_OF_DAY, 12);
                middle_cal.set(Calendar.MINUTE, 00);

                // An end before noon adds half a day and one after noon adds a full day. Exactly
                // 12:00 adds nothing. In the example, 17:00 adds 1, making 3. Monday 14:00 to
                // Tuesday 10:00 gives 0 + 0.5 + 0.5 = 1.
                if (e_date.before(middle_cal.getTime())) {
                    totalDays += 0.5;
                } else if (e_date.after(middle_cal.getTime())) {
                    totalDays += 1;
                }

                // Whole values drop the decimal part, so 3.0 becomes "3" while 2.5 stays "2.5".
                startTime = totalDays % 1 == 0 ? (long) totalDays + "" : totalDays + "";

            }


        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return startTime;
    }

    /**
     * 当选择好了时间后，计算天数
     */
    private void calculateDays(LinearLayout linearParent,List<LeaveFormEntity> list) {
        // Runs only from a type 9 date picker, so the time boxes exist in linearParent. It uses
        // the same day rules as calculateDays(String, String), then writes the result both into
        // every type 2 entity's default and into the number box.
        TextView start_time = linearParent.findViewById(R.id.tv_start_time);
        TextView end_time = linearParent.findViewById(R.id.tv_end_time);
        TextView tv_num = linearParent.findViewById(R.id.num_input_box_content);

        String s_time_format = start_time.getText().toString();
        String e_time_format = end_time.getText().toString();

        // Nothing changes until both times are filled, so picking only the start leaves the day
        // count as it was.
        if (TextUtils.isEmpty(s_time_format) || TextUtils.isEmpty(e_time_format)) {
            return;
        }

        try {
            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm");

            Date s_date = simpleDateFormat.parse(s_time_format);
            Date e_date = simpleDateFormat.parse(e_time_format);

            long timeInterval = e_date.getTime() - s_date.getTime();

            if (timeInterval <= 4 * 60 * 60 * 1000) { //单次 4h
                s_time_format = "0.5";
            } else if (timeInterval <= 8 * 60 * 60 * 1000) {
                s_time_format = "1";
            } else {

                double totalDays = 0;

                Calendar s_cal = Calendar.getInstance();
                Calendar e_cal = Calendar.getInstance();
                s_cal.setTime(s_date);
                e_cal.setTime(e_date);

                s_cal.set(Calendar.HOUR_OF_DAY, 0);
                e_cal.set(Calendar.HOUR_OF_DAY, 24);
                s_cal.set(Calendar.MINUTE, 0);
                e_cal.set(Calendar.MINUTE, 0);

                totalDays = (e_cal.getTime().getTime() - s_cal.getTime().getTime()) / (24 * 60 * 60 * 1000) - 2;

                Calendar middle_cal = Calendar.getInstance();
                middle_cal.setTime(s_date);
                middle_cal.set(Calendar.HOUR_OF_DAY, 12);
                middle_cal.set(Calendar.MINUTE, 00);

                if (s_date.before(middle_cal.getTime())) {
                    totalDays += 1;
                } else if (s_date.after(middle_cal.getTime())) {
                    totalDays += 0.5;
                }

                middle_cal.setTime(e_date);
                middle_cal.set(Calendar.HOUR_OF_DAY, 12);
                middle_cal.set(Calendar.MINUTE, 00);

                if (e_date.before(middle_cal.getTime())) {
                    totalDays += 0.5;
                } else if (e_date.after(middle_cal.getTime())) {
                    totalDays += 1;
                }

                s_time_format = totalDays % 1 == 0 ? (long) totalDays + "" : totalDays + "";

            }

            // Updating the entities keeps the count when the form is rendered again from the
            // message. The text set below only changes the box currently shown.
            for (LeaveFormEntity leaveFormEntity : list) {
                if (leaveFormEntity.getControl_type_id() == 2) {
                    leaveFormEntity.setDefaultValue(s_time_format);
                }
            }

            if (tv_num != null)
                tv_num.setText(s_time_format);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a year-to-minute picker that writes the chosen time into textView and then recomputes
     * the day count for the form. It starts at the box's current time when that text parses.
     */
    private void showDatePicker(LinearLayout linearlayout, List<LeaveFormEntity> list, TextView textView, Context context) {
        SimpleDateFormat dateFormatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
        dateFormatter.applyPattern("yyyy-MM-dd HH:mm");

        // The formatter is shared with the pre-selection below, so the written text always matches
        // the pattern that the later parsing expects.
        TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> {
            textView.setText(dateFormatter.format(date));
            calculateDays(linearlayout, list);
        });

        builder.setType(new boolean[]{true, true, true, true, true, false});
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        builder.isDialog(false);
        final TimePickerView timePickerView = builder.build();
        try {
            // An empty or unparsable box throws ParseException here, which is logged, and the
            // picker opens at its own default time.
            String trim = textView.getText().toString();
            Date parse = dateFormatter.parse(trim);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));

            timePickerView.setDate(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The full-width, bottom-aligned sliding layout applies only when the picker supplies a
        // dialog and that dialog has a window.
        Dialog dialog = timePickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(layoutParams);

            Window window = dialog.getWindow();
            if (null != window) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        timePickerView.show(true);
    }

    /**
     * Inflates the summary layout once, and then each handler fills its own section of it. The
     * sections are documents to handle, handled documents, matters, inspections, and general
     * approvals. A section is made visible only when its data is non-null and non-empty. The
     * viewModel and chatMessage parameters are not used.
     */
    public void generateDaibanModule(Context context, ChatViewModel viewModel, ChatMessage chatMessage, ListItemXiaoaiChatBinding binding, SearchDaibanModule daibanModule) {

        contentView = binding.flFormContent;

        LayoutInflater cLayoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View charGroupView = cLayoutInflater.inflate(R.layout.layout_daiban_content, null);

        handleDaibanGongwenContent(context, daibanModule, charGroupView);
        handleYibanGongwenContent(context, daibanModule, charGroupView);
        handleDaibanShenpiContent(context, daibanModule, charGroupView);
        handleDaibanDuchaContent(context, daibanModule, charGroupView);
        handleDaibanTyspContent(context, daibanModule, charGroupView);

        binding.flFormContent.removeAllViews();
        binding.flFormContent.addView(charGroupView);

    }

    /**
     * Same pattern as generateDaibanModule, filling only the sections for incoming documents
     * awaiting sign-off and already signed.
     */
    public void generateLaiWenModule(Context context, ChatViewModel viewModel, ChatMessage chatMessage, ListItemXiaoaiChatBinding binding, SearchLaiWenModule laiWenModule) {
        contentView = binding.flFormContent;

        LayoutInflater cLayoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View charGroupView = cLayoutInflater.inflate(R.layout.layout_daiban_content, null);

        handleDaiqianLaiwenContent(context, laiWenModule, charGroupView);
        handleYiqianLaiwenContent(context, laiWenModule, charGroupView);

        binding.flFormContent.removeAllViews();
        binding.flFormContent.addView(charGroupView);
    }

    /**
     * Shows the signed incoming-document section when its count is above zero, using the first
     * list entry. This assumes the list holds at least one entry whenever the count is positive.
     * Tapping the count opens the list page with the module's search data, and tapping the title
     * opens that document's detail.
     */
    private void handleYiqianLaiwenContent(Context context, SearchLaiWenModule laiWenModule, View groupView) {
        //已签
        ConstraintLayout yiqianGongwenLayout = groupView.findViewById(R.id.yiqian_laiwen_content);
        //收件箱数量
        TextView tvCount = groupView.findViewById(R.id.yiqian_laiwen_count);
        //收件标题
        TextView tvTitle = groupView.findViewById(R.id.yiqian_laiwen_title);
        //部门
        TextView tvDepartment = groupView.findViewById(R.id.tv_yiqian_laiwen_danwei);
        //时间
        TextView tvTime = groupView.findViewById(R.id.tv_yiqian_laiwen_time);

        if (laiWenModule.getYiqianGongwen() != null && laiWenModule.getYiqianGongwen().getCount() > 0) {

            yiqianGongwenLayout.setVisibility(View.VISIBLE);

            GongWenEntity gongWenEntity = laiWenModule.getYiqianGongwen().getList().get(0);

            tvCount.setText(context.getString(R.string.gongwen_count, laiWenModule.getYiqianGongwen().getCount()));
            tvTitle.setText(gongWenEntity.getBiaoti() == null ? "暂无标题" : gongWenEntity.getBiaoti());
            tvDepartment.setText(gongWenEntity.getFrom_enter_name());
            tvTime.setText(gongWenEntity.getCreat_time());

            Utils.viewClicks(tvCount, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("menuurl", "gongwen");
                bundle.putString("type", "yiqian");

                // Search data is passed only when present, so the list page can repeat the same
                // search.
                org.json.JSONObject returnJson = laiWenModule.getSearchData();
                if (returnJson != null) {
                    bundle.putString("searchData",returnJson.toString());
                }

                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, GongWenGuanliH5Activity.class);
                context.startActivity(intent);
            });

            Utils.viewClicks(tvTitle, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("action_type", "yiqian");
                bundle.putParcelable("gongwenentity", gongWenEntity);
                bundle.putString("gongwen_action_bar_title", context.getString(R.string.title_activity_gongwen_detail));
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, LaiWenDengJiDetailActivity.class);
                context.startActivity(intent);
            });

        }
    }

    /**
     * Shows the general-approval section when its list is non-empty. The displayed count comes
     * from getCount(), not the list size. Both taps open CommonH5Activity on a URL built from the
     * configured H5_URL plus a hash route and the current user id.
     */
    private void handleDaibanTyspContent(Context context, SearchDaibanModule laiWenModule, View groupView) {
        //通用审批
        ConstraintLayout yiqianGongwenLayout = groupView.findViewById(R.id.daiban_tysp_content);
        //数量
        TextView tvCount = groupView.findViewById(R.id.tysp_count);
        //标题
        TextView tvTitle = groupView.findViewById(R.id.tysp_content);
        //人员
        TextView tvDepartment = groupView.findViewById(R.id.tysp_person_name);
        //时间
        TextView tvTime = groupView.findViewById(R.id.tysp_time);

        if (laiWenModule.getDaibanTysp() != null && laiWenModule.getDaibanTysp().getList().size() > 0) {

            yiqianGongwenLayout.setVisibility(View.VISIBLE);

            TyspBean tyspBean = laiWenModule.getDaibanTysp().getList().get(0);

            tvCount.setText(context.getString(R.string.gongwen_count, laiWenModule.getDaibanTysp().getCount()));
            tvTitle.setText(tyspBean.getTask_title());
            tvDepartment.setText(tyspBean.getCreater_name());
            tvTime.setText(tyspBean.getCreate_time());

            Utils.viewClicks(tvCount, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                String userId = SpUtil.getinstance(context).getUserId();

                StringBuilder sb = new StringBuilder();
                sb.append(CoreManager.requireConfig(context).H5_URL);
                sb.append("#/shenpi");

                String h5RootUrl = sb.toString() ;
                String urlString = h5RootUrl + "?userid=" + userId + "&type=daiban" ;

                bundle.putString("rootURL", urlString);
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, CommonH5Activity.class);
                context.startActivity(intent);
            });

            Utils.viewClicks(tvTitle, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();

                String userId = SpUtil.getinstance(context).getUserId();
                StringBuilder sb = new StringBuilder();
                sb.append(CoreManager.requireConfig(context).H5_URL);
                sb.append("#/approvalListDetail");

                String h5RootUrl = sb.toString() ;
                String taskId = tyspBean.getId() ;

                // Adds the first task's id and a fixed listType of 2 to the detail route's query.
                String urlString = h5RootUrl + "?userid=" + userId + "&type=content" + "&taskId=" + taskId + "&listType=" + 2;

                bundle.putString("rootURL", urlString);
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, CommonH5Activity.class);
                context.startActivity(intent);


            });
        }
    }

    /**
     * Shows the inspection section from a plain list, with the count taken as its size. Both the
     * count and the title open the same inspection home page for the current user.
     */
    private void handleDaibanDuchaContent(Context context, SearchDaibanModule laiWenModule, View groupView) {
        //督查
        ConstraintLayout yiqianGongwenLayout = groupView.findViewById(R.id.daiban_ducha_content);
        //数量
        TextView tvCount = groupView.findViewById(R.id.ducha_count);
        //标题
        TextView tvTitle = groupView.findViewById(R.id.ducha_content);
        //人员
        TextView tvDepartment = groupView.findViewById(R.id.ducha_person_name);
        //时间
        TextView tvTime = groupView.findViewById(R.id.ducha_time);

        if (laiWenModule.getDaibanDucha() != null && laiWenModule.getDaibanDucha().size() > 0) {

            yiqianGongwenLayout.setVisibility(View.VISIBLE);

            DuchaEntity duchaEntity = laiWenModule.getDaibanDucha().get(0);

            tvCount.setText(context.getString(R.string.gongwen_count, laiWenModule.getDaibanDucha().size()));
            tvTitle.setText(duchaEntity.getInspection_item_name());
            tvDepartment.setText(duchaEntity.getPresenter_names());
            tvTime.setText(duchaEntity.getCreat_time());

            Utils.viewClicks(tvCount, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();

                bundle.putString("menuurl", "ducha");

                String userId = SpUtil.getinstance(context).getUserId();

                StringBuilder sb = new StringBuilder();
                sb.append(CoreManager.requireConfig(context).H5_URL);
                sb.append("#/duchaHome/");

                String baseURL = sb.toString();
                String urlString = baseURL + "?userid=" + userId;

                bundle.putString("rootURL", urlString);
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, CommonH5Activity.class);
                context.startActivity(intent);
            });

            Utils.viewClicks(tvTitle, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("menuurl", "ducha");
                String userId = SpUtil.getinstance(context).getUserId();

                StringBuilder sb = new StringBuilder();
                sb.append(CoreManager.requireConfig(context).H5_URL);
                sb.append("#/duchaHome/");

                String baseURL = sb.toString();
                String urlString = baseURL + "?userid=" + userId;

                bundle.putString("rootURL", urlString);
                intent.putExtra("bundle_info", bundle);

                intent.setClass(context, CommonH5Activity.class);
                context.startActivity(intent);

            });
        }
    }

    /**
     * Shows the matters section from a plain list whose first entry is a GongWenEntity. Tapping
     * the count opens the H5 matters page, and tapping the title opens the native detail screen
     * with action type "gongwen".
     */
    private void handleDaibanShenpiContent(Context context, SearchDaibanModule laiWenModule, View groupView) {
        //事项
        ConstraintLayout yiqianGongwenLayout = groupView.findViewById(R.id.daiban_shixiang_content);
        //数量
        TextView tvCount = groupView.findViewById(R.id.shixiang_count);
        //标题
        TextView tvTitle = groupView.findViewById(R.id.shixiang_content);
        //人员
        TextView tvDepartment = groupView.findViewById(R.id.shixiang_person_name);
        //时间
        TextView tvTime = groupView.findViewById(R.id.shixiang_time);

        if (laiWenModule.getDaibanShixiang() != null && laiWenModule.getDaibanShixiang().size() > 0) {

            yiqianGongwenLayout.setVisibility(View.VISIBLE);

            GongWenEntity shixiangEntity = laiWenModule.getDaibanShixiang().get(0);

            tvCount.setText(context.getString(R.string.gongwen_count, laiWenModule.getDaibanShixiang().size()));
            tvTitle.setText(shixiangEntity.getBiaoti());
            tvDepartment.setText(shixiangEntity.getFromperson());
            tvTime.setText(shixiangEntity.getCreat_time());

            Utils.viewClicks(tvCount, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                String userId = SpUtil.getinstance(context).getUserId();

                StringBuilder sb = new StringBuilder();
                sb.append(CoreManager.requireConfig(context).H5_URL);
                sb.append("#/shixiang");

                String baseURL = sb.toString();
                String urlString = baseURL + "?userid=" + userId;

                bundle.putString("rootURL", urlString);
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, CommonH5Activity.class);
                context.startActivity(intent);
            });

            Utils.viewClicks(tvTitle, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("action_type", "gongwen");
                bundle.putParcelable("gongwenentity", shixiangEntity);
                bundle.putString("gongwen_action_bar_title", context.getString(R.string.title_activity_gongwen_detail));
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, GongWenDetailActivity.class);
                context.startActivity(intent);

            });
        }
    }

    /**
     * Mirrors handleYiqianLaiwenContent for documents awaiting sign-off, using "daiqian" as both
     * the list type and the detail action type.
     */
    private void handleDaiqianLaiwenContent(Context context, SearchLaiWenModule laiWenModule, View groupView) {
        //待签
        ConstraintLayout yibanGongwenLayout = groupView.findViewById(R.id.daiqian_laiwen_content);
        //收件箱数量
        TextView tvCount = groupView.findViewById(R.id.daiqian_laiwen_count);
        //收件标题
        TextView tvTitle = groupView.findViewById(R.id.daiqian_laiwen_title);
        //部门
        TextView tvDepartment = groupView.findViewById(R.id.tv_laiwen_danwei);
        //时间
        TextView tvTime = groupView.findViewById(R.id.tv_laiwen_time);

        if (laiWenModule.getDaiqianGongwen() != null && laiWenModule.getDaiqianGongwen().getCount() > 0) {

            yibanGongwenLayout.setVisibility(View.VISIBLE);

            GongWenEntity gongWenEntity = laiWenModule.getDaiqianGongwen().getList().get(0);

            tvCount.setText(context.getString(R.string.gongwen_count, laiWenModule.getDaiqianGongwen().getCount()));
            tvTitle.setText(gongWenEntity.getBiaoti() == null?"暂无标题":gongWenEntity.getBiaoti());
            tvDepartment.setText(gongWenEntity.getFrom_enter_name());
            tvTime.setText(gongWenEntity.getCreat_time());

            Utils.viewClicks(tvCount, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();

                bundle.putString("menuurl", "gongwen");
                bundle.putString("type", "daiqian");

                org.json.JSONObject returnJson = laiWenModule.getSearchData();
                if (returnJson != null) {
                    bundle.putString("searchData",returnJson.toString());
                }

                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, GongWenGuanliH5Activity.class);
                context.startActivity(intent);
            });

            Utils.viewClicks(tvTitle, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("action_type", "daiqian");
                bundle.putParcelable("gongwenentity", gongWenEntity);
                bundle.putString("gongwen_action_bar_title", context.getString(R.string.title_activity_gongwen_detail));
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, LaiWenDengJiDetailActivity.class);
                context.startActivity(intent);

            });
        }
    }

    /**
     * Shows the documents-to-handle section when its list is non-empty, with the total from
     * getCount(). A missing title falls back to a placeholder text.
     */
    private void handleDaibanGongwenContent(Context context, SearchDaibanModule daibanModule, View groupView) {
        //待办
        ConstraintLayout daibanGongwenLayout = groupView.findViewById(R.id.daiban_gongwen_content);
        //收件箱数量
        TextView tvCount = groupView.findViewById(R.id.gongwen_count);
        //收件标题
        TextView tvTitle = groupView.findViewById(R.id.gongwen_content);
        //人员
        TextView tvDepartment = groupView.findViewById(R.id.person_name);
        //时间
        TextView tvTime = groupView.findViewById(R.id.gongwen_time);

        if (daibanModule.getDaibanGongwen() != null && daibanModule.getDaibanGongwen().getList().size() > 0) {

            daibanGongwenLayout.setVisibility(View.VISIBLE);

            GongWenEntity gongWenEntity = daibanModule.getDaibanGongwen().getList().get(0);

            tvCount.setText(context.getString(R.string.gongwen_count, daibanModule.getDaibanGongwen().getCount()));
            tvTitle.setText(gongWenEntity.getBiaoti() == null ? "暂无标题" : gongWenEntity.getBiaoti());
            tvDepartment.setText(gongWenEntity.getFromperson());
            tvTime.setText(gongWenEntity.getCreat_time());

            Utils.viewClicks(tvCount, aVoid -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                bundle.putString("menuurl", "gongwen");
                bundle.putString("type", "daiban");

                org.json.JSONObject returnJson = daibanModule.getSearchData();
                if (returnJson != null) {
                    bundle.putString("searchData",returnJson.toString());
                }
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, GongWenGuanliH5Activity.class);
                context.startActivity(intent);
            });

            Utils.viewClicks(tvTitle, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("action_type", "gongwen");
                bundle.putParcelable("gongwenentity", gongWenEntity);
                bundle.putString("gongwen_action_bar_title", context.getString(R.string.title_activity_gongwen_detail));
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, GongWenDetailActivity.class);
                context.startActivity(intent);
            });

        }
    }

    /**
     * Same as handleDaibanGongwenContent but for handled documents, with the "yiban" list type and
     * no placeholder for a missing title.
     */
    private void handleYibanGongwenContent(Context context, SearchDaibanModule daibanModule, View groupView) {
        //已办
        ConstraintLayout yibanGongwenLayout = groupView.findViewById(R.id.yiban_gongwen_content);
        //收件箱数量
        TextView tvCount = groupView.findViewById(R.id.yiban_gongwen_count);
        //收件标题
        TextView tvTitle = groupView.findViewById(R.id.yiban_gongwen);
        //人员
        TextView tvDepartment = groupView.findViewById(R.id.yiban_person_name);
        //时间
        TextView tvTime = groupView.findViewById(R.id.yiban_gongwen_time);

        if (daibanModule.getYibanGongwen() != null && daibanModule.getYibanGongwen().getList().size() > 0) {

            yibanGongwenLayout.setVisibility(View.VISIBLE);

            GongWenEntity gongWenEntity = daibanModule.getYibanGongwen().getList().get(0);

            tvCount.setText(context.getString(R.string.gongwen_count, daibanModule.getYibanGongwen().getCount()));
            tvTitle.setText(gongWenEntity.getBiaoti());
            tvDepartment.setText(gongWenEntity.getFromperson());
            tvTime.setText(gongWenEntity.getCreat_time());

            Utils.viewClicks(tvCount, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();

                bundle.putString("menuurl", "gongwen");
                bundle.putString("type", "yiban");

                org.json.JSONObject returnJson = daibanModule.getSearchData();
                if (returnJson != null) {
                    bundle.putString("searchData",returnJson.toString());
                }

                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, GongWenGuanliH5Activity.class);
                context.startActivity(intent);
            });

            Utils.viewClicks(tvTitle, aVoid -> {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("action_type", "gongwen");
                bundle.putParcelable("gongwenentity", gongWenEntity);
                bundle.putString("gongwen_action_bar_title", context.getString(R.string.title_activity_gongwen_detail));
                intent.putExtra("bundle_info", bundle);
                intent.setClass(context, GongWenDetailActivity.class);
                context.startActivity(intent);

            });

        }

    }

    /**
     * Shows the contact list as the card's only content. Tapping a row calls that
     * contact, or offers a number chooser when several numbers are stored.
     */
    public void generateUserList(Context context, ChatViewModel viewModel, ChatMessage chatMessage, ListItemXiaoaiChatBinding binding, List<ContactEntity> userList) {

        // Points contentView at this card, as the other render methods do.
        contentView = binding.flFormContent;

        LayoutInflater cLayoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View charGroupView = cLayoutInflater.inflate(R.layout.layout_form_user, null);

        //用户列表
        NoScrollListView nslvSearchUserList = charGroupView.findViewById(R.id.nslv_search_user);
        CallMobileUserListAdapter callMobileUserListAdapter = new CallMobileUserListAdapter(context, userList);
        nslvSearchUserList.setAdapter(callMobileUserListAdapter);

        Utils.itemClicks(nslvSearchUserList, integer -> {

            // Stored numbers are comma-separated. One number is dialled at once, and more than one
            // open a chooser anchored to the tapped row.
            ContactEntity convertUser = userList.get(integer);
            String mobile = convertUser.getMobile();
            if (TextUtils.isEmpty(mobile)) {
                Utils.showToast(context, "该联系人没有设置手机号");
                return;
            }

            //如果联系人有多个电话号码,则显示浮动视图供用户选择
            if (mobile.contains(",")) {
                // The row view anchors the popup, and its position and width place the chooser
                // above it.
                View childAt = nslvSearchUserList.getChildAt(integer);
                showPhoneList(context, mobile, childAt);
            } else { //直接拨打电话
                callPhone(context, convertUser.getMobile());
            }

        });

        binding.flFormContent.removeAllViews();
        binding.flFormContent.addView(charGroupView);

    }

    /**
     * Dials directly when CALL_PHONE is already granted. Otherwise it asks through RxPermissions
     * and dials only if granted. The context must be an Activity, because the permission request
     * needs one.
     */
    private void callPhone(Context context, String mobile){
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //没有拨打电话权限
            Activity activity = (Activity) context;
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                if (granted) { //是否允许申请权限
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);
                    context.startActivity(intent);
                } else {
                    Utils.showToast(context, R.string.permission_camera_denied);
                }
            });
        } else {
            // ACTION_CALL places the call without a dialler confirmation, which is why the
            // permission check comes first.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + mobile);
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    /**
     * 多个电话号码的浮动视图
     */
    private void showPhoneList(Context context, String phoneNamber, View sourceView) {

        // Every comma-separated part becomes one row, so "111,222" gives two rows whose position
        // maps back into split.
        final String[] split = phoneNamber.split(",");
        int[] arr = new int[2];
        // Window coordinates of the tapped row, used below to place the popup over it.
        sourceView.getLocationInWindow(arr);
        int Vx = arr[0];
        int Vy = arr[1];

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ViewGroup popWinMultiTypeTips = (ViewGroup) layoutInflater.inflate(R.layout.popupwin_call_multi_phone_menu_tips, null, false);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //此行必须存在,否则取不到弹出视图的宽度
        sourceView.measure(w, h);
        // Read after the unspecified measure above, so it is the row's natural width.
        int sourceVWidth = ABViewUtil.getViewMeasuredWidth(sourceView);

        LinearLayout llListViewParnet = popWinMultiTypeTips.findViewById(R.id.ll_phonelist);
        ListView nsvPhoneList = popWinMultiTypeTips.findViewById(R.id.nslv_multi_phone_number);

        List<Map<String, String>> phoneList = new ArrayList<>();
        for (String phone : split) {
            Map<String, String> phoneData = new HashMap<>();
            phoneData.put("phoneNum", phone);
            phoneList.add(phoneData);
        }

        //如果电话号码太多了,则限制浮动视图的显示高度(限制最外层)
        if (phoneList.size() > 8) {
            // With more than 8 numbers, the list container is capped at 300 dp.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llListViewParnet.getLayoutParams();
            layoutParams.height = ABTextUtil.dip2px(context, 300);
            llListViewParnet.setLayoutParams(layoutParams);
        }

        String[] from = {"phoneNum"};
        int[] to = {R.id.tv_user_phone};
        SimpleAdapter adapter = new SimpleAdapter(context, phoneList, R.layout.list_item_user_phone, from, to);
        nsvPhoneList.setAdapter(adapter);

        // Not focusable. Together with the transparent background and outside-touchable flag
        // below, this lets a tap outside the popup close it.
        PopupWindow popupWindow = new PopupWindow(popWinMultiTypeTips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popWinMultiTypeTips.measure(w, h);
        int width = popWinMultiTypeTips.getMeasuredWidth();
        int height = popWinMultiTypeTips.getMeasuredHeight();

        // x centres the popup over the row: for a row at 0 with width 1080 and a popup 400 wide, x
        // = 340. y puts its bottom edge 20 px below the row's top.
        popupWindow.setAnimationStyle(R.anim.activity_alpha_enter_anim);
        //ColorDrawable颜色透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        //在view正上方显示
        popupWindow.showAtLocation(sourceView, Gravity.NO_GRAVITY, Vx + (sourceVWidth - width) / 2, Vy - height + 20);

        popupWindow.update();

        // Dials the tapped number. The popup is left open.
        Utils.itemClicks(nsvPhoneList, integer -> {
            String mobile = split[integer];
            callPhone(context, mobile);
        });

    }

    /**
     * Shows a non-cancellable-on-outside-tap progress dialog with a custom view whose title is
     * msg, and returns it so the caller can dismiss it. setContentView runs after show, once the
     * dialog's window exists.
     */
    public static ProgressDialog showSquareDialog(Context context, String msg) {
        int screenWidth;
        int screenHeight;
        ProgressDialog lProgressDialog = new ProgressDialog(context, R.style.style_login_dialog);
        LayoutInflater lLayoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View convertView = lLayoutInflater.inflate(R.layout.dialog_square_progress_login, null);

        TextView textView_dialog_progress_title = convertView.findViewById(R.id.textView_dialog_progress_title);
        textView_dialog_progress_title.setText(msg);

        lProgressDialog.show();
        lProgressDialog.setContentView(convertView);

        Window dialogWindow = lProgressDialog.getWindow();
        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        lProgressDialog.onWindowAttributesChanged(layoutParams);
        // Taps outside do not dismiss it, so it stays up until code dismisses it. In this class
        // that happens when a submit succeeds or fails.
        lProgressDialog.setCanceledOnTouchOutside(false);
        return lProgressDialog;
    }

}
