package com.solraren;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.saitron.art.R;
import com.solraren.art.commonmodule.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.solraren.app.SpUtil;
import com.solraren.util.ServerConfig;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.oaserver.OaServer;

/** What the device and the person holding it give the app: storage and its permissions. */
public final class TestHost {
    private TestHost() {
    }

    /**
     * Clears what this process keeps from an earlier test that a new process would not have: the
     * animations (nineoldandroids', listed statically) of screens left mid-animation. Their next
     * frames went with the earlier test's main thread; while they are listed, a new animation is
     * given its first frame only and never ends.
     */
    public static void reset() {
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /** An external storage volume, all-files access and the storage permission granted. */
    public static Application grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the roots it resolved (statically): those of an earlier test's volume
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /** Starts the OA server stand-in on a free port and points the app's settings at it. */
    public static OaServer startServer() throws IOException {
        OaServer server = OaServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        SpUtil sp = SpUtil.getinstance(app);
        sp.putString("ROOT_URL", server.getRootUrl());
        sp.putString("SERVER_API_URL", server.getRootUrl());
        sp.putString("VPN_IP", "https://127.0.0.1");
        sp.putInt("VPN_PORT", server.getPort());
        ServerConfig.reload(app);
        return server;
    }

    /**
     * Signs in through the sign-in screen as a person would, and returns the Intent it starts
     * (the main screen on success).
     */
    public static Intent signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.editText_login_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Runs the main thread until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Calls a web view's bridge ("Android") method as the page's script does: on a thread of its
     * own, not the main thread. The method is the one of that name whose parameters take the
     * arguments. Then lets the main thread run what the call posted.
     */
    public static void callBridge(android.webkit.WebView webView, String method, Object... args) {
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        java.lang.reflect.Method target = null;
        for (Class<?> c = bridge.getClass(); c != null && target == null; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length && takes(m, args)) {
                    target = m;
                }
            }
        }
        if (target == null) {
            throw new AssertionError("no bridge method " + method);
        }
        java.lang.reflect.Method call = target;
        call.setAccessible(true);
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.invoke(bridge, args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                failure[0] = e.getCause();
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new AssertionError("bridge method " + method + " failed", failure[0]);
        }
        idle(0);
    }

    private static boolean takes(java.lang.reflect.Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Class<?> t = types[i] == int.class ? Integer.class : types[i] == boolean.class ? Boolean.class : types[i];
            if (args[i] != null && !t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** Lets the main thread run what is due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
