/*
 * Tests the VPN reconnect screen under Robolectric against the server stub. The preference flag
 * "vpn_tryfix_failed" is the state shared between the app and the tests. setUp wipes the VPN
 * singletons and the Otto handlers by reflection, then clears the flag. tearDown detaches the VPN
 * listener, logs out, stops the server, clears the flag and reloads ServerConfig, because one test
 * changes VPN_PASSWORD. retry opens the screen and taps reconnect. The tests then check three
 * cases: a success closes the screen and clears the flag; a failure keeps the screen open until
 * quit leads to sign-in; a lost tunnel brings the screen back on the next resume.
 */
package com.solraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.LoginActivity;
import com.solraren.art.commonmodule.activity.MainTabActivity;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerConfig;
import com.solraren.vpn.topsec.TopSecVpnManager;
import com.squareup.otto.Subscribe;
import com.topsec.sslvpn.lib.VPNService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.oaserver.OaServer;

/** The VPN reconnect screen: opened while the reconnect flag is set; retry, or back to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class VpnReconnectActivityTest {
    private OaServer server;
    private SpUtil sp;

    @Before
    public void setUp() throws Exception {
        // Runs before anything else, so no VPN instance or bus subscriber left from an earlier
        // test survives into this one.
        freshProcess();
        TestHost.grantStorage();
        server = TestHost.startServer();
        sp = SpUtil.getinstance(RuntimeEnvironment.getApplication());
        // Every test starts with the flag cleared; tests that need it set do so themselves.
        sp.putBoolean("vpn_tryfix_failed", false);
    }

    @After
    public void tearDown() {
        // Detaches the accept-result listener and logs out, so the VPN session from this test is
        // closed.
        VPNService.getVPNInstance(RuntimeEnvironment.getApplication()).setOnAcceptResultListener(null);
        VPNService.getVPNInstance(RuntimeEnvironment.getApplication()).logoutVOne();
        server.stop();
        sp.putBoolean("vpn_tryfix_failed", false);
        // Reloads ServerConfig from the application, so a VPN_PASSWORD changed by a test does not
        // carry over.
        ServerConfig.reload(RuntimeEnvironment.getApplication());
    }

    /** What a new process starts with: no VPN client yet, nobody on the bus. */
    private static void freshProcess() throws Exception {
        // For both classes, nulls each static field whose type is the class itself or that is
        // named "instance"; field.set(null, null) works only because these fields are static.
        for (Class<?> type : new Class<?>[]{TopSecVpnManager.class, VPNService.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type || field.getName().equals("instance")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Empties Otto's private handlersByType map, so subscribers registered in earlier tests
        // stop receiving events.
        Field handlers = com.squareup.otto.Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(BusProvider.getInstance())).clear();
    }

    private VpnReconnectActivity retry() {
        // Built with no intent; after the tap, the reconnecting panel must be visible at once and
        // the disconnect panel INVISIBLE (not GONE).
        VpnReconnectActivity screen = Robolectric.buildActivity(VpnReconnectActivity.class).setup().get();
        screen.findViewById(R.id.tv_vpn_reconnect).performClick();
        TestHost.idle(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_vpn_reconnect).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_vpn_disconnect).getVisibility());
        return screen;
    }

    @Test
    public void aSuccessfulRetryReturns() {
        // Sets the flag as if a repair had already failed, the state in which the screen is shown.
        sp.putBoolean("vpn_tryfix_failed", true);
        VpnReconnectActivity screen = retry();
        // On success the screen finishes by itself, the VPN service runs and the flag is cleared.
        TestHost.await(screen::isFinishing);
        assertTrue(TopSecVpnManager.getInstance(screen).isVpnServiceRunning());
        assertFalse(sp.getBoolean("vpn_tryfix_failed", true));
    }

    @Test
    public void aFailedRetryStaysAndQuitGoesToSignIn() {
        sp.putBoolean("vpn_tryfix_failed", true);
        // A wrong VPN password makes the retry's login fail.
        ServerConfig.VPN_PASSWORD = "not-the-password";
        List<EventConstant> failures = new CopyOnWriteArrayList<>();
        // Collects only code 105, which TopSecVpnManagerTest shows is posted on a refused login;
        // it is registered before retry so the event cannot be missed.
        Object listener = new Object() {
            @Subscribe
            public void onEvent(EventConstant event) {
                if (event.getEventcode() == 105) {
                    failures.add(event);
                }
            }
        };
        BusProvider.getInstance().register(listener);
        VpnReconnectActivity screen = retry();
        TestHost.await(() -> !failures.isEmpty());
        BusProvider.getInstance().unregister(listener);
        // After a further 1000 ms the screen must still be open and the user still logged out.
        TestHost.idle(1000);
        assertFalse(screen.isFinishing());
        assertFalse(TopSecVpnManager.getInstance(screen).isUserLoggedin());

        // Quit starts LoginActivity, finishes the screen and clears the flag.
        screen.findViewById(R.id.tv_quit).performClick();
        TestHost.idle(0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(sp.getBoolean("vpn_tryfix_failed", true));
        // the VPN's answer reaches the sign-in screen opened meanwhile
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        // Reposts the captured event to the newly built LoginActivity, whose toast must be the
        // prefix followed by the event's errorMsg.
        BusProvider.getInstance().post(failures.get(0));
        TestHost.idle(0);
        assertEquals("VPN登录失败," + failures.get(0).getmBundle().getString("errorMsg"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLostTunnelOpensTheReconnectScreenOnTheNextResume() {
        Intent main = TestHost.signIn("zhangwei", "Oa@2024pass");
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup();
        // retry() here builds its own reconnect screen and waits for it to finish, bringing the
        // VPN up under the main tabs.
        TestHost.await(retry()::isFinishing);

        server.stop(); // the gateway goes away: the keep-alive fails and the repair gives up
        // Waits until the app itself sets the flag, which means the repair has given up.
        TestHost.await(() -> sp.getBoolean("vpn_tryfix_failed", false));
        // Pausing and resuming triggers the check; the next activity started must be the reconnect
        // screen.
        tabs.pause().resume();
        TestHost.idle(500);
        Intent next = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(VpnReconnectActivity.class.getName(), next.getComponent().getClassName());
    }
}
