/*
 * Runs the whole app once under Robolectric with native graphics, as a start command rather than a
 * check. It grants storage, starts the OA server and points the settings at it, then launches the
 * manifest's launcher activity. From there it accepts the privacy dialog, pages through the
 * welcome pager, enters the login screen and signs in, then opens the screen that starts next.
 * save() draws each screen's decor view into a bitmap and writes a numbered PNG into
 * target/screens. The server is stopped in a finally block even when a step fails.
 */
package com.solraren;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.oaserver.OaServer;

/**
 * The README's start command (not a test): starts the OA server stand-in and points the app's
 * settings at it, runs the app under Robolectric from the manifest's launcher, does what a person
 * would do on each screen (signing in as a user of the stand-in's data), and saves a screenshot of
 * each screen in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File dir = new File("target/screens");
    /**
     * Counts saved screens; its value prefixes each file name, so the PNGs sort in the order they
     * were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Application app = TestHost.grantStorage();
        OaServer server = TestHost.startServer();
        try {
            run(app);
        } finally {
            server.stop();
        }
    }

    private void run(Application app) throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's component class is loaded by name, so the first screen comes from the
        // manifest and not from this code.
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        // The launch shows the privacy dialog first; its OK button must be tapped before the
        // welcome pager is used.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        save("privacy", privacy.getWindow().getDecorView());
        privacy.findViewById(com.saitron.art.R.id.tv_button_ok).performClick();
        idle();
        androidx.viewpager.widget.ViewPager pager = splash.findViewById(com.saitron.art.R.id.viewpager_welcome);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each page is set without smooth scrolling and idled for 500 ms, so it is drawn
            // before its screenshot.
            pager.setCurrentItem(i, false);
            idle();
            save("welcome-" + (i + 1), splash.getWindow().getDecorView());
        }
        pager.findViewById(com.saitron.art.R.id.button_welcome_enter).performClick();
        // next() builds whatever screen the enter button started.
        Activity login = next(splash);
        save(login.getClass().getSimpleName(), login.getWindow().getDecorView());
        ((EditText) login.findViewById(com.saitron.art.R.id.editText_login_username)).setText("zhangwei");
        ((EditText) login.findViewById(com.saitron.art.R.id.editText_login_password)).setText("Oa@2024pass");
        login.findViewById(com.saitron.art.R.id.button_login).performClick();
        // The sign-in answer comes over the network, so the main thread runs until the login
        // screen has started its next screen.
        TestHost.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = next(login);
        save(main.getClass().getSimpleName(), main.getWindow().getDecorView());
    }

    private Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so successive calls follow the
        // starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void save(String name, View view) throws Exception {
        // A view that is not yet laid out has width or height 0; then 1080 by 1920 is used, so
        // createBitmap gets a valid size.
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The counter is zero-padded to two digits, e.g. the first file is 01-privacy.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
