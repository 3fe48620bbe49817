/*
 * Turns a parsed voice-assistant semantic result into app actions and chat replies. These actions
 * open native screens or web pages, search documents and pending items, call a contact, or fill a
 * leave form. getFormatContent picks a private handler by the result's "intent" string and returns
 * the result's own answer text at once. Each handler finishes later, either after a 2000 ms
 * Handler delay or after Retrofit requests run through RxJava. Handlers read their inputs from the
 * "slots" array of the semantic JSON. Every asynchronous reply is a RawMessage made by the view
 * model's fakeAiUiResult and posted with updateMessage.
 */
package com.solraren.art.voicezhushou.handler.personality;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solraren.app.SpUtil;
import com.solraren.art.voicezhushou.chat.ChatViewModel;
import com.solraren.art.voicezhushou.chat.PlayerViewModel;
import com.solraren.art.voicezhushou.chat.RawMessage;
import com.solraren.art.voicezhushou.common.PermissionChecker;
import com.solraren.art.voicezhushou.handler.Answer;
import com.solraren.art.voicezhushou.handler.BaseIntentHandler;
import com.solraren.art.voicezhushou.model.LeaveFormEntity;
import com.solraren.art.voicezhushou.model.SearchDaibanModule;
import com.solraren.art.voicezhushou.model.SearchLaiWenModule;
import com.solraren.art.voicezhushou.model.SemanticResult;
import com.solraren.art.work.gongwen.model.GongWenBean;
import com.solraren.art.work.tongyongshenpi.model.TyspEntity;
import com.solraren.base.BaseApplication;
import com.solraren.base.CoreManager;
import com.solraren.base.Response;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.lib.saitronlib.AppUtil;
import com.okhttp.ApiException;
import com.okhttp.BaseRequestSubscriber;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.vonibo.pinyin.PinyinHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares only constants of its own. mMessageViewModel and mPermissionChecker, used throughout,
 * are inherited from BaseIntentHandler. Web pages open in one shared activity, whose address is
 * built from the configured H5_URL and the stored user id.
 */
public class XiaoAiZhushouHandler extends BaseIntentHandler {

    private static final String TAG = "XiaoAiZhushouHandler";
    /**
     * Slot names matched against a slot's "name" field. LAIWENDANWEI is the exception: it is
     * compared with the normValue of the searchtype slot, and a match selects the
     * incoming-document search.
     */
    private static final String SEARCHTYPE = "searchtype";
    private static final String LAIWENDANWEI = "来文单位";
    private static final String WILDCARD = "wildcard";
    private static final String SLOTS = "slots";
    private static final String LEAVE_TYPE = "leav_type";
    private static final String LEAVE_DATETIME = "datetime";
    private static final String LEAVE_DAYS = "leav_days";

    public XiaoAiZhushouHandler(ChatViewModel messageViewModel,
                                PlayerViewModel playerViewModel,
                                PermissionChecker permissionChecker) {
        super(messageViewModel, playerViewModel, permissionChecker);
    }

