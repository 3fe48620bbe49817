/*
 * Turns Sangfor login callbacks into EventConstant messages posted on the shared bus. Success
 * posts code 104. Failure posts code 105 with the SDK's error message in a Bundle under
 * "errorMsg". Progress callbacks are only logged.
 */
package com.solraren.vpn.sangfor;

import android.app.Activity;
import android.os.Bundle;

import com.solraren.action.EventConstant;
import com.solraren.bus.BusProvider;
import com.lib.saitronlib.log.Logger;
import com.sangfor.ssl.BaseMessage;
import com.sangfor.ssl.LoginResultListener;
import com.sangfor.ssl.common.ErrorCode;

public class SangForLoginResultListener implements LoginResultListener {

	/**
	 * Bus subscribers tell Sangfor outcomes apart by these codes, so they must stay in step with
	 * whatever listens for them.
	 */
	private static final int EVENT_CONSTANT_LOGIN_SANGFOR_SUCCESS = 104;
	private static final int EVENT_CONSTANT_LOGIN_SANGFOR_FAILED = 105;

	/**
	 * The activity argument is not stored, so the listener holds no reference to any screen.
	 */
	public SangForLoginResultListener(Activity mVPNLoginActivity) {
	}

	@Override
	public void onLoginSuccess() {
		Logger.d("TAG", "onLoginSuccess");
		EventConstant eventConstant = new EventConstant(EVENT_CONSTANT_LOGIN_SANGFOR_SUCCESS);
		BusProvider.getInstance()
				.post(eventConstant);
	}

	@Override
	public void onLoginProcess(int err, BaseMessage msg) {
		Logger.d("TAG", "onLoginProcess");
	}

	@Override
	public void onLoginFailed(ErrorCode code, String errorMessage) {
		Logger.e("TAG", errorMessage);
		Bundle bundle = new Bundle();
		// The failure text travels in the event bundle, letting a subscriber show it without
		// access to the SDK objects.
		bundle.putString("errorMsg", errorMessage);
		EventConstant eventConstant = new EventConstant(EVENT_CONSTANT_LOGIN_SANGFOR_FAILED, bundle);
		BusProvider.getInstance()
				.post(eventConstant);
	}
}
