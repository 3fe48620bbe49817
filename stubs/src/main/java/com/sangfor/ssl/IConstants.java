// Stand-in for the Sangfor SSL VPN SDK (com.sangfor): only the members the app calls.
package com.sangfor.ssl;

public interface IConstants {
    enum VPNMode {
        L3VPN, EASYAPP
    }

    enum VPNStatus {
        VPNONLINE, VPNOFFLINE
    }
}
