// Stand-in for the Sangfor SSL VPN SDK (com.sangfor): only the members the app calls.
// No tunnel is built (that needs a device); the password login goes to the gateway at the given
// address (the VPN gateway stand-in served by the OA server stand-in), results on the main thread.
package com.sangfor.ssl;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sangfor.ssl.common.ErrorCode;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.vpngateway.VpnGatewayClient;

public class SangforAuthManager {
    private static SangforAuthManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<StatusChangedListener> statusListeners = new CopyOnWriteArrayList<>();
    private volatile LoginResultListener loginListener;
    private volatile int timeoutSeconds = 10;

    public static synchronized SangforAuthManager getInstance() {
        if (instance == null) {
            instance = new SangforAuthManager();
        }
        return instance;
    }

    public void setLoginResultListener(LoginResultListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("listener is null");
        }
        loginListener = listener;
    }

    public void setAuthConnectTimeOut(int seconds) {
        timeoutSeconds = seconds;
    }

    public void addStatusChangedListener(StatusChangedListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("listener is null");
        }
        statusListeners.add(listener);
    }

    /** Logs in with account and password at the gateway address (https://host:port). */
    public void startPasswordAuthLogin(Application application, Activity activity, IConstants.VPNMode mode,
                                       URL vpnAddress, String userName, String password) throws SFException {
        if (loginListener == null) {
            throw new SFException("no login result listener");
        }
        if (vpnAddress == null) {
            throw new SFException("no vpn address");
        }
        int port = vpnAddress.getPort() > 0 ? vpnAddress.getPort() : vpnAddress.getDefaultPort();
        new Thread(() -> {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("account", userName);
            form.put("password", password);
            try {
                JsonObject answer = VpnGatewayClient.post(vpnAddress.getHost(), port, "login", form, timeoutSeconds);
                if (answer.has("code") && answer.get("code").getAsInt() == 200) {
                    mainHandler.post(() -> {
                        for (StatusChangedListener l : statusListeners) {
                            l.onStatusCallback(IConstants.VPNStatus.VPNONLINE, 0);
                        }
                        loginListener.onLoginSuccess();
                    });
                } else {
                    String msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
                    mainHandler.post(() -> loginListener.onLoginFailed(ErrorCode.SF_ERROR_AUTH_FAILED, msg));
                }
            } catch (IOException e) {
                mainHandler.post(() -> loginListener.onLoginFailed(ErrorCode.SF_ERROR_CONNECT_VPN_FAILED,
                        "无法连接VPN网关:" + e.getMessage()));
            }
        }, "sangfor-vpn").start();
    }

    /** No system VPN permission is asked (there is no tunnel): nothing waits for this result. */
    public void onActivityResult(int requestCode, int resultCode) {
    }
}