    /**
     * Dispatches on the semantic "intent" string. Each handler only schedules work, so the method
     * returns right away. If "intent" is missing, getString throws, the exception is logged and no
     * handler runs, but the Answer is still returned. The returned Answer always carries
     * semanticResult.answer unchanged, whatever the handler later posts.
     */
    @Override
    public Answer getFormatContent(SemanticResult semanticResult) {
        try {
            final JSONObject semanticResultSemantic = semanticResult.semantic;
            String intent = semanticResultSemantic.getString("intent");
            switch (intent) {
                case "searchgongwen":
                    searchGongwen(semanticResultSemantic);
                    break;
                case "searchdaiban":
                    searchDaiban(semanticResultSemantic);
                    break;
                case "openapp":
                    openApp(semanticResultSemantic);
                    break;
                case "phoneCall":
                    searchUserAndCall(semanticResultSemantic);
                    break;
                case "richeng":
                    createRiCheng(semanticResultSemantic);
                    break;
                case "kaoqin":
                    openKaoqin();
                    break;
                case "writerizhi":
                    writeRizhi(semanticResultSemantic);
                    break;
                case "sendEmail":
                    sendEmail(semanticResultSemantic);
                    break;
                default:
                    // Every intent not named above, including an empty string, requests the leave
                    // form.
                    qingjia(semanticResult);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Answer(semanticResult.answer);
    }

    /**
     * Does not read its semantic argument. After 2000 ms it opens "#/mail/create" through
     * openCommonH5 with a null bundle, so the user id and showBack=1 are appended. new Handler()
     * binds to the calling thread's Looper, so this method and the other delayed handlers must be
     * called from a thread that has one.
     */
    private void sendEmail(final JSONObject semanticResultSemantic) {
        new Handler().postDelayed(() -> {
            Intent intent = new Intent();
            String url = "#/mail/create";
            openCommonH5(intent, url, null);
        }, 2000);
    }

    /**
     * After 2000 ms starts the activity registered for this action string. FLAG_ACTIVITY_NEW_TASK
     * is set here, as on every launch in this class, and the launch goes through the view model's
     * startActivity.
     */
    private void openKaoqin() {
        new Handler().postDelayed(() -> {
            Intent intent = new Intent();
            intent.setAction("com.solraren.art.work.kaoqin.view.KaoQinDaKaActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mMessageViewModel.startActivity(intent);
        }, 2000);
    }

    /**
     * After 2000 ms opens "#/schedule/create" with a bundle built here instead of through
     * openCommonH5, so no showBack parameter is added. The slots are parsed inside the delayed
     * runnable, not when the intent arrives.
     */
    private void createRiCheng(final JSONObject semanticResultSemantic) {
        new Handler().postDelayed(() -> {
            HashMap<String, String> hashMap = handleRichengParams(semanticResultSemantic);
            Intent intent = new Intent();
            intent.setAction("com.solraren.art.commonmodule.activity.CommonH5Activity");
            Bundle bundle = new Bundle();
            String userID = SpUtil.getinstance(BaseApplication.getContext()).getUserId();
            String baseUrl = CoreManager.requireConfig(BaseApplication.getContext()).H5_URL;
            String url = baseUrl + "#/schedule/create";
            // A missing key becomes an empty string, so the query always carries all four keys.
            // For example, user id 7, a wildcard value "meeting" and no datetime slot give
            // "userid=7&miaoshu=meeting&starttime=&endtime=". Values are appended as they are.
            String miaoshu = hashMap.get("miaoshu") == null ? "" : hashMap.get("miaoshu");
            String starttime = hashMap.get("starttime") == null ? "" : hashMap.get("starttime");
            String endtime = hashMap.get("endtime") == null ? "" : hashMap.get("endtime");
            String param = "userid=" + userID + "&miaoshu=" + miaoshu
                    + "&starttime=" + starttime + "&endtime=" + endtime;
            bundle.putString("rootURL", url + "?" + param);
            intent.putExtra("bundle_info", bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mMessageViewModel.startActivity(intent);
        }, 2000);
    }

    /**
     * Collects up to three values from the slots. The wildcard slot's raw value becomes "miaoshu".
     * Start and end come from a datetime slot's normValue, a JSON string whose "suggestDatetime"
     * is either a range "start/end" or a single moment. A later slot with the same name overwrites
     * an earlier one. A JSON or parse failure is logged and the map built so far is returned, so
     * the caller treats every key as optional.
     */
    private HashMap<String, String> handleRichengParams(JSONObject semanticResultSemantic) {
        HashMap<String, String> hashMap = new HashMap<>();

        try {
            JSONArray slots = semanticResultSemantic.optJSONArray(SLOTS);
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                String name = slot.optString("name");
                String value = slot.optString("value");

                if (TextUtils.equals(name, WILDCARD)) {
                    hashMap.put("miaoshu", value);
                }

                if (TextUtils.equals(name, LEAVE_DATETIME)) {
                    String normValue = slot.getString("normValue");
                    JSONObject jsonObject = new JSONObject(normValue);
                    String suggestDateTime = jsonObject.getString("suggestDatetime");
                    // A range is split at "/" and each half has its "T" swapped for a space. For
                    // example, "DT09:00:00/DT11:00:00" gives starttime "D 09:00:00" and endtime "D
                    // 11:00:00".
                    if (suggestDateTime.contains("/")) {
                        String starttime = suggestDateTime.split("/")[0].replace("T", " ");
                        String endtime = suggestDateTime.split("/")[1].replace("T", " ");
                        hashMap.put("starttime", starttime);
                        hashMap.put("endtime", endtime);
                    } else {
                        // A single moment gets a one-hour slot, and the pattern is chosen to match
                        // the text being parsed. "DT09:00:00" becomes start "D 09:00:00" and end
                        // "D 10:00:00". A date-only value parses as midnight, and 3,600,000 ms
                        // later, formatted back with "yyyy-MM-dd", is the same date.
                        String starttime = suggestDateTime.replace("T", " ");
                        SimpleDateFormat smp = (SimpleDateFormat) SimpleDateFormat.getInstance();
                        if (suggestDateTime.contains("T")) {
                            smp.applyPattern("yyyy-MM-dd HH:mm:ss");
                        } else {
                            smp.applyPattern("yyyy-MM-dd");
                        }
                        Date parse = smp.parse(starttime);
                        long endStamp = parse.getTime() + 60 * 60 * 1000;

                        String endtime = smp.format(new Date(endStamp));
                        hashMap.put("starttime", starttime);
                        hashMap.put("endtime", endtime);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Takes the first slot's value as the spoken name and passes it to searchUserByPinyin; other
     * slots are ignored. A JSONException while reading that slot is logged and no search runs.
     */
    @SuppressLint("CheckResult")
    private void searchUserAndCall(JSONObject semanticResultSemantic) {
        try {
            JSONArray slots = semanticResultSemantic.optJSONArray(SLOTS);
            JSONObject slot = slots.getJSONObject(0);
            String name = slot.optString("name");
            String value = slot.optString("value");
            searchUserByPinyin(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the spoken name to pinyin with PinyinHelper and posts it with the user id and type
     * "user" as a multipart form to the contact search. Matching is therefore done on pinyin,
     * while reply texts use the original keyword. Subscription and delivery threads come from
     * SchedulerProvider.applySchedulers.
     */
    @SuppressLint("CheckResult")
    private void searchUserByPinyin(final String keyword) {
        String pinyinKeyword = PinyinHelper.toPinyinString(keyword);
        ServerApi serverApi = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        String userId = SpUtil.getinstance(BaseApplication.getContext()).getUserId();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userid", userId);
        builder.addFormDataPart("type", "user");
        builder.addFormDataPart("keyword", pinyinKeyword);
        serverApi.searchUserFromContact(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(contactlist -> {
                    RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                    // Exactly one match is dialled. A match with an empty mobile only gets a text
                    // reply saying no number is configured.
                    if (contactlist.size() == 1) {
                        String mobile = contactlist.get(0).getMobile();
                        if (TextUtils.isEmpty(mobile)) {
                            back.cacheContent = keyword + "没有配置电话号码";
                        } else {
                            back.cacheContent = "正在给" + keyword + "打电话";
                            // The call is scheduled 3600 ms (600 * 6) later, so it runs after the
                            // reply below has been posted. It still passes through the CALL_PHONE
                            // permission check, and a denial shows a toast instead of dialling.
                            new Handler().postDelayed(() -> {
                                mPermissionChecker.checkPermission(
                                        Manifest.permission.CALL_PHONE,
                                        () -> mMessageViewModel.phoneCall(mobile),
                                        () -> Utils.showStyleToast(BaseApplication.getContext(), "没有呼叫电话权限"));

                            }, 600 * 6);
                        }
                    } else if (contactlist.size() > 1) {
                        // Several matches are posted as a USERLIST message carrying the whole list
                        // and no text. No call is made in this case.
                        back.msgType = RawMessage.MsgType.USERLIST;
                        back.cacheContent = "";
                        back.userList = contactlist;
                    } else {
                        // Zero matches post a not-found text that includes the spoken name.
                        back.cacheContent = "没有为您找到联系人" + keyword;
                    }
                    mMessageViewModel.updateMessage(back);
                }, throwable -> {
                            // Only an ApiException with code 1002 produces a reply. Any other code
                            // or exception type posts nothing.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                if (apiException.getCode() == 1002) {
                                    RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                                    back.msgType = RawMessage.MsgType.TEXT;
                                    back.cacheContent = "网络开小差啦";
                                    mMessageViewModel.updateMessage(back);
                                }
                            }
                        }
                );
    }

    /**
     * After 2000 ms opens the work-log create page. Null or empty slots end the runnable without a
     * reply. The first slot's value picks rizhiType: "周报", "日报" and "月报" map to "zhoubao", "ribao"
     * and "yuebao", and any other value leaves it empty.
     */
    private void writeRizhi(JSONObject semanticResultSemantic) {
        new Handler().postDelayed(() -> {
            try {
                JSONArray slots = semanticResultSemantic.optJSONArray(SLOTS);
                if (slots == null) {
                    return;
                } else {
                    if (slots.length() == 0) {
                        return;
                    }
                }
                JSONObject slot = slots.getJSONObject(0);
                String name = slot.optString("name");
                String value = slot.optString("value");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String menuurl = "";
                if (TextUtils.equals(value, "周报")) {
                    menuurl = "zhoubao";
                } else if (TextUtils.equals(value, "日报")) {
                    menuurl = "ribao";
                } else if (TextUtils.equals(value, "月报")) {
                    menuurl = "yuebao";
                }
                // The full rootURL is built here and passed in a non-null bundle, so openCommonH5
                // uses it unchanged: its url argument is not read and no showBack is added. For
                // example, value "日报" and user id 7 give H5_URL +
                // "#/worklog/create?userid=7&rizhiType=ribao&type=create".
                String userID = SpUtil.getinstance(BaseApplication.getContext()).getUserId();
                String baseUrl = CoreManager.requireConfig(BaseApplication.getContext()).H5_URL;
                String url = baseUrl + "#/worklog/create";
                String param = "userid=" + userID + "&rizhiType=" + menuurl + "&type=create";
                bundle.putString("rootURL", url + "?" + param);

                openCommonH5(intent, "#/worklog/create", bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, 2000);
    }

    /**
     * After 2000 ms acts on the first slot only. Names "nativefunction" and "gongwen" open an
     * in-app screen chosen by the slot value. Name "app" launches another installed app, and any
     * other name does nothing. A JSONException is logged and nothing opens.
     */
    private void openApp(final JSONObject semanticResultSemantic) {
        new Handler().postDelayed(() -> {
            try {
                JSONArray slots = semanticResultSemantic.optJSONArray(SLOTS);
                JSONObject slot = slots.getJSONObject(0);
                String name = slot.optString("name");
                String value = slot.optString("value");
                if (TextUtils.equals(name, "nativefunction") || TextUtils.equals(name, "gongwen")) {
                    openNativeFunction(value);
                }
                if (TextUtils.equals(name, "app")) {
                    openOtherApp(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, 2000);
    }

    /**
     * Handles exactly two spoken values, "微信" and "qq", each tied to a fixed package name. The
     * switch compares exactly, so "QQ" in another case matches nothing. An app is launched only if
     * it is installed and the package manager returns a launch intent. Otherwise nothing happens
     * and no reply is posted.
     */
    private void openOtherApp(String value) {
        switch (value) {
            case "微信":
                boolean isWeixinInstalled = AppUtil.isAppInstalled(BaseApplication.getContext(), "com.tencent.mm");
                if (isWeixinInstalled) {
                    PackageManager packageManager = BaseApplication.getContext().getPackageManager();
                    Intent weixin = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    if (weixin != null) {
                        weixin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mMessageViewModel.startActivity(weixin);
                    }
                }
                break;
            case "qq":
                boolean isQQInstalled = AppUtil.isAppInstalled(BaseApplication.getContext(), "com.tencent.mobileqq");
                if (isQQInstalled) {
                    PackageManager packageManager = BaseApplication.getContext().getPackageManager();
                    Intent qq = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                    if (qq != null) {
                        qq.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mMessageViewModel.startActivity(qq);
                    }
                }
                break;
        }
    }

    /**
     * Maps each spoken function name to a screen; a value not listed matches no case and opens
     * nothing. Most cases open a page via openCommonH5 with a path relative to H5_URL. "网络云盘" and
     * "我的云盘" share one page, and "通讯录" includes "index.html" in its path. Two cases start native
     * activities by action string, and "督查督办" builds its own bundle.
     */
    private void openNativeFunction(String value) {
        Intent intent = new Intent();
        switch (value) {
            case "通知公告":
                openCommonH5(intent, "#/notice/list", null);
                break;
            case "事项审批":
                openCommonH5(intent, "#/shixiang", null);
                break;
            case "会议通知":
                openCommonH5(intent, "#/meeting", null);
                break;
            case "公文":
                // This screen gets its own activity, with "menuurl" and "type" extras in
                // bundle_info instead of a rootURL.
                intent.setAction("com.solraren.art.work.gongwen.GongWenGuanliH5Activity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("menuurl", "gongwen");
                bundle.putString("type", "daiban");
                intent.putExtra("bundle_info", bundle);
                mMessageViewModel.startActivity(intent);
                break;
            case "内部邮件":
                openCommonH5(intent, "#/mail/list", null);
                break;
            case "网络云盘":
            case "我的云盘":
                openCommonH5(intent, "#/networkDisk", null);
                break;
            case "通讯录":
                openCommonH5(intent, "index.html#/contacts", null);
                break;
            case "通用审批":
                openCommonH5(intent, "#/shenpi", null);
                break;
            case "考勤管理":
                intent.setAction("com.solraren.art.work.kaoqin.view.KaoQinDaKaActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mMessageViewModel.startActivity(intent);
                break;
            case "工作日志":
                openCommonH5(intent, "#/worklog/list", null);
                break;

            case "日程管理":
                openCommonH5(intent, "#/schedule/calendar", null);
                break;
            case "督查督办":
                // Built like openCommonH5's default bundle, but it adds a "menuurl" extra and
                // omits showBack. For example, user id 7 gives H5_URL + "#/duchaHome/?userid=7".
                intent.setAction("com.solraren.art.commonmodule.activity.CommonH5Activity");
                Bundle bundle1 = new Bundle();
                bundle1.putString("menuurl", "ducha");
                String userID = SpUtil.getinstance(BaseApplication.getContext()).getUserId();
                String baseUrl = CoreManager.requireConfig(BaseApplication.getContext()).H5_URL;
                String url = baseUrl + "#/duchaHome/";
                String param = "userid=" + userID;
                bundle1.putString("rootURL", url + "?" + param);
                intent.putExtra("bundle_info", bundle1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mMessageViewModel.startActivity(intent);
                break;
        }
    }

    /**
     * Sets the shared web activity's action and the NEW_TASK flag, then starts it with the bundle
     * under "bundle_info". With a null bundle the address is H5_URL + url +
     * "?userid=<id>&showBack=1". For example, url "#/mail/list" and id 7 give H5_URL +
     * "#/mail/list?userid=7&showBack=1". A caller-supplied bundle is used unchanged and url is
     * then not read. The intent is modified in place, and each caller passes a new one.
     */
    private void openCommonH5(Intent intent, String url, Bundle bundle) {
        intent.setAction("com.solraren.art.commonmodule.activity.CommonH5Activity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (bundle == null) {
            bundle = new Bundle();
            String userID = SpUtil.getinstance(BaseApplication.getContext()).getUserId();
            String baseUrl = CoreManager.requireConfig(BaseApplication.getContext()).H5_URL;
            String param = "userid=" + userID + "&showBack=1";
            bundle.putString("rootURL", baseUrl + url + "?" + param);
        }
        intent.putExtra("bundle_info", bundle);
        mMessageViewModel.startActivity(intent);
    }

    /**
     * Fetches the four pending lists from loadGongWenDaiBanList, loadShenpiDaiBanList,
     * loadTyspDaiBanList and loadDuchaDaiBanList. Zip subscribes to all four whatever
     * daibanleixing says, and emits once each has answered. An error from any one of them ends the
     * whole search. The optional type slot then decides which lists are copied into the module and
     * which are checked for items. inspection is read once, so the zip function and onSuccess
     * compare the same value with 2.
     */
    @SuppressLint("CheckResult")
    private void searchDaiban(JSONObject semanticResultSemantic) {
        final String daibanleixing = parseSearchDaibanLeixing(semanticResultSemantic);
        final String userID = SpUtil.getinstance(BaseApplication.getContext()).getUserId();
        final int inspection = SpUtil.getinstance(BaseApplication.getContext()).getInspection();
        ServerApi server = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);

        Observable<Response<GongWenBean>> daibanGongwen = server.loadGongWenDaiBanList(userID, "0", "", "1");
        Observable daibanShixiang = server.loadShenpiDaiBanList(userID, "0", "0", "");
        Observable daibanTysp = server.loadTyspDaiBanList(userID, "0", "", "1");
        Observable daibanDucha = server.loadDuchaDaiBanList(userID, "0", "");

        Observable<SearchDaibanModule> searchDaibanUi = Observable.zip(daibanGongwen, daibanShixiang, daibanTysp, daibanDucha,
                (Response<GongWenBean> daibanGongwenResponse, Response daibanShixiangRespose,
                 Response daibanTyspRespose, Response daibanDuchaResponse) -> {
                    SearchDaibanModule searchDaibanModule = new SearchDaibanModule();
                    // An empty type selects every list. "公文" selects documents. "审批" or "事项"
                    // selects the matter list and the general approval entity together.
                    if (TextUtils.isEmpty(daibanleixing) || TextUtils.equals(daibanleixing, "公文")) {
                        GongWenBean daibanGongwen1 = daibanGongwenResponse.getData();
                        searchDaibanModule.setDaibanGongwen(daibanGongwen1);
                    }
                    if (TextUtils.isEmpty(daibanleixing) || TextUtils.equals(daibanleixing, "审批") || TextUtils.equals(daibanleixing, "事项")) {
                        // The raw Response types give untyped data, so these casts expect a List
                        // from the matter request and a TyspEntity from the general approval
                        // request. A ClassCastException thrown inside the zip function ends the
                        // search with an error.
                        List shixiangResult = (List) daibanShixiangRespose.getData();
                        searchDaibanModule.setDaibanShixiang(shixiangResult);
                        TyspEntity daibanTysp1 = (TyspEntity) daibanTyspRespose.getData();
                        searchDaibanModule.setDaibanTysp(daibanTysp1);
                    }
                    // Supervision items are used only when inspection is 2. Otherwise asking for
                    // them posts a no-permission reply from inside the zip function, and onSuccess
                    // posts nothing more.
                    if (inspection == 2) {
                        if (TextUtils.isEmpty(daibanleixing) || TextUtils.equals(daibanleixing, "督查")) {
                            List daibanDuchaList = (List) daibanDuchaResponse.getData();
                            searchDaibanModule.setDaibanDucha(daibanDuchaList);
                        }
                    } else {
                        if (TextUtils.equals(daibanleixing, "督查")) {
                            RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                            back.msgType = RawMessage.MsgType.TEXT;
                            back.cacheContent = "您没有督查权限";
                            mMessageViewModel.updateMessage(back);
                        }
                    }
                    return searchDaibanModule;
                });
        BaseRequestSubscriber<SearchDaibanModule> subImlSearchDaiban = new BaseRequestSubscriber<SearchDaibanModule>() {

            @Override
            protected void onSuccess(SearchDaibanModule daibanModule) {
                if (inspection != 2 && TextUtils.equals(daibanleixing, "督查")) {
                    return;
                }
                // The checks below run in a fixed order: approvals, documents, then supervision
                // when inspection is 2. Each check can overwrite the cacheContent set by an
                // earlier one. A type that matches none of them leaves back as fakeAiUiResult
                // built it.
                RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                if (null != daibanModule) {
                    if (TextUtils.isEmpty(daibanleixing) || TextUtils.equals(daibanleixing, "审批") || TextUtils.equals(daibanleixing, "事项")) {
                        // The approval branch counts as empty only when the matter list has no
                        // items and the general approval entity's count is zero.
                        if (daibanModule.getDaibanShixiang().size() == 0 && daibanModule.getDaibanTysp().getCount() == 0) {
                            back.cacheContent = "您暂时没有待办信息";
                        } else {
                            back.msgType = RawMessage.MsgType.DaiBanModule;
                            back.cacheContent = "";
                            back.daibanModule = daibanModule;
                        }
                    }
                    if (TextUtils.isEmpty(daibanleixing) || TextUtils.equals(daibanleixing, "公文")) {
                        GongWenBean daibanGongwen = daibanModule.getDaibanGongwen();
                        if (daibanGongwen.getCount() == 0) {
                            back.cacheContent = "您暂时没有待办信息";
                        } else {
                            back.msgType = RawMessage.MsgType.DaiBanModule;
                            back.cacheContent = "";
                            back.daibanModule = daibanModule;
                        }
                    }
                    if (inspection == 2) {
                        if (TextUtils.isEmpty(daibanleixing) || TextUtils.equals(daibanleixing, "督查")) {
                            List<?> daibanDucha = daibanModule.getDaibanDucha();
                            if (daibanDucha.size() == 0) {
                                back.cacheContent = "您暂时没有待办信息";
                            } else {
                                back.msgType = RawMessage.MsgType.DaiBanModule;
                                back.cacheContent = "";
                                back.daibanModule = daibanModule;
                            }
                        }
                    }
                } else {
                    back.cacheContent = "您暂时没有待办信息";
                }
                mMessageViewModel.updateMessage(back);
            }

            @Override
            protected void onFailure(String errorMsg) {
                // The error text handed to onFailure is shown as a plain text message.
                RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                back.msgType = RawMessage.MsgType.TEXT;
                back.cacheContent = errorMsg;
                mMessageViewModel.updateMessage(back);
            }
        };
        // The requests and the zip run subscribed on the io scheduler, and results reach the
        // subscriber on the main thread, where the reply is posted.
        searchDaibanUi
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subImlSearchDaiban);
    }

    /**
     * Returns the value of the first slot named "daibanleixing". It returns an empty string when
     * slots are missing or empty, when no slot has that name, or when reading a slot throws.
     * searchDaiban treats an empty result as every pending type.
     */
    private String parseSearchDaibanLeixing(JSONObject semanticResultSemantic) {
        try {
            String value = "";
            JSONArray slots = semanticResultSemantic.optJSONArray(SLOTS);
            if (slots == null || slots.length() <= 0) {
                return value;
            }
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                String name = slot.optString("name");
                if (TextUtils.equals(name, "daibanleixing")) {
                    return slot.optString("value");
                }
            }
            return "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取请假单模版
     */
    @SuppressLint("CheckResult")
    private void qingjia(SemanticResult semanticResult) {
        // Runs for every intent not named in getFormatContent. The whole semantic object is
        // wrapped as the only element of a JSON array and sent with the user id as multipart form
        // fields. The server answers with the form as a list of LeaveFormEntity fields.
        String userId = SpUtil.getinstance(BaseApplication.getContext()).getUserId();
        JSONArray json = new JSONArray();
        json.put(semanticResult.semantic);
        String jsonString = json.toString();

        ServerApi serverApi = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userid", userId);
        builder.addFormDataPart("json", jsonString);
        serverApi.loadLeaveForm(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(form -> {
                    // Each reply is a Form message with no text and a new random msgID.
                    RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                    back.msgType = RawMessage.MsgType.Form;
                    back.cacheContent = "";
                    // When the assistant's answer is exactly "请选择请假类型", every field is hidden
                    // except those of control type 6, the leave type field marked further down.
                    // Only that field is then shown to the user.
                    if (TextUtils.equals(semanticResult.answer, "请选择请假类型")) {
                        for (LeaveFormEntity leaveFormEntity : form) {
                            leaveFormEntity.setVisiable(leaveFormEntity.getControl_type_id() == 6);
                        }
                    }

                    // Defaults come from the slots and must be set before the form is attached and
                    // posted below.
                    setDefaultValue(semanticResult, form);

                    back.form = form;
                    back.msgID = new Random().nextLong();
                    mMessageViewModel.updateMessage(back);
                }, throwable -> {
                            // Three ApiException codes get a reply. Code 1002 gives a fixed
                            // network text, 1000 a fixed unknown-error text, and 401 the
                            // exception's display message. Other codes and other exception types
                            // post nothing.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                if (apiException.getCode() == 1002) {
                                    RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                                    back.msgType = RawMessage.MsgType.TEXT;
                                    back.cacheContent = "网络开小差啦";
                                    mMessageViewModel.updateMessage(back);
                                } else if (apiException.getCode() == 1000) {
                                    RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                                    back.msgType = RawMessage.MsgType.TEXT;
                                    back.cacheContent = "未知错误";
                                    mMessageViewModel.updateMessage(back);
                                } else if (apiException.getCode() == 401) {
                                    RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                                    back.msgType = RawMessage.MsgType.TEXT;
                                    back.cacheContent = apiException.getDisplayMessage();
                                    mMessageViewModel.updateMessage(back);
                                }
                            }
                        }
                );
    }

    /**
     * Searches documents by the wildcard slot's keyword. With no keyword it posts a text reply and
     * returns before any request. Four request observables are built, each with the keyword and
     * the fixed arguments "0" and "1", but only two are subscribed. If the searchtype slot equals
     * LAIWENDANWEI, the two incoming-document lists are zipped here. Otherwise the pending and
     * handled document lists go to searchDaibanAndYibanGongwen.
     */
    @SuppressLint("CheckResult")
    private void searchGongwen(JSONObject semanticResultSemantic) {
        final String keyword = parseSearchKeyword(semanticResultSemantic);
        final String searchType = parseSearchType(semanticResultSemantic);
        if (TextUtils.isEmpty(keyword)) {
            RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
            back.msgType = RawMessage.MsgType.TEXT;
            back.cacheContent = "没有找到您要查询的关键词";
            mMessageViewModel.updateMessage(back);
            return;
        }
        final String userID = SpUtil.getinstance(BaseApplication.getContext()).getUserId();

        ServerApi server = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);

        Observable<Response<GongWenBean>> daibanGongwen = server.loadGongWenDaiBanList(userID, "0", keyword, "1");
        Observable<Response<GongWenBean>> yibanGongwen = server.loadGongWenYiBanList(userID, "0", keyword, "1");
        Observable<Response<GongWenBean>> daiqianLaiwen = server.loadWaiDanWeiLaiWenList(userID, "0", keyword, "1");
        Observable<Response<GongWenBean>> yiqianLaiwen = server.loadYiQianLaiWenList(userID, "0", keyword, "1");

        if (TextUtils.equals(searchType, LAIWENDANWEI)) {

            Observable<SearchLaiWenModule> searchLaiWenUi = Observable.zip(daiqianLaiwen, yiqianLaiwen,
                    (daiqianLaiwenResponse, yiqianLaiwenResponse) -> {
                        // Zip runs this only after both requests succeed. The data of both
                        // responses is stored together with a JSON object {"keyword": keyword}, so
                        // the reply carries the search term.
                        SearchLaiWenModule searchLaiWenModule = new SearchLaiWenModule();

                        GongWenBean daiqianLaiwenGongwenBean = daiqianLaiwenResponse.getData();
                        GongWenBean yiqianLaiwenGongwenBean = yiqianLaiwenResponse.getData();

                        searchLaiWenModule.setDaiqianGongwen(daiqianLaiwenGongwenBean);
                        searchLaiWenModule.setYiqianGongwen(yiqianLaiwenGongwenBean);

                        JSONObject searchData = new JSONObject();
                        searchData.put("keyword", keyword);
                        searchLaiWenModule.setSearchData(searchData);

                        return searchLaiWenModule;
                    });

            BaseRequestSubscriber<SearchLaiWenModule> subImlSearchLaiWen = new BaseRequestSubscriber<SearchLaiWenModule>() {
                @Override
                protected void onSuccess(SearchLaiWenModule laiwenModule) {
                    RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                    if (null != laiwenModule) {
                        // Every successful search is shown as a LaiWenModule message, with no
                        // check for empty lists.
                        back.msgType = RawMessage.MsgType.LaiWenModule;
                        back.cacheContent = "";
                        back.laiwenModule = laiwenModule;
                    } else {
                        back.cacheContent = "没有搜索到相关数据";
                    }
                    mMessageViewModel.updateMessage(back);
                }

                @Override
                protected void onFailure(String errorMsg) {
                    RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                    back.msgType = RawMessage.MsgType.TEXT;
                    back.cacheContent = errorMsg;
                    mMessageViewModel.updateMessage(back);
                }
            };
            searchLaiWenUi
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subImlSearchLaiWen);

        } else {
            searchDaibanAndYibanGongwen(keyword, daibanGongwen, yibanGongwen);
        }
    }

    /**
     * Zips the pending and handled document searches into one SearchDaibanModule, with the keyword
     * in its search data, and posts it on the main thread as a DaiBanModule message. Unlike
     * searchDaiban, no list is checked for items, so empty results are still shown as a module.
     * onFailure posts the error text as a plain message.
     */
    @SuppressLint("CheckResult")
    private void searchDaibanAndYibanGongwen(final String keyword, Observable<Response<GongWenBean>> daibanGongwen, Observable<Response<GongWenBean>> yibanGongwen) {
        Observable<SearchDaibanModule> searchDaibanUi = Observable.zip(daibanGongwen, yibanGongwen,
                (daibanGongwenResponse, yibanGongwenResponse) -> {
                    SearchDaibanModule searchDaibanModule = new SearchDaibanModule();
                    searchDaibanModule.setDaibanGongwen(daibanGongwenResponse.getData());
                    searchDaibanModule.setYibanGongwen(yibanGongwenResponse.getData());

                    JSONObject searchData = new JSONObject();
                    searchData.put("keyword", keyword);
                    searchDaibanModule.setSearchData(searchData);

                    return searchDaibanModule;
                });

        BaseRequestSubscriber<SearchDaibanModule> subImlSearchDaiban = new BaseRequestSubscriber<SearchDaibanModule>() {

            @Override
            protected void onSuccess(SearchDaibanModule daibanModule) {
                RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                if (null != daibanModule) {
                    back.msgType = RawMessage.MsgType.DaiBanModule;
                    back.cacheContent = "";
                    back.daibanModule = daibanModule;
                } else {
                    back.cacheContent = "没有搜索到相关数据";
                }
                mMessageViewModel.updateMessage(back);
            }

            @Override
            protected void onFailure(String errorMsg) {
                RawMessage back = mMessageViewModel.fakeAiUiResult(0, "fake", "answer");
                back.msgType = RawMessage.MsgType.TEXT;
                back.cacheContent = errorMsg;
                mMessageViewModel.updateMessage(back);
            }
        };
        searchDaibanUi
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subImlSearchDaiban);
    }

    /**
     * Returns the normValue of the first slot named WILDCARD, or "". It uses getJSONArray and
     * getString, so a missing "slots" array throws. So does a slot before the match that lacks
     * "name" or "normValue". The exception is logged and "" is returned, which searchGongwen
     * reports as no keyword.
     */
    private String parseSearchKeyword(final JSONObject semanticResultSemantic) {
        try {
            JSONArray slots = semanticResultSemantic.getJSONArray(SLOTS);
            if (slots.length() > 0) {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject slot = slots.getJSONObject(i);
                    String name = slot.getString("name");
                    String normValue = slot.getString("normValue");
                    if (TextUtils.equals(name, WILDCARD)) {
                        return normValue;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scans the slots the same way as parseSearchKeyword, with the same throwing rules, but looks
     * for the SEARCHTYPE slot. An empty result selects the pending-and-handled search.
     */
    private String parseSearchType(final JSONObject semanticResultSemantic) {
        try {
            JSONArray slots = semanticResultSemantic.getJSONArray(SLOTS);
            if (slots.length() > 0) {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject slot = slots.getJSONObject(i);
                    String name = slot.getString("name");
                    String normValue = slot.getString("normValue");
                    if (TextUtils.equals(name, SEARCHTYPE)) {
                        return normValue;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fills form defaults from the slots, then writes the user's spoken text into the title tip of
     * the first field of control type 4. A slot whose name contains "datetime" sets every type 9
     * field to the range from handleDateTime. It sets every type 2 field to the day count
     * calculateDays finds for that range's two halves. A "leav_type" slot sets the first type 6
     * field to its normValue. Any JSONException, such as a slot without normValue, skips all
     * remaining work, including the text copy.
     */
    private void setDefaultValue(SemanticResult semanticResult, List<LeaveFormEntity> form) {
        try {
            JSONArray slots = semanticResult.semantic.getJSONArray(SLOTS);
            if (slots.length() > 0) {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject slot = slots.getJSONObject(i);
                    String name = slot.getString("name");
                    String normValue = slot.getString("normValue");
                    if (!TextUtils.isEmpty(name)
                            && name.contains(LEAVE_DATETIME)) {
                        for (LeaveFormEntity leaveFormEntity : form) {
                            if (leaveFormEntity.getControl_type_id() == 9) { // 时间
                                JSONObject jsonObject = new JSONObject(normValue);
                                String suggestDateTime = jsonObject.getString("suggestDatetime");
                                leaveFormEntity.setDefaultValue(handleDateTime(suggestDateTime));
                            } else if (leaveFormEntity.getControl_type_id() == 2) { // 天数
                                JSONObject jsonObject = new JSONObject(normValue);
                                String suggestDateTime = jsonObject.getString("suggestDatetime");
                                if (!TextUtils.isEmpty(suggestDateTime)) {
                                    String handleDateTime = handleDateTime(suggestDateTime);
                                    SimpleDateFormat smp = (SimpleDateFormat) SimpleDateFormat.getInstance();
                                    smp.applyPattern("yyyy-MM-dd HH:mm");
                                    // handleDateTime returns text containing "/" for any non-empty
                                    // input, so both halves exist. For example, "D" becomes "D
                                    // 08:00/D 18:00", a 10-hour span that calculateDays turns into
                                    // "1".
                                    String startDateTime = handleDateTime.split("/")[0];
                                    String endDateTime = handleDateTime.split("/")[1];
                                    String days = calculateDays(startDateTime, endDateTime);
                                    leaveFormEntity.setDefaultValue(days);
                                }
                            }
                        }
                    } else if (TextUtils.equals(name, LEAVE_TYPE)) {
                        for (LeaveFormEntity leaveFormEntity : form) {
                            if (leaveFormEntity.getControl_type_id() == 6) { // 请假类型
                                leaveFormEntity.setDefaultValue(normValue);
                                break;
                            }
                        }
                    }
                }
            }
            String text = semanticResult.text;
            for (LeaveFormEntity leaveFormEntity : form) {
                if (leaveFormEntity.getControl_type_id() == 4) { // 返写"请假事由"
                    leaveFormEntity.setTitle_tip(text);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Normalises suggestDatetime into "start/end" text, in this order. "T" becomes a space. "AM"
     * becomes 08:00 and "PM" becomes 14:00. A value with no ":" gets " 08:00". A value with no "/"
     * gets an end made by replacing "08:00" with "18:00". Thus "D" goes to "D 08:00", then "D
     * 08:00/D 18:00". A value already carrying another time, such as "D 14:00", has no "08:00" to
     * replace, so its end equals its start. Empty or null input is returned unchanged.
     */
    private String handleDateTime(String suggestDateTime) {
        if (!TextUtils.isEmpty(suggestDateTime)) {
            if (suggestDateTime.contains("T")) {
                suggestDateTime = suggestDateTime.replace("T", " ");
            }
            if (suggestDateTime.contains("AM")) {
                suggestDateTime = suggestDateTime.replace("AM", "08:00");
            }
            if (suggestDateTime.contains("PM")) {
                suggestDateTime = suggestDateTime.replace("PM", "14:00");
            }
            if (!suggestDateTime.contains(":")) {
                suggestDateTime += " 08:00";
            }
            if (!suggestDateTime.contains("/")) {
                String endTime = suggestDateTime.replace("08:00", "18:00");
                suggestDateTime += ("/" + endTime);
            }
        }
        return suggestDateTime;
    }

    /**
     * Counts leave days between two times in "yyyy-MM-dd HH:mm" form, returned as text. A span of
     * 4 hours or less, including a negative one, gives "0.5". Over 4 and up to 8 hours gives "1".
     * Longer spans count calendar days, with half-day adjustments at noon on each end. Empty input
     * or a parse failure returns "". Parsing reads only the leading part of the text, so trailing
     * seconds are ignored.
     */
    private String calculateDays(String starttime, String endtime) {
        String result = "";
        if (TextUtils.isEmpty(starttime) || TextUtils.isEmpty(endtime)) {
            return result;
        }
        try {
            SimpleDateFormat smp = (SimpleDateFormat) SimpleDateFormat.getInstance();
            smp.applyPattern("yyyy-MM-dd HH:mm");
            Date s = smp.parse(starttime);
            Date e = smp.parse(endtime);
            long a = e.getTime() - s.getTime();

            if (a <= 4 * 60 * 60 * 1000) {
                return "0.5";
            } else if (a <= 8 * 60 * 60 * 1000 && a > 4 * 60 * 60 * 1000) {
                return "1";
            } else {
                String days = "";
                Calendar cd1 = Calendar.getInstance();
                Calendar cd2 = Calendar.getInstance();
                cd1.setTime(s);
                cd2.setTime(e);

                // Both ends are cleared to the hour, so the difference below is a whole number
                // of days.
                cd1.set(Calendar.HOUR_OF_DAY, 0);
                // On the default lenient Calendar, hour 24 rolls over to 00:00 of the next day.
                // The span from d1 to d2 therefore covers the start day through the end of the end
                // day.
                cd2.set(Calendar.HOUR_OF_DAY, 24);
                cd1.set(Calendar.MINUTE, 0);
                cd2.set(Calendar.MINUTE, 0);

                Date d1 = cd1.getTime();
                Date d2 = cd2.getTime();
                // The long difference is divided by an int, so it truncates to whole days before
                // becoming a double. Subtracting 2 removes the first and last days, which the noon
                // checks below add back as a half or whole day. For example, D 09:00 to D+2 17:00
                // gives 3 days, then 1, then +1 for the morning start and +1 for the afternoon
                // end, so "3".
                double day = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000);
                day = day - 2;

                Calendar cd3 = Calendar.getInstance();
                cd3.setTime(s);
                cd3.set(Calendar.HOUR_OF_DAY, 12);
                cd3.set(Calendar.MINUTE, 0);
                Date line12 = cd3.getTime();
                // A start before noon counts its first day as whole and a start after noon as
                // half; a start at exactly 12:00 adds nothing. For example, D 14:00 to D+1 11:00
                // gives 2 − 2 + 0.5 + 0.5, which is "1".
                if (s.before(line12)) {
                    day = day + 1;
                } else if (s.after(line12)) {
                    day = day + 0.5;
                }

                Calendar cd4 = Calendar.getInstance();
                cd4.setTime(e);
                cd4.set(Calendar.HOUR_OF_DAY, 12);
                cd4.set(Calendar.MINUTE, 0);
                Date line14 = cd4.getTime();
                // At the end the other way round: an end before noon adds half a day, an end after
                // noon a whole day, and exactly 12:00 adds nothing.
                if (e.before(line14)) {
                    day = day + 0.5;
                } else if (e.after(line14)) {
                    day = day + 1;
                }

                // Whole results are printed without a fraction ("3", not "3.0"). Others use Java's
                // default double text, such as "1.5".
                days = day % 1 == 0 ? (long) day + "" : day + "";
                return days;
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return result;
    }
}
