/*
 * Robolectric tests of the server settings screen, opened from the sign-in screen. Setup stores
 * addresses of a port with nothing listening and reloads ServerConfig from them. Each test then
 * types into the fields and taps the action bar's right-hand button to save. A valid save must
 * reach the stored preferences, the ServerConfig fields and a working sign-in, while a bad port
 * must leave the stored address unchanged.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;
import com.solraren.util.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.oaserver.OaServer;

/** The server settings screen, reached from the sign-in screen's debug icon. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigActivityTest {
    private OaServer server;
    private SpUtil sp;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
        sp = SpUtil.getinstance(RuntimeEnvironment.getApplication());
        // the settings point at a machine that is not there
        sp.putString("ROOT_URL", "http://127.0.0.1:1/");
        // Both addresses point at port 1 of this machine, so a sign-in can only work after the
        // test saves the stub server's address.
        sp.putString("SERVER_API_URL", "http://127.0.0.1:1/");
        // ServerConfig keeps its own copies of the stored settings, so it is reloaded after they
        // change; the save test checks both places.
        ServerConfig.reload(RuntimeEnvironment.getApplication());
        // Makes Log.isLoggable return true for this tag at DEBUG, so debug logging under this tag
        // is enabled.
        ShadowLog.setLoggable("SERVERCONFIG", Log.DEBUG);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AppConfigActivity openFromSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View debug = login.findViewById(R.id.imageView_debug_config);
        // The debug icon has to be visible for the path from the sign-in screen to exist.
        assertEquals(View.VISIBLE, debug.getVisibility());
        debug.performClick();
        TestHost.idle(0);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AppConfigActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AppConfigActivity.class, next).setup().get();
    }

    private static void type(AppConfigActivity config, int id, String text) {
        EditText field = config.findViewById(id);
        field.setText(text);
    }

    @Test
    public void savedSettingsAreWhereTheAppSignsIn() {
        AppConfigActivity config = openFromSignIn();
        // The field starts with the stored address from setup.
        assertEquals("http://127.0.0.1:1/",
                ((EditText) config.findViewById(R.id.et_config_server_api_url)).getText().toString());
        String root = "http://127.0.0.1:" + server.getPort();
        type(config, R.id.et_config_root_url, root);
        type(config, R.id.et_config_server_api_url, root);
        type(config, R.id.et_config_vpn_ip, "https://127.0.0.1");
        // The port is typed as text and stored as an int, both in the preferences and in
        // ServerConfig.
        type(config, R.id.et_config_vpn_port, String.valueOf(server.getPort()));
        config.findViewById(R.id.tv_actionbar_right).performClick();
        TestHost.idle(0);

        assertTrue(config.isFinishing());
        assertEquals(root + "/", sp.getString("SERVER_API_URL", ""));
        assertEquals(root + "/", ServerConfig.OA_SERVER_URL);
        assertEquals(server.getPort(), sp.getInt("VPN_PORT", 0));
        assertEquals(server.getPort(), ServerConfig.VPN_PORT);
        // Signing in succeeds only because the saved address now reaches the stub server.
        assertEquals(MainTabActivity.class.getName(),
                TestHost.signIn("zhaomin", "Zhao#min66").getComponent().getClassName());
    }

    @Test
    public void aPortThatIsNoNumberIsRefusedAndNothingSaved() {
        AppConfigActivity config = openFromSignIn();
        type(config, R.id.et_config_server_api_url, server.getRootUrl());
        // "80a" is not a number, and the valid address typed above must not be saved either.
        type(config, R.id.et_config_vpn_port, "80a");
        config.findViewById(R.id.tv_actionbar_right).performClick();
        TestHost.idle(0);

        assertEquals(config.getString(R.string.text_config_port_error), ShadowToast.getTextOfLatestToast());
        assertFalse(config.isFinishing());
        assertEquals("http://127.0.0.1:1/", sp.getString("SERVER_API_URL", ""));
    }
}
