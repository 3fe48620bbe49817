/*
 * Tests the app-lock settings screen against the OA server. setUp grants storage, starts the
 * server, signs in and builds AnquanBaohuActivity; tearDown drains the main thread, stops the
 * server and resets RxJava's plugins. Helpers open each screen the settings start for a result,
 * type digits or draw patterns on it, and hand its result back with returnTo. SpUtil values, and
 * the server's copy read back through signInAgain, show the lock state. Tests cover the number and
 * gesture locks on and off, a mismatched confirmation, a number lock over a gesture lock, a
 * forgotten lock password, and a reset screen left while its request is held.
 */
package com.solraren.art.anquan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;
import com.solraren.widget.PwdGestureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import stubs.oaserver.OaServer;

/** The app-lock settings: number and gesture locks on and off, and a forgotten lock password. */
@RunWith(RobolectricTestRunner.class)
public class AnquanBaohuActivityTest {
    private OaServer server;
    private AnquanBaohuActivity settings;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
        // Each test starts signed in; the intent the sign-in starts is ignored and the settings
        // screen is built directly.
        TestHost.signIn("lina", "Li#na2024");
        settings = Robolectric.buildActivity(AnquanBaohuActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // a tapped view's click debounce is lifted by a post to the main thread: let it run
        // before the next test resets the thread
        TestHost.idle(0);
        server.stop();
        // reset undoes the error handler that one test installs, so later tests are not affected
        // by it.
        RxJavaPlugins.reset();
    }

    private SpUtil sp() {
        return SpUtil.getinstance(settings);
    }

    private ToggleButton numberSwitch() {
        return settings.findViewById(R.id.switch_anquan_setup_mima_jiesuo);
    }

    private ToggleButton gestureSwitch() {
        return settings.findViewById(R.id.switch_anquan_setup_tuan_jiesuo);
    }

