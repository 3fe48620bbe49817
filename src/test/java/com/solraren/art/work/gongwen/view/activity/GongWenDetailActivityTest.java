/*
 * Exercises the document detail screen end to end against a local test server. Each test signs in,
 * fetches one item from a user's pending or processed list, and opens the detail with it through
 * DetailHost. It then taps tabs, menus, dialogs and picker screens, and checks both the screen and
 * the server's data. Some items are edited before opening, such as type, hang-up flag or feedback
 * flag, to reach a given branch. post changes server state the way another client would. Screens
 * the detail starts for a result are started by hand; the detail is set as the top task, and their
 * result is fed back with receiveResult. A new DetailHost is made before each test and closed
 * after it.
 */
package com.solraren.art.work.gongwen.view.activity;

import static com.solraren.art.work.gongwen.view.activity.DetailHost.foreground;
import static com.solraren.art.work.gongwen.view.activity.DetailHost.loaded;
import static com.solraren.art.work.gongwen.view.activity.DetailHost.tab;
import static com.solraren.art.work.gongwen.view.activity.DetailHost.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.NodePersonEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import stubs.oaserver.OaServer;

/** The document detail opened from the document list, its tabs, its actions and dispatch. */
@RunWith(RobolectricTestRunner.class)
public class GongWenDetailActivityTest {
    /**
     * Made fresh for each test; its close in tearDown ends every screen that host.start opened,
     * and stops the server.
     */
    private DetailHost host;
    /**
     * The same server as host.server, kept so tests can read and change its data directly.
     */
    private OaServer server;

