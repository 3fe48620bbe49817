// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn.datadef;

public class BaseAccountInfo {
    public int m_iLoginType;
    public String m_strAccount;
    public String m_strLoginPasswd;
    public String m_strCerPasswd;
    public String m_strExtraCode;
    public String m_strPhoneFeatureCode;
}
