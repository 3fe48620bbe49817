/*
 * Forwards each VPN library system-log line to two loggers: the library logger tagged with the
 * caller, and the log4j logger with caller and message joined.
 */
package com.solraren.vpn.topsec;

import com.solraren.util.Alogger;
import com.topsec.sslvpn.OnAcceptSysLogListener;

import org.apache.log4j.Logger;

public class VpnOnAcceptSysLogListener implements OnAcceptSysLogListener {

    private static final Logger logger = Alogger.getLogger(VpnOnAcceptSysLogListener.class, "");

    @Override
    public void onAcceptSysLogInfo(int iMode, String strCaller, String strMsg) {
        com.lib.saitronlib.log.Logger.i(strCaller, strMsg);
        logger.info("vpn syslog:"+strCaller+":"+strMsg);
    }
}
