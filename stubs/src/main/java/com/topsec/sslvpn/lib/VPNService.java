// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls. No
// tunnel is built (that needs a device); the client logs in to the gateway at the configured
// address and port (the VPN gateway stand-in served by the OA server stand-in), keeps the session
// alive and reports each result to the listener on the main thread.
package com.topsec.sslvpn.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.topsec.sslvpn.IVPNHelper;
import com.topsec.sslvpn.OnAcceptResultListener;
import com.topsec.sslvpn.OnAcceptSysLogListener;
import com.topsec.sslvpn.datadef.BaseAccountInfo;
import com.topsec.sslvpn.datadef.BaseConfigInfo;
import com.topsec.sslvpn.datadef.BaseResourceInfo;
import com.topsec.sslvpn.datadef.ServiceAuthCfg;
import com.topsec.sslvpn.datadef.VPNStaus;
import com.topsec.sslvpn.datadef.eOperateType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import stubs.vpngateway.VpnGatewayClient;

public class VPNService {
    /** Broadcast on each state change; its data is "vpnstate:" + the state bits. */
    public static final String ACTION_VPN_STATE = "com.topsec.sslvpn.action.VPN_STATE";
    public static final String STATE_SCHEME = "vpnstate";

    public static final int ERROR_CONNECT = -10001;
    public static final int ERROR_GATEWAY = -10002;
    public static final int ERROR_AUTH = -10003;
    public static final int ERROR_NOT_LOGGEDIN = -10004;
    public static final int ERROR_NO_CONFIG = -10005;

    private static Helper instance;

    public static synchronized IVPNHelper getVPNInstance(Context context) {
        if (instance == null) {
            instance = new Helper(context.getApplicationContext());
        }
        return instance;
    }