    /** The next screen the settings start, started and shown. */
    private <T extends Activity> T started(Class<T> screen, String action) {
        // peek leaves the intent queued, so returnTo can later take it with
        // getNextStartedActivityForResult to answer it.
        Intent intent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
        // visible() attaches the window so views get a real size, which draw() needs to place
        // touches on the pad.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** Hands the finished screen's result back to the settings. */
    private void returnTo(Activity finished) {
        assertTrue(finished.isFinishing());
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The finished screen's code and intent reach the settings as if the platform returned
        // them; idle then lets the settings act on them.
        shadowOf(settings).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestHost.idle(0);
    }

    private static void type(Activity screen, int input, String digits) {
        ((EditText) screen.findViewById(input)).setText(digits);
        // Runs whatever the text change posted to the main thread before the test goes on.
        TestHost.idle(0);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at (1, 1) and shares one timestamp for down and event time; these tests
        // drive the number switch with ACTION_DOWN rather than a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** Draws a pattern over the pad's dots (1..9, left to right, top to bottom). */
    private static void draw(PwdGestureView pad, int... dots) {
        // The dots form a centred square grid three cells wide. E.g. on a 900 by 1200 pad, cell is
        // 300, left is 0 and top is 150, so dot 6 (third column, second row) is at (750, 600).
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2f;
        float top = (pad.getHeight() - cell * 3) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = left + cell * ((dots[i] - 1) % 3) + cell / 2f;
            float y = top + cell * ((dots[i] - 1) / 3) + cell / 2f;
            // The first event is a down and each later one is a move through a dot's centre; an up
            // at the last dot ends the pattern.
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        TestHost.idle(0);
    }

    /** Signs in again, once the screens started so far are done with. */
    private void signInAgain() {
        // Each getNextStartedActivity call removes one started intent, so this empty loop drains
        // the queue and the sign-in's own start is the next one found.
        while (shadowOf(settings.getApplication()).getNextStartedActivity() != null) {
            // started screens already handled above
        }
        TestHost.signIn("lina", "Li#na2024");
    }

    private void turnNumberLockOn(String code) {
        touch(numberSwitch(), MotionEvent.ACTION_DOWN);
        // The number-lock setup screen opens with no action; typing the same code twice makes it
        // finish, and await covers any request it waits on.
        SetUnLockPwdActivity set = started(SetUnLockPwdActivity.class, null);
        type(set, R.id.pwd_input_view, code);
        type(set, R.id.confirm_pwd_input_view, code);
        TestHost.await(set::isFinishing);
        returnTo(set);
    }

    @Test
    public void theNumberLockIsTurnedOnAndThenOffAfterAskingForIt() {
        turnNumberLockOn("135790");
        assertTrue(numberSwitch().isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_anquan_reset_unlock_pwd).getVisibility());
        // After turning on, the type is 1 for the number lock, the enabled flag is 1, and the code
        // is stored locally.
        assertEquals("1", sp().getString("ANQUAN_PWD_TYPE", ""));
        assertEquals("1", sp().getString("ANQUAN_PWD_ENABLE", ""));
        assertEquals("135790", sp().getString("NUMBER_PWD", ""));
        // the server keeps it: a new sign-in hands it back
        sp().putString("NUMBER_PWD", "");
        signInAgain();
        assertEquals("135790", sp().getString("NUMBER_PWD", ""));

        touch(numberSwitch(), MotionEvent.ACTION_DOWN);
        // Turning the lock off first asks for the current code on the verify screen, started with
        // the close action.
        VerifyAppUnLockPwdActivity verify = started(VerifyAppUnLockPwdActivity.class, "REQUEST_SETUP_CLOSE_UNLOCK_PWD");
        type(verify, R.id.verify_unlock_pwd_input_view, "135790");
        TestHost.await(verify::isFinishing);
        returnTo(verify);
        assertFalse(numberSwitch().isChecked());
        assertEquals("", sp().getString("ANQUAN_PWD_TYPE", ""));
        signInAgain();
        // After the lock is off, a new sign-in hands back 2 for the enabled flag.
        assertEquals("2", sp().getString("ANQUAN_PWD_ENABLE", ""));
    }

    @Test
    public void aWrongOldPasswordAnsweredAfterTheResetIsLeftDoesNotCrash() {
        turnNumberLockOn("135790");
        settings.findViewById(R.id.tv_anquan_reset_unlock_pwd).performClick();
        // The reset screen is built from the intent the tap started, and its controller is kept so
        // the screen can be destroyed below.
        ActivityController<SetUnLockPwdActivity> reset = Robolectric.buildActivity(SetUnLockPwdActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().visible();
        // what would end the app (its requests' undelivered errors)
        List<Throwable> crashes = new ArrayList<>();
        // Undelivered RxJava errors go into this list instead of being thrown; the test passes
        // only if the list stays empty.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // the server's answer waits while its data is held
        synchronized (server.getData()) {
            // Typing the old code sends a request; the screen is backed out of and destroyed
            // inside the block, while the answer is still held back.
            type(reset.get(), R.id.pwd_input_view, "111111");
            reset.get().onBackPressed();
            reset.pause().stop().destroy();
            // the request is given up before the answer comes
            long cancelled = System.currentTimeMillis() + 200;
            // 200 ms of main-thread running lets the screen's teardown finish before the lock is
            // released.
            TestHost.await(() -> System.currentTimeMillis() > cancelled);
        }
        long answered = System.currentTimeMillis() + 1000;
        // A further second lets the late answer arrive with no screen left to take it, and any
        // resulting error reach the handler.
        TestHost.await(() -> System.currentTimeMillis() > answered);
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() {
        touch(numberSwitch(), MotionEvent.ACTION_DOWN);
        SetUnLockPwdActivity set = started(SetUnLockPwdActivity.class, null);
        type(set, R.id.pwd_input_view, "135790");
        type(set, R.id.confirm_pwd_input_view, "135791");
        // A mismatch shows the failure text, clears the confirmation field, keeps the screen open
        // and stores no lock type.
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_anquan_setup_mima_confirm_failed).getVisibility());
        assertEquals("", ((EditText) set.findViewById(R.id.confirm_pwd_input_view)).getText().toString());
        assertFalse(set.isFinishing());
        assertEquals("", sp().getString("ANQUAN_PWD_TYPE", ""));
    }

    @Test
    public void theGestureLockIsDrawnTwiceToTurnItOnAndOnceToTurnItOff() {
        // The gesture switch reacts to a click, while the number switch in these tests is driven
        // by a touch.
        gestureSwitch().performClick();
        SetGestureUnLockActivity set = started(SetGestureUnLockActivity.class, null);
        PwdGestureView pad = set.findViewById(R.id.pwd_view);
        // Drawing 1-2-3-6 asks for the pattern again; 1-2-3-9 then does not match and shows the
        // mismatch notice; 1-2-3-6 again matches the first drawing and finishes the screen.
        draw(pad, 1, 2, 3, 6);
        assertEquals(set.getString(R.string.text_anquan_setup_gesture_content_huizhi_again),
                ((TextView) set.findViewById(R.id.tv_anquan_setup_gesture_pwd_content)).getText().toString());
        draw(pad, 1, 2, 3, 9);
        assertEquals(set.getString(R.string.text_anquan_setup_gesture_mismatch),
                ((TextView) set.findViewById(R.id.tv_anquan_setup_gesture_pwd_notice)).getText().toString());
        draw(pad, 1, 2, 3, 6);
        TestHost.await(set::isFinishing);
        returnTo(set);
        assertTrue(gestureSwitch().isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_anquan_reset_unlock_gesture).getVisibility());
        // Type 2 marks the gesture lock.
        assertEquals("2", sp().getString("ANQUAN_PWD_TYPE", ""));

        gestureSwitch().performClick();
        VerifyAppUnLockGestureActivity verify = started(VerifyAppUnLockGestureActivity.class, "REQUEST_SETUP_CLOSE_GESTURE_UNLOCK_PWD");
        // Turning the gesture lock off needs the same pattern drawn once on the verify screen.
        draw(verify.findViewById(R.id.pwd_view_verify_gesture), 1, 2, 3, 6);
        TestHost.await(verify::isFinishing);
        returnTo(verify);
        assertEquals(View.GONE, settings.findViewById(R.id.ll_anquan_reset_unlock_gesture).getVisibility());
        assertEquals("", sp().getString("ANQUAN_PWD_TYPE", ""));
    }

