// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn.datadef;

/** Reads the state bits of IVPNHelper.getVPNRunningStateInSyncMode(). */
public class VPNStaus {
    public static final int STATE_USER_LOGGEDIN = 0x1;
    public static final int STATE_SERVICE_RUNNING = 0x2;

    public static boolean IsUserLoggedin(int state) {
        return (state & STATE_USER_LOGGEDIN) != 0;
    }

    public static boolean IsVPNServiceRunning(int state) {
        return (state & STATE_SERVICE_RUNNING) != 0;
    }
}
