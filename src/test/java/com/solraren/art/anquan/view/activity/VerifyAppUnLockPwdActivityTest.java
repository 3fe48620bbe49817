/*
 * Robolectric tests of the number lock asked for at start. Each test's setup signs a user in, sets
 * a six-digit lock on that user's account through the stub server's API, launches the splash
 * screen as the launcher would, and builds the unlock screen from the intent the splash screen
 * started. The tests then type codes and check which screen comes next, the error text with the
 * tries left, the sign-out notice, and what the stored preferences still hold.
 */
package com.solraren.art.anquan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.LoginActivity;
import com.solraren.art.commonmodule.activity.MainTabActivity;
import com.solraren.art.commonmodule.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubs.oaserver.OaServer;

/** At start, a number lock set for the user is asked for before the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAppUnLockPwdActivityTest {
    private OaServer server;
    private Application app;
    private VerifyAppUnLockPwdActivity unlock;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        app = TestHost.grantStorage();
        server = TestHost.startServer();
        TestHost.signIn("lina", "Li#na2024");
        // the lock was set on the user's account (as from another device)
        HttpURLConnection set = (HttpURLConnection) new URL(server.getRootUrl()
                + "api/setUnlockPwdApi.api?userid=1002&pwdType=1&pwdEnable=1&pwdValue=135790").openConnection();
        // Reading the whole response completes the request, so the lock is on the server before
        // the splash screen asks for it.
        try (InputStream in = set.getInputStream()) {
            in.readAllBytes();
        }
        // Each call takes one intent off the queue of started activities, so emptying it here
        // means the later checks see only what the splash and unlock screens start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the main screen of the sign-in above is not started here
        }
        SpUtil.getinstance(app).setFirstRun(false);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash screen starts its next screen later, not during setup(). Peek waits without
        // taking the intent, and the next line takes it.
        TestHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VerifyAppUnLockPwdActivity.class.getName(), next.getComponent().getClassName());
        unlock = Robolectric.buildActivity(VerifyAppUnLockPwdActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        // a tapped view's click debounce is lifted by a post to the main thread: let it run
        // before the next test resets the thread
        TestHost.idle(0);
        server.stop();
    }

    /**
     * No button is pressed: the screen acts on the typed text, and idle(0) runs the work that
     * change posts to the main thread.
     */
    private void enter(String code) {
        ((EditText) unlock.findViewById(R.id.verify_unlock_pwd_input_view)).setText(code);
        TestHost.idle(0);
    }

    @Test
    public void theRightNumberOpensTheMainScreen() {
        enter("135790");
        // The check itself is done by the idle(0) in enter(), but going on to the main screen
        // needs the further idle(300) given here.
        TestHost.idle(300);
        Intent main = shadowOf(unlock).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void aWrongNumberIsRefusedWithTheTriesLeft() {
        enter("000000");
        TextView error = unlock.findViewById(R.id.tv_anquan_verify_number_pwd_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Five tries are allowed in all, so one wrong code leaves 4, and that number is formatted
        // into the message.
        assertEquals(unlock.getString(R.string.text_verify_app_unlock_pwd_error, 4), error.getText().toString());
        // The field is emptied for the next try.
        assertEquals("", ((EditText) unlock.findViewById(R.id.verify_unlock_pwd_input_view)).getText().toString());
        assertFalse(unlock.isFinishing());
        assertEquals(null, shadowOf(unlock).getNextStartedActivity());
    }

    @Test
    public void theFifthWrongNumberSignsTheUserOut() {
        for (int i = 0; i < 5; i++) {
            // Codes 000000 to 000004 are all wrong, and the fifth one brings up the sign-out
            // notice.
            enter("00000" + i);
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(unlock.getString(R.string.text_anquan_verify_pwd_count_out),
                ((TextView) dialog.findViewById(R.id.textView_common_dialog_notice_info)).getText().toString());
        dialog.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        // The sign-in screen is started by the OK tap on the notice.
        Intent login = shadowOf(unlock).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(unlock.isFinishing());
        SpUtil sp = SpUtil.getinstance(RuntimeEnvironment.getApplication());
        // Signing out clears the lock type, the login flag and the stored login password.
        assertEquals("", sp.getString("ANQUAN_PWD_TYPE", ""));
        assertFalse(sp.getBoolean("IS_LOGIN", false));
        assertEquals("", sp.getLoginPwd());
    }
}
