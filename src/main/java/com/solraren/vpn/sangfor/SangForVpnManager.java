/*
 * A lazily created singleton that drives Sangfor password login in L3VPN mode. The expected order
 * is initLoginParms, then getValueFromView, then startVpnInitAndLogin. initLoginParms attaches the
 * result listener and timeout. getValueFromView builds and checks the gateway URL into
 * mVpnAddressUrl. startVpnInitAndLogin re-runs the init, registers a status listener once, and
 * logs in with the configured credentials against that URL. onActivityResult relays the system
 * permission result to the SDK.
 */
package com.solraren.vpn.sangfor;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.solraren.util.ServerConfig;
import com.saitron.art.R;
import com.sangfor.bugreport.logger.Log;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.SFException;
import com.sangfor.ssl.SangforAuthManager;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public class SangForVpnManager {

	private SangforAuthManager msfManager = null;
	private SangForLoginResultListener mListener;
	private URL mVpnAddressUrl = null;
	private final IConstants.VPNMode mVpnMode = IConstants.VPNMode.L3VPN;
	private boolean mStatusListenerAdded = false;
	private WeakReference<Activity> mStatusActivity;

	private static SangForVpnManager vpnManager;

	private SangForVpnManager() {

	}

	/**
	 * Created on first call and kept for the life of the process.
	 */
	public static SangForVpnManager getInstance() {
		if (vpnManager == null) {
			vpnManager = new SangForVpnManager();
		}
		return vpnManager;
	}

	/**
	 * 登录前的初始化工作
	 */
	public void initLoginParms(Activity activity) {

		// The result listener is created once and reused on later calls. The SDK manager is
		// fetched and re-armed each time.
		if (mListener == null) {
			mListener = new SangForLoginResultListener(activity);
		}

		msfManager = SangforAuthManager.getInstance();

		try {

			msfManager.setLoginResultListener(mListener);

		} catch (SFException e1) {
			Log.info("SangForVpnManager", "SFException:%s", e1);
		}
		// 连接超时设为3秒
		msfManager.setAuthConnectTimeOut(3);

	}

	public boolean getValueFromView(Activity activity) {


		String striUrl = ServerConfig.VPN_IP + ":" + ServerConfig.VPN_PORT;

		if (TextUtils.isEmpty(striUrl)) {
			return false;
		}

		if (!striUrl.startsWith("https://")) {

			if (striUrl.indexOf("//") != -1) {
				Toast.makeText(activity, R.string.str_url_protocol_error, Toast.LENGTH_SHORT)
						.show();
				return false;
			} else {
				striUrl = "https://" + striUrl;
			}

		}

		try {
			// This URL is shared state: startVpnInitAndLogin passes it to the SDK, so a failed
			// call here leaves the previous value in place.
			mVpnAddressUrl = new URL(striUrl);

		} catch (MalformedURLException e) {
			Toast.makeText(activity, R.string.str_url_error, Toast.LENGTH_SHORT)
					.show();
			return false;

		}

		return true;

	}

	public void startVpnInitAndLogin(Activity activity, String username) {

		// No login is started for an activity that is already finishing.
		if (activity.isFinishing()) {
			return;
		}

		// Repeating init guarantees msfManager and the listener are set even if the caller skipped
		// initLoginParms.
		initLoginParms(activity);

		try {

			addStatusChangedListener(activity);

			String strUserName = null;
			String strUserPwd = null;

			strUserName = ServerConfig.VPN_USERNAME;
			strUserPwd = ServerConfig.VPN_PASSWORD;

			// 帐号密码登录
			msfManager.startPasswordAuthLogin(activity.getApplication(),
					activity,
					mVpnMode,
					mVpnAddressUrl,
					strUserName,
					strUserPwd);

		} catch (SFException e) {

			Log.info("SangForVpnManager", "SFException:%s", e);

		}

	}

	private void addStatusChangedListener(Activity activity) throws SFException {
		// The weak reference is refreshed on every call, so toasts go to the latest activity
		// without keeping it alive. The SDK listener itself is added only once, guarded by
		// mStatusListenerAdded.
		mStatusActivity = new WeakReference<>(activity);
		if (mStatusListenerAdded) {
			return;
		}
		msfManager.addStatusChangedListener((status, reason) -> {
			Activity current = mStatusActivity.get();
			if (current != null) {
				// VPNONLINE shows the online text. Any other status shows the offline text.
				Toast.makeText(current, current.getString(status == IConstants.VPNStatus.VPNONLINE ?
								R.string.str_vpn_online :
								R.string.str_vpn_offline)
						, Toast.LENGTH_SHORT)
						.show();
			}
		});
		mStatusListenerAdded = true;
	}

	public void onActivityResult(int requestCode, int resultCode) {
		// Relies on msfManager having been set by initLoginParms.
		msfManager.onActivityResult(requestCode, resultCode);
	}
}
