// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn.datadef;

public enum eLoginType {
    LOGIN_TYPE_CODEWORD(0), LOGIN_TYPE_CERTIFICATE(1);

    private final int value;

    eLoginType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
