/*
 * Handles signing authorization. isSignsetNotpass classifies the stored signset, and getSealFile
 * reads the local authorization file as Base64. licOnline posts the stored signset and device id
 * to the configured server on a worker thread and reports back on the main thread through
 * AuthSuccessCallBack.
 */
package com.solraren.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.okhttp.SaitronThreadFactory;
import com.solraren.app.SpUtil;
import com.solraren.base.CoreManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 点聚电子签章（手写签批）授权
 *
 * CALTEMEX_SIGNSET: "0" 待审核, "2" 已拒绝, "3" 或空 未授权, 其他（授权串）已授权。
 */
public class CaltemexUtils {
    /**
     * A fixed path under external storage, built once when the class loads; reading it depends on
     * storage access.
     */
    private static final String SEAL_FILE = Environment.getExternalStorageDirectory() + File.separator
            + "caltemex" + File.separator + "djserial";

    /**
     * 签章授权是否未通过
     */
    public static boolean isSignsetNotpass(String signset) {
        // Example: null, "", "0", "2" and "3" give true, while "1" or any other text gives false.
        return TextUtils.isEmpty(signset)
                || TextUtils.equals(signset, "0")
                || TextUtils.equals(signset, "2")
                || TextUtils.equals(signset, "3");
    }

    /**
     * 本机签章授权文件的内容（Base64），没有时为空串
     */
    public static String getSealFile() {
        File file = new File(SEAL_FILE);
        if (!file.exists()) {
            // A missing file and a read error both return "", so callers cannot tell them apart.
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] b = new byte[2048];
            int n;
            while ((n = in.read(b)) != -1) {
                bo.write(b, 0, n);
            }
            // NO_WRAP keeps the Base64 text on one line.
            return Base64.encodeToString(bo.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 在线授权：把授权串和设备号交给授权服务器（SystemConfig.djauth_server）验证。
     * 只有服务器明确答复成功才算授权成功，其余（地址为空、连接失败、拒绝）都回调 authFailed。
     * 回调在主线程执行。
     */
    public static void licOnline(Context context, AuthSuccessCallBack callBack) {
        // The address comes from the DJ_LicOnline field of the config that
        // CoreManager.requireConfig returns.
        String licServer = CoreManager.requireConfig(context).DJ_LicOnline;
        String lic = SpUtil.getinstance(context).getString("CALTEMEX_SIGNSET", "");
        String deviceId = SpUtil.getinstance(context).getString("DEVICE_ID", "");
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(licServer)) {
            handler.post(() -> callBack.authFailed("授权服务器地址为空"));
            return;
        }
        // The request runs on a worker thread, so licOnline returns at once and the caller learns
        // the result only through the callback.
        SaitronThreadFactory.getInstance().execute(() -> {
            String error;
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build();
                FormBody body = new FormBody.Builder()
                        .add("lic", lic)
                        .add("deviceId", deviceId)
                        .build();
                Request request = new Request.Builder().url(licServer).post(body).build();
                Response response = client.newCall(request).execute();
                // The body is read into a string before close, which releases the stream; the
                // status code is still readable afterwards.
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    // A non-2xx reply fails with text such as HTTP 503, whatever its body
                    // contains.
                    error = "HTTP " + response.code();
                } else {
                    JSONObject result = JSON.parseObject(text);
                    // Success needs a JSON body whose code is 200. getIntValue gives 0 for a
                    // missing code, and a body that is not JSON throws and lands in the catch.
                    if (result != null && result.getIntValue("code") == 200) {
                        handler.post(callBack::authSuccess);
                        return;
                    }
                    // parseObject returns null for an empty body; otherwise the server's msg is
                    // passed on, and it is null if the reply has none.
                    error = result == null ? "授权服务器无应答" : result.getString("msg");
                }
            } catch (Exception e) {
                // Some exceptions carry no message, so toString at least gives the exception
                // class.
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            final String reason = error;
            // Only the failure path checks this: a failure for a finishing activity is dropped,
            // while a success is posted regardless.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            handler.post(() -> callBack.authFailed(reason));
        });
    }

    /**
     * 授权结果回调
     */
    public interface AuthSuccessCallBack {
        /**
         * Called on the main thread only when the server answered with code 200.
         */
        void authSuccess();

        void authFailed(String error);

        void skipAuth(boolean hasLoop);
    }
}
