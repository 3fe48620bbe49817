/*
 * Drives the drafting screen under Robolectric against a test OA server, one test for each way the
 * screen is opened or used. Each test signs in and builds the screen from a bundle under
 * bundle_info. It then waits for the form page's aip file to be shown, taps through the pages,
 * pickers and dispatch sheet, and checks file names, file contents on disk and what the server
 * stores. Every launched controller is kept in started so tearDown can run it to destroy. A test
 * that destroys a screen itself removes it from that list first. Waits poll conditions through
 * TestHost.await.
 */
package com.solraren.art.work.gongwen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.caltemex.showpdf.DJContentView;
import com.quabetor.FilePickerActivity;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.art.work.gongwen.view.fragment.GongWenNiGaoFuJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenNiGaoQianPiJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenNiGaoZhengWenFragment;
import com.solraren.art.work.yunpan.model.NetDiskFileEntity;
import com.solraren.util.PathUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import stubs.oaserver.OaServer;

/**
 * Drafting (GongWenNiGaoActivity) for each way the app opens it, up to the point where the draft
 * is handed to dispatch: the form, the body and the attachments.
 */
@RunWith(RobolectricTestRunner.class)
public class GongWenNiGaoActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown; tests read its stored data back through get
     * and getData.
     */
    private OaServer server;
    private Application app;
    /**
     * Controllers of every activity a test launched, in launch order; tearDown destroys each one,
     * so a test that destroys the last one itself must remove it here first.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Returns the application used below for intents and system services.
        app = TestHost.grantStorage();
        server = TestHost.startServer();
        // Every test in this class runs as this signed-in account.
        TestHost.signIn("lina", "Li#na2024");
        // Creates the app's folders; write, the aip path lookups and the screens all resolve files
        // against them.
        PathUtil.getInstance().initDirs(app);
    }

    @After
    public void tearDown() {
        // The screens leave the app's event bus, which outlives the test, as the app leaves them.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        server.stop();
        // Drops any error handler a test installed, so it does not carry into the next test.
        RxJavaPlugins.reset();
    }

    /**
     * Builds a flow entity from JSON with fastjson, so a test gives only the fields it needs.
     */
    private static NiGaoLiuChengEntity flow(String json) {
        return JSON.parseObject(json, NiGaoLiuChengEntity.class);
    }

    private GongWenNiGaoActivity start(Bundle bundle) {
        // The screen reads all its input from the bundle under bundle_info.
        Intent intent = new Intent(app, GongWenNiGaoActivity.class).putExtra("bundle_info", bundle);
        return launch(GongWenNiGaoActivity.class, intent);
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so the returned screen already
        // has its fragments attached.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The way the document list's fawen opens a new draft of the flow. */
    private GongWenNiGaoActivity draft(int actionType, String apptemplate) {
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", actionType);
        // The template is spliced into the JSON without escaping, so it must hold no quote; the
        // tests pass either an empty string or gongwen.
        bundle.putParcelable("fenleientity", flow("{\"id\":\"f1\",\"name\":\"发文流程\",\"apptemplate\":\"" + apptemplate + "\"}"));
        return start(bundle);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(GongWenNiGaoActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type in the manager's list and fails the test
        // when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static DJContentView formView(GongWenNiGaoActivity activity) {
        // Needs the form fragment's view, so it is used only after the screen has been set up.
        return fragment(activity, GongWenNiGaoQianPiJianFragment.class).getView()
                .findViewById(R.id.djView_gongwen_nigao_qianpijian_content);
    }

    private static void awaitFormOpened(GongWenNiGaoActivity activity) {
        GongWenNiGaoQianPiJianFragment form = fragment(activity, GongWenNiGaoQianPiJianFragment.class);
        // Both conditions are polled together, so the test goes on only once the form has a file
        // name and the view shows exactly one page.
        TestHost.await(() -> form.getAipName() != null && formView(activity).getPageCount() == 1);
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; a toast with a custom TextView is read from that view, and
        // any other toast from Robolectric's recorded text.
        if (toast == null) {
            return null;
        }
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static int tabs(GongWenNiGaoActivity activity) {
        // The view pager's page count: 3 for action type 34 and 2 for action types 51 and 52, as
        // the tests below assert.
        return ((ViewPager) activity.findViewById(R.id.viewPager_gongwen_nigao)).getAdapter().getCount();
    }

    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getRootUrl() + path).openConnection();
        // Any status other than 200 gives null, which the attachment test uses to check that a
        // deleted file can no longer be downloaded.
        if (c.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            // Decoded as UTF-8 because the contents it is compared with are UTF-8 text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The picker's answer to request 234 with the given files. */
    private static Intent picked(File... files) {
        // Paths go under SELECTED_DOCS in the order given; the attachment test relies on the first
        // file's id coming back first.
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        return new Intent().putStringArrayListExtra("SELECTED_DOCS", paths);
    }

    private static File write(String name, String content) throws Exception {
        // The user files folder exists only after initDirs in setUp; mkdirs creates it when it is
        // missing.
        File file = new File(PathUtil.getInstance().getUserFilesPath(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void aNewDocumentOpensTheFlowsFormFromTheServerAndTheBlankBody() throws Exception {
        // With action type 34, the pager holds the form, body and attachments pages.
        GongWenNiGaoActivity activity = draft(34, "");
        awaitFormOpened(activity);
        assertEquals(3, tabs(activity));
        // draft never puts a dutiesid into the bundle, so this value is the one the screen wrote
        // back into its own intent for the new document.
        String dutiesid = activity.getIntent().getBundleExtra("bundle_info").getString("dutiesid");
        String formName = fragment(activity, GongWenNiGaoQianPiJianFragment.class).getAipName();
        // The form file takes its name from that id; for example, dutiesid 3001 gives
        // 3001_biaodan.aip.
        assertEquals(dutiesid + "_biaodan.aip", formName);
        File form = new File(PathUtil.getInstance().getAipPath(), formName);
        assertEquals("发文稿纸(表单)\n", new String(Files.readAllBytes(form.toPath()), StandardCharsets.UTF_8));
        // Until a body is picked, the body page shows the blank wuzhengwen.aip.
        assertEquals("wuzhengwen.aip", fragment(activity, GongWenNiGaoZhengWenFragment.class).getAipName());
    }

    @Test
    public void anApprovalHasNoBodyTab() {
        GongWenNiGaoActivity activity = draft(51, "");
        awaitFormOpened(activity);
        assertEquals(2, tabs(activity));
        // For action type 51, the dispatch sheet offers exactly one flow line.
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        assertEquals(1, lines(ShadowDialog.getLatestDialog()).getAdapter().getCount());
    }

    @Test
    public void aDraftWithNoBodyGoesToDispatchWithTheBlankBody() {
        GongWenNiGaoActivity activity = draft(34, "");
        awaitFormOpened(activity);
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("wuzhengwen.aip", fragment(activity, GongWenNiGaoZhengWenFragment.class).getAipName());
        // Only the suffix of the generated body name is checked.
        assertTrue(activity.generateZhengWenAipFileName().endsWith("10020.aip"));
    }

    @Test
    public void anAipBodyIsOpenedAsPicked() throws Exception {
        GongWenNiGaoActivity activity = draft(34, "");
        awaitFormOpened(activity);
        GongWenNiGaoZhengWenFragment body = fragment(activity, GongWenNiGaoZhengWenFragment.class);
        ((ViewPager) activity.findViewById(R.id.viewPager_gongwen_nigao)).setCurrentItem(1);
        click(activity.findViewById(R.id.tv_actionbar_right));
        // Robolectric records the started picker instead of running it; the test answers its
        // intent directly with receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
        File aip = write("正文.aip", "正文草稿\n");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(aip));
        // An .aip pick keeps its own file name as the body's name, unlike the converted case
        // below.
        TestHost.await(() -> "正文.aip".equals(body.getAipName()));
    }

    @Test
    public void anotherBodyIsConvertedByTheServerAndTheConvertedFileOpened() throws Exception {
        GongWenNiGaoActivity activity = draft(34, "");
        awaitFormOpened(activity);
        GongWenNiGaoZhengWenFragment body = fragment(activity, GongWenNiGaoZhengWenFragment.class);
        // Calls the body page's picking directly instead of going through the action bar.
        body.selectDocFromDisk();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File doc = write("通知.txt", "关于开会的通知\n");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(doc));
        // A non-aip file goes to the server, and the body switches to a file whose name starts
        // with convert_; the server returns the text unchanged, which the content check below
        // relies on.
        TestHost.await(() -> body.getAipName() != null && body.getAipName().startsWith("convert_"));
        File converted = new File(PathUtil.getInstance().getAipPath(), body.getAipName());
        // The file's existence is awaited separately from the name.
        TestHost.await(converted::exists);
        assertEquals("关于开会的通知\n", new String(Files.readAllBytes(converted.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void attachmentsAreUploadedPreviewedAndDeleted() throws Exception {
        GongWenNiGaoActivity activity = draft(34, "");
        awaitFormOpened(activity);
        GongWenNiGaoFuJianFragment attachments = fragment(activity, GongWenNiGaoFuJianFragment.class);
        ((ViewPager) activity.findViewById(R.id.viewPager_gongwen_nigao)).setCurrentItem(2);
        click(activity.findViewById(R.id.tv_actionbar_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_file_disk));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(write("附件一.txt", "一"), write("附件二.txt", "二")));
        // Both uploads are done once generateFileIds gives two comma-separated ids; ids[0] belongs
        // to the first picked file, as the download check shows.
        TestHost.await(() -> attachments.generateFileIds().split(",").length == 2);
        String[] ids = attachments.generateFileIds().split(",");
        assertEquals("一", get("api/downloadFile.api?attachmentId=" + ids[0]));

        RecyclerView list = attachments.getView().findViewById(R.id.rv_gongwen_nigao_fujian);
        // A RecyclerView binds no rows until it is measured and laid out, so it is given a 1000 by
        // 1000 area to create row 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("附件一.txt", ((TextView) row.findViewById(R.id.tv_fujian_name)).getText().toString());
        // The one-character file holds 3 bytes in UTF-8, so the size reads 3B.
        assertEquals("3B", ((TextView) row.findViewById(R.id.tv_fujian_size)).getText().toString());
        assertEquals(com.lib.saitronlib.R$drawable.icon_file_type_txt,
                shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_fujian_icon)).getDrawable()).getCreatedFromResId());
        // Tapping a row starts the preview screen with the attachment's id as fileId.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(ids[0], preview.getBundleExtra("bundle_info").getString("fileId"));

        // The row's menu icon opens a sheet whose delete entry removes the attachment from the
        // list and from the server; the download then answers with a non-200 status, so get
        // returns null.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_fujian_menu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_fujian));
        TestHost.await(() -> attachments.generateFileIds().equals(ids[1]));
        assertEquals(null, get("api/downloadFile.api?attachmentId=" + ids[0]));
    }

    @Test
    public void aDraftLeftAsItsBodyOpensDoesNotCrash() {
        GongWenNiGaoActivity activity = draft(34, "");
        // Waits only until the body page has a name, not until the form is open, so the screen is
        // torn down while loading may still be running.
        TestHost.await(() -> fragment(activity, GongWenNiGaoZhengWenFragment.class).getAipName() != null);
        // Removed from started so tearDown does not destroy it a second time.
        started.remove(started.size() - 1).pause().stop().destroy();
        // Lets pending work run after destroy; the test passes if nothing throws.
        TestHost.idle(300);
    }

    @Test
    public void anUploadAnsweredAfterTheDraftIsLeftDoesNotCrash() throws Exception {
        GongWenNiGaoActivity activity = draft(34, "");
        awaitFormOpened(activity);
        fragment(activity, GongWenNiGaoFuJianFragment.class).showSheetDialog();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_file_disk));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // what would end the app (its requests' undelivered errors)
        List<Throwable> crashes = new ArrayList<>();
        // RxJava hands errors it cannot deliver to this handler; collecting them lets the test
        // assert that none came, and tearDown resets the handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // the server's answer waits while its data is held
        synchronized (server.getData()) {
            // The result and the destroy both happen inside the lock, so the upload's answer can
            // arrive only after the screen is gone.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(write("附件一.txt", "一")));
            started.remove(started.size() - 1).pause().stop().destroy();
        }
        // Gives the held-back answer a second to arrive and be handled before the errors are
        // checked.
        long answered = System.currentTimeMillis() + 1000;
        TestHost.await(() -> System.currentTimeMillis() > answered);
        // Compared with an empty list, so a failure prints the collected errors.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void netDiskFilesBecomeAttachments() throws Exception {
        GongWenNiGaoActivity activity = draft(34, "");
        awaitFormOpened(activity);
        GongWenNiGaoFuJianFragment attachments = fragment(activity, GongWenNiGaoFuJianFragment.class);
        attachments.showSheetDialog();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_file_netdisk));
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Net disk files are chosen in the common web container, whose answer carries
        // NetDiskFileEntity items under fileList.
        assertEquals(CommonH5Activity.class.getName(), choose.getComponent().getClassName());
        ArrayList<NetDiskFileEntity> files = new ArrayList<>();
        files.add(JSON.parseObject("{\"id\":\"100602\",\"name\":\"会议纪要.txt\"}", NetDiskFileEntity.class));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("fileList", files));
        TestHost.await(() -> !attachments.generateFileIds().isEmpty());
        // With one file, generateFileIds gives a single id with no comma, so it goes straight into
        // the download query.
        assertEquals("会议纪要\n", get("api/downloadFile.api?attachmentId=" + attachments.generateFileIds()));
    }

    @Test
    public void theFormPageEditsTheFormsFields() {
        // With the gongwen template, the form page's right button opens the form editor screen.
        GongWenNiGaoActivity activity = draft(34, "gongwen");
        awaitFormOpened(activity);
        click(activity.findViewById(R.id.tv_actionbar_right));
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GongWenEditNiGaoBiaoDanActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the form's fields as JSON under biaodanJson.
        String json = edit.getBundleExtra("bundle_info").getString("biaodanJson");
        assertTrue(json, json.contains("\"field\":\"f_wenjianbiaoti\""));

        GongWenEditNiGaoBiaoDanActivity page = launch(GongWenEditNiGaoBiaoDanActivity.class, edit);
        // The editor's web view exposes a JavaScript object named Android; the test calls it
        // through reflection instead of running page script.
        Object bridge = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView_gongwen_nigao_edit_biaodan)).getJavascriptInterface("Android");
        // submitInfo takes a JSON array of field and value pairs and ends the page with RESULT_OK.
        invoke(bridge, "submitInfo", "[{\"field\":\"f_wenjianbiaoti\",\"value\":\"关于春节值班的通知\"}]");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();

        // Handing the editor's result back writes each value into the form view's field of that
        // name.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, result);
        assertEquals("关于春节值班的通知", formView(activity).getValue("f_wenjianbiaoti"));
    }

    @Test
    public void movingAnIncomingDocumentToANewFlowOpensItsFormAndBody() {
        Bundle bundle = new Bundle();
        // With option 1, both the form and the body come from the incoming document, so both file
        // names start with its duties_id 2002.
        bundle.putString("option", "1");
        bundle.putInt("action_type", 68);
        bundle.putParcelable("fenleientity", flow("{\"id\":\"f1\",\"name\":\"发文流程\"}"));
        bundle.putParcelable("gongwenEntity", JSON.parseObject("{\"duties_id\":\"2002\",\"id\":\"d1\"}", GongWenEntity.class));
        GongWenNiGaoActivity activity = start(bundle);
        awaitFormOpened(activity);
        assertEquals("2002_biaodan.aip", fragment(activity, GongWenNiGaoQianPiJianFragment.class).getAipName());
        assertEquals("2002_content.aip", fragment(activity, GongWenNiGaoZhengWenFragment.class).getAipName());
    }

    @Test
    public void movingAnIncomingDocumentWithOnlyTheNewFlowsFormOpensThatForm() {
        Bundle bundle = new Bundle();
        // neither the incoming form nor its body is taken (options other than 1, 2 and 3)
        bundle.putString("option", "0");
        bundle.putInt("action_type", 68);
        bundle.putParcelable("fenleientity", flow("{\"id\":\"f1\",\"name\":\"发文流程\"}"));
        bundle.putParcelable("gongwenEntity", JSON.parseObject("{\"duties_id\":\"2002\",\"id\":\"d1\"}", GongWenEntity.class));
        GongWenNiGaoActivity activity = start(bundle);
        awaitFormOpened(activity);
        String dutiesid = activity.getIntent().getBundleExtra("bundle_info").getString("dutiesid");
        // With option 0, the form comes from the new flow and is named after the new dutiesid, not
        // 2002.
        assertEquals(dutiesid + "_biaodan.aip", fragment(activity, GongWenNiGaoQianPiJianFragment.class).getAipName());
    }

    @Test
    public void movingWithTheNewFlowsFormMergesTheIncomingFormIntoTheBody() throws Exception {
        // as the common web container's page asks for it (createFlowTree)
        Bundle info = new Bundle();
        // Loads the server's page in the common web container so that its JavaScript bridge
        // exists.
        info.putString("rootURL", server.getRootUrl() + "h5/#/gongwen/shouwen?userid=1002");
        CommonH5Activity h5 = launch(CommonH5Activity.class, new Intent(app, CommonH5Activity.class).putExtra("bundle_info", info));
        android.widget.FrameLayout web = h5.findViewById(R.id.fl_web_content);
        // The page's web view is the container's last child; the arguments are the incoming
        // document, the flow and option 3.
        TestHost.callBridge((android.webkit.WebView) web.getChildAt(web.getChildCount() - 1), "createFlowTree",
                "{\"duties_id\":\"2002\",\"id\":\"d1\"}", "{\"id\":\"f1\",\"name\":\"发文流程\"}", "3");
        Intent next;
        // Skips other started activities until it reaches the drafting screen's intent.
        while ((next = shadowOf(h5).getNextStartedActivity()) != null
                && !GongWenNiGaoActivity.class.getName().equals(next.getComponent().getClassName())) {
            continue;
        }
        GongWenNiGaoActivity activity = launch(GongWenNiGaoActivity.class, next);
        awaitFormOpened(activity);
        String dutiesid = activity.getIntent().getBundleExtra("bundle_info").getString("dutiesid");
        // With option 3, the form comes from the new flow, while the body becomes
        // 2002_combile.aip.
        assertEquals(dutiesid + "_biaodan.aip", fragment(activity, GongWenNiGaoQianPiJianFragment.class).getAipName());
        GongWenNiGaoZhengWenFragment body = fragment(activity, GongWenNiGaoZhengWenFragment.class);
        TestHost.await(() -> "2002_combile.aip".equals(body.getAipName()));
        File aips = PathUtil.getInstance().getAipPath();
        byte[] form = Files.readAllBytes(new File(aips, "2002_biaodan.aip").toPath());
        byte[] content = Files.readAllBytes(new File(aips, "2002_content.aip").toPath());
        byte[] merged = Files.readAllBytes(new File(aips, "2002_combile.aip").toPath());
        // The merged file is the incoming form's text followed by the incoming body's text.
        assertEquals(new String(form, StandardCharsets.UTF_8) + new String(content, StandardCharsets.UTF_8),
                new String(merged, StandardCharsets.UTF_8));
    }

    @Test
    public void aDispatchWhileOfflineIsRefused() {
        GongWenNiGaoActivity activity = draft(51, "");
        awaitFormOpened(activity);
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        // With no active network, the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        ListView lines = lines(ShadowDialog.getLatestDialog());
        // A ListView has no child rows until it is laid out, so row 0 could not be tapped without
        // this.
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        click(lines.getChildAt(0).findViewById(R.id.tv_sheet_menu_name));
        // Dispatch is refused with the no-network toast, and the screen stays open.
        assertEquals(activity.getString(R.string.network_disable), latestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMeetingAsksForTheFeedbackDeadlineBeforeDispatch() {
        GongWenNiGaoActivity activity = draft(52, "");
        awaitFormOpened(activity);
        // Action type 52 also has no body page.
        assertEquals(2, tabs(activity));
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        ListView lines = lines(ShadowDialog.getLatestDialog());
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        click(lines.getChildAt(0).findViewById(R.id.tv_sheet_menu_name));
        TestHost.idle(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The deadline picker is recognised by its feedback checkbox.
        assertNotNull(picker.findViewById(R.id.cb_huiyi_tongzhi_fankui));
    }

    @Test
    public void aDraftIsSentToThePersonPickedOnTheNextNode() throws Exception {
        GongWenNiGaoActivity activity = draft(34, "");
        awaitFormOpened(activity);
        // the person writes the title into the form
        formView(activity).setValue("f_wenjianbiaoti", "关于春节值班的通知");
        // the sign-in's start of the main screen is not this screen's
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            continue;
        }
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        ListView lines = lines(ShadowDialog.getLatestDialog());
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        click(lines.getChildAt(0).findViewById(R.id.tv_sheet_menu_name)); // 送科室审核
        // peek leaves the intent queued, so the next line can take it.
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectPaiFaPersonActivity.class.getName(), pick.getComponent().getClassName());

        SelectPaiFaPersonActivity picker = launch(SelectPaiFaPersonActivity.class, pick);
        TestHost.await(() -> picker.findViewById(R.id.lv_gongwen_paifa_node_person_list) != null);
        // The unit is tapped first so that its members become the top level, where the person is
        // then found.
        tapPerson(picker, "示例市人民政府办公室");
        tapPerson(picker, "周强");
        click(picker.findViewById(R.id.tv_select_paifa_person_ok));
        assertTrue(picker.isFinishing());

        // The picker's result is handed back as it is; a successful send finishes the drafting
        // screen.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestHost.await(activity::isFinishing);
        String dutiesid = activity.getIntent().getBundleExtra("bundle_info").getString("dutiesid");
        String todo = get("api/unsettledDutiesListApi.api?userid=1007&pageNum=0");
        assertTrue(todo, todo.contains("\"duties_id\":\"" + dutiesid + "\""));
        assertEquals("关于春节值班的通知", server.getData().find("documents", "duties_id", dutiesid).get("biaoti").getAsString());
    }

    /**
     * A tap. ButterKnife's click listeners turn themselves off until the main thread has run once
     * more, so the main thread is let run after each tap.
     */
    private static void click(View view) {
        view.performClick();
        TestHost.idle(0);
    }

    /** The list of flow lines in the dispatch sheet. */
    private static ListView lines(Dialog sheet) {
        // Depends on the sheet's layout: the list is the first child of the first child of the
        // content frame, and any other layout fails with a cast or null error.
        android.view.ViewGroup content = sheet.findViewById(android.R.id.content);
        return (ListView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static void invoke(Object target, String method, String arg) {
        try {
            // Finds only a method with this name and a single String parameter declared on the
            // object's own class; setAccessible allows a non-public method, and any reflection
            // failure, including an exception thrown by the method, fails the test.
            java.lang.reflect.Method m = target.getClass().getDeclaredMethod(method, String.class);
            m.setAccessible(true);
            m.invoke(target, arg);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
    /** Taps the group or person of the picker's current (top) level with this name. */
    private static void tapPerson(androidx.fragment.app.FragmentActivity activity, String name) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Fragments are searched from the last one added backwards, so the picker's top level is
        // checked first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            View v = fragments.get(i).getView();
            ListView list = v == null ? null : v.findViewById(R.id.lv_gongwen_paifa_node_person_list);
            // Fragments with no view or without the list are skipped.
            if (list == null) {
                continue;
            }
            for (int j = 0; j < list.getAdapter().getCount(); j++) {
                com.solraren.art.work.gongwen.model.NodePersonEntity p =
                        (com.solraren.art.work.gongwen.model.NodePersonEntity) list.getAdapter().getItem(j);
                // Matches on either the item's text or its name, so both groups and people can be
                // found.
                if (name.equals(p.getText()) || name.equals(p.getName())) {
                    // performItemClick needs a row view, so one is made from the adapter even when
                    // the row is not on screen.
                    list.performItemClick(list.getAdapter().getView(j, null, list), j, j);
                    TestHost.idle(0);
                    return;
                }
            }
        }
        throw new AssertionError("no person " + name);
    }
}
