/*
 * Launches the start screen with a launcher intent and checks each way out of it. setUp marks a
 * first run and clears both the saved login flag and the in-memory login state, so the privacy
 * dialog appears. Accepting the dialog shows four welcome pages, and the last page's button opens
 * sign-in and clears the first-run flag; declining finishes the screen. On a later run, a user
 * nobody signed in is sent to sign-in once the main thread is advanced four seconds. A user signed
 * in earlier is signed in again against the server and sent to the main tabs with the account and
 * user id.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;
import com.solraren.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.oaserver.OaServer;


/** The app's start from the launcher: privacy dialog, welcome pages, and the way to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        TestHost.grantStorage();
        SpUtil.getinstance(RuntimeEnvironment.getApplication()).setFirstRun(true);
        // nobody signed in: neither in the preferences nor in this process's memory
        SpUtil.getinstance(RuntimeEnvironment.getApplication()).putBoolean("IS_LOGIN", false);
        BaseApplication.appRuntime.setLogout();
    }

    private SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private void click(int id) {
        // In these tests the latest alert dialog is the privacy dialog opened by launch(). The
        // idle afterwards runs whatever the tapped button posted.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(id).performClick();
        TestHost.idle(0);
    }

    @Test
    public void firstRunShowsThePrivacyDialog() {
        launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_privacy_content));
    }

    @Test
    public void acceptingShowsTheWelcomePagesAndTheLastOneOpensSignIn() {
        SplashActivity splash = launch();
        click(R.id.tv_button_ok);
        ViewPager pager = splash.findViewById(R.id.viewpager_welcome);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages. The idle lets the pager settle before its enter
        // button is looked up.
        pager.setCurrentItem(3);
        TestHost.idle(0);
        Button enter = pager.findViewById(R.id.button_welcome_enter);
        enter.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Entering from the last page clears the first-run flag, so the next launch skips the
        // dialog.
        assertTrue(!SpUtil.getinstance(splash).isFirstRun());
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = launch();
        click(R.id.tv_button_quit);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterRunWithNobodySignedInGoesToSignIn() {
        SpUtil.getinstance(RuntimeEnvironment.getApplication()).setFirstRun(false);
        // nobody signed in (the preferences and the login flag outlive earlier tests)
        SpUtil.getinstance(RuntimeEnvironment.getApplication()).putBoolean("IS_LOGIN", false);
        com.solraren.base.BaseApplication.setLogout();
        SplashActivity splash = launch();
        // Advancing the main thread four seconds lets the delayed move to sign-in run.
        TestHost.idle(4000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLaterRunAfterSigningInSignsInAgainByItself() throws Exception {
        OaServer server = TestHost.startServer();
        try {
            TestHost.signIn("liuyang", "Liu@yang88");
            BaseApplication.appRuntime.setLogout(); // a later run: the in-memory flag is gone
            SpUtil.getinstance(RuntimeEnvironment.getApplication()).setFirstRun(false);
            SplashActivity splash = launch();
            // The automatic sign-in goes through the server, so the test waits until some activity
            // has been started.
            TestHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("liuyang", next.getStringExtra("account"));
            // The user id is the one the server returned for this account during the automatic
            // sign-in.
            assertEquals("1004", SpUtil.getinstance(splash).getUserId());
        } finally {
            server.stop();
        }
    }
}
