// Stand-in for the Sangfor SSL VPN SDK (com.sangfor): only the members the app calls.
package com.sangfor.ssl.common;

public enum ErrorCode {
    SF_ERROR_CONNECT_VPN_FAILED,
    SF_ERROR_AUTH_FAILED,
    SF_ERROR_SERVER_RESPONSE
}