    @Before
    public void setUp() throws Exception {
        host = new DetailHost();
        server = host.server;
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void opensThePendingDocumentWithItsTabs() throws Exception {
        // Sign-in always comes before host.open, which drains the activities the sign-in started
        // so the detail's own starts can be read.
        TestHost.signIn("zhangwei", "Oa@2024pass");
        // Document 2001 from user 1001's pending list, opened with action type gongwen as the
        // document list would.
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        List<String> titles = titles(loaded(detail));
        // containsAll instead of equality, so extra tabs do not fail the test; the title list is
        // the failure message.
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("签批笺", "正文", "附件", "签批步骤", "抄送")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_actionbar_paifa).getVisibility());
    }

    @Test
    public void anApprovalItemOpensItsFormWithoutABody() throws Exception {
        TestHost.signIn("liuyang", "Liu@yang88");
        // Opened with action type shixiang, which shows the form tab first and no body tab, while
        // dispatch stays visible.
        GongWenDetailActivity detail = host.open("shixiang", host.item("1004", "unsettledDutiesListApi", "2004"));
        List<String> titles = titles(loaded(detail));
        assertEquals("签批笺", titles.get(0));
        assertFalse(titles.contains("正文"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_actionbar_paifa).getVisibility());
    }

    @Test
    public void aMeetingNoticeOpensWithItsAttendanceReport() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        JSONObject meeting = host.item("1001", "unsettledDutiesListApi", "2003");
        // Item 2003 opens with a hang-up notice (see the hang-up test below), so approval_by is
        // cleared on the local copy. is_feedback is set so the attendance reporting branch is
        // reached without the notice.
        meeting.put("approval_by", 0);
        meeting.put("is_feedback", 1);
        GongWenDetailActivity detail = host.open("meeting", meeting);
        ViewPager pager = loaded(detail);
        // The report tab comes second, and the right action bar button becomes the report action.
        assertEquals("参会上报", titles(pager).get(1));
        TextView report = detail.findViewById(R.id.tv_actionbar_right);
        assertEquals(View.VISIBLE, report.getVisibility());
        assertEquals("上报", report.getText().toString());
    }

    @Test
    public void theStepsTabListsTheStepsAndOpensOneWithItsFiles() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        View steps = tab(detail, "签批步骤");
        androidx.recyclerview.widget.RecyclerView list = steps.findViewById(R.id.recyclerView_gongwen_qianpi_buzhou);
        // Waits for the three steps the server sends before the list is laid out.
        TestHost.await(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no child rows until it is measured and laid out. A 1080-wide box
        // up to 4000 high is laid out so that getChildAt(1), the second step, exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(1).findViewById(R.id.tv_buzhou_detail).performClick();
        Intent step = shadowOf(detail).getNextStartedActivity();
        assertEquals(GongWenQianPiBuZhouDetailActivity.class.getName(), step.getComponent().getClassName());
        // The step screen is started by hand with the intent the tap recorded, and it is closed by
        // host.close.
        host.start(GongWenQianPiBuZhouDetailActivity.class, step);
        // The step screen downloads that step's body into the aip folder under the name checked
        // here; the test waits for the file, then compares its text.
        java.io.File body = new java.io.File(com.solraren.util.PathUtil.getInstance().getAipPath(), "s20012_f_content.aip");
        TestHost.await(body::exists);
        assertEquals("2001 正文：关于做好年度工作总结的通知\n",
                new String(java.nio.file.Files.readAllBytes(body.toPath()), "UTF-8"));
    }

    @Test
    public void theCopiesTabListsWhoGotACopy() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        // Any non-empty list of copy recipients passes.
        ListView list = tab(detail, "抄送").findViewById(R.id.lv_gongwen_detail_chaosong);
        TestHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(list.getAdapter().getCount() >= 1);
    }

    @Test
    public void theSplitTabShowsWhoSplitItAndToWhom() throws Exception {
        TestHost.signIn("zhaomin", "Zhao#min66");
        // Document 2002 comes from user 1005's processed list, where the split and sign-off tabs
        // appear.
        GongWenDetailActivity detail = host.open("gongwen", host.item("1005", "processedDutiesListApi", "2002"));
        View split = tab(detail, "分承");
        // The operator's name appears once the split data has loaded, and two recipient rows are
        // then expected.
        TestHost.await(() -> "刘洋".contentEquals(((TextView) split.findViewById(R.id.tv_fencheng_caozuoren)).getText()));
        assertEquals(2, ((ListView) split.findViewById(R.id.nslv_fencheng_detail)).getAdapter().getCount());
    }

    @Test
    public void theSignOffTabListsTheReceivingUnits() throws Exception {
        TestHost.signIn("zhaomin", "Zhao#min66");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1005", "processedDutiesListApi", "2002"));
        ListView list = tab(detail, "签收情况").findViewById(R.id.lv_gongwen_detail_qianshou_qingkuang);
        // Passes once exactly two receiving units are listed.
        TestHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void theMemoTabShowsTheLeadersReminder() throws Exception {
        TestHost.signIn("liuyang", "Liu@yang88");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1004", "unsettledDutiesListApi", "2004"));
        View memo = tab(detail, "备忘");
        // Waits for the leader's instruction text loaded from the server into the memo tab.
        TestHost.await(() -> "请预算科牵头办理".contentEquals(((TextView) memo.findViewById(R.id.tv_leader_pishi)).getText()));
    }

    @Test
    public void aNoteIsAddedToTheDocumentAndItsWriterDeletesIt() throws Exception {
        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1007", "unsettledDutiesListApi", "2005"));
        loaded(detail);
        // The more menu's note entry adds a fragment tagged pishibeizhu, which holds the note
        // form.
        menu(detail, R.id.tv_gongwen_detail_pishibeizhu);
        Fragment add = detail.getSupportFragmentManager().findFragmentByTag("pishibeizhu");
        assertNotNull(detail.getSupportFragmentManager().getFragments().toString(), add);
        View form = add.getView();
        // The form shows the signed-in writer's name once it has loaded.
        TestHost.await(() -> "周强".contentEquals(((TextView) form.findViewById(R.id.tv_pishi_user)).getText()));
        ((android.widget.EditText) form.findViewById(R.id.et_pishi_content)).setText("请综合科汇总");
        form.findViewById(R.id.tv_add_pishibeizhu_ok).performClick();
        // This is the array object held in the server's data, so the awaits below see it change
        // without fetching it again.
        com.google.gson.JsonArray comments = server.getData().find("documents", "duties_id", "2005").getAsJsonArray("comments");
        TestHost.await(() -> comments.size() == 1);
        assertEquals("请综合科汇总", comments.get(0).getAsJsonObject().get("comments").getAsString());
        // The form removes itself after a successful save.
        TestHost.await(() -> !add.isAdded());

        // The notes tab holds its own pager, and its page 1 lists the notes.
        View tab = tab(detail, "批示备注");
        ViewPager notes = tab.findViewById(R.id.vp_gongwen_pishi_beizhu);
        notes.setCurrentItem(1, false);
        TestHost.idle(100);
        ListView list = ((androidx.fragment.app.FragmentPagerAdapter) notes.getAdapter()).getItem(1).getView()
                .findViewById(R.id.lv_lingdao_pishi_beizhu);
        TestHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter instead of from laid-out children; for the
        // note's writer its delete button is visible.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pishi_delete).getVisibility());
        row.findViewById(R.id.tv_pishi_delete).performClick();
        TestHost.idle(0);
        // Deletion asks for confirmation, and the note then leaves the server's array.
        confirm();
        TestHost.await(() -> comments.size() == 0);
    }

    @Test
    public void theSenderUrgesTheUnitsThatHaveNotSigned() throws Exception {
        TestHost.signIn("zhaomin", "Zhao#min66");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1005", "processedDutiesListApi", "2002"));
        loaded(detail);
        TextView urge = detail.findViewById(R.id.tv_actionbar_paifa);
        // For the sender of a processed document, the dispatch button becomes the urge action.
        assertEquals("催办", urge.getText().toString());
        urge.performClick();
        com.google.gson.JsonArray units = server.getData().find("documents", "duties_id", "2002").getAsJsonArray("dispenses");
        // Only the second receiving unit gets an urge time above 0; the first keeps 0.
        TestHost.await(() -> units.get(1).getAsJsonObject().get("cuibantime").getAsLong() > 0);
        assertEquals(0, units.get(0).getAsJsonObject().get("cuibantime").getAsLong());
    }

    @Test
    public void aMemoIsFinished() throws Exception {
        TestHost.signIn("liuyang", "Liu@yang88");
        JSONObject memo = host.item("1004", "unsettledDutiesListApi", "2004");
        // With the type set to beiwang, the detail opens as a memo: the memo tab comes first and
        // the button finishes the memo.
        memo.put("dutiestype", "beiwang");
        GongWenDetailActivity detail = host.open("gongwen", memo);
        assertEquals("备忘", titles(loaded(detail)).get(0));
        TextView finish = detail.findViewById(R.id.tv_actionbar_paifa);
        assertEquals("办结", finish.getText().toString());
        finish.performClick();
        confirm();
        TestHost.await(detail::isFinishing);
        // The memo's server record r1 gets isFinish 1, and the screen closes.
        assertEquals(1, server.getData().find("reminds", "id", "r1").get("isFinish").getAsInt());
    }

    @Test
    public void aMemoIsEdited() throws Exception {
        TestHost.signIn("liuyang", "Liu@yang88");
        JSONObject memo = host.item("1004", "unsettledDutiesListApi", "2004");
        memo.put("dutiestype", "beiwang");
        GongWenDetailActivity detail = host.open("gongwen", memo);
        View page = tab(detail, "备忘");
        // Waits for the memo's content before opening the edit form through the more menu.
        TestHost.await(() -> ((TextView) page.findViewById(R.id.tv_leader_pishi)).length() > 0);
        detail.findViewById(R.id.iv_actionbar_right_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gongwen_detail_edit_beiwang).performClick();
        TestHost.idle(0);
        // The edit form is the fragment tagged editbeiwang, and its OK sends the new requirement.
        View form = detail.getSupportFragmentManager().findFragmentByTag("editbeiwang").getView();
        ((TextView) form.findViewById(R.id.et_shixian_yaoqiu)).setText("四月九日前报送");
        form.findViewById(R.id.tv_filter_ok).performClick();
        // Both the server's record and the memo tab must show the new text.
        TestHost.await(() -> "四月九日前报送".equals(server.getData().find("reminds", "id", "r1").get("require").getAsString()));
        TestHost.await(() -> "四月九日前报送".contentEquals(((TextView) page.findViewById(R.id.tv_shixian_yaoqiu)).getText()));
    }

    @Test
    public void theMeetingsApplicantStopsTheAttendanceReports() throws Exception {
        TestHost.signIn("lina", "Li#na2024");
        // Item 2003 from the applicant 1002's processed list, with type shenqing, gives the
        // applicant's view; is_feedback 1 keeps reporting open.
        JSONObject meeting = host.item("1002", "processedDutiesListApi", "2003");
        meeting.put("dutiestype", "shenqing");
        meeting.put("is_feedback", 1);
        GongWenDetailActivity detail = host.open("meeting", meeting);
        View report = tab(detail, "参会上报");
        TestHost.await(() -> ((TextView) report.findViewById(R.id.tv_baosong_jiezhi_time)).length() > 0);
        TextView stop = detail.findViewById(R.id.tv_actionbar_right);
        // For the applicant, the right button stops reporting, after a confirmation.
        assertEquals("停止", stop.getText().toString());
        stop.performClick();
        confirm();
        TestHost.await(detail::isFinishing);
        // Conference h1 gets bsState 1 once reporting is stopped.
        assertEquals(1, server.getData().find("conferences", "id", "h1").get("bsState").getAsInt());
    }

    @Test
    public void quittingWithSavingGivesTheDocumentUp() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        loaded(detail);
        // Opening takes the document: the server records the opener's id in occupiedBy.
        assertEquals("1001", server.getData().find("documents", "duties_id", "2001").get("occupiedBy").getAsString());
        // Back does not close at once; it shows a dialog asking whether to save before quitting.
        detail.onBackPressed();
        TestHost.idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gongwen_save_and_quit).performClick();
        TestHost.await(detail::isFinishing);
        // Saving and quitting removes occupiedBy, releasing the document.
        TestHost.await(() -> !server.getData().find("documents", "duties_id", "2001").has("occupiedBy"));
    }

    @Test
    public void dispatchAlongTheEndLineFinishesTheDocument() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        loaded(detail);
        // Dispatch shows a bottom sheet of next lines; the one with this label ends the flow.
        detail.findViewById(R.id.tv_actionbar_paifa).performClick();
        DetailHost.tapSheetRow("办结");
        // A notice dialog appears before the dispatch is sent, and its OK sends it.
        TestHost.await(() -> dialogText(R.id.textView_common_dialog_notice_info) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_common_dialog_button_ok).performClick();
        TestHost.await(detail::isFinishing);
        assertEquals("派发成功", toastText());
        // The document moves from 1001's pending list to the processed list.
        assertFalse(ids("1001", "unsettledDutiesListApi").contains("2001"));
        assertTrue(ids("1001", "processedDutiesListApi").contains("2001"));
    }

    @Test
    public void dispatchToPersonsPickedOnTheNextNode() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        loaded(detail);
        detail.findViewById(R.id.tv_actionbar_paifa).performClick();
        // This line needs persons to be chosen, so the person picker is started for a result.
        DetailHost.tapSheetRow("退回科室修改");
        // peek waits without consuming, so getNextStartedActivityForResult below still finds the
        // request.
        TestHost.await(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(SelectPaiFaPersonActivity.class.getName(), pick.getComponent().getClassName());

        SelectPaiFaPersonActivity picker = host.start(SelectPaiFaPersonActivity.class, pick);
        TestHost.await(() -> personList(picker) != null);
        // Persons are nested: a unit, then a department, then a person, and each tap opens the
        // next level.
        tapPerson(picker, "示例市人民政府办公室");
        tapPerson(picker, "综合科");
        tapPerson(picker, "李娜");
        picker.findViewById(R.id.tv_select_paifa_person_ok).performClick();
        // OK sets the picker's result and finishes it.
        assertTrue(picker.isFinishing());

        // The detail is made the top task before the picker's result is handed back.
        foreground(detail);
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestHost.await(detail::isFinishing);
        assertFalse(ids("1001", "unsettledDutiesListApi").contains("2001"));
        // The picked person, user 1002, now has the document pending.
        assertTrue(ids("1002", "unsettledDutiesListApi").contains("2001"));
    }

    @Test
    public void thePickersBackClosesItWhileItsPersonsAreLoading() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        // The picker's intent is built directly with a flow and node id, without going through the
        // detail.
        Bundle info = new Bundle();
        info.putString("flowid", "f1");
        info.putString("nodeid", "n12");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectPaiFaPersonActivity.class).putExtra("bundle_info", info);
        // the server's answer waits while its data is held
        synchronized (server.getData()) {
            // The picker starts inside the lock, so back is tapped while its persons request is
            // still unanswered, and the screen must finish anyway.
            SelectPaiFaPersonActivity picker = host.start(SelectPaiFaPersonActivity.class, pick);
            picker.findViewById(R.id.ll_gongwen_paifa_select_person_back).performClick();
            assertTrue(picker.isFinishing());
        }
    }

    @Test
    public void anInternalFlowsPersonsAnsweredAfterTheScreenIsLeftShowNothing() throws Exception {
        TestHost.signIn("liuyang", "Liu@yang88");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1004", "unsettledDutiesListApi", "2004"));
        loaded(detail);
        detail.findViewById(R.id.tv_actionbar_paifa).performClick();
        // The sub-flow screen gets its own controller, so it can be destroyed inside the lock
        // instead of at host.close.
        DetailHost.tapSheetRow("分送");
        TestHost.await(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ActivityController<GongWenPaiFaZiLiuChengSelectActivity> screen = Robolectric.buildActivity(
                GongWenPaiFaZiLiuChengSelectActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup();
        GongWenPaiFaZiLiuChengSelectActivity select = screen.get();
        category(select, 0); // 内部转文
        int toasts = ShadowToast.shownToastCount();
        // the server's answer waits while its data is held
        synchronized (server.getData()) {
            // Choosing a flow asks the server for its persons; the screen is left and destroyed
            // before that answer can arrive.
            tapRow(select.getSupportFragmentManager().findFragmentByTag("neizhuan").getView()
                    .findViewById(R.id.lv_gongwen_neizhuan_liucheng), "发文流程");
            select.onBackPressed();
            screen.pause().stop().destroy();
        }
        // After the lock is released, the late answer gets a second to arrive, and it must not
        // show a toast.
        long answered = System.currentTimeMillis() + 1000;
        TestHost.await(() -> System.currentTimeMillis() > answered);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aSingleLineWithItsOwnHandlerIsSentDirectly() throws Exception {
        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1007", "unsettledDutiesListApi", "2005"));
        loaded(detail);
        // This document's only next line has its own handler, so dispatch sends at once, with no
        // sheet or picker.
        detail.findViewById(R.id.tv_actionbar_paifa).performClick();
        TestHost.await(detail::isFinishing);
        assertEquals("派发成功", toastText());
        assertFalse(ids("1007", "unsettledDutiesListApi").contains("2005"));
        // The document goes from 1007's pending list to user 1001's.
        assertTrue(ids("1001", "unsettledDutiesListApi").contains("2005"));
    }

    @Test
    public void aDispatchRefusedOnUploadIsShownAndLogged() throws Exception {
        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1007", "unsettledDutiesListApi", "2005"));
        loaded(detail);
        // meanwhile the same person sends it on from another device
        post("api/processDutiesApi.api", "userid", "1007", "duties.dutiesid", "2005", "duties.fnextline", "l12");
        detail.findViewById(R.id.tv_actionbar_paifa).performClick();
        // Waits for the server to log the refused save, then idles 100 ms for the toast.
        TestHost.await(() -> !server.getData().systemLogs.isEmpty());
        TestHost.idle(100);
        assertFalse(detail.isFinishing());
        // The screen stays open, shows the server's reason, and the log entry names user 1007 and
        // a failed file save.
        assertTrue(toastText().startsWith("该公文已被处理或您不是当前办理人"));
        com.google.gson.JsonObject log = server.getData().systemLogs.get(0);
        assertEquals("1007", log.get("personId").getAsString());
        assertTrue(log.get("operation").getAsString().startsWith("文件信息保存失败"));
    }

    @Test
    public void aLeaderHangsUpThePendingDocument() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        loaded(detail);
        // Hang-up is in this user's more menu and asks for confirmation.
        menu(detail, R.id.tv_gongwen_detail_guaqi);
        confirm();
        TestHost.await(detail::isFinishing);
        // The re-fetched list item shows approval_by 8 once the document is hung up.
        assertEquals(8, host.item("1001", "unsettledDutiesListApi", "2001").getIntValue("approval_by"));
    }

    @Test
    public void aHungUpDocumentOpensAfterItsNoticeAndIsTakenUpAgain() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        // Item 2003 is already hung up, so opening it shows this notice at once and hides
        // dispatch.
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2003"));
        assertEquals("该文件已挂起，请先取消挂起再派发", dialogText(R.id.textView_common_dialog_notice_info));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_actionbar_paifa).getVisibility());
        // The notice is dismissed before the detail is loaded and the menu is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_common_dialog_button_ok).performClick();
        loaded(detail);
        menu(detail, R.id.tv_gongwen_detail_quxiao_guaqi);
        confirm();
        TestHost.await(detail::isFinishing);
        // Taking it up again brings approval_by back to 0.
        assertEquals(0, host.item("1001", "unsettledDutiesListApi", "2003").getIntValue("approval_by"));
    }

    @Test
    public void sendingBackReturnsTheDocumentToWhoeverSentIt() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        loaded(detail);
        menu(detail, R.id.tv_gongwen_detail_bohui);
        // Send-back asks this question first; after confirming, 2001 leaves 1001's list and
        // returns to user 1007.
        assertEquals("确定要退回该文件吗？", dialogText(R.id.textView_common_dialog_notice_info));
        confirm();
        TestHost.await(detail::isFinishing);
        assertFalse(ids("1001", "unsettledDutiesListApi").contains("2001"));
        assertTrue(ids("1007", "unsettledDutiesListApi").contains("2001"));
    }

    @Test
    public void anActionTheServerRefusesLeavesTheScreenOpenWithItsReason() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        loaded(detail);
        // meanwhile it is finished from another device
        post("api/processDutiesApi.api", "userid", "1001", "duties.dutiesid", "2001", "duties.fnextline", "l13");
        menu(detail, R.id.tv_gongwen_detail_guaqi);
        confirm();
        TestHost.await(() -> "该公文已被处理或您不是当前办理人".equals(toastText()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theMoreMenuOffersHangingUpToLeadersOnly() throws Exception {
        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1007", "unsettledDutiesListApi", "2005"));
        loaded(detail);
        // The more menu for user 1007 offers send-back, notes and attachment upload, but no
        // hang-up entry.
        detail.findViewById(R.id.iv_actionbar_right_menu).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet.findViewById(R.id.tv_gongwen_detail_bohui));
        assertNotNull(sheet.findViewById(R.id.tv_gongwen_detail_pishibeizhu));
        assertNotNull(sheet.findViewById(R.id.tv_gongwen_detail_uploadfujian));
        assertEquals(null, sheet.findViewById(R.id.tv_gongwen_detail_guaqi));
    }

    @Test
    public void aCounterSignLeftUntouchedTimesOutAndGivesTheDocumentUp() throws Exception {
        // Sends 2001 along line l14 to two persons at once, 1002 and 1007, before anyone opens it.
        post("api/processDutiesApi.api", "userid", "1001", "duties.dutiesid", "2001", "duties.fnextline", "l14",
                "duties.nextDealPerson", "1002,1007");
        TestHost.signIn("lina", "Li#na2024");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1002", "unsettledDutiesListApi", "2001"));
        loaded(detail);
        // Opening takes the document for 1002.
        assertEquals("1002", server.getData().find("documents", "duties_id", "2001").get("occupiedBy").getAsString());
        // Idles 30 * 60 * 1000 = 1,800,000 ms, thirty minutes of main-thread time, after which a
        // notice is showing.
        TestHost.idle(30 * 60 * 1000);
        assertNotNull(dialogText(R.id.textView_notice_dialog_info));
        // After another 21 seconds the screen has closed itself, and occupiedBy is later removed.
        TestHost.idle(21 * 1000);
        assertTrue(detail.isFinishing());
        TestHost.await(() -> !server.getData().find("documents", "duties_id", "2001").has("occupiedBy"));
    }

    @Test
    public void aCounterSignHeldByAnotherOpensReadOnly() throws Exception {
        post("api/processDutiesApi.api", "userid", "1001", "duties.dutiesid", "2001", "duties.fnextline", "l14",
                "duties.nextDealPerson", "1002,1007");
        // User 1002 opens 2001 as another client (type 0), so it is held when 1007 opens it.
        post("api/findGongWenByIdApi.api", "userid", "1002", "dutiesid", "2001", "type", "0");
        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1007", "unsettledDutiesListApi", "2001"));
        loaded(detail);
        // The notice names the person holding it, and both dispatch and the more menu are hidden.
        assertTrue(dialogText(R.id.textView_common_dialog_notice_info).contains("李娜"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_actionbar_paifa).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_actionbar_right_menu).getVisibility());
    }

    @Test
    public void distributionSendsToAnInternalTransferAndAnExternalUnit() throws Exception {
        TestHost.signIn("liuyang", "Liu@yang88");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1004", "unsettledDutiesListApi", "2004"));
        loaded(detail);
        detail.findViewById(R.id.tv_actionbar_paifa).performClick();
        DetailHost.tapSheetRow("分送");
        TestHost.await(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(GongWenPaiFaZiLiuChengSelectActivity.class.getName(), choose.getComponent().getClassName());
        GongWenPaiFaZiLiuChengSelectActivity select = host.start(GongWenPaiFaZiLiuChengSelectActivity.class, choose);

        category(select, 1); // 外发
        // The external units list is looked up in the fragment tagged neizhuan, like the internal
        // flows list.
        ListView units = select.getSupportFragmentManager().findFragmentByTag("neizhuan").getView()
                .findViewById(R.id.lv_gongwen_waifa_liucheng);
        tapRow(units, "示例市财政局国库支付中心");
        // Back returns to the categories, and the unit picked stays chosen, as the single dispense
        // below shows.
        select.findViewById(R.id.relativeLayout_actionbar_back).performClick();
        TestHost.idle(0);
        category(select, 0); // 内部转文
        ListView flows = select.getSupportFragmentManager().findFragmentByTag("neizhuan").getView()
                .findViewById(R.id.lv_gongwen_neizhuan_liucheng);
        tapRow(flows, "发文流程");
        // Choosing a flow adds the nodeperson fragment, whose levels are tapped next.
        TestHost.await(() -> select.getSupportFragmentManager().findFragmentByTag("nodeperson") != null);
        tapPerson(select, "示例市人民政府办公室");
        tapPerson(select, "综合科");
        tapPerson(select, "李娜");
        // OK shows a confirmation dialog, and its OK finishes the sub-flow screen with the result.
        select.findViewById(R.id.tv_ziliucheng_selected_ok).performClick();
        TestHost.idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_paifa_ok).performClick();
        assertTrue(select.isFinishing());

        foreground(detail);
        shadowOf(detail).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        TestHost.await(detail::isFinishing);
        // Both choices are sent: 1002 gets the document through the internal flow, and exactly one
        // dispense goes to the external unit.
        assertTrue(ids("1002", "unsettledDutiesListApi").contains("2004"));
        com.google.gson.JsonArray dispenses = server.getData().find("documents", "duties_id", "2004").getAsJsonArray("dispenses");
        assertEquals(1, dispenses.size());
        assertEquals("示例市财政局国库支付中心", dispenses.get(0).getAsJsonObject().get("qianshoudanwei").getAsString());
    }

    @Test
    public void aPersonDroppedInTheReviewIsNotSentTo() throws Exception {
        TestHost.signIn("liuyang", "Liu@yang88");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1004", "unsettledDutiesListApi", "2004"));
        loaded(detail);
        detail.findViewById(R.id.tv_actionbar_paifa).performClick();
        DetailHost.tapSheetRow("分送");
        TestHost.await(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
        GongWenPaiFaZiLiuChengSelectActivity select = host.start(GongWenPaiFaZiLiuChengSelectActivity.class, choose);
        category(select, 0); // 内部转文
        tapRow(select.getSupportFragmentManager().findFragmentByTag("neizhuan").getView()
                .findViewById(R.id.lv_gongwen_neizhuan_liucheng), "发文流程");
        TestHost.await(() -> select.getSupportFragmentManager().findFragmentByTag("nodeperson") != null);
        tapPerson(select, "示例市人民政府办公室");
        tapPerson(select, "综合科");
        tapPerson(select, "李娜");
        // After back, a second person is picked, so two persons are selected.
        select.findViewById(R.id.relativeLayout_actionbar_back).performClick();
        TestHost.idle(0);
        tapPerson(select, "周强");

        // The selected-count label opens the review screen for a result.
        select.findViewById(R.id.tv_ziliucheng_selected_danwei_person).performClick();
        Intent reviewIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        SelectedPersonActivity review = host.start(SelectedPersonActivity.class, reviewIntent);
        ListView picked = review.findViewById(R.id.lv_selected_person);
        assertEquals(2, picked.getAdapter().getCount());
        for (int i = 0; i < picked.getAdapter().getCount(); i++) {
            View row = picked.getAdapter().getView(i, null, picked);
            // Removes the second pick by its name, then confirms the review.
            if ("周强".contentEquals(((TextView) row.findViewById(R.id.tv_selected_person_name)).getText())) {
                row.findViewById(R.id.tv_selected_person_remove).performClick();
                break;
            }
        }
        TestHost.idle(0);
        review.findViewById(R.id.btn_selected_person_ok).performClick();
        // The review's result goes back to the sub-flow screen, which now counts one person.
        shadowOf(select).receiveResult(reviewIntent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        TestHost.idle(0);
        assertEquals("已选择：1人", ((TextView) select.findViewById(R.id.tv_ziliucheng_selected_danwei_person)).getText().toString());

        select.findViewById(R.id.tv_ziliucheng_selected_ok).performClick();
        TestHost.idle(0);
        // The result the sub-flow screen would hand the detail names only 1002 as the next
        // handler.
        GongWenEntity sent = shadowOf(select).getResultIntent().getBundleExtra("bundle_info").getParcelable("gongwenEntity");
        assertEquals("1002", sent.getNextDealPerson());
    }

    @Test
    public void aFilePickedFromTheDeviceIsUploadedAndSentWithTheDocument() throws Exception {
        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1007", "unsettledDutiesListApi", "2005"));
        loaded(detail);
        menu(detail, R.id.tv_gongwen_detail_uploadfujian);
        // The upload dialog's device entry starts the file picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_file_disk).performClick();
        TestHost.idle(0);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(com.quabetor.FilePickerActivity.class.getName(), pick.getComponent().getClassName());
        // A small file is written in the user files folder, and its path is handed back as the
        // picker's SELECTED_DOCS result.
        java.io.File file = new java.io.File(com.solraren.util.PathUtil.getInstance().getUserFilesPath(), "汇总表.txt");
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), "汇总\n".getBytes("UTF-8"));
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(file.getPath()));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", paths));
        com.solraren.art.work.gongwen.view.fragment.GongWenDetailFuJianFragment attachments =
                (com.solraren.art.work.gongwen.view.fragment.GongWenDetailFuJianFragment) fragment(detail,
                        com.solraren.art.work.gongwen.view.fragment.GongWenDetailFuJianFragment.class);
        // Waits until the attachments fragment reports a non-empty id string, and keeps that
        // string.
        TestHost.await(() -> !attachments.generateFileIds().isEmpty());
        String id = attachments.generateFileIds();

        detail.findViewById(R.id.tv_actionbar_paifa).performClick();
        TestHost.await(detail::isFinishing);
        // Dispatch carries that id into the document's fujianIds on the server.
        assertTrue(server.getData().find("documents", "duties_id", "2005").getAsJsonArray("fujianIds")
                .contains(new com.google.gson.JsonPrimitive(id)));
    }

    @Test
    public void theSenderEndsTheFeedbackReporting() throws Exception {
        TestHost.signIn("zhaomin", "Zhao#min66");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1005", "unsettledDutiesListApi", "2006"));
        loaded(detail);
        // Ending reporting from the more menu, after confirmation, sets feedback to 0 on document
        // 2006.
        menu(detail, R.id.tv_gongwen_shangbao_jieshu);
        confirm();
        TestHost.await(detail::isFinishing);
        assertEquals(0, server.getData().find("documents", "duties_id", "2006").get("feedback").getAsInt());
    }

    @Test
    public void theFeedbackIsReportedMergedIntoANewFlow() throws Exception {
        TestHost.signIn("zhaomin", "Zhao#min66");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1005", "unsettledDutiesListApi", "2006"));
        loaded(detail);
        TextView report = detail.findViewById(R.id.tv_actionbar_paifa);
        // For 2006 the dispatch button becomes report, and it shows a sheet of flows once the
        // sheet's list exists.
        assertEquals("上报", report.getText().toString());
        report.performClick();
        TestHost.await(() -> ShadowDialog.getLatestDialog() != null && DetailHost.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        DetailHost.tapSheetRow("收文流程");
        // Choosing a flow starts the merge screen with the document id and its body file name.
        Intent merge = shadowOf(detail).getNextStartedActivity();
        assertEquals(GongWenCombileFankuiAipActivity.class.getName(), merge.getComponent().getClassName());
        Bundle info = merge.getBundleExtra("bundle_info");
        assertEquals("2006", info.getString("dutiesId"));
        assertEquals("2006_content.aip", info.getString("aipName"));
    }

    @Test
    public void aMeetingsAttendeeIsReportedFromTheContacts() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        JSONObject meeting = host.item("1001", "unsettledDutiesListApi", "2003");
        meeting.put("approval_by", 0);
        meeting.put("is_feedback", 1);
        GongWenDetailActivity detail = host.open("meeting", meeting);
        loaded(detail);
        detail.findViewById(R.id.tv_actionbar_right).performClick();
        TestHost.idle(0);
        // The report button adds the form tagged addcanhuiuser; its first row is filled from the
        // contacts.
        Fragment form = detail.getSupportFragmentManager().findFragmentByTag("addcanhuiuser");
        View row = ((ViewGroup) form.getView().findViewById(R.id.ll_canhui_user_list)).getChildAt(0);
        row.findViewById(R.id.iv_select_user_from_contacts).performClick();
        TestHost.idle(0);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(com.solraren.art.commonmodule.activity.CommonSelectContactActivity.class.getName(),
                pick.getComponent().getClassName());
        // what the contact picker answers for one person
        com.solraren.art.tongxunlu.model.ContactEntity zhou = new com.solraren.art.tongxunlu.model.ContactEntity();
        zhou.setEntername("示例市人民政府办公室");
        zhou.setName("周强");
        zhou.setZhiwu("科员");
        zhou.setMobile("13800000007");
        Bundle picked = new Bundle();
        picked.putParcelableArrayList("userList", new ArrayList<>(Collections.singletonList(zhou)));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bundle_info", picked));
        TestHost.idle(0);
        form.getView().findViewById(R.id.tv_shangbao_canhui_ok).performClick();
        com.google.gson.JsonArray attendances = server.getData().find("conferences", "id", "h1").getAsJsonArray("attendances");
        // A second attendance appears on conference h1, carrying the contact's name and mobile,
        // and the form then closes.
        TestHost.await(() -> attendances.size() == 2);
        com.google.gson.JsonObject added = attendances.get(1).getAsJsonObject();
        assertEquals("周强", added.get("username").getAsString());
        assertEquals("13800000007", added.get("phone").getAsString());
        TestHost.await(() -> !form.isAdded());
    }

    @Test
    public void aMeetingsReportedAttendeeIsReplacedFromTheContacts() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        // the office has already reported 李娜
        com.google.gson.JsonArray attendances = server.getData().find("conferences", "id", "h1").getAsJsonArray("attendances");
        // Adds a second attendance straight into the server's data before the meeting is opened.
        attendances.add(com.google.gson.JsonParser.parseString("{\"id\":\"a2\",\"enter_id\":\"1\",\"enter_name\":"
                + "\"示例市人民政府办公室\",\"username\":\"李娜\",\"job\":\"科员\",\"phone\":\"13800000002\"}"));
        JSONObject meeting = host.item("1001", "unsettledDutiesListApi", "2003");
        meeting.put("approval_by", 0);
        meeting.put("is_feedback", 2);
        GongWenDetailActivity detail = host.open("meeting", meeting);
        View report = tab(detail, "参会上报");
        TestHost.await(() -> ((TextView) report.findViewById(R.id.tv_baosong_jiezhi_time)).length() > 0);
        detail.findViewById(R.id.tv_actionbar_right).performClick();
        TestHost.idle(0);
        Fragment form = detail.getSupportFragmentManager().findFragmentByTag("addcanhuiuser");
        // Row 1 of the form holds the attendee added above, and picking from the contacts replaces
        // it.
        View row = ((ViewGroup) form.getView().findViewById(R.id.ll_canhui_user_list)).getChildAt(1);
        assertEquals("李娜", ((TextView) row.findViewById(R.id.et_canhui_username)).getText().toString());
        row.findViewById(R.id.iv_select_user_from_contacts).performClick();
        TestHost.idle(0);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // what the contact picker answers for 周强
        com.solraren.art.tongxunlu.model.ContactEntity zhou = JSON.parseObject("{\"id\":\"1007\",\"userid\":\"1007\","
                + "\"entername\":\"示例市人民政府办公室\",\"name\":\"周强\",\"zhiwu\":\"科员\",\"mobile\":\"13800000007\"}",
                com.solraren.art.tongxunlu.model.ContactEntity.class);
        Bundle picked = new Bundle();
        picked.putParcelableArrayList("userList", new ArrayList<>(Collections.singletonList(zhou)));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bundle_info", picked));
        TestHost.idle(0);
        form.getView().findViewById(R.id.tv_shangbao_canhui_ok).performClick();
        TestHost.await(() -> !form.isAdded());
        // There are still two attendances: the second was replaced by the new contact, not added.
        assertEquals(2, attendances.size());
        assertEquals("周强", attendances.get(1).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void theMeetingsApplicantMovesTheReportingDeadline() throws Exception {
        TestHost.signIn("lina", "Li#na2024");
        JSONObject meeting = host.item("1002", "processedDutiesListApi", "2003");
        meeting.put("dutiestype", "shenqing");
        meeting.put("is_feedback", 1);
        GongWenDetailActivity detail = host.open("meeting", meeting);
        View report = tab(detail, "参会上报");
        TestHost.await(() -> ((TextView) report.findViewById(R.id.tv_baosong_jiezhi_time)).length() > 0);
        // The more menu's time entry adds the fragment tagged modifytime, whose deadline field
        // opens the date and time picker.
        menu(detail, R.id.tv_huiyi_detail_edit_time);
        View form = detail.getSupportFragmentManager().findFragmentByTag("modifytime").getView();
        form.findViewById(R.id.tv_fankui_shixian).performClick();
        TestHost.idle(0);
        View picker = ((androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag(com.lib.saitronlib.slidedatetimepicker.SlideDateTimePicker.TAG)).getDialog().getWindow().getDecorView();
        ((android.widget.DatePicker) picker.findViewById(com.lib.saitronlib.R$id.datePicker)).updateDate(2024, 2, 11);
        android.widget.TimePicker time = picker.findViewById(com.lib.saitronlib.R$id.timePicker);
        time.setHour(12);
        time.setMinute(0);
        picker.findViewById(com.lib.saitronlib.R$id.okButton).performClick();
        TestHost.idle(0);
        form.findViewById(R.id.tv_filter_ok).performClick();
        // The server's end_time and the tab's deadline label both end with the new time.
        TestHost.await(() -> "2024-03-11 12:00".equals(server.getData().find("conferences", "id", "h1").get("end_time").getAsString()));
        TestHost.await(() -> ((TextView) report.findViewById(R.id.tv_baosong_jiezhi_time)).getText().toString().endsWith("2024-03-11 12:00"));
    }

    @Test
    public void quittingWithoutSavingGivesTheDocumentUpAsItWas() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        loaded(detail);
        // Records the local form file's modification time, so it can be checked after quitting
        // without saving.
        java.io.File form = new java.io.File(com.solraren.util.PathUtil.getInstance().getAipPath(), "2001_biaodan.aip");
        long written = form.lastModified();
        detail.onBackPressed();
        TestHost.idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gongwen_quit_and_nosave).performClick();
        assertTrue(detail.isFinishing());
        TestHost.await(() -> !server.getData().find("documents", "duties_id", "2001").has("occupiedBy"));
        // The form file is left unchanged, and the document is still released.
        assertEquals(written, form.lastModified());
    }

    // ---------- helpers ----------

    /** Taps a category (内部转文 / 外发) of the sub-flow screen. */
    private static void category(GongWenPaiFaZiLiuChengSelectActivity select, int position) {
        // The category list is in the fragment tagged ziliucheng. Position 0 is the internal
        // transfer category and 1 is the external one.
        androidx.recyclerview.widget.RecyclerView list = select.getSupportFragmentManager().findFragmentByTag("ziliucheng")
                .getView().findViewById(R.id.recyclerView_liucheng_category);
        // Measured and laid out in a 1080-wide box so that the view holder for the position exists
        // before it is tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestHost.idle(0);
    }

    /** Taps the row of a list whose entity is named so. */
    private static void tapRow(ListView list, String name) {
        // Matches rows by their entity's name. The item click fires with the row view, and both
        // position and id are i.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            com.solraren.art.work.gongwen.model.ZiLiuChengEntity e =
                    (com.solraren.art.work.gongwen.model.ZiLiuChengEntity) list.getAdapter().getItem(i);
            if (name.equals(e.getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                TestHost.idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }


    /** Opens the "more" menu and taps its entry. */
    private static void menu(GongWenDetailActivity detail, int entry) {
        // The more menu is a dialog, and the entry must be in it or the assertion fails; the
        // leaders-only test checks for its absence instead.
        detail.findViewById(R.id.iv_actionbar_right_menu).performClick();
        View item = ShadowDialog.getLatestDialog().findViewById(entry);
        assertNotNull("menu entry", item);
        item.performClick();
        TestHost.idle(0);
    }

    /** Taps OK in the confirmation dialog. */
    private static void confirm() {
        // The latest dialog must be showing; its OK is tapped and posted work is run.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        TestHost.idle(0);
    }

    /** The text of the latest toast (a plain one, or a styled one with its own text view). */
    private static String toastText() {
        // A styled toast has a TextView as its own view; otherwise Robolectric's recorded text of
        // the plain toast is used.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A form POST to the server, as another client of it would send. */
    private void post(String path, String... params) throws Exception {
        // params alternate name and value, and only values are URL-encoded. For example, (userid,
        // 1007, duties.dutiesid, 2005) gives userid=1007&duties.dutiesid=2005; an odd count throws
        // on the missing value.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(server.getRootUrl() + path).openConnection();
        // Turning output on makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The server's answer must carry code 200, or the test fails before the screen is
            // used.
            assertEquals(200, JSON.parseObject(s.useDelimiter("\\A").next()).getIntValue("code"));
        }
    }

    private com.alibaba.fastjson.JSONArray list(String userid, String list) throws Exception {
        // Reads only the first page, pageNum 0, of the named list.
        String url = server.getRootUrl() + "api/" + list + ".api?userid=" + userid + "&pageNum=0";
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return JSON.parseObject(s.useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("list");
        }
    }

    /** The duties ids of a user's list on the server. */
    private List<String> ids(String userid, String list) throws Exception {
        List<String> ids = new ArrayList<>();
        for (Object o : list(userid, list)) {
            ids.add(((JSONObject) o).getString("duties_id"));
        }
        return ids;
    }

    /**
     * Returns null when no dialog is showing or the id is not a TextView in it, so it can serve as
     * an await condition.
     */
    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        View v = d.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The person list of the picker's current (top) level. */
    private static ListView personList(androidx.fragment.app.FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Fragments are searched from last added to first, so the newest level's list is returned;
        // null while no level has a view yet.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            View v = fragments.get(i).getView();
            ListView l = v == null ? null : v.findViewById(R.id.lv_gongwen_paifa_node_person_list);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** Taps the group or person of the picker's current level with this name. */
    private static void tapPerson(androidx.fragment.app.FragmentActivity activity, String name) {
        ListView list = personList(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NodePersonEntity p = (NodePersonEntity) list.getAdapter().getItem(i);
            // A row matches if either its text or its name equals the name given.
            if (name.equals(p.getText()) || name.equals(p.getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                TestHost.idle(0);
                return;
            }
        }
        throw new AssertionError("no person " + name);
    }
    /**
     * Returns the first fragment of the given type among the detail's fragments, and fails if
     * there is none.
     */
    private static Fragment fragment(GongWenDetailActivity detail, Class<?> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