    private static final class Helper implements IVPNHelper {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "topsec-vpn");
            t.setDaemon(true);
            return t;
        });
        private volatile OnAcceptResultListener resultListener;
        private volatile OnAcceptSysLogListener sysLogListener;
        private volatile BaseConfigInfo config;
        private volatile BaseAccountInfo account;
        private volatile int state;
        private ScheduledFuture<?> keepAlive;

        Helper(Context context) {
            this.context = context;
        }

        @Override
        public void setOnAcceptResultListener(OnAcceptResultListener listener) {
            resultListener = listener;
        }

        @Override
        public void setOnAcceptSysLogListener(OnAcceptSysLogListener listener) {
            sysLogListener = listener;
        }

        @Override
        public void setConfigInfo(BaseConfigInfo configInfo) {
            config = configInfo;
            worker.execute(() -> {
                log("get server config from " + configInfo.m_strVPNIP + ":" + configInfo.m_iServerPort);
                try {
                    JsonObject answer = call("config", new LinkedHashMap<>());
                    if (code(answer) != 200) {
                        result(eOperateType.OPERATION_GET_SERVERCFG, ERROR_GATEWAY, null, msg(answer));
                        return;
                    }
                    ServiceAuthCfg cfg = new ServiceAuthCfg();
                    String captcha = answer.getAsJsonObject("data").get("captchaType").getAsString();
                    cfg.m_ectCaptchaType = "on".equals(captcha) ? ServiceAuthCfg.eCaptchaType.GID_TYPE_ON
                            : "auto".equals(captcha) ? ServiceAuthCfg.eCaptchaType.GID_TYPE_AUTO
                            : ServiceAuthCfg.eCaptchaType.GID_TYPE_OFF;
                    result(eOperateType.OPERATION_GET_SERVERCFG, 0, cfg, null);
                } catch (IOException e) {
                    result(eOperateType.OPERATION_GET_SERVERCFG, ERROR_CONNECT, null, e.getMessage());
                }
            });
        }

        @Override
        public void loginVOne(BaseAccountInfo accountInfo) {
            worker.execute(() -> {
                log("login " + accountInfo.m_strAccount);
                if (config == null) {
                    result(eOperateType.OPERATION_LOGIN_SYSTEM, ERROR_NO_CONFIG, null, null);
                    return;
                }
                try {
                    JsonObject answer = login(accountInfo);
                    if (code(answer) != 200) {
                        result(eOperateType.OPERATION_LOGIN_SYSTEM, ERROR_AUTH, null, msg(answer));
                        return;
                    }
                    account = accountInfo;
                    setState(state | VPNStaus.STATE_USER_LOGGEDIN);
                    result(eOperateType.OPERATION_LOGIN_SYSTEM, 0, null, null);
                } catch (IOException e) {
                    result(eOperateType.OPERATION_LOGIN_SYSTEM, ERROR_CONNECT, null, e.getMessage());
                }
            });
        }

        @Override
        public void requestVPNResInfo() {
            worker.execute(() -> {
                if (!VPNStaus.IsUserLoggedin(state)) {
                    result(eOperateType.OPERATION_GET_RESOURCE, ERROR_NOT_LOGGEDIN, null, null);
                    return;
                }
                try {
                    Map<String, String> form = new LinkedHashMap<>();
                    form.put("account", account.m_strAccount);
                    JsonObject answer = call("resources", form);
                    if (code(answer) != 200) {
                        result(eOperateType.OPERATION_GET_RESOURCE, ERROR_GATEWAY, null, msg(answer));
                        return;
                    }
                    List<BaseResourceInfo> list = new ArrayList<>();
                    for (JsonElement e : answer.getAsJsonArray("data")) {
                        JsonObject o = e.getAsJsonObject();
                        BaseResourceInfo info = new BaseResourceInfo();
                        info.m_strName = o.get("name").getAsString();
                        info.m_strModule = o.get("module").getAsString();
                        info.m_strAddress = o.get("address").getAsString();
                        list.add(info);
                    }
                    result(eOperateType.OPERATION_GET_RESOURCE, 0, list.toArray(new BaseResourceInfo[0]), null);
                } catch (IOException e) {
                    result(eOperateType.OPERATION_GET_RESOURCE, ERROR_CONNECT, null, e.getMessage());
                }
            });
        }

        /** No system VPN permission is asked (there is no tunnel): the service starts at once. */
        @Override
        public void startService(Activity activity, Object extra) {
            worker.execute(() -> {
                if (!VPNStaus.IsUserLoggedin(state)) {
                    result(eOperateType.OPERATION_START_SERVICE, ERROR_NOT_LOGGEDIN, null, null);
                    return;
                }
                setState(state | VPNStaus.STATE_SERVICE_RUNNING);
                startKeepAlive();
                result(eOperateType.OPERATION_START_SERVICE, 0, null, null);
            });
        }

        @Override
        public void logoutVOne() {
            worker.execute(() -> {
                stopKeepAlive();
                BaseAccountInfo current = account;
                if (current != null && config != null) {
                    try {
                        Map<String, String> form = new LinkedHashMap<>();
                        form.put("account", current.m_strAccount);
                        call("logout", form);
                    } catch (IOException e) {
                        log("logout: " + e.getMessage());
                    }
                }
                account = null;
                setState(0);
                result(eOperateType.OPERATION_LOGOUT_SYSTEM, 0, null, null);
            });
        }

        /** Nothing waits for a permission (startService asks none), so the result is only logged. */
        @Override
        public void toGrantStartVpnService(int resultCode) {
            log("grant start vpn service: " + resultCode);
        }

        @Override
        public int getVPNRunningStateInSyncMode() {
            return state;
        }

        /** Password login: there is no certificate. */
        @Override
        public String getCertificateContentInSyncMode() {
            return "";
        }

        @Override
        public String getErrorInfoByCode(int code) {
            switch (code) {
                case 0:
                    return "操作成功";
                case ERROR_CONNECT:
                    return "无法连接VPN网关";
                case ERROR_GATEWAY:
                    return "VPN网关应答错误";
                case ERROR_AUTH:
                    return "VPN用户认证失败";
                case ERROR_NOT_LOGGEDIN:
                    return "用户尚未登入VPN系统";
                case ERROR_NO_CONFIG:
                    return "尚未配置VPN网关";
                default:
                    return "未知错误(" + code + ")";
            }
        }

        /** Every timeout period the session is checked; a lost one is logged in again up to the retry count. */
        private void startKeepAlive() {
            stopKeepAlive();
            int period = Math.max(1, config.m_iTimeOut);
            keepAlive = worker.scheduleWithFixedDelay(this::checkSession, period, period, TimeUnit.SECONDS);
        }

        private void stopKeepAlive() {
            if (keepAlive != null) {
                keepAlive.cancel(false);
                keepAlive = null;
            }
        }

        private void checkSession() {
            BaseAccountInfo current = account;
            if (current == null) {
                return;
            }
            try {
                Map<String, String> form = new LinkedHashMap<>();
                form.put("account", current.m_strAccount);
                if (code(call("keepalive", form)) == 200) {
                    return;
                }
            } catch (IOException e) {
                log("keepalive: " + e.getMessage());
            }
            int retries = config.m_blAutoReConnect ? config.m_iRetryCount : 0;
            for (int i = 0; i < retries; i++) {
                try {
                    if (code(login(current)) == 200) {
                        log("tunnel repaired");
                        return;
                    }
                } catch (IOException e) {
                    log("tryfix " + (i + 1) + ": " + e.getMessage());
                }
            }
            stopKeepAlive();
            account = null;
            setState(0);
            result(eOperateType.OPERATION_TRYFIX_VPNTUNNEL, ERROR_CONNECT, null, null);
        }

        private JsonObject login(BaseAccountInfo info) throws IOException {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("account", info.m_strAccount);
            form.put("password", info.m_strLoginPasswd);
            form.put("featureCode", info.m_strPhoneFeatureCode);
            return call("login", form);
        }

        private JsonObject call(String path, Map<String, String> form) throws IOException {
            BaseConfigInfo c = config;
            return VpnGatewayClient.post(c.m_strVPNIP, c.m_iServerPort, path, form, Math.max(1, c.m_iTimeOut));
        }

        private static int code(JsonObject answer) {
            return answer.has("code") ? answer.get("code").getAsInt() : -1;
        }

        private static String msg(JsonObject answer) {
            return answer.has("msg") ? answer.get("msg").getAsString() : "";
        }

        private void setState(int newState) {
            if (newState != state) {
                state = newState;
                context.sendBroadcast(new Intent(ACTION_VPN_STATE, Uri.parse(STATE_SCHEME + ":" + newState)));
            }
        }

        private void result(eOperateType type, int ret, Object data, Object data2) {
            log(type + " -> " + ret);
            mainHandler.post(() -> {
                OnAcceptResultListener l = resultListener;
                if (l != null) {
                    l.onAcceptExecResultListener(type.value(), ret, data, data2);
                }
            });
        }

        private void log(String msg) {
            OnAcceptSysLogListener l = sysLogListener;
            if (l != null) {
                l.onAcceptSysLogInfo(0, "VPNService", msg);
            }
        }
    }
}
