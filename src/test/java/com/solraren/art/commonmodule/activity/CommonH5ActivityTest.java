/*
 * Robolectric tests of the common web container and the bridge its pages call. Setup signs a user
 * in and opens the container on a mail list page of the stub server, and each test calls bridge
 * methods by name, as a page's script would. Results come back as started screens, dialogs and
 * toasts, files written to the app's folders, and calls into the page's script, which
 * lastScriptCall parses into a JSON array of arguments. Pages opened by links are stacked as child
 * web views of one frame, and page() takes the last child, the one on top.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quabetor.FilePickerActivity;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.action.EventConstant;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.activity.LaiWenDengJiDetailActivity;
import com.solraren.art.work.gongwen.view.activity.LookAipActivity;
import com.solraren.art.work.tongzhigongao.view.activity.TongZhiGongGaoDetailActivity;
import com.solraren.base.BaseApplication;
import com.solraren.bus.BusProvider;
import com.solraren.util.PathUtil;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.oaserver.OaServer;

/** The common web container and its "Android" bridge, as the server's pages call it. */
@RunWith(RobolectricTestRunner.class)
public class CommonH5ActivityTest {
    private OaServer server;
    /**
     * Kept so tearDown can run the activity through pause, stop and destroy.
     */
    private ActivityController<CommonH5Activity> controller;
    private CommonH5Activity h5;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        // the app's folders on this storage, as the start (SplashActivity) makes them
        PathUtil.getInstance().initDirs(RuntimeEnvironment.getApplication());
        server = TestHost.startServer();
        TestHost.signIn("zhangwei", "Oa@2024pass");
        Bundle info = new Bundle();
        // This is the first page the container loads, and the first test checks it was loaded as
        // given.
        info.putString("rootURL", server.getRootUrl() + "h5/#/mail/list?userid=1001");
        controller = Robolectric.buildActivity(CommonH5Activity.class,
                new Intent().putExtra("bundle_info", info)).setup();
        h5 = controller.get();
        // Lets the work posted while the activity was set up run before any test starts.
        TestHost.idle(0);
    }

    @After
    public void tearDown() {
        // a tapped view's click debounce is lifted by a post to the main thread: let it run
        // before the next test resets the thread
        TestHost.idle(0);
        // The container is ended before the stub server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    private WebView page() {
        // Stacked pages are children of this frame with the newest last, so the last child is the
        // page on top.
        FrameLayout content = h5.findViewById(R.id.fl_web_content);
        return (WebView) content.getChildAt(content.getChildCount() - 1);
    }

    private void js(String method, Object... args) {
        // Each call goes to whichever page is on top at the moment of the call.
        TestHost.callBridge(page(), method, args);
    }

    /** The arguments of the last call into the page's script, checking its function's name. */
    private JSONArray lastScriptCall(String function) {
        String script = shadowOf(page()).getLastEvaluatedJavascript();
        assertNotNull(script);
        assertTrue(script, script.startsWith(function + "(") && script.endsWith(")"));
        // The script is expected to be the function's name, an opening bracket, the arguments and
        // a closing bracket. The arguments are wrapped in square brackets and parsed as JSON, so
        // setOption("弃权","1") gives ["弃权","1"]. This works only while every argument is a JSON
        // literal.
        return JSON.parseArray("[" + script.substring(function.length() + 1, script.length() - 1) + "]");
    }

    private Intent next(Class<?> screen) {
        // Takes the started intent off the queue and checks which screen it opens.
        Intent intent = shadowOf(h5).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The latest toast's text, also of a styled toast (a view with the text). */
    private static String toastText() {
        if (ShadowToast.getLatestToast() == null) {
            // Returns an empty string, not null, so await predicates can compare the result with
            // equals.
            return "";
        }
        View view = ShadowToast.getLatestToast().getView();
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // String.valueOf gives "null" rather than throwing when the toast has no text.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static View withText(View view, String text) {
        // Searches depth-first in child order and returns the first view whose text equals the
        // given text exactly, or null when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * With a single page and nothing stacked, the page's goBack finishes the whole container.
     */
    @Test
    public void theContainerLoadsItsPageAndThePagesBackClosesIt() {
        assertEquals(server.getRootUrl() + "h5/#/mail/list?userid=1001", shadowOf(page()).getLastLoadedUrl());
        js("goBack");
        assertTrue(h5.isFinishing());
    }

    @Test
    public void aStackedPageIsClosedByItsOwnBack() {
        WebView first = page();
        // a link on the page opens its target as a new page over it
        shadowOf(first).getWebViewClient().shouldOverrideUrlLoading(first, server.getRootUrl() + "h5/#/mail/detail?id=5");
        FrameLayout content = h5.findViewById(R.id.fl_web_content);
        assertEquals(2, content.getChildCount());
        assertEquals(server.getRootUrl() + "h5/#/mail/detail?id=5", shadowOf(page()).getLastLoadedUrl());
        // android_goBack removes only the top page, leaving the container open on the first one
        // with the close button showing.
        js("android_goBack");
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, h5.findViewById(R.id.tv_actionbar_left_close).getVisibility());
        assertFalse(h5.isFinishing());
    }

    @Test
    public void locationIsHandedToThePage() {
        // Location permissions are granted before the location service is set up.
        shadowOf(h5.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BaseApplication.initBaiduLocation(h5.getApplication());
        // The expected location is given as a system property, which is cleared in finally so
        // later tests do not see it.
        System.setProperty("baidu.location", "31.2304,121.4737,上海市黄浦区人民大道200号");
        try {
            js("location", "setAddress");
            TestHost.await(() -> shadowOf(page()).getLastEvaluatedJavascript() != null);
        } finally {
            System.clearProperty("baidu.location");
        }
        JSONArray args = lastScriptCall("setAddress");
        // The page gets longitude first and latitude second, the reverse of the property's order:
        // "31.2304,121.4737,..." gives 121.4737, then 31.2304, then the address.
        assertEquals("121.4737", args.getString(0));
        assertEquals("31.2304", args.getString(1));
        assertEquals("上海市黄浦区人民大道200号", args.getString(2));
    }

    @Test
    public void theDateAndOptionPickersAnswerThePage() {
        // The date picker answers with today's date in yyyy-MM-dd and hands the second argument,
        // "3", back unchanged.
        js("android_OpenDateSelect", "2", "3", "setDate");
        withText(h5.getWindow().getDecorView(), "确定").performClick();
        TestHost.idle(0);
        JSONArray date = lastScriptCall("setDate");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getString(0));
        assertEquals("3", date.getString(1));

        // For single choice, the arguments are the options as one comma-separated string, then 意见,
        // the preselected option, a value handed back and the callback. Tapping item 2 picks 弃权,
        // and the page gets it together with "1".
        js("androidOpenSelect", "同意,不同意,弃权", "意见", "同意", "1", "setOption");
        AlertDialog single = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView options = single.findViewById(R.id.lv_shenpi_multi_select);
        shadowOf(options).performItemClick(2);
        single.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        TestHost.idle(0);
        assertEquals("[\"弃权\",\"1\"]", lastScriptCall("setOption").toJSONString());

        // Multiple choice starts with 周一 preselected. Tapping item 2 adds 周三, and the choices come
        // back joined by a comma in list order.
        js("androidOpenSelectMultiple", "周一,周二,周三", "日期", "周一", "2", "setDays");
        AlertDialog multiple = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        options = multiple.findViewById(R.id.lv_shenpi_multi_select);
        shadowOf(options).performItemClick(2);
        multiple.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        TestHost.idle(0);
        assertEquals("[\"周一,周三\",\"2\"]", lastScriptCall("setDays").toJSONString());
    }

    /** The download's end: a dialog other than its progress dialog is showing. */
    private static boolean downloaded() {
        // The progress dialog is an AlertDialog too, so it is ruled out; a showing dialog of any
        // other kind marks the end of the download.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
    }

    @Test
    public void aChosenFileIsUploadedWithItsMd5AndCanBeDownloadedAndOpened() throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "请示.txt");
        byte[] bytes = "关于购置办公设备的请示".getBytes(StandardCharsets.UTF_8);
        // The file to upload is written at the root of external storage.
        Files.write(doc.toPath(), bytes);

        js("androidOpenUploadFile", "fujian", "ctl7", "0", "onUploaded", "tongyongshenpi");
        AlertDialog sources = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Of the sources offered, the upload-file entry opens the file picker.
        sources.findViewById(R.id.tv_upload_file).performClick();
        Intent picker = next(FilePickerActivity.class);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(doc.getPath());
        // The picker's result hands back the chosen paths under SELECTED_DOCS.
        shadowOf(h5).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", chosen));
        // The upload finishes later, so the test waits until the page's callback is called.
        TestHost.await(() -> shadowOf(page()).getLastEvaluatedJavascript() != null);

        JSONArray answer = lastScriptCall("onUploaded");
        // The second argument is the "0" passed in the call, and the first is a JSON array, as a
        // string, of the stored files.
        assertEquals("0", answer.getString(1));
        JSONObject stored = JSON.parseArray(answer.getString(0)).getJSONObject(0);
        assertEquals("请示.txt", stored.getString("attachmentName"));
        assertEquals("tongyongshenpi", stored.getString("type"));
        assertEquals(h5.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());

        // The stored file's id is downloaded under a new name into the attachment folder.
        js("androidDownLoadFile", stored.getString("id"), "请示副本.txt", 0);
        File saved = new File(PathUtil.getInstance().getFujianPath(), "请示副本.txt");
        // The source dialog is also an AlertDialog that is not a progress dialog, so the wait also
        // needs the latest dialog to be a new one.
        TestHost.await(() -> downloaded() && ShadowAlertDialog.getLatestAlertDialog() != sources);
        // Equal MD5 digests show the bytes came back exactly as uploaded.
        assertEquals(md5(bytes), md5(Files.readAllBytes(saved.toPath())));
        // OK on the finished dialog opens the file with ACTION_VIEW, and the test reads that
        // intent from the application's queue.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView_common_dialog_button_ok).performClick();
        Intent open = shadowOf(h5.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
    }

    /**
     * A picked path with no file behind it ends in the connection-failed toast, with no callback
     * to the page.
     */
    @Test
    public void aChosenFileThatIsGoneIsNotUploaded() {
        js("androidOpenUploadFile", "fujian", "ctl7", "0", "onUploaded", "tongyongshenpi");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.tv_upload_file).performClick();
        Intent picker = next(FilePickerActivity.class);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(new File(Environment.getExternalStorageDirectory(), "已删除.txt").getPath());
        shadowOf(h5).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", chosen));
        // the file part cannot be sent: the request fails as a failed connection
        TestHost.await(() -> toastText().equals("网络连接失败，请检查网络"));
        assertEquals(null, shadowOf(page()).getLastEvaluatedJavascript());
    }

    @Test
    public void netDiskAndDocumentDownloadsAreSavedAndShown() throws Exception {
        // A name that climbs out of the folder with ../ is refused at once with the 下载失败 toast.
        js("androidDownLoadNetdiskFile", "100601", "../我的网盘文档.txt");
        assertEquals("下载失败", toastText());
        js("androidDownLoadNetdiskFile", "100601", "我的网盘文档.txt");
        File saved = new File(PathUtil.getInstance().getFujianPath(), "我的网盘文档.txt");
        // The download ends with its finished dialog, and the file then holds the server's text.
        TestHost.await(CommonH5ActivityTest::downloaded);
        assertEquals("网盘中的文档\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // With an id and no name, the document opens in LookAipActivity, which is given the id and
        // the path of a downloaded, non-empty file.
        js("androidDownLoadFile", "2001");
        TestHost.await(() -> shadowOf(h5).peekNextStartedActivity() != null);
        Bundle aip = next(LookAipActivity.class).getBundleExtra("bundle_info");
        assertEquals("2001", aip.getString("dutiesid"));
        assertTrue(new File(aip.getString("filePath")).length() > 0);

        // With a name, FilePreviewActivity is started, and it is built here so it can load and
        // show the text.
        js("androidDownLoadFile", "100501", "年度工作总结模板.txt");
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class,
                next(FilePreviewActivity.class)).setup().get();
        TextView text = preview.findViewById(R.id.tv_file_preview_text);
        TestHost.await(() -> text.getVisibility() == View.VISIBLE);
        assertEquals("年度工作总结模板\n一、主要工作\n二、存在问题\n三、下一步打算\n", text.getText().toString());
        // An id the server does not know still starts the preview, which then shows the 下载失败
        // toast.
        js("androidDownLoadFile", "999999", "不存在.txt");
        Robolectric.buildActivity(FilePreviewActivity.class, next(FilePreviewActivity.class)).setup();
        TestHost.await(() -> "下载失败".equals(toastText()));
    }

    @Test
    public void thePageOpensDocumentsNoticesMailAndCards() {
        String h5url = server.getRootUrl() + "h5/";
        // Empty arguments give a toast asking for a document instead of opening one.
        js("selectFanKuiGongWen", "", "");
        assertEquals("请选择要反馈的公文", toastText());
        // The type meeting opens the detail screen with the meeting-notice title, and the JSON
        // becomes the GongWenEntity passed on.
        js("gongwenDetail", "meeting", "{\"duties_id\":\"2003\",\"biaoti\":\"关于召开安全生产工作会议的通知\"}");
        Bundle detail = next(GongWenDetailActivity.class).getBundleExtra("bundle_info");
        assertEquals("2003", ((GongWenEntity) detail.getParcelable("gongwenentity")).getDuties_id());
        assertEquals(h5.getString(R.string.title_activity_huiyitongzhi_detail), detail.getString("gongwen_action_bar_title"));
        js("laiWenDengJiDetail", "laiwen", "{\"duties_id\":\"2002\"}");
        next(LaiWenDengJiDetailActivity.class);
        js("openGongGaoDetail", "3001");
        assertEquals("3001", next(TongZhiGongGaoDetailActivity.class).getBundleExtra("bundle_info").getString("id"));
        // New mail opens another container on the mail create page, with userid=1001 and
        // person=1002 in its address.
        js("pushNewMail", "1002");
        assertEquals(h5url + "#/mail/create?userid=1001&person=1002",
                next(CommonH5Activity.class).getBundleExtra("bundle_info").getString("rootURL"));
        // The card path is joined to the h5 root, and the user id is added as user=1004.
        js("openUserInfoCard", "#/contacts/card", "1004");
        assertEquals(h5url + "#/contacts/card?user=1004",
                next(CommonH5Activity.class).getBundleExtra("bundle_info").getString("rootURL"));
    }

    @Test
    public void theContactPickerAnswersThePageAndReloadsReachTheHomePage() {
        // The JSON's multiple value "1" is passed on as choice_mode 1.
        js("androidOpenVisibleRangeTree", "{\"type\":\"people\",\"multiple\":\"1\",\"index\":\"4\",\"callback\":\"setPeople\"}");
        Intent pick = next(CommonSelectContactActivity.class);
        assertEquals(1, pick.getBundleExtra("bundle_info").getInt("choice_mode"));
        ArrayList<ContactEntity> people = new ArrayList<>();
        ContactEntity lina = new ContactEntity();
        lina.setUserid("1002");
        lina.setName("李娜");
        ContactEntity wang = new ContactEntity();
        wang.setUserid("1003");
        wang.setName("王芳");
        people.add(lina);
        people.add(wang);
        Bundle chosen = new Bundle();
        chosen.putParcelableArrayList("userList", people);
        shadowOf(h5).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bundle_info", chosen));
        TestHost.idle(0);
        // The page gets the type, then the ids and the names each joined by commas, then the index
        // "4" handed back.
        assertEquals("[\"people\",\"1002,1003\",\"李娜,王芳\",\"4\"]", lastScriptCall("setPeople").toJSONString());

        List<Integer> events = new ArrayList<>();
        Object home = new Object() {
            @Subscribe
            public void on(EventConstant e) {
                events.add(e.getEventcode());
            }
        };
        // The subscriber is registered only around the call, so event 132 must be posted during
        // the call itself.
        BusProvider.getInstance().register(home);
        try {
            js("reloadHomeData");
        } finally {
            BusProvider.getInstance().unregister(home);
        }
        assertTrue(events.contains(132));
        // Posting event 119 on the bus makes the page run reloadList().
        BusProvider.getInstance().post(new EventConstant(119));
        TestHost.idle(0);
        assertEquals("reloadList()", shadowOf(page()).getLastEvaluatedJavascript());
    }

    @Test
    public void aContactPickReturningNoPeopleLeavesThePageAsItWas() {
        // An empty list of people sends nothing to the page.
        js("androidOpenVisibleRangeTree", "{\"type\":\"people\",\"multiple\":\"2\",\"index\":\"4\",\"callback\":\"setPeople\"}");
        Intent pick = next(CommonSelectContactActivity.class);
        Bundle chosen = new Bundle();
        chosen.putParcelableArrayList("userList", new ArrayList<ContactEntity>());
        shadowOf(h5).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bundle_info", chosen));
        TestHost.idle(0);
        assertFalse(h5.isFinishing());
        assertEquals(null, shadowOf(page()).getLastEvaluatedJavascript());
    }

    @Test
    public void aScannedMeetingCodeOpensTheMeetingSignIn() {
        // Camera permission is granted so the scanner screen can be opened.
        shadowOf(h5.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        js("qrCodeScan");
        Intent scanner = next(com.example.qrcode.ScannerActivity.class);
        // The scanned text h1 becomes the conferenceId of the meeting sign-in page.
        shadowOf(h5).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result_content", "h1"));
        assertEquals(server.getRootUrl() + "h5/#/meetingScanf?userid=1001&conferenceId=h1",
                next(CommonH5Activity.class).getBundleExtra("bundle_info").getString("rootURL"));
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each digest byte becomes two lower-case hex digits, giving 32 characters for MD5's 16
        // bytes.
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
