// Stand-in for the TopSec SSL VPN SDK (com.topsec.sslvpn): only the members the app calls.
package com.topsec.sslvpn.datadef;

public enum eOperateType {
    OPERATION_GET_SERVERCFG(1),
    OPERATION_GET_CAPTCHA(2),
    OPERATION_LOGIN_SYSTEM(3),
    OPERATION_AUTH_LOGININFO(4),
    OPERATION_GET_RESOURCE(5),
    OPERATION_NETCONFIG_NETACCESS(6),
    OPERATION_UPLOAD_FEATURECODE(7),
    OPERATION_MODIFY_PASSWORD(8),
    OPERATION_START_SERVICE(9),
    OPERATION_LOGOUT_SYSTEM(10),
    OPERATION_CLOSE_SERVICE(11),
    OPERATION_GET_KEEPSTATUS(12),
    OPERATION_CHECK_NETSTATUS(13),
    OPERATION_TRYFIX_VPNTUNNEL(14);

    private final int value;

    eOperateType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The operation with this value, or null. */
    public static eOperateType valueOf(int value) {
        for (eOperateType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
