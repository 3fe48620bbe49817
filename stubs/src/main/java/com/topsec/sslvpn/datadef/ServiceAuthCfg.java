// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn.datadef;

public class ServiceAuthCfg {
    public enum eCaptchaType {
        GID_TYPE_OFF, GID_TYPE_ON, GID_TYPE_AUTO
    }

    public eCaptchaType m_ectCaptchaType;
}
