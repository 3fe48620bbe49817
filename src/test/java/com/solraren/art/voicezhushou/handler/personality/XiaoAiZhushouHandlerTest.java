/*
 * Types sentences into the assistant and checks each kind of answer: search and to-do cards,
 * refusals, screens started for modules, calls, schedules, attendance, work logs and mail, and the
 * default reply. openAs signs in and opens the screen. awaitStarted polls the application's
 * started-activity queue, because each action is launched after a delay. h5() reads the configured
 * page base, so the expected URLs follow the configuration. Two accounts are used; the one signed
 * in as "lina" gets the refusal for inspections.
 */
package com.solraren.art.voicezhushou.handler.personality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.voicezhushou.ZhushouScreen;
import com.solraren.base.CoreManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.oaserver.OaServer;

/** The assistant's own intents, typed in the chat and understood by the AIUI stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XiaoAiZhushouHandlerTest {
    private Application app;
    private OaServer server;
    private ZhushouScreen screen;

    @Before
    public void setUp() throws Exception {
        app = ZhushouScreen.grantPermissions();
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.close();
        }
        server.stop();
    }

    private void openAs(String account, String password) {
        TestHost.signIn(account, password);
        screen = ZhushouScreen.open();
    }

    private Intent awaitStarted() {
        // peekNextStartedActivity leaves the intent in the queue, so the wait only watches;
        // getNextStartedActivity then removes it, leaving the queue empty for the next check.
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private String h5() {
        // The expected rootURLs are built on the configured H5_URL, so a change of base address
        // needs no test change.
        return CoreManager.requireConfig(app).H5_URL;
    }

    private static String text(View card, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void searchingDocumentsShowsTheMatchingPendingDocument() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("查找关于年度工作总结的公文");
        View card = screen.awaitCard();
        assertEquals(View.VISIBLE, card.findViewById(R.id.daiban_gongwen_content).getVisibility());
        // The pending section lists the single matching document, with a count of one, and the
        // done section stays hidden.
        assertEquals("关于做好年度工作总结的通知", text(card, R.id.gongwen_content));
        assertEquals("共1条", text(card, R.id.gongwen_count));
        assertEquals(View.GONE, card.findViewById(R.id.yiban_gongwen_content).getVisibility());
    }

    @Test
    public void searchingBySendingUnitShowsItsIncomingDocuments() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("查找来文单位是财政局的公文");
        View card = screen.awaitCard();
        // For a search by sending unit, the not-yet-signed incoming section is hidden and the
        // signed one shows the report and its unit.
        assertEquals(View.GONE, card.findViewById(R.id.daiqian_laiwen_content).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.yiqian_laiwen_content).getVisibility());
        assertEquals("关于预算执行情况的报告", text(card, R.id.yiqian_laiwen_title));
        assertEquals("示例市财政局", text(card, R.id.tv_yiqian_laiwen_danwei));
    }

    @Test
    public void aDocumentSearchWithNoKeywordAsksForOne() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("查找公文");
        // With no keyword the reply is plain text asking for one, not a card.
        screen.awaitText("没有找到您要查询的关键词");
    }

    @Test
    public void pendingToDosShowDocumentsApprovalsAndInspections() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("我的待办");
        View card = screen.awaitCard();
        assertEquals("关于做好年度工作总结的通知", text(card, R.id.gongwen_content));
        assertEquals("关于采购办公设备的请示", text(card, R.id.shixiang_content));
        assertEquals("年度重点工作落实情况督查", text(card, R.id.ducha_content));
        // The to-do card fills its document, item and inspection sections and hides the section
        // with id daiban_tysp_content.
        assertEquals(View.GONE, card.findViewById(R.id.daiban_tysp_content).getVisibility());
    }

    @Test
    public void inspectionsWithoutThePermissionAreRefused() {
        openAs("lina", "Li#na2024");
        screen.say("我的督查待办");
        screen.awaitText("您没有督查权限");
        // The extra idle gives any later message time to arrive, so checking the last text proves
        // the refusal is the final row.
        TestHost.idle(500);
        java.util.List<String> texts = screen.texts();
        assertEquals("您没有督查权限", texts.get(texts.size() - 1));
    }

    @Test
    public void openingAModuleOpensItsPage() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("打开通知公告");
        TestHost.idle(2000);
        Intent started = awaitStarted();
        assertEquals("com.solraren.art.commonmodule.activity.CommonH5Activity", started.getAction());
        // The route adds the user id and showBack=1 to the configured base.
        assertEquals(h5() + "#/notice/list?userid=1001&showBack=1",
                started.getBundleExtra("bundle_info").getString("rootURL"));
    }

    @Test
    public void openingDocumentsOpensTheDocumentManager() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("打开公文");
        TestHost.idle(2000);
        Intent started = awaitStarted();
        // The intent may be explicit or only carry an action; without a component, the activity is
        // resolved through the package manager and its name compared.
        assertEquals("com.solraren.art.work.gongwen.view.activity.GongWenGuanliH5Activity",
                started.getComponent() != null ? started.getComponent().getClassName()
                        : app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertEquals("daiban", started.getBundleExtra("bundle_info").getString("type"));
    }

    @Test
    public void callingOneColleagueDialsTheirNumber() {
        openAs("lina", "Li#na2024");
        screen.say("给张伟打电话");
        screen.awaitText("正在给张伟打电话");
        // The call is placed a few seconds after the spoken reply, hence the long idle before
        // waiting for the intent.
        TestHost.idle(3600);
        Intent call = awaitStarted();
        // ACTION_CALL dials directly, which relies on the CALL_PHONE permission granted in setUp.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void callingANameSeveralColleaguesShareListsThemToPick() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("我的待办");
        // Two earlier cards fill the chat first; the contact card shown afterwards must still hold
        // exactly one child in its form container.
        screen.awaitCard();
        screen.say("查找来文单位是财政局的公文");
        screen.awaitCard();
        screen.say("给李打电话");
        View card = screen.awaitCard();
        assertEquals(1, ((android.view.ViewGroup) card.findViewById(R.id.fl_form_content)).getChildCount());
        android.widget.ListView users = card.findViewById(R.id.nslv_search_user);
        // The name matches two colleagues; picking the second one with its adapter id places the
        // call to that person's number.
        assertEquals(2, users.getAdapter().getCount());
        View second = users.getChildAt(1);
        assertEquals("刘洋", text(second, R.id.tv_userName));
        users.performItemClick(second, 1, users.getAdapter().getItemId(1));
        Intent call = awaitStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000004", call.getDataString());
    }

    @Test
    public void callingSomeoneUnknownSaysSo() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("给孙悟空打电话");
        // The reply repeats the unknown name given in the sentence.
        screen.awaitText("没有为您找到联系人孙悟空");
    }

    @Test
    public void aScheduleEntryOpensTheEditorFilledIn() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("明天上午九点提醒我开会");
        TestHost.idle(2000);
        Intent started = awaitStarted();
        assertEquals("com.solraren.art.commonmodule.activity.CommonH5Activity", started.getAction());
        // The expected date is tomorrow in the device's default time zone, formatted yyyy-MM-dd;
        // the entry runs one hour, from 09:00 to 10:00.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        assertEquals(h5() + "#/schedule/create?userid=1001&miaoshu=开会&starttime=" + day
                        + " 09:00:00&endtime=" + day + " 10:00:00",
                started.getBundleExtra("bundle_info").getString("rootURL"));
    }

    @Test
    public void clockingInOpensAttendance() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("我要打卡");
        TestHost.idle(2000);
        Intent started = awaitStarted();
        // The attendance screen is started by an action string equal to its class name.
        assertEquals("com.solraren.art.work.kaoqin.view.KaoQinDaKaActivity", started.getAction());
    }

    @Test
    public void aWorkLogOpensTheEditorForItsKind() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("写周报");
        TestHost.idle(2000);
        Intent started = awaitStarted();
        // A weekly report maps to rizhiType=zhoubao with type=create on the work-log route.
        assertEquals(h5() + "#/worklog/create?userid=1001&rizhiType=zhoubao&type=create",
                started.getBundleExtra("bundle_info").getString("rootURL"));
    }

    @Test
    public void anEmailOpensANewMail() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("发邮件");
        TestHost.idle(2000);
        Intent started = awaitStarted();
        assertEquals(h5() + "#/mail/create?userid=1001&showBack=1",
                started.getBundleExtra("bundle_info").getString("rootURL"));
    }

    @Test
    public void aSentenceNotUnderstoodGetsTheDefaultAnswer() {
        openAs("zhangwei", "Oa@2024pass");
        screen.say("今天天气怎么样");
        screen.awaitText("我还在学习中，换个说法试试吧");
        // The default reply starts nothing, so the started-activity queue stays empty.
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }
}
