/*
 * Signs in against the test OA server, then fills the old, new and confirm fields of a fresh
 * change-password screen and taps submit. A correct old password with a strong new one finishes
 * the screen and shows a success toast. The new password is saved as the login password and signs
 * in to the main tabs. A wrong old password, or a new one made only of lowercase letters and
 * digits, leaves the screen open and shows the matching string resource as a toast.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import stubs.oaserver.OaServer;

/** Changing the password (the "me" tab's resetPwd() opens this screen). */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    private OaServer server;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
        TestHost.signIn("chenjing", "Chen@jing77");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ResetPwdActivity submit(String old, String fresh, String confirm) {
        // Each call builds a new screen, so no field text carries over between submissions.
        ResetPwdActivity screen = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editText_reset_pwd_old)).setText(old);
        ((EditText) screen.findViewById(R.id.editText_reset_pwd_new)).setText(fresh);
        ((EditText) screen.findViewById(R.id.editText_reset_pwd_confirm)).setText(confirm);
        screen.findViewById(R.id.button_reset_pwd_submit).performClick();
        // The refusal tests read the toast right after this idle without waiting, so those checks
        // must finish on the main thread.
        TestHost.idle(0);
        return screen;
    }

    @Test
    public void changedPasswordIsTheOneThatSignsIn() {
        ResetPwdActivity screen = submit("Chen@jing77", "Jing#chen88", "Jing#chen88");
        // The screen finishes only after the server accepts the change, so the test waits for that
        // before reading the toast.
        TestHost.await(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Jing#chen88", SpUtil.getinstance(RuntimeEnvironment.getApplication()).getLoginPwd());
        // The returned sign-in intent's target shows whether the new password was accepted.
        assertEquals(MainTabActivity.class.getName(),
                TestHost.signIn("chenjing", "Jing#chen88").getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        ResetPwdActivity screen = submit("Chen@jing00", "Jing#chen88", "Jing#chen88");
        assertEquals(screen.getString(R.string.pwdmod_orgpwderror), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNewPasswordOfTwoKindsIsRefused() {
        // Lowercase letters and digits are only two kinds of character, which the strength rule
        // refuses.
        ResetPwdActivity screen = submit("Chen@jing77", "jingchen88", "jingchen88");
        assertEquals(screen.getString(R.string.pwdmod_strong), ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
