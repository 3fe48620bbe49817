/*
 * Exercises the VPN manager under Robolectric, with NetWorkCheckActivity as the listening screen
 * and the server stub as the gateway. The test class subscribes itself to the Otto bus and records
 * every EventConstant, and posted looks events up by code. Each test starts the check screen,
 * wires the manager's listener and configures the VPN from ServerConfig. It then waits for code
 * 104 (success) or 105 (refusal) and checks the screen's result text, login state and toasts.
 * setUp resets the singletons and the bus before registering the test; tearDown unregisters it,
 * logs out, stops the server and reloads the config.
 */
package com.solraren.vpn.topsec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.activity.NetWorkCheckActivity;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerConfig;
import com.squareup.otto.Subscribe;
import com.topsec.sslvpn.lib.VPNService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.oaserver.OaServer;

/** Configuring and logging in to the VPN, the bus events it posts, and the state receiver. */
@RunWith(RobolectricTestRunner.class)
public class TopSecVpnManagerTest {
    private OaServer server;
    /**
     * A copy-on-write list, so posted can stream over it while events are being added.
     */
    private final List<EventConstant> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        freshProcess();
        TestHost.grantStorage();
        server = TestHost.startServer();
        // Registered only after freshProcess, which empties the bus and would otherwise drop this
        // subscriber.
        BusProvider.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        BusProvider.getInstance().unregister(this);
        VPNService.getVPNInstance(RuntimeEnvironment.getApplication()).setOnAcceptResultListener(null);
        VPNService.getVPNInstance(RuntimeEnvironment.getApplication()).logoutVOne();
        server.stop();
        ServerConfig.reload(RuntimeEnvironment.getApplication());
    }

    /** What a new process starts with: no VPN client yet, nobody on the bus. */
    static void freshProcess() throws Exception {
        // Same reset as the reconnect test: it nulls each static field typed as its own class or
        // named "instance".
        for (Class<?> type : new Class<?>[]{TopSecVpnManager.class, VPNService.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type || field.getName().equals("instance")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Field handlers = com.squareup.otto.Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(BusProvider.getInstance())).clear();
    }

    /**
     * Records every EventConstant posted while the test is registered, in arrival order.
     */
    @Subscribe
    public void onEvent(EventConstant event) {
        events.add(event);
    }

    private boolean posted(int code) {
        // True if any recorded event has the code; neither order nor count is checked.
        return events.stream().anyMatch(e -> e.getEventcode() == code);
    }

    /** The network check screen, listening on the bus, with the VPN started as the app starts it. */
    private NetWorkCheckActivity startVpnUnderTheCheckScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("userName", "zhangwei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetWorkCheckActivity.class)
                .putExtra("bundle_info", bundle);
        NetWorkCheckActivity check = Robolectric.buildActivity(NetWorkCheckActivity.class, intent).setup().get();
        // The manager is obtained with the activity as context and bound to the check screen for
        // the account; configurationVpn with ServerConfig's address and port starts the sequence,
        // and the tests then wait on the bus.
        TopSecVpnManager manager = TopSecVpnManager.getInstance(check);
        manager.initListener(check, "zhangwei");
        manager.configurationVpn(check, ServerConfig.VPN_IP, ServerConfig.VPN_PORT);
        return check;
    }

    private static String result(NetWorkCheckActivity check) {
        return ((TextView) check.findViewById(R.id.tv_network_check_result)).getText().toString();
    }

    @Test
    public void configureAndLogInBringsTheVpnUpAndTheCheckScreenHearsIt() {
        NetWorkCheckActivity check = startVpnUnderTheCheckScreen();
        // Code 104 is the success signal; the idle lets the screen handle it before its text is
        // read.
        TestHost.await(() -> posted(104));
        TestHost.idle(0);

        TopSecVpnManager manager = TopSecVpnManager.getInstance(check);
        assertTrue(manager.isUserLoggedin());
        assertTrue(manager.isVpnServiceRunning());
        String text = result(check);
        assertTrue(text, text.contains("获取服务器配置成功，无验证码"));
        assertTrue(text, text.contains("成功登入VPN系统!"));
        assertTrue(text, text.contains("获取资源数据成功，总共1个"));
        assertTrue(text, text.contains("启动VPN服务成功!"));
        // 104 runs the OA server check again
        assertEquals(2, text.split("检测OA应用服务器连通性：", -1).length - 1);
        assertFalse(posted(105));
    }

    @Test
    public void aRefusedLoginIsPostedAndLeavesTheVpnDown() {
        // A wrong password makes the login be refused.
        ServerConfig.VPN_PASSWORD = "not-the-password";
        NetWorkCheckActivity check = startVpnUnderTheCheckScreen();
        TestHost.await(() -> posted(105));
        TestHost.idle(0);

        EventConstant refused = events.stream().filter(e -> e.getEventcode() == 105).findFirst().get();
        // errorMsg carries the login failure text; the screen shows it followed by "&" and a
        // further explanation.
        assertEquals("登入VPN系统失败，返回：VPN用户认证失败", refused.getmBundle().getString("errorMsg"));
        assertTrue(result(check), result(check).contains("登入VPN系统失败，返回：VPN用户认证失败&VPN账号或密码错误"));
        assertFalse(TopSecVpnManager.getInstance(check).isUserLoggedin());
        assertFalse(posted(104));
    }

    @Test
    public void theStateReceiverShowsEachStateChange() {
        startVpnUnderTheCheckScreen();
        TestHost.await(() -> posted(104));
        TestHost.idle(0);

        // The state receiver toasts each broadcast as "ACTION:" + the action + "DATA:vpnstate:" +
        // the state; states 1 and 3 must both appear.
        assertTrue(ShadowToast.showedToast("ACTION:" + VPNService.ACTION_VPN_STATE + "DATA:vpnstate:1"));
        assertTrue(ShadowToast.showedToast("ACTION:" + VPNService.ACTION_VPN_STATE + "DATA:vpnstate:3"));
    }
}
