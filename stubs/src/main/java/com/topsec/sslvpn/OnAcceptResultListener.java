// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn;

public interface OnAcceptResultListener {
    /** iType: an eOperateType value; iRet: 0 on success, a negative error code otherwise. */
    void onAcceptExecResultListener(int iType, int iRet, Object objRetData, Object objRetData2);
}
