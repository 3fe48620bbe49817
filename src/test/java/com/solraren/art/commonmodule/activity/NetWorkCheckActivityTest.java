/*
 * Runs the network check screen against the test OA server. The screen is started with a
 * "bundle_info" bundle holding a user name. open() waits until the round progress bar reaches 100,
 * which marks the check as finished, and the result text is read after that. The text should show
 * no fault while the server is up, and the failure message and advice once the server is stopped.
 * Two further tests check that no main-looper task is left after the check, and that destroying
 * the screen mid-check freezes the bar. The second of these swaps RxJava's io scheduler for a
 * TestScheduler, which tearDown undoes by resetting RxJavaPlugins.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.widget.RoundProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubs.oaserver.OaServer;

/** The network check screen (offered by the sign-in screen after repeated time-outs). */
@RunWith(RobolectricTestRunner.class)
public class NetWorkCheckActivityTest {
    private OaServer server;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaPlugins.reset();
    }

    private static ActivityController<NetWorkCheckActivity> start() {
        Bundle bundle = new Bundle();
        bundle.putString("userName", "zhangwei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetWorkCheckActivity.class)
                .putExtra("bundle_info", bundle);
        return Robolectric.buildActivity(NetWorkCheckActivity.class, intent).setup();
    }

    private NetWorkCheckActivity open() {
        NetWorkCheckActivity check = start().get();
        RoundProgressBar bar = check.findViewById(R.id.pb_network_check);
        // Progress 100 is the point at which the result text is complete for both outcomes.
        TestHost.await(() -> bar.getProgress() == 100);
        return check;
    }

    private static String result(NetWorkCheckActivity check) {
        return ((TextView) check.findViewById(R.id.tv_network_check_result)).getText().toString();
    }

    @Test
    public void aReachableServerIsReportedWithoutFault() {
        String text = result(open());
        assertTrue(text, text.contains("检测OA应用服务器连通性："));
        assertFalse(text, text.contains("OA服务器连接异常"));
    }

    @Test
    public void anUnreachableServerIsReported() {
        // The server is stopped before the screen opens, so the connectivity request fails.
        server.stop();
        String text = result(open());
        assertTrue(text, text.contains("OA服务器连接异常:网络连接失败，请检查网络1002"));
        assertTrue(text, text.contains("请联系当地网络运营商或咨询售后维护人员"));
    }

    @Test
    public void theBarStopsSteppingOnceTheCheckIsDone() {
        open();
        TestHost.idle(1000);
        // Robolectric reports Duration.ZERO when the main looper has nothing scheduled, so after
        // another second no stepping task may remain.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void leavingDuringTheCheckStopsTheBar() {
        TestScheduler io = new TestScheduler();
        // Io work now runs only when the test triggers it, so the check cannot finish before the
        // screen is destroyed.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        ActivityController<NetWorkCheckActivity> controller = start();
        RoundProgressBar bar = controller.get().findViewById(R.id.pb_network_check);
        controller.pause().stop().destroy();
        // Records the bar's value at the moment of leaving. Later io results and main-thread time
        // must not move it.
        int left = bar.getProgress();
        io.triggerActions();
        TestHost.idle(2000);
        assertEquals(left, bar.getProgress());
    }
}
