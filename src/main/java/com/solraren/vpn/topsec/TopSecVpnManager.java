/*
 * A lazily created singleton around the TopSec IVPNHelper. The first getInstance obtains the
 * helper and registers a VpnStateQuery receiver for VPN state broadcasts. Callers attach listeners
 * with initListener. configurationVpn parses the gateway into host and port and pushes a
 * BaseConfigInfo. initialize submits account and password login. The state getters query the
 * helper's synchronous running state. grantStartVpnService relays the system permission result.
 */
package com.solraren.vpn.topsec;

import android.content.Context;
import android.content.IntentFilter;
import android.widget.Toast;

import com.solraren.util.Alogger;
import com.topsec.sslvpn.IVPNHelper;
import com.topsec.sslvpn.datadef.BaseAccountInfo;
import com.topsec.sslvpn.datadef.BaseConfigInfo;
import com.topsec.sslvpn.datadef.VPNStaus;
import com.topsec.sslvpn.datadef.eLoginType;
import com.topsec.sslvpn.lib.VPNService;
import com.topsec.sslvpn.util.FeatureCodeHelper;

import org.apache.log4j.Logger;

public class TopSecVpnManager {

    private static TopSecVpnManager vpnManager;

    private final Logger logger = Alogger.getLogger(TopSecVpnManager.class, "");

    private final IVPNHelper m_ihVPNService;

    /**
     * Runs once per process. The receiver is registered on the application context, so it outlives
     * the activity that triggered creation, and this class has no matching unregister.
     */
    private TopSecVpnManager(Context context) {
        m_ihVPNService = VPNService.getVPNInstance(context);
        // 注册VPN状态检测的广播
        IntentFilter stateFilter = new IntentFilter(VPNService.ACTION_VPN_STATE);
        // With a data scheme set, only state intents whose data URI uses STATE_SCHEME match this
        // filter.
        stateFilter.addDataScheme(VPNService.STATE_SCHEME);
        context.getApplicationContext().registerReceiver(new VpnStateQuery(), stateFilter);
    }


    /**
     * The context is used only on the first call. Later callers' contexts are ignored.
     */
    public static TopSecVpnManager getInstance(Context context) {

        if (vpnManager == null) {

            vpnManager = new TopSecVpnManager(context);

        }

        return vpnManager;

    }

    public void initialize(Context context, String m_strAccount, String m_strLoginPasswd) {

        BaseAccountInfo baseAccountInfo = new BaseAccountInfo();

        // Codeword login uses account and password only. The certificate password and extra code
        // are left empty.
        baseAccountInfo.m_iLoginType = eLoginType.LOGIN_TYPE_CODEWORD.value();
        baseAccountInfo.m_strAccount = m_strAccount;
        baseAccountInfo.m_strLoginPasswd = m_strLoginPasswd;
        baseAccountInfo.m_strCerPasswd = "";
        baseAccountInfo.m_strExtraCode = "";

        // The feature code is filled from the device only while it is still null on this new
        // object.
        if (baseAccountInfo.m_strPhoneFeatureCode == null) {
            baseAccountInfo.m_strPhoneFeatureCode = FeatureCodeHelper.getPhoneFeatureCode(context);
        }

        com.lib.saitronlib.log.Logger.d("vpn_tag", m_strAccount);

        m_ihVPNService.loginVOne(baseAccountInfo);

    }

    public void initListener(Context context, String strTag) {
        logger.info("init vpn listener");
        m_ihVPNService.setOnAcceptResultListener(new VpnOnAcceptResultListener(context, m_ihVPNService, strTag));
        m_ihVPNService.setOnAcceptSysLogListener(new VpnOnAcceptSysLogListener());

    }


    public String getState() {
        // Builds a readable line from both flags plus the raw state number, used for logging by
        // the reconnect screen.
        int iState = m_ihVPNService.getVPNRunningStateInSyncMode();
        return "当前VPN状态：" + (VPNStaus.IsUserLoggedin(iState) ? "用户已成功登入VPN系统" : "用户尚未登入VPN系统") + "，"
                + (VPNStaus.IsVPNServiceRunning(iState) ? "VPN服务正在运行" : "VPN服务尚未启动")
                + "(当前系统返回：" + iState + ")";
    }

    public boolean isUserLoggedin() {
        // The helper is set once in the constructor, so this guard matters only if getVPNInstance
        // returned null.
        if (m_ihVPNService != null) {
            return VPNStaus.IsUserLoggedin(m_ihVPNService.getVPNRunningStateInSyncMode());
        }
        return false;
    }

    public boolean isVpnServiceRunning() {
        if (m_ihVPNService != null) {
            return VPNStaus.IsVPNServiceRunning(m_ihVPNService.getVPNRunningStateInSyncMode());
        }
        return false;
    }

    /**
     * 配置信息
     *
     * @param context   上下文
     * @param serverUrl 服务器ip地址
     * @param watchPort 服务器端口号
     */
    public void configurationVpn(Context context, String serverUrl, int watchPort) {
        String strUrl = serverUrl + ":" + watchPort;
        // Any plain http gateway is refused with a toast, and no config is sent.
        if (strUrl.contains("http://")) {
            Toast.makeText(context, "VPN网关地址不支持HTTP，请输入HTTPS协议地址！", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        String strServer = "";
        int i_start = strUrl.indexOf("https://");
        if (-1 < i_start) {
            strServer = strUrl.substring(i_start + 8);
        } else {
            strServer = strUrl;
        }
        String[] strServerInfo = strServer.split(":");
        int n = strServerInfo.length;
        // 443 is used only when the split does not give exactly two parts. For example, "h:1" with
        // port 443 gives three parts, so the whole "h:1:443" is passed on as the host.
        int iLastPort = 443;
        if (2 == n) {
            // An empty host or port, as in ":443", is rejected.
            if (1 <= strServerInfo[0].length() &&
                    1 <= strServerInfo[1].length()) {
                String addr = strServerInfo[0];
                // A port that fails to parse stays -1 and is rejected below, as is any negative
                // value. Zero passes.
                int port = -1;
                try {
                    port = Integer.parseInt(strServerInfo[1], 10);
                } catch (NumberFormatException e) {
                }
                if (0 > port) {
                    Toast.makeText(context, "非法的VPN网关地址！", Toast.LENGTH_LONG)
                            .show();
                    return;
                } else {
                    strServer = addr;
                    iLastPort = port;
                }
            } else {
                Toast.makeText(context, "非法的VPN网关地址！", Toast.LENGTH_LONG)
                        .show();
                return;
            }
        }

        BaseConfigInfo baseConfigInfo = new BaseConfigInfo();
        baseConfigInfo.m_iLogLevel = (int) 0xFF;
        // Enables automatic reconnection with 10 retries.
        baseConfigInfo.m_blAutoReConnect = true;
        baseConfigInfo.m_iRetryCount = 10;
        baseConfigInfo.m_iTimeOut = 5;
        baseConfigInfo.m_iEnableModule = 2;
        baseConfigInfo.m_strVPNIP = strServer;
        baseConfigInfo.m_iServerPort = iLastPort;
        baseConfigInfo.m_iWorkMode = 0;

        // Only stores the config. This method does not start a login.
        m_ihVPNService.setConfigInfo(baseConfigInfo);

    }


    public void grantStartVpnService(int resultCode) {
        // Does nothing when no helper was obtained.
        if (m_ihVPNService == null) return;
        m_ihVPNService.toGrantStartVpnService(resultCode);
    }
}
