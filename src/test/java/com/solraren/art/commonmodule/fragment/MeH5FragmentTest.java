/*
 * Signs in, opens the main tabs, switches to the me tab and finds its MeH5Fragment. It then calls
 * the page bridge's quit method the way a web view would, from a thread other than the main one.
 * After the confirmation dialog's OK is tapped, the test waits for a started activity and checks
 * that it is sign-in and that the tabs are finishing. It also checks that the saved login flag and
 * password are cleared while the user name is kept.
 */
package com.solraren.art.commonmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.HandlerThread;
import android.webkit.WebView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.LoginActivity;
import com.solraren.art.commonmodule.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import stubs.oaserver.OaServer;

/** The "me" tab's web page calling the app: signing out. */
@RunWith(RobolectricTestRunner.class)
public class MeH5FragmentTest {
    private OaServer server;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Calls a method of the page's "Android" bridge object on a bridge thread, as the web view does. */
    private static void callBridge(WebView webView, String name) throws Exception {
        // The bridge object is looked up under the same "Android" name the page uses to call it.
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        // getMethod finds only public methods, here with no parameters.
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        HandlerThread javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
        // A one-slot array lets the posted lambda hand an exception back to the calling thread.
        Exception[] failure = new Exception[1];
        new android.os.Handler(javaBridge.getLooper()).post(() -> {
            try {
                method.invoke(bridge);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        // quitSafely still runs the already-posted call before the looper stops. join then waits
        // for the thread to end, so the call has finished and any failure is recorded before it is
        // checked.
        javaBridge.quitSafely();
        javaBridge.join();
        if (failure[0] != null) {
            // The reflective call wraps the bridge method's own exception in an
            // InvocationTargetException, which is rethrown here on the test thread.
            throw failure[0];
        }
    }

    @Test
    public void quitSignsOutAndReturnsToSignIn() throws Exception {
        Intent main = TestHost.signIn("lina", "Li#na2024");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        tabs.findViewById(R.id.tab_rbo_me).performClick();
        TestHost.idle(0);
        MeH5Fragment me = null;
        // The last MeH5Fragment found is kept. If there were none, me stays null and the bridge
        // call below throws.
        for (androidx.fragment.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeH5Fragment) {
                me = (MeH5Fragment) f;
            }
        }
        callBridge(me.getView().findViewById(R.id.webView_me), "quit");
        // Runs the main-thread work the bridge call posted, which is how the confirmation dialog
        // comes to be shown.
        TestHost.idle(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        TestHost.await(() -> shadowOf(tabs).peekNextStartedActivity() != null);

        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tabs.isFinishing());
        SpUtil sp = SpUtil.getinstance(RuntimeEnvironment.getApplication());
        assertFalse(sp.getBoolean("IS_LOGIN", true));
        assertEquals("", sp.getLoginPwd());
        // The user name is kept so the next sign-in can prefill it.
        assertEquals("lina", sp.getLoginUserName());
    }
}
