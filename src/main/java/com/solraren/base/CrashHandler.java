/*
 * Installs itself as the process-wide handler for uncaught exceptions; init must run once, with a
 * context, before any crash. On a crash it shows a toast from a worker thread, gathers the app
 * version and every Build field into infos, writes them with a timestamp and the stack trace to a
 * per-day log file, closes all activities, and then kills the process. The previous default
 * handler is used only when the throwable is null.
 */
package com.solraren.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.solraren.util.PathUtil;
import com.solraren.util.Utils;
import com.okhttp.SaitronThreadFactory;
import com.saitron.art.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    private static CrashHandler crashHandler;
    private final Map<String, String> infos = new HashMap<>();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls can't create two instances.
     */
    public static synchronized CrashHandler getInstence() {
        if (crashHandler == null) {
            crashHandler = new CrashHandler();
        }
        return crashHandler;
    }

    public void init(Context context) {
        mContext = context;
        // Keeps the earlier default handler so it can still be called for throwables this class
        // declines.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable; otherwise, or when there is no
        // earlier handler, the process is killed.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // This wait adds to the 3 seconds already slept in handleException, so about 6 seconds
            // pass before the kill.
            SystemClock.sleep(3000);
            Process.killProcess(Process.myPid()); // 杀死该应用进程，清理数据，缓存分配的内存等垃圾
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        try {
            // A toast needs a Looper on its thread, and the crashing thread may be the main one,
            // so a worker prepares its own Looper; loop() keeps that thread alive long enough for
            // the toast to show.
            SaitronThreadFactory.getInstance().execute(() -> {
                Looper.prepare();
                Utils.showToast(mContext, R.string.tip_crash);
                Looper.loop();
            });
            collectDeviceInfo(mContext);// 获取设备信息
            saveCrashInfoFile(ex);
            // Gives the toast time to appear before all activities are closed.
            SystemClock.sleep(3000);
            BaseApplication.closeAllActivitys();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text "null" so the log line is still
                // written.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.tag(TAG).e(e, "an error occured when collect package info");
        }
        // Reads every declared field of Build by reflection; get(null) reads static fields, and
        // any field that throws or holds null fails at toString, is logged, and is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "an error occured when collect crash info");
            }
        }

    }

    private void saveCrashInfoFile(Throwable ex) throws Exception {
        StringBuilder sb = new StringBuilder();
        try {
            SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
            sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date());
            sb.append("\r\n");
            sb.append(date).append("\n");
            // infos is a HashMap reused across calls, so the key order in the log is not fixed and
            // repeated collections overwrite the same keys.
            for (Map.Entry<String, String> entry : infos.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key).append("=").append(value).append("\n");
            }
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            // Walks the cause chain until getCause() returns null, printing each one into the same
            // writer.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.flush();
            printWriter.close();
            String result = writer.toString();
            sb.append(result);
            writeFile(sb.toString());
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "an error occured while writing file...");
            sb.append("an error occured while writing file...\r\n");
            writeFile(sb.toString());
        }
    }

    private void writeFile(String sb) throws Exception {
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sdf.applyPattern("yyyy-MM-dd");
        String time = sdf.format(new Date());
        // One file per calendar day, named crash-<yyyy-MM-dd>.log, opened in append mode so
        // several crashes on the same day end up in one file.
        String fileName = "crash-" + time + ".log";
        String Path = PathUtil.getInstance().getLogPath().getPath();
        FileOutputStream fos = new FileOutputStream(Path + File.separator
                + fileName, true);
        try {
            fos.write(sb.getBytes());
            fos.flush();
        } finally {
            // Closes the stream even when the write or flush throws.
            fos.close();
        }
    }
}
