// Stand-in for the Sangfor SSL VPN SDK (com.sangfor): only the members the app calls.
package com.sangfor.ssl;

public interface StatusChangedListener {
    void onStatusCallback(IConstants.VPNStatus status, int reason);
}
