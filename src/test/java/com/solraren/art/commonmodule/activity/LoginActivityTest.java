/*
 * Tests the sign-in screen against the stub server: a correct password, a wrong one, empty fields,
 * a weak password and an unreachable server. setUp clears the stored login flag, name and password
 * so that no earlier session skips the form. typeAndTap builds a fresh LoginActivity, fills both
 * fields, taps the button and idles the main thread. Successful sign-ins go through
 * TestHost.signIn, which returns the intent the sign-in led to.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.oaserver.OaServer;

/** Signing in on the sign-in screen, the weak-password reset, and the network check it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private OaServer server;
    private SpUtil sp;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
        sp = SpUtil.getinstance(RuntimeEnvironment.getApplication());
        // Cleared before each test so the screen shows the form instead of signing in with stored
        // details.
        sp.putBoolean("IS_LOGIN", false);
        sp.setLoginUserName("");
        sp.setLoginPwd("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity typeAndTap(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.editText_login_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        // lets ButterKnife's click debouncer (one static flag) take taps again
        TestHost.idle(0);
        return login;
    }

    /**
     * Scans every dialog shown so far and returns the first still showing whose notice text equals
     * the network_check string, or null. The isShowing check skips dialogs that were already
     * dismissed.
     */
    private static Dialog networkCheckOffer(LoginActivity login) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView notice = dialog.findViewById(R.id.textView_common_dialog_notice_info);
            if (dialog.isShowing() && notice != null
                    && login.getString(R.string.network_check).equals(notice.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void rightPasswordOpensTheMainScreenAndStoresTheUser() {
        Intent next = TestHost.signIn("zhangwei", "Oa@2024pass");
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhangwei", next.getStringExtra("account"));
        // The user's id and name come from the server's reply and are kept in SpUtil along with
        // the typed password.
        assertEquals("1001", sp.getUserId());
        assertEquals("张伟", sp.getUserName());
        assertEquals("Oa@2024pass", sp.getLoginPwd());
        assertEquals("1", sp.getString("ISLEADER", ""));
        // ISLEADER is read back as a string and ENTERID as an int, so each must be read with the
        // matching getter.
        assertEquals(1, sp.getInt("ENTERID", 0));
        assertTrue(sp.getBoolean("IS_LOGIN", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = typeAndTap("zhangwei", "wrong-Pass1");
        // The server's reply arrives asynchronously, so the test waits for its message as a toast.
        TestHost.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        LoginActivity login = typeAndTap("zhangwei", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        // the request goes out right after the progress dialog, which never shows
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weakPasswordGoesToTheResetScreenAndTheNewPasswordSignsIn() {
        LoginActivity login = typeAndTap("wangfang", "123456");
        // The weak-password reply is asynchronous; waiting on peek leaves the intent for the next
        // line.
        TestHost.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetWeakPwdActivity.class.getName(), next.getComponent().getClassName());

        ResetWeakPwdActivity reset = Robolectric.buildActivity(ResetWeakPwdActivity.class, next).setup().get();
        // Lets the reset screen's posted setup work run before the fields are filled.
        TestHost.idle(0);
        ((EditText) reset.findViewById(R.id.editText_reset_pwd_old)).setText("123456");
        ((EditText) reset.findViewById(R.id.editText_reset_pwd_new)).setText("Wang@fang1");
        ((EditText) reset.findViewById(R.id.editText_reset_pwd_confirm)).setText("Wang@fang1");
        reset.findViewById(R.id.button_reset_pwd_submit).performClick();
        // The reset screen finishes only after the server accepts the new password.
        TestHost.await(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A fresh sign-in with the new password proves the server stored it.
        assertEquals(MainTabActivity.class.getName(),
                TestHost.signIn("wangfang", "Wang@fang1").getComponent().getClassName());
    }

    @Test
    public void repeatedTimeOutsOfferTheNetworkCheck() {
        // Stopping the server before the screen is built makes every sign-in request fail.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_username)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.editText_login_password)).setText("Oa@2024pass");
        Dialog offer = null;
        // Taps up to three times and stops as soon as the offer dialog is showing; offer stays
        // null if it never appears.
        for (int i = 0; i < 3 && offer == null; i++) {
            // Cleared so the await below sees only the toast from this tap.
            ShadowToast.reset();
            login.findViewById(R.id.button_login).performClick();
            TestHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
            offer = networkCheckOffer(login);
        }
        // Confirming the offer starts the network check screen, with the typed account passed as
        // userName.
        offer.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NetWorkCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhangwei", next.getBundleExtra("bundle_info").getString("userName"));
    }
}
