/*
 * Tests the attendance punch screen under Robolectric against the stub server. Methods of the
 * WebView's "Android" JavaScript interface are called by reflection, as the page's script would
 * call them. The checks cover the loaded URL, the JavaScript evaluated back, or the activity
 * started. setUp signs in, runs the location setup and builds the screen for every test, and
 * tearDown clears the location property and destroys the screen.
 */
package com.solraren.art.work.kaoqin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import stubs.oaserver.OaServer;

/** The attendance punch page, opened from the work tab, and the calls its page makes. */
@RunWith(RobolectricTestRunner.class)
public class KaoQinDaKaActivityTest {
    private OaServer server;
    private ActivityController<KaoQinDaKaActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = TestHost.grantStorage();
        server = TestHost.startServer();
        TestHost.signIn("zhangwei", "Oa@2024pass");
        // What the splash screen sets up once the person has agreed to the privacy terms.
        BaseApplication.initBaiduLocation(app);
        controller = Robolectric.buildActivity(KaoQinDaKaActivity.class,
                new Intent(app, KaoQinDaKaActivity.class)).setup();
    }

    @After
    public void tearDown() {
        // The location property is set only by the location test; clearing it keeps it from
        // reaching later tests in the same JVM.
        System.clearProperty("baidu.location");
        controller.pause().stop().destroy();
        server.stop();
    }

    private WebView page() {
        return controller.get().findViewById(R.id.webView_x5);
    }

    /** Calls a method of the page's "Android" bridge as the page's script does. */
    private void bridge(String method, Class<?>[] types, Object... args) throws Exception {
        // The shadow records each interface added with addJavascriptInterface, so the bridge
        // object is fetched by its script name.
        Object android = shadowOf(page()).getJavascriptInterface("Android");
        Method m = android.getClass().getMethod(method, types);
        // getMethod finds only public methods; setAccessible lets invoke succeed even when the
        // bridge's class itself is not public.
        m.setAccessible(true);
        m.invoke(android, args);
        TestHost.idle(0);
    }

    @Test
    public void loadsThePunchPageForTheSignedInUser() {
        String url = shadowOf(page()).getLastLoadedUrl();
        // The URL ends with the page route plus the signed-in user's id, 1001.
        assertTrue(url, url.endsWith("index.html#/attendance/punch?userid=1001"));
    }

    @Test
    public void locationAnswersWithWhereThePhoneIsAndItsWifiMac() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location is given as latitude, longitude and address, separated by commas.
        System.setProperty("baidu.location", "30.5928,114.3055,示例市人民路1号");
        bridge("location", new Class<?>[]{String.class}, "onLocated");
        // The answer is evaluated into the page later, so the test waits until the last evaluated
        // script starts with the callback name.
        TestHost.await(() -> String.valueOf(shadowOf(page()).getLastEvaluatedJavascript()).startsWith("onLocated("));
        String js = shadowOf(page()).getLastEvaluatedJavascript();
        // The text between "onLocated(" and the final ")" is wrapped in brackets and parsed as a
        // JSON array. For example, "onLocated(\"114.3055\",\"30.5928\",...)" gives longitude
        // first, then latitude, reversed from the property's order.
        JSONArray args = JSON.parseArray("[" + js.substring("onLocated(".length(), js.length() - 1) + "]");
        assertEquals("114.3055", args.getString(0));
        assertEquals("30.5928", args.getString(1));
        assertEquals("示例市人民路1号", args.getString(2));
        // The fourth argument must look like a MAC address: six upper-case hex pairs joined by
        // colons.
        assertTrue(args.getString(3), args.getString(3).matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
    }

    @Test
    public void setAttendancePointsHandsThePointOnAndCloses() throws Exception {
        bridge("setAttendancePoints", new Class<?>[]{double.class, double.class, int.class, int.class, int.class},
                30.5928, 114.3055, 200, 1, 2);
        // All five values are passed on as extras of the next started activity, and the punch
        // screen closes.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(30.5928, next.getDoubleExtra("lat", 0), 0);
        assertEquals(114.3055, next.getDoubleExtra("lng", 0), 0);
        assertEquals(200, next.getIntExtra("range", 0));
        assertEquals(1, next.getIntExtra("state", 0));
        assertEquals(2, next.getIntExtra("attendanceType", 0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theVoiceAssistantsActionOpensThePunchPage() {
        Intent spoken = new Intent("com.solraren.art.work.kaoqin.view.KaoQinDaKaActivity");
        // The action string is resolved through the package manager with MATCH_DEFAULT_ONLY, so
        // the manifest's intent filter must include the default category.
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(spoken, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(KaoQinDaKaActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void goBackClosesThePage() throws Exception {
        bridge("goBack", new Class<?>[0]);
        assertTrue(controller.get().isFinishing());
    }
}
