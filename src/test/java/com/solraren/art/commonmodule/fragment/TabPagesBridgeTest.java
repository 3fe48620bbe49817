/*
 * Drives the launch and me tabs of the main screen, built from the sign-in intent, by calling
 * their pages' "Android" bridge objects through TestHost.callBridge. Each test checks which screen
 * a call starts. setUp pops the first started activity so that next() sees only starts a test
 * caused, and next() both pops and checks one intent. The tests cover: a module URL built from the
 * server root, the user id and the caller's argument; the attendance punch; the about, settings,
 * password and phone screens; and quitting, which clears both the saved and in-memory login. A
 * phone number added on the edit screen comes back from the server on the next sign-in.
 */
package com.solraren.art.commonmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.AboutUsActivity;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.EditPhoneNumberActivity;
import com.solraren.art.commonmodule.activity.LoginActivity;
import com.solraren.art.commonmodule.activity.MainTabActivity;
import com.solraren.art.commonmodule.activity.MeMoreSetupActivity;
import com.solraren.art.commonmodule.activity.ResetPwdActivity;
import com.solraren.art.work.kaoqin.view.KaoQinDaKaActivity;
import com.solraren.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.oaserver.OaServer;

/** The launch and me tabs' pages calling into the app through their "Android" bridges. */
@RunWith(RobolectricTestRunner.class)
public class TabPagesBridgeTest {
    private OaServer server;
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
        controller = Robolectric.buildActivity(MainTabActivity.class, TestHost.signIn("zhangwei", "Oa@2024pass")).setup();
        main = controller.get();
        TestHost.idle(0);
        // Discards an activity the tabs started while being created, so it is not taken for one a
        // test caused.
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
     * Taps the tab's button and idles so the tab's fragment and its web view exist before the
     * lookup.
     */
    private WebView tab(int button, int webView) {
        main.findViewById(button).performClick();
        TestHost.idle(0);
        return main.findViewById(webView);
    }

    private Intent next(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts in order.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theLaunchPageOpensModulesForTheUserAndTheAttendancePunch() {
        WebView page = tab(R.id.tab_rbo_faqi, R.id.webView_faqi);
        TestHost.callBridge(page, "openModule", "#/shenpi/launch", "&flowType=2");
        // Example: route "#/shenpi/launch" with extra "&flowType=2" for user id 1001 gives root +
        // "h5/#/shenpi/launch?userid=1001&flowType=2", so the user id opens the query and the
        // extra is appended unchanged.
        assertEquals(server.getRootUrl() + "h5/#/shenpi/launch?userid=1001&flowType=2",
                next(CommonH5Activity.class).getBundleExtra("bundle_info").getString("rootURL"));
        TestHost.callBridge(page, "kaoQinDaka");
        next(KaoQinDaKaActivity.class);
    }

    @Test
    public void theMePageOpensAboutSettingsPasswordAndPhoneScreens() {
        WebView page = tab(R.id.tab_rbo_me, R.id.webView_me);
        TestHost.callBridge(page, "aboutUs");
        // The about screen is built from the intent the bridge started, so it shows what that
        // intent carried.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(AboutUsActivity.class)).setup().get();
        assertEquals("技术支持：示例技术支持",
                ((TextView) about.findViewById(R.id.tv_about_us_support)).getText().toString());
        TestHost.callBridge(page, "setting");
        next(MeMoreSetupActivity.class);
        TestHost.callBridge(page, "resetPwd");
        next(ResetPwdActivity.class);
        TestHost.callBridge(page, "resetPhoneNumber");
        next(EditPhoneNumberActivity.class);
    }

    @Test
    public void quittingSignsOutOnTheServerAndReturnsToSignIn() {
        WebView page = tab(R.id.tab_rbo_me, R.id.webView_me);
        TestHost.callBridge(page, "quit");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.quit_notice),
                ((TextView) confirm.findViewById(R.id.textView_common_dialog_notice_info)).getText().toString());
        confirm.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        // The tabs finish only after sign-out on the server completes, so the test waits for that
        // before checking the started screen.
        TestHost.await(main::isFinishing);
        next(LoginActivity.class);
        SpUtil sp = SpUtil.getinstance(main);
        assertFalse(sp.getBoolean("IS_LOGIN", true));
        assertEquals("", sp.getLoginPwd());
        // Besides the preferences, the in-memory login state must be cleared too.
        assertFalse(BaseApplication.isLogin());
    }

    @Test
    public void aChangedPhoneNumberIsSavedOnTheServer() {
        // The phone screen is built directly here, not through the bridge.
        Intent edit = new Intent(main, EditPhoneNumberActivity.class);
        EditPhoneNumberActivity phones = Robolectric.buildActivity(EditPhoneNumberActivity.class, edit).setup().get();
        ListView list = phones.findViewById(R.id.lv_phone_number);
        // The first row holds the number the server has on record for this user.
        EditText first = list.getChildAt(0).findViewById(R.id.cet_phone_number);
        assertEquals("13800000001", first.getText().toString());
        // The add icon on a row inserts a new empty row, and the idle lets the list show it before
        // row 1 is read.
        list.getChildAt(0).findViewById(R.id.iv_add_phone_number).performClick();
        TestHost.idle(0);
        ((EditText) list.getChildAt(1).findViewById(R.id.cet_phone_number)).setText("13900000009");
        // The action bar's right button saves the list to the server, and the screen then
        // finishes.
        phones.findViewById(R.id.tv_actionbar_right).performClick();
        TestHost.await(phones::isFinishing);
        assertEquals(phones.getString(R.string.text_phone_save_success), ShadowToast.getTextOfLatestToast());

        // Signing in again reloads the user's numbers from the server, joined with a comma in row
        // order.
        TestHost.signIn("zhangwei", "Oa@2024pass");
        assertEquals("13800000001,13900000009", SpUtil.getinstance(main).getUserPhoneNumber());
    }
}
