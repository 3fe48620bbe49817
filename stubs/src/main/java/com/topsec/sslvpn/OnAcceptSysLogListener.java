// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn;

public interface OnAcceptSysLogListener {
    void onAcceptSysLogInfo(int iMode, String strCaller, String strMsg);
}
