// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn;

import android.app.Activity;

import com.topsec.sslvpn.datadef.BaseAccountInfo;
import com.topsec.sslvpn.datadef.BaseConfigInfo;

/** The VPN client. Operations run asynchronously; each result reaches the OnAcceptResultListener on the main thread. */
public interface IVPNHelper {
    void setOnAcceptResultListener(OnAcceptResultListener listener);

    void setOnAcceptSysLogListener(OnAcceptSysLogListener listener);

    /** Sets the gateway and fetches its configuration (result OPERATION_GET_SERVERCFG). */
    void setConfigInfo(BaseConfigInfo configInfo);

    /** Logs in to the gateway (result OPERATION_LOGIN_SYSTEM). */
    void loginVOne(BaseAccountInfo accountInfo);

    /** Fetches the resources of the logged-in user (result OPERATION_GET_RESOURCE). */
    void requestVPNResInfo();

    /** Starts the VPN service (result OPERATION_START_SERVICE). */
    void startService(Activity activity, Object extra);

    /** Logs out (result OPERATION_LOGOUT_SYSTEM). */
    void logoutVOne();

    /** Passes on the result of the system's VPN permission request. */
    void toGrantStartVpnService(int resultCode);

    /** State bits, read with VPNStaus. */
    int getVPNRunningStateInSyncMode();

    String getCertificateContentInSyncMode();

    String getErrorInfoByCode(int code);
}
