// Stand-in for the Sangfor SSL VPN SDK (com.sangfor): only the members the app calls.
package com.sangfor.ssl;

import com.sangfor.ssl.common.ErrorCode;

public interface LoginResultListener {
    void onLoginSuccess();

    void onLoginProcess(int err, BaseMessage msg);

    void onLoginFailed(ErrorCode code, String errorMessage);
}
