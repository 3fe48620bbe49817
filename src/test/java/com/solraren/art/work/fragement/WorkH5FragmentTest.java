/*
 * Runs the main tab screen with its work page and calls the page's bridge methods directly, as the
 * page's script would. It then checks which activity each call starts and what that activity
 * receives in bundle_info. It also posts bus events and checks which script the page is told to
 * run. setUp grants storage, starts the server, signs in and builds the main screen before each
 * test; tearDown idles once, then takes the screen through pause, stop and destroy and stops the
 * server.
 */
package com.solraren.art.work.fragement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.MainTabActivity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.activity.GongWenGuanliH5Activity;
import com.solraren.art.work.gongwen.view.activity.LaiWenDengJiDetailActivity;
import com.solraren.art.work.kaoqin.view.KaoQinDaKaActivity;
import com.solraren.bus.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.oaserver.OaServer;

/** The work tab's page calling into the app (its "Android" bridge), and the events it listens to. */
@RunWith(RobolectricTestRunner.class)
public class WorkH5FragmentTest {
    private OaServer server;
    /**
     * Kept so tearDown can drive the screen through pause, stop and destroy.
     */
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
        // The sign-in's returned intent is the one the main screen is built with, so the screen
        // starts as the signed-in user 1001.
        controller = Robolectric.buildActivity(MainTabActivity.class, TestHost.signIn("zhangwei", "Oa@2024pass")).setup();
        main = controller.get();
        // Idled before the web view is looked up, so work posted while the screen set itself up
        // has run.
        TestHost.idle(0);
        page = main.findViewById(R.id.webView_work);
        // Discards the activity started during setup, so next() in each test sees only what its
        // own bridge call starts.
        shadowOf(main).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        // a tapped view's click debounce is lifted by a post to the main thread: let it run
        // before the next test resets the thread
        TestHost.idle(0);
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * The cast passes the strings as the varargs array itself instead of as one Object argument.
     */
    private void js(String method, String... args) {
        TestHost.callBridge(page, method, (Object[]) args);
    }

    /**
     * Takes the next started activity and fails unless it is the given screen; when nothing was
     * started the intent is null and the call throws.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void openModuleOpensEachRouteInTheWebContainerForTheUser() {
        // Each route pairs a module key with the path expected after the h5 root for user 1001.
        // Most routes also carry enterId 1 and a menuId equal to the key. The route starting with
        // # keeps the menu id passed in, 7, and two routes use their own query layout.
        String h5 = server.getRootUrl() + "h5/";
        String[][] routes = {
                {"renwu", "#/taskManager?userid=1001"},
                {"richeng", "#/schedule/calendar?userid=1001&enterId=1&menuId=richeng"},
                {"youjian", "#/mail/list?userid=1001&enterId=1&menuId=youjian"},
                {"yunpan", "#/networkDisk?userid=1001&enterId=1&menuId=yunpan"},
                {"shenpi", "#/shenpi?userid=1001&enterId=1&menuId=shenpi"},
                {"huiyi", "#/meeting?userid=1001&enterId=1&menuId=huiyi"},
                {"tongzhi", "#/notice/list?userid=1001&enterId=1&menuId=tongzhi"},
                {"shixiang", "#/shixiang?userid=1001&enterId=1&menuId=shixiang"},
                {"huiyiguanli", "#/meetingManager?userid=1001&inspection=2&enterid=1"},
                {"rizhi", "#/worklog/list?userid=1001&enterId=1&menuId=rizhi"},
                {"#/supervise", "#/supervise?userid=1001&enterId=1&menuId=7"},
        };
        for (String[] route : routes) {
            js("openModule", route[0], "7", "督办");
            Bundle info = next(CommonH5Activity.class).getBundleExtra("bundle_info");
            // The route key is the failure message, so a failed check names its module.
            assertEquals(route[0], h5 + route[1], info.getString("rootURL"));
        }
        // The attendance and documents modules open native screens instead of the web container;
        // documents pass the key and the third argument on as menuurl and menutype.
        js("openModule", "kaoqin", "", "考勤");
        next(KaoQinDaKaActivity.class);
        js("openModule", "gongwen", "", "fawen");
        Bundle gongwen = next(GongWenGuanliH5Activity.class).getBundleExtra("bundle_info");
        assertEquals("gongwen", gongwen.getString("menuurl"));
        assertEquals("fawen", gongwen.getString("menutype"));
    }

    @Test
    public void aDocumentOnThePageOpensItsDetailScreens() {
        String doc = "{\"duties_id\":\"2001\",\"biaoti\":\"关于做好年度工作总结的通知\",\"leaderid\":\"1004\"}";
        // The bridge parses the JSON into a document entity; the detail receives it with
        // dutiestype yiban, which the JSON did not contain, and with the detail screen's title
        // string.
        js("gongwenDetail", "daiban", doc);
        Bundle detail = next(GongWenDetailActivity.class).getBundleExtra("bundle_info");
        assertEquals("daiban", detail.getString("action_type"));
        GongWenEntity entity = detail.getParcelable("gongwenentity");
        assertEquals("2001", entity.getDuties_id());
        assertEquals("yiban", entity.getDutiestype());
        assertEquals(main.getString(R.string.title_activity_gongwen_detail), detail.getString("gongwen_action_bar_title"));

        js("laiWenDengJiDetail", "laiwen", "{\"duties_id\":\"2002\",\"biaoti\":\"关于预算执行情况的报告\"}");
        Bundle laiwen = next(LaiWenDengJiDetailActivity.class).getBundleExtra("bundle_info");
        assertEquals("2002", ((GongWenEntity) laiwen.getParcelable("gongwenentity")).getDuties_id());
    }

    @Test
    public void eventsFromOtherScreensReloadThePage() {
        // Event 134 makes the page reload its document list, and 153 calls another reload
        // function. Idling lets the posted script run before the last evaluated one is read.
        BusProvider.getInstance().post(new EventConstant(134));
        TestHost.idle(0);
        assertEquals("reloadList(\"gongwen\")", shadowOf(page).getLastEvaluatedJavascript());
        BusProvider.getInstance().post(new EventConstant(153));
        TestHost.idle(0);
        assertEquals("gqReloadList()", shadowOf(page).getLastEvaluatedJavascript());
    }
}
