/*
 * Shows a dialog on the right side that lists the voice records passed under "voicelist" and lets
 * the user record, send or cancel a new voice note for the GongWenEntity under "gongwenentity".
 * onCreateView sizes the window and then calls createView, which binds the views, creates the
 * adapter and decides whether the recorder is visible. It then calls initData, which fills that
 * adapter, so createView has to run first. AudioRecordLayout reports start, complete and cancel
 * through the listener methods. Sending adds the item to the list right away, uploads the file and
 * then posts its metadata, and each stage's outcome updates the item's send status and refreshes
 * the list.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.tts.tools.MD5;
import com.baidumtj.MtjEventManager;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.chatxiaoxi.manager.RecordVoiceManager;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.VoiceRecordEntity;
import com.solraren.art.work.gongwen.view.GongWenVoiceClickListener;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.adapter.VoiceRecordListAppDataAdapter;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.Utils;
import com.solraren.widget.AudioRecordLayout;
import com.solraren.widget.AuditionButton;
import com.lib.saitronlib.utils.ScreenUtil;
import com.lib.saitronlib.view.VoiceRectView;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * 公文详情页语音批阅界面
 * 用于查看语音批注的消息列表，可进行语音播放功能
 * 用于公务类型的语音批注或回复
 */

public class GongWenDetailYuYinQianPiFragment extends DialogFragment
        implements AudioRecordLayout.OnRecordStatusListener {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.lv_gongwen_detail_voice_record)
    ListView lvGongwenDetailVoiceRecord;      // 语音批注的聊天记录
    @BindView(R.id.tv_audio_empty)
    TextView tvAudioEmpty;

    @BindView(R.id.img_playView)
    AuditionButton imgPlayView;
    @BindView(R.id.img_voicedelete)
    AuditionButton imgVoicedelete;

    @BindView(R.id.record_layout)
    AudioRecordLayout recordLayout;
    @BindView(R.id.iv_voice_record)
    ImageView ivVoiceRecord;                    // 录音图标
    @BindView(R.id.voiceRectView_left)
    VoiceRectView voiceRectViewLeft;
    @BindView(R.id.tv_voice_record_hint)
    TextView tvVoiceRecordHint;
    @BindView(R.id.rl_voice_record_time)
    RelativeLayout rlVoiceRecordTime;
    @BindView(R.id.ll_voice_record_voice_line)
    LinearLayout llVoiceRecordVoiceLine;
    @BindView(R.id.voiceRectView_right)
    VoiceRectView voiceRectViewRight;
    @BindView(R.id.tv_voice_record_time)
    TextView tvVoiceRecordTime;
    @BindView(R.id.textView_voice_record_send)
    TextView textViewVoiceRecordSend;
    @BindView(R.id.textView_voice_record_send_cancel)
    TextView textViewVoiceRecordSendCancel;

    /**
     * Created in createView; it holds the list items and reports the empty state through its
     * listener.
     */
    private VoiceRecordListAppDataAdapter adapter;
    /**
     * Hosting activity; it is cast to Activity for permission requests and to
     * GongWenDetailActivity for the page number, the type and the unread count, so the dialog must
     * be hosted by that activity.
     */
    private Context mContext;
    private Unbinder unbinder;
    /**
     * Sets the first recorder visibility in createView; the dutiestype check that follows
     * overrides it whenever arguments are present.
     */
    boolean recordVoicePermission = true; //是否具有录音权限

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy.
        BusProvider.getInstance().register(this);
        mContext = getActivity();

        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.customTheme);
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why the asynchronous callbacks
        // below check for null views before touching them.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog returns the dialog only when this fragment is shown as a dialog, and the code
        // below relies on that.
        Dialog dialog = getDialog();

        //去掉上面title栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        int width = ScreenUtil.getScreenWidth(mContext);
        ScreenUtil.getScreenHeight(mContext);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Uses three quarters of the screen width, with the division done first: 1080 gives 270 *
        // 3 = 810, and 1081 also gives 810.
        attributes.width = width / 4 * 3;
        attributes.windowAnimations = R.style.RightDialogAnimation;
        window.setAttributes(attributes);
        // Anchors the narrowed window to the right edge; the RightDialogAnimation style set above
        // animates it.
        window.setGravity(Gravity.RIGHT);

        View rootView = inflater.inflate(R.layout.fragment_gongwen_detail_yuyin_qianpi, container, false);

        createView(rootView, container, savedInstanceState);
        initData();
        return rootView;
    }

    public void createView(View rootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        tvDialogTitle.setText(R.string.title_gongwen_yuyin);

        recordLayout.setOnRecordStatusListener(this);
        if (recordVoicePermission) {
            //有权限
            recordLayout.setVisibility(View.VISIBLE);
        } else {
            recordLayout.setVisibility(View.GONE);
        }

        adapter = new VoiceRecordListAppDataAdapter(mContext, this);
        // The null check skips updates that arrive after the views are unbound; true shows the
        // empty text and false hides it with INVISIBLE.
        adapter.setOnlistsizeemptyListener(isEmpty -> {
            if (tvAudioEmpty == null) {
                return;
            }
            if (isEmpty) {
                tvAudioEmpty.setVisibility(View.VISIBLE);
            } else {
                tvAudioEmpty.setVisibility(View.INVISIBLE);
            }
        });

        Bundle arguments = getArguments();
        if (arguments != null) {
            GongWenEntity gongWenEntity = arguments.getParcelable("gongwenentity");
            // Stays "" when the entity is missing, which falls to the else branch and shows the
            // recorder.
            String dutiestype = "";
            if (gongWenEntity != null) {
                dutiestype = gongWenEntity.getDutiestype();
            }
            // These five types hide the recorder; any other value, "" included, shows it.
            if (TextUtils.equals(dutiestype, "focus")
                    || TextUtils.equals(dutiestype, "yiban")
                    || TextUtils.equals(dutiestype, "shixiangshenpi")
                    || TextUtils.equals(dutiestype, "huiyitongzhi")
                    || TextUtils.equals(dutiestype, "beiwang")) {
                //这几种类型不显示语音批注
                recordLayout.setVisibility(View.GONE);
            } else {
                //可以批注
                recordLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing list leaves the ListView without an adapter, and the divider is left
            // unchanged in that case.
            ArrayList<BaseEntity> voiceRecordEntlist = arguments.getParcelableArrayList("voicelist");
            if (voiceRecordEntlist != null) {
                adapter.setItems(voiceRecordEntlist);
                lvGongwenDetailVoiceRecord.setAdapter(adapter);
                lvGongwenDetailVoiceRecord.setDivider(null);
            }
        }
    }

    @Override
    public void onRecordStart() {
        ivVoiceRecord.setImageResource(R.drawable.icon_gongwen_detail_voice_record_pressed);
        // Swaps in the pressed icon first, then asks for the microphone permission.
        requestRecordAudioPermission();
    }

    @Override
    public void onRecordComplete() {
        // Recording has ended, and the send and cancel buttons wait for the user to choose.
        ivVoiceRecord.setImageResource(R.drawable.icon_gongwen_detail_voice_play_normal);

        textViewVoiceRecordSend.setVisibility(View.VISIBLE);
        textViewVoiceRecordSendCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordCancle() {
        ivVoiceRecord.setImageResource(R.drawable.icon_gongwen_detail_voice_record_normal);
        voiceSendCancel();
    }

    private void requestRecordAudioPermission() {
        // If the first request is denied, the permission is asked for once more; a second denial
        // resets the recorder through voiceSendCancel, and a grant at either step leaves the
        // recording alone.
        new RxPermissions((Activity) mContext)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (!granted) {
                        new RxPermissions((Activity) mContext)
                                .request(Manifest.permission.RECORD_AUDIO)
                                .subscribe(grantedAgain -> {
                                    // Skips the reset when the views were unbound while the
                                    // permission prompt was open.
                                    if (ivVoiceRecord == null) {
                                        return;
                                    }
                                    if (!grantedAgain) {
                                        voiceSendCancel();
                                    }
                                });
                    }
                });
    }

    /**
     * 发送语音取消
     */
    private void voiceSendCancel() {
        // Shared reset used by the cancel button, a cancelled recording, a denied permission and a
        // finished send: it restores the icon, hides both buttons and resets the recorder's state
        // and timer.
        ivVoiceRecord.setImageResource(R.drawable.icon_gongwen_detail_voice_record_normal);
        textViewVoiceRecordSendCancel.setVisibility(View.GONE);
        textViewVoiceRecordSend.setVisibility(View.GONE);
        recordLayout.resetResourceState();
        recordLayout.resetTime();
    }

    @OnClick({R.id.iv_dialog_close, R.id.textView_voice_record_send,
            R.id.textView_voice_record_send_cancel})
    public void onClick(View view) {
        // Closing stops any voice playing under a GongWenVoiceClickListener and then posts
        // EventConstant(118) on the bus; the dialog is not dismissed in this method.
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                //停止当前语音
                View.OnClickListener listener = RecordVoiceManager.getInstance().getListener();
                if (listener instanceof GongWenVoiceClickListener) {
                    GongWenVoiceClickListener l = (GongWenVoiceClickListener) listener;
                    if (l.isPlaying) {
                        l.stopPlayVoice();
                    }
                }
                BusProvider.getInstance().post(new EventConstant(118));
                break;
            case R.id.textView_voice_record_send:
                sendVoice();
                break;
            case R.id.textView_voice_record_send_cancel:
                voiceSendCancel();
                break;
        }
    }

    /**
     * Both helpers cast the context, so they only work inside GongWenDetailActivity.
     */
    private int getCurAipPageNum() {
        GongWenDetailActivity activity = (GongWenDetailActivity) mContext;
        return activity.getCurAipPageNum();
    }

    private String getCurSelectedAipType() {
        GongWenDetailActivity activity = (GongWenDetailActivity) mContext;
        return activity.getCurSelectedAipType();
    }

    /**
     * Returns early with a toast when the arguments or the entity are missing. Otherwise it builds
     * a VoiceRecordEntity from the activity's current page and type, the user fields in
     * preferences, and the recorder's length and file path.
     */
    private void sendVoice() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            Utils.showStyleToast(mContext, getString(R.string.data_error));
            return;
        }

        GongWenEntity gongwenentity = arguments.getParcelable("gongwenentity");
        if (gongwenentity == null) {
            Utils.showStyleToast(mContext, getString(R.string.str_data_error));
            return;
        }

        String dutiesId = gongwenentity.getDuties_id();

        VoiceRecordEntity sendentity = new VoiceRecordEntity();
        sendentity.setPageNum(getCurAipPageNum());
        sendentity.setVoiceType(getCurSelectedAipType());
        sendentity.setDuties_id(dutiesId);
        sendentity.setHeader(SpUtil.getinstance(mContext).getfacePath());
        sendentity.setUserid(SpUtil.getinstance(mContext).getUserId());
        sendentity.setUserName(SpUtil.getinstance(mContext).getUserName());
        // The recorder reports its length as a string; Integer.parseInt throws
        // NumberFormatException if it is not numeric.
        sendentity.setLength(Integer.parseInt(recordLayout.getVoiceRecorder().getVoiceLength(false)));
        SimpleDateFormat df = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINESE);
        String sentData = df.format(new Date());
        sendentity.setDatetime(sentData);
        sendentity.setState(1);
        sendentity.direct = VoiceRecordEntity.DIRECT.SEND;
        sendentity.setVoiceFile(new File(recordLayout.getVoiceRecorder().getVoiceFilePath()));
        // The item is added before the upload so it appears at once, and its status changes later
        // as the upload progresses.
        adapter.addItem(sendentity);
        // Scrolls to the last index, count - 1, where the new item was just added.
        lvGongwenDetailVoiceRecord.smoothScrollToPosition(adapter.getCount() - 1);
        // The entity already holds the File, so the recorder can be reset straight after the
        // upload starts.
        doVoiceSend(sendentity);
        voiceSendCancel();
    }


    public void doVoiceSend(VoiceRecordEntity sendentity) {
        // Without a file the method returns and leaves the status as it was.
        if (sendentity.getVoiceFile() == null) {
            return;
        }

        MtjEventManager.sendGongWenAudioEvent(mContext);

        // Marked SENDING before the request so the list can show progress; each callback later
        // replaces this value.
        sendentity.send_status = VoiceRecordEntity.VOICE_SEND_STATUS.SENDING;
        // 文件上传
        MultipartBody.Builder custom = new MultipartBody.Builder();
        custom.setType(MediaType.get("multipart/form-data"));//FORM
        RequestBody fileRequest = RequestBody.create(
                MediaType.parse("application/octet-stream"), sendentity.getVoiceFile()
        );
        // The upload carries the file under "fj.uploadFile", its name and its MD5, sent as
        // multipart/form-data.
        custom.addFormDataPart("fj.uploadFile", "file", fileRequest);
        custom.addFormDataPart("fj.f_accename", sendentity.getVoiceFile().getName());
        custom.addFormDataPart("fj.md5Str", MD5.getInstance().getFileMd5(sendentity.getVoiceFile().getPath()));
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        ServerApi serverApi = retrofit.create(ServerApi.class);
        // The upload path is added to ServerConfig.OA_SERVER_URL.
        String url = ServerConfig.OA_SERVER_URL + "api/uploadVoiceAcceFile.api";
        serverApi.uploadFileForm(url, custom.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseEntity -> {
                    // A successful upload starts the second stage; a failure marks the item FAIL
                    // and refreshes the list.
                    updateDbSql(sendentity);
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                    }
                    sendentity.send_status = VoiceRecordEntity.VOICE_SEND_STATUS.FAIL;
                    refreshAdapter();
                });
    }

    /**
     * Second stage: posts the record's metadata as form fields, with the file identified by MD5
     * and name. A success marks the item SUCCESS, and a request failure marks it FAIL; both
     * refresh the list.
     */
    private void updateDbSql(VoiceRecordEntity sendentity) {
        // An exception while building the form is printed and marks the item FAIL.
        try {
            MultipartBody.Builder custom = new MultipartBody.Builder();
            custom.setType(MultipartBody.FORM);
            custom.addFormDataPart("userid", sendentity.getUserid());
            custom.addFormDataPart("fj.md5Str", MD5.getInstance().getFileMd5(sendentity.getVoiceFile().getPath()));
            custom.addFormDataPart("fj.f_accename", sendentity.getVoiceFile().getName());
            custom.addFormDataPart("fj.f_duties_id", sendentity.getDuties_id());
            custom.addFormDataPart("fj.length", String.valueOf(sendentity.getLength()));
            custom.addFormDataPart("pagenum", String.valueOf(sendentity.getPageNum()));
            custom.addFormDataPart("userName", sendentity.getUserName());
            custom.addFormDataPart("voiceType", sendentity.getVoiceType());
            custom.addFormDataPart("fj.datetime", sendentity.getDatetime());

            Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
            ServerApi serverApi = retrofit.create(ServerApi.class);
            serverApi.updateGongWenVoiceSql(custom.build())
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(baseEntity -> {
                        sendentity.send_status = VoiceRecordEntity.VOICE_SEND_STATUS.SUCCESS;
                        refreshAdapter();
                    }, throwable -> {
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                        }
                        sendentity.send_status = VoiceRecordEntity.VOICE_SEND_STATUS.FAIL;
                        refreshAdapter();
                    });

        } catch (Exception e) {
            e.printStackTrace();
            sendentity.send_status = VoiceRecordEntity.VOICE_SEND_STATUS.FAIL;
            refreshAdapter();
        }
    }

    /**
     * 刷新语音签批的未读数
     */
    public void refreshYuYinQianPiIbUnreadCount() {
        // Hands the adapter's current items to the host activity's method of the same name.
        ArrayList<BaseEntity> items = adapter.getItems();

        GongWenDetailActivity activity = (GongWenDetailActivity) mContext;
        activity.refreshYuYinQianPiIbUnreadCount(items);
    }

    public void refreshAdapter() {
        // Returns once the views are unbound, because the callbacks may arrive after the dialog
        // has closed.
        if (lvGongwenDetailVoiceRecord == null) {
            return;
        }
        // View.post queues the refresh on the UI thread, so any callback can call this method.
        lvGongwenDetailVoiceRecord.post(() ->
                adapter.notifyDataSetChanged());
    }
}
