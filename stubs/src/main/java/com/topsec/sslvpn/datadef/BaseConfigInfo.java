// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn.datadef;

public class BaseConfigInfo {
    public int m_iLogLevel;
    public boolean m_blAutoReConnect;
    public int m_iRetryCount;
    /** Seconds. */
    public int m_iTimeOut;
    public int m_iEnableModule;
    /** Gateway host, without scheme. */
    public String m_strVPNIP;
    public int m_iServerPort;
    public int m_iWorkMode;
}
