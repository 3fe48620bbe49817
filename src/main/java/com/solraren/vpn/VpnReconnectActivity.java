/*
 * The screen shown when the VPN link is lost offers two buttons: reconnect or quit to login.
 * Reconnect branches on the fixed VPN_TYPE constant. On the topsec path it reads the helper's
 * login and service flags. If both are up, it clears the "vpn_tryfix_failed" flag and calls
 * windowBack. Otherwise it attaches listeners and pushes the gateway config. Either way it then
 * swaps the disconnect panel for the reconnecting panel. Quit clears the same flag, opens
 * LoginActivity and closes every activity. onActivityResult forwards a permission result to
 * whichever manager VPN_TYPE selects.
 */
package com.solraren.vpn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.LoginActivity;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.util.Alogger;
import com.solraren.util.ServerConfig;
import com.solraren.vpn.sangfor.SangForVpnManager;
import com.solraren.vpn.topsec.TopSecVpnManager;
import com.saitron.art.R;

import org.apache.log4j.Logger;

public class VpnReconnectActivity extends BaseActivity {

    // 当前使用的VPN类型
    private static final String VPN_TYPE = "topsec";
    /**
     * VPN_TYPE equals TOPSEC_VPN, so the sangfor branches in onClick and onActivityResult run only
     * if VPN_TYPE is changed to SANGFOR_VPN.
     */
    private static final String SANGFOR_VPN = "sangfor";
    private static final String TOPSEC_VPN = "topsec";

    private static final Logger logger = Alogger.getLogger(VpnReconnectActivity.class, "");
    /**
     * Both panels are filled in by ButterKnife.bind in createViews. Before that call they are
     * null.
     */
    @BindView(R.id.ll_vpn_reconnect)
    LinearLayout llVpnReconnect;
    @BindView(R.id.ll_vpn_disconnect)
    LinearLayout llVpnDisconnect;

    @Override
    public int setLayout() {
        return R.layout.activity_vpnreconnect;
    }

    @Override
    public void initializeBefore() {
        // Android accepts requestWindowFeature only before the content view is set, so it must
        // stay ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // Binds the two panel fields and routes clicks on tv_vpn_reconnect and tv_quit to onClick
        // through VpnReconnectActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void initializeAfter() {

    }

    @OnClick({R.id.tv_vpn_reconnect, R.id.tv_quit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vpn_reconnect:
                // 展示vpn正在连接界面
                String loginUserName = SpUtil.getinstance(this)
                        .getLoginUserName();
                logger.info("reconnect vpn");
                // Sangfor path: login starts only when getValueFromView managed to build a valid
                // https gateway URL. Otherwise it has already shown a toast.
                if (TextUtils.equals(VPN_TYPE, SANGFOR_VPN)) {
                    SangForVpnManager.getInstance().initLoginParms(this);
                    boolean sangfor = SangForVpnManager.getInstance()
                            .getValueFromView(this);
                    if (sangfor) {
                        SangForVpnManager.getInstance()
                                .startVpnInitAndLogin(this, loginUserName);
                    }
                } else if (TextUtils.equals(VPN_TYPE, TOPSEC_VPN)) {
                    boolean userLoggedin = TopSecVpnManager.getInstance(this)
                            .isUserLoggedin();
                    logger.info("vpn login status:" + userLoggedin);
                    boolean vpnServiceRunning = TopSecVpnManager.getInstance(this)
                            .isVpnServiceRunning();
                    logger.info("vpn service status:" + vpnServiceRunning);
                    String state = TopSecVpnManager.getInstance(this)
                            .getState();
                    logger.info("vpn state:" + state);
                    // Both flags must hold. A logged-in user whose VPN service has stopped still
                    // goes through reconfiguration.
                    if (userLoggedin && vpnServiceRunning) {
                        SpUtil.getinstance(this)
                                .putBoolean("vpn_tryfix_failed", false);
                        windowBack();
                    } else {
                        // initListener runs before configurationVpn, so the result and log
                        // listeners are in place when the new config is applied. The stored login
                        // user name is passed as the listener tag.
                        TopSecVpnManager.getInstance(this)
                                .initListener(this, loginUserName);
                        TopSecVpnManager.getInstance(this)
                                .configurationVpn(this, ServerConfig.VPN_IP, ServerConfig.VPN_PORT);
                    }
                }
                // The panels are swapped on every reconnect tap, including the path that already
                // called windowBack.
                llVpnDisconnect.setVisibility(View.INVISIBLE);
                llVpnReconnect.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_quit:
                // 退出登录界面
                SpUtil.getinstance(this)
                        .putBoolean("vpn_tryfix_failed", false);
                // Opens login before finishing, then closeAllActivitys clears the rest of the back
                // stack.
                startActivity(new Intent(this, LoginActivity.class));
                this.finish();
                // 关闭所有界面
                BaseApplication.closeAllActivitys();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        if (TextUtils.equals(VPN_TYPE, SANGFOR_VPN)) {
            // Only request code 1 is forwarded to Sangfor. Other results just reach the
            // superclass.
            if (requestCode == 1) {
                SangForVpnManager.getInstance()
                        .onActivityResult(requestCode, resultCode);
            }
        } else if (TextUtils.equals(VPN_TYPE, TOPSEC_VPN)) {
            // TopSec receives every result code, whatever the requestCode was.
            TopSecVpnManager.getInstance(this)
                    .grantStartVpnService(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