    @Test
    public void theNumberLockOverTheGestureLockAsksForTheGestureFirst() {
        gestureSwitch().performClick();
        SetGestureUnLockActivity gesture = started(SetGestureUnLockActivity.class, null);
        draw(gesture.findViewById(R.id.pwd_view), 1, 2, 3, 6);
        draw(gesture.findViewById(R.id.pwd_view), 1, 2, 3, 6);
        TestHost.await(gesture::isFinishing);
        returnTo(gesture);

        touch(numberSwitch(), MotionEvent.ACTION_DOWN);
        // With the gesture lock on, the number switch first opens the gesture check, with an
        // action for closing the gesture lock and opening the number lock.
        VerifyAppUnLockGestureActivity verify = started(VerifyAppUnLockGestureActivity.class, "REQUEST_SETUP_CLOSE_UNLOCK_GESTURE_OPEN_PWD");
        draw(verify.findViewById(R.id.pwd_view_verify_gesture), 1, 2, 3, 6);
        // the number lock's screen, started by the gesture check once the server agrees
        TestHost.await(() -> shadowOf(verify).peekNextStartedActivityForResult().intent.getComponent()
                .getClassName().equals(SetUnLockPwdActivity.class.getName()));
        SetUnLockPwdActivity set = started(SetUnLockPwdActivity.class, null);
        type(set, R.id.pwd_input_view, "246801");
        type(set, R.id.confirm_pwd_input_view, "246801");
        TestHost.await(set::isFinishing);
        // The number-lock screen was started by the gesture check, so its result goes back to that
        // check first, and the check's own result then goes to the settings.
        Intent setIntent = shadowOf(verify).getNextStartedActivityForResult().intent;
        shadowOf(verify).receiveResult(setIntent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        returnTo(verify);
        assertTrue(numberSwitch().isChecked());
        // After a new sign-in, the server's values show the number lock (type 1) with the new
        // code.
        signInAgain();
        assertEquals("1", sp().getString("ANQUAN_PWD_TYPE", ""));
        assertEquals("246801", sp().getString("NUMBER_PWD", ""));
    }

    @Test
    public void aForgottenNumberLockIsSetAgainAfterTheSignInPassword() {
        turnNumberLockOn("135790");
        settings.findViewById(R.id.tv_anquan_reset_forget_pwd).performClick();
        // The forget-password tap opens a dialog that asks for the sign-in password.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_anquan_forget_unlock_pwd)).setText("wrong-pass");
        dialog.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        // A wrong sign-in password is answered with a toast, and the dialog stays open for another
        // try.
        TestHost.await(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_anquan_forget_unlock_pwd)).setText("Li#na2024");
        dialog.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        // The right password closes the dialog and opens the number-lock setup, where the new code
        // replaces the old one locally.
        TestHost.await(() -> !dialog.isShowing());
        SetUnLockPwdActivity set = started(SetUnLockPwdActivity.class, null);
        type(set, R.id.pwd_input_view, "024680");
        type(set, R.id.confirm_pwd_input_view, "024680");
        TestHost.await(set::isFinishing);
        assertEquals("024680", sp().getString("NUMBER_PWD", ""));
    }
}
