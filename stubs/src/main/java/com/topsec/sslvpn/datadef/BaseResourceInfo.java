// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn.datadef;

public class BaseResourceInfo {
    public String m_strName;
    /** The module serving the resource ("na": network access). */
    public String m_strModule;
    public String m_strAddress;
}
