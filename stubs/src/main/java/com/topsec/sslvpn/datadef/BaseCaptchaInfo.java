// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn.datadef;

public class BaseCaptchaInfo {
    public byte[] m_btData;
    public int m_iLength;
}
