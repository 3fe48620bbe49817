/*
 * Drives the incoming-document detail screen under Robolectric against a local stub OA server.
 * Each test signs in as a unit's user and launches the screen with a parsed document entity in a
 * "bundle_info" bundle. It waits for the merged body to load before tapping anything. It then
 * checks both the screen and the server, whose waiting and signed counts are read by plain HTTP
 * calls, so they reflect server state apart from the UI. Every launched controller is recorded so
 * tearDown can take each screen to destroy before the server stops.
 */
package com.solraren.art.work.gongwen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caltemex.showpdf.DJContentView;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.fragment.GongWenAddFanKuiFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailZhengWenFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenNiGaoQianPiJianFragment;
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

import stubs.oaserver.OaServer;

/**
 * Incoming documents (来文): opening one, signing it through a flow or directly, refusing it, the
 * feedback received and adding feedback. chenjing's unit (示例市财政局国库支付中心) has document
 * 2002 waiting as dispense d2; lina's unit signed it as d1 and gave feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class LaiWenDengJiDetailActivityTest {
    private OaServer server;
    private Application app;
    /**
     * Every controller started through launch, in start order, so tearDown can run each one's
     * lifecycle to the end.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The application returned here is kept to build intents; the directories are set up
        // before any screen opens, because the merged body and the picked attachment use
        // PathUtil's paths.
        app = TestHost.grantStorage();
        server = TestHost.startServer();
        PathUtil.getInstance().initDirs(app);
    }

    @After
    public void tearDown() {
        // The screens leave the app's event bus, which outlives the test, as the app leaves them.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views can be found
        // as soon as this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** As the document list's laiWenDengJiDetail bridge call opens it. */
    private LaiWenDengJiDetailActivity open(String actionType, String entityJson) {
        Bundle bundle = new Bundle();
        bundle.putString("action_type", actionType);
        // fastjson sets on the entity only the fields named in the JSON, and the entity travels as
        // a parcelable under "gongwenentity".
        bundle.putParcelable("gongwenentity", JSON.parseObject(entityJson, GongWenEntity.class));
        bundle.putString("gongwen_action_bar_title", "公文详情");
        Intent intent = new Intent(app, LaiWenDengJiDetailActivity.class).putExtra("bundle_info", bundle);
        return launch(LaiWenDengJiDetailActivity.class, intent);
    }

    private LaiWenDengJiDetailActivity openWaiting() {
        TestHost.signIn("chenjing", "Chen@jing77");
        // Opens dispense d2 of document 2002 in "daiqian" mode with only its ids and title, so the
        // screen must fetch the rest of the detail itself.
        return open("daiqian", "{\"id\":\"d2\",\"dispense_id\":\"d2\",\"duties_id\":\"2002\",\"biaoti\":\"关于预算执行情况的报告\"}");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        // Each click is followed by the same TestHost.idle(0) step before the caller asserts.
        TestHost.idle(0);
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom TextView as its view carries its text only in that view, so that
        // is read first; otherwise the shadow's recorded text of a plain toast is returned.
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONObject call(String path) throws Exception {
        // A GET on the stub's root URL plus the path; the whole body is read as UTF-8 and parsed
        // as one JSON object, and the stream is closed by try-with-resources.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getRootUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The number of documents waiting for, and signed by, chenjing's unit. */
    private int[] waitingAndSigned() throws Exception {
        // Index 0 is the waiting count and index 1 the signed count, both for userid 1006.
        return new int[]{
                call("api/dispenseListApi.api?userid=1006").getJSONObject("data").getIntValue("count"),
                call("api/processedDispenseListApi.api?userid=1006").getJSONObject("data").getIntValue("count")};
    }

    /** The body page is added once the document's detail has come from the server. */
    private static void awaitBodyOpened(LaiWenDengJiDetailActivity activity) {
        TestHost.await(() -> {
            GongWenDetailZhengWenFragment body = fragment(activity, GongWenDetailZhengWenFragment.class);
            // All four checks must hold: the fragment is added, its view exists, its aip name is
            // set, and the content view reports one page; otherwise a test could tap the action
            // bar on a half-loaded document.
            return body != null && body.getView() != null && body.getAipName() != null
                    && ((DJContentView) body.getView().findViewById(R.id.DjContentView_gongwen_detail_zhengwen_content)).getPageCount() == 1;
        });
    }

    @Test
    public void anIncomingDocumentOpensWithItsFormMergedIntoTheBody() throws Exception {
        LaiWenDengJiDetailActivity activity = openWaiting();
        awaitBodyOpened(activity);
        assertEquals("2002_content_combile.aip", fragment(activity, GongWenDetailZhengWenFragment.class).getAipName());
        // The merged file is named from duties_id 2002 plus "_content_combile.aip"; its text puts
        // the form's line before the body's line, which shows the form is placed ahead of the
        // body.
        File merged = new File(PathUtil.getInstance().getAipPath(), "2002_content_combile.aip");
        assertEquals("2002 收文处理单\n2002 正文：关于预算执行情况的报告\n",
                new String(Files.readAllBytes(merged.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void signingThroughAFlowSendsADraftWithTheDocumentsTitleAndSignsTheDocument() throws Exception {
        LaiWenDengJiDetailActivity activity = openWaiting();
        awaitBodyOpened(activity);
        // In "daiqian" mode this action-bar button opens a sheet dialog listing the available
        // flows.
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The flow list is the first child of the sheet's first child. A ListView creates row
        // views only during layout, so it is measured and laid out by hand; otherwise
        // getChildAt(0) would return null.
        ListView flows = (ListView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0);
        flows.measure(0, 0);
        flows.layout(0, 0, 1000, 1000);
        click(flows.getChildAt(0).findViewById(R.id.tv_sheet_menu_name));
        Intent drafting = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GongWenNiGaoActivity.class.getName(), drafting.getComponent().getClassName());
        assertEquals(17, drafting.getBundleExtra("bundle_info").getInt("action_type"));

        // The drafting intent is launched as its own activity. Its form is read only once its aip
        // name is set, and the title field must carry the incoming document's title.
        GongWenNiGaoActivity nigao = launch(GongWenNiGaoActivity.class, drafting);
        GongWenNiGaoQianPiJianFragment form = fragment(nigao, GongWenNiGaoQianPiJianFragment.class);
        TestHost.await(() -> form.getAipName() != null);
        DJContentView formView = form.getView().findViewById(R.id.djView_gongwen_nigao_qianpijian_content);
        assertEquals("关于预算执行情况的报告", formView.getValue("f_wenjianbiaoti"));

        // the next node's person is the flow's (刘洋)
        click(nigao.findViewById(R.id.tv_actionbar_paifa));
        // Choosing the sheet row by its label sends the draft, and the test then waits for the
        // drafting screen to finish.
        DetailHost.tapSheetRow("送局长批示");
        TestHost.await(nigao::isFinishing);
        // The new duties id is read from the drafting screen's own bundle. It is then looked up in
        // the unsettled list of userid 1004 to confirm the draft arrived there with the document's
        // title.
        String dutiesid = nigao.getIntent().getBundleExtra("bundle_info").getString("dutiesid");
        JSONObject sent = (JSONObject) call("api/unsettledDutiesListApi.api?userid=1004").getJSONObject("data").getJSONArray("list")
                .stream().filter(o -> ((JSONObject) o).getString("duties_id").equals(dutiesid)).findFirst().get();
        assertEquals("关于预算执行情况的报告", sent.getString("biaoti"));
        // Sending through a flow also signs the document: its waiting count drops from 1 to 0 and
        // its signed count rises to 1.
        int[] counts = waitingAndSigned();
        assertEquals(0, counts[0]);
        assertEquals(1, counts[1]);

        // Robolectric does not deliver activity results on its own, so the drafting screen's
        // result code and intent are handed back by hand; the detail screen then finishes.
        shadowOf(activity).receiveResult(drafting, shadowOf(nigao).getResultCode(), shadowOf(nigao).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signingDirectlyMovesTheDocumentToTheSignedList() throws Exception {
        LaiWenDengJiDetailActivity activity = openWaiting();
        awaitBodyOpened(activity);
        click(activity.findViewById(R.id.iv_actionbar_right_menu));
        // The right menu opens a dialog whose direct-sign entry signs without a flow; the screen
        // finishes once that is done.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhijie_qianshou));
        TestHost.await(activity::isFinishing);
        int[] counts = waitingAndSigned();
        assertEquals(0, counts[0]);
        assertEquals(1, counts[1]);
    }

    @Test
    public void aRefusalNeedsAnOpinionAndTakesTheDocumentOffBothLists() throws Exception {
        LaiWenDengJiDetailActivity activity = openWaiting();
        awaitBodyOpened(activity);
        click(activity.findViewById(R.id.iv_actionbar_right_menu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_juqian));
        Dialog refuse = ShadowDialog.getLatestDialog();
        // Confirming with an empty opinion must only show a toast; the document stays waiting,
        // with a count still of 1.
        click(refuse.findViewById(R.id.tv_gongwen_laiwen_juqian_button_ok));
        assertEquals("请填写拒签意见", latestToast());
        assertEquals(1, waitingAndSigned()[0]);

        ((EditText) refuse.findViewById(R.id.et_gongwen_laiwen_juqian_content)).setText("不属于本单位职责");
        // With an opinion filled in, the refusal goes through and the document leaves both lists,
        // so the counts are 0 and 0.
        click(refuse.findViewById(R.id.tv_gongwen_laiwen_juqian_button_ok));
        TestHost.await(activity::isFinishing);
        int[] counts = waitingAndSigned();
        assertEquals(0, counts[0]);
        assertEquals(0, counts[1]);
    }

    @Test
    public void theFeedbackTabShowsTheUnitsFeedback() {
        TestHost.signIn("lina", "Li#na2024");
        // In "yiqian" mode, with feedback id fb1 on dispense d1, the screen shows a feedback tab
        // for the other unit's signed copy.
        LaiWenDengJiDetailActivity activity = open("yiqian",
                "{\"id\":\"d1\",\"dispense_id\":\"d1\",\"duties_id\":\"2002\",\"is_signin\":\"1\",\"is_feedback\":1,\"feedbackid\":\"fb1\"}");
        awaitBodyOpened(activity);
        // The feedback views fill after their own fetch, so the test waits for non-empty document
        // text before checking both views.
        TestHost.await(() -> ((TextView) activity.findViewById(R.id.tv_fankui_gongwen)).getText().length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.tv_fankui_yijian)).getText().toString().contains("已完成预算执行情况自查。"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_fankui_gongwen)).getText().toString().contains("关于做好年度工作总结的通知"));
    }

    @Test
    public void addedFeedbackIsKeptWithItsAttachmentAndLinkedDocument() throws Exception {
        TestHost.signIn("chenjing", "Chen@jing77");
        // Signs d2 directly on the server first, so the screen opens it as a signed document
        // without going through the signing UI.
        call("api/dispenseDirectSignApi.api?userid=1006&fdId=d2");
        LaiWenDengJiDetailActivity activity = open("yiqian",
                "{\"id\":\"d2\",\"dispense_id\":\"d2\",\"duties_id\":\"2002\",\"is_signin\":\"1\",\"is_feedback\":1,\"feedbackid\":\"fb2\"}");
        awaitBodyOpened(activity);
        click(activity.findViewById(R.id.tv_actionbar_paifa));
        // In this mode the same action-bar button shows the add-feedback dialog fragment, found by
        // its tag.
        GongWenAddFanKuiFragment dialog = (GongWenAddFanKuiFragment) activity.getSupportFragmentManager().findFragmentByTag("qianshoufankui");
        View view = dialog.getView();

        click(view.findViewById(R.id.iv_add_fankui_fujian));
        // Tapping add-attachment starts a picker for a result. The file is written before the
        // result is delivered, so the path in "SELECTED_DOCS" names a real file.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(PathUtil.getInstance().getUserFilesPath(), "办理情况.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "已按要求办理\n".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", paths));
        // The attachment row appears only after the result is handled, so the test waits for
        // exactly one row.
        TestHost.await(() -> ((ListView) view.findViewById(R.id.lv_fankui_fujian)).getAdapter().getCount() == 1);

        click(view.findViewById(R.id.tv_select_fankui_gongwen));
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bundle chosen = new Bundle();
        // The chosen document comes back under "gongwenEntity", a different key from the
        // "gongwenentity" used to open the screen.
        chosen.putParcelable("gongwenEntity", JSON.parseObject("{\"duties_id\":\"2001\",\"biaoti\":\"关于做好年度工作总结的通知\"}", GongWenEntity.class));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("bundle_info", chosen));

        ((EditText) view.findViewById(R.id.et_fankui_content)).setText("已组织自查");
        click(view.findViewById(R.id.tv_add_fankui_ok));
        // The dialog is removed once the feedback is saved, so its detachment marks the end of the
        // save.
        TestHost.await(() -> !dialog.isAdded());

        // The server's copy must hold the opinion, the attachment's file name and the linked
        // document's duties id. The feedback button is then hidden as INVISIBLE.
        JSONObject feedback = call("api/duties/getFeedBackByIdApp.api?userid=1006&dispenseId=d2").getJSONObject("data");
        assertEquals("已组织自查", feedback.getJSONObject("feedback").getString("feedBackOpinion"));
        assertEquals("办理情况.txt", feedback.getJSONArray("feedbackFilesList").getJSONObject(0).getString("attachmentName"));
        assertEquals("2001", feedback.getJSONArray("dutiesList").getJSONObject(0).getString("duties_id"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_actionbar_paifa).getVisibility());
    }
}
