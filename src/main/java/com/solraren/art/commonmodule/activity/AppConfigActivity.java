/*
 * Edits the server settings: createViews fills four fields from ServerConfig's current static
 * values, and save checks them, writes them to SpUtil and to ServerConfig, then closes the screen.
 * Writing both places makes the new values take effect in this run as well as in the stored
 * preferences.
 */
package com.solraren.art.commonmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.app.SpUtil;
import com.solraren.base.BaseActivity;
import com.solraren.util.ServerConfig;

/**
 * 服务器设置（调试用，登录页在打开 SERVERCONFIG 日志标记时显示入口）：
 * 写入 ServerConfig 读取的 ROOT_URL、SERVER_API_URL、VPN_IP、VPN_PORT
 */
public class AppConfigActivity extends BaseActivity {
    private EditText etRootUrl;
    private EditText etServerApiUrl;
    private EditText etVpnIp;
    private EditText etVpnPort;

    @Override
    public void initializeBefore() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_app_config;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        TextView topTextView = findViewById(R.id.topTextView);
        topTextView.setText(R.string.title_activity_app_config);
        findViewById(R.id.relativeLayout_actionbar_back).setOnClickListener(v -> windowBack());
        TextView tvSave = findViewById(R.id.tv_actionbar_right);
        tvSave.setText(R.string.text_richeng_save);
        tvSave.setOnClickListener(v -> save());
        etRootUrl = findViewById(R.id.et_config_root_url);
        etServerApiUrl = findViewById(R.id.et_config_server_api_url);
        etVpnIp = findViewById(R.id.et_config_vpn_ip);
        etVpnPort = findViewById(R.id.et_config_vpn_port);
        etRootUrl.setText(ServerConfig.ROOT_URL);
        etServerApiUrl.setText(ServerConfig.OA_SERVER_URL);
        etVpnIp.setText(ServerConfig.VPN_IP);
        etVpnPort.setText(String.valueOf(ServerConfig.VPN_PORT));
    }

    @Override
    public void initializeAfter() {
    }

    private void save() {
        // Both URLs are trimmed and given a trailing slash, so "x/api" becomes "x/api/" and later
        // path joins need not add one.
        String rootUrl = withSlash(etRootUrl.getText().toString().trim());
        String apiUrl = withSlash(etServerApiUrl.getText().toString().trim());
        String vpnIp = etVpnIp.getText().toString().trim();
        int vpnPort;
        // The port is parsed first; a blank or non-numeric port, or one beyond int range, shows an
        // error and nothing is saved.
        try {
            vpnPort = Integer.parseInt(etVpnPort.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast(getString(R.string.text_config_port_error));
            return;
        }
        // The check runs after withSlash, which leaves empty strings empty, so a blank URL field
        // still fails here; the VPN IP may be empty.
        if (TextUtils.isEmpty(rootUrl) || TextUtils.isEmpty(apiUrl)) {
            showToast(getString(R.string.text_config_url_empty));
            return;
        }
        // Nothing is written until every check has passed, and the preferences are written before
        // the static fields.
        SpUtil spUtil = SpUtil.getinstance(this);
        spUtil.putString("ROOT_URL", rootUrl);
        spUtil.putString("SERVER_API_URL", apiUrl);
        spUtil.putString("VPN_IP", vpnIp);
        spUtil.putInt("VPN_PORT", vpnPort);
        ServerConfig.ROOT_URL = rootUrl;
        ServerConfig.OA_SERVER_URL = apiUrl;
        ServerConfig.VPN_IP = vpnIp;
        ServerConfig.VPN_PORT = vpnPort;
        showToast(getString(R.string.text_config_saved));
        finish();
    }

    /**
     * Returns empty input unchanged and never doubles a slash: "a/" stays "a/", while "a" becomes
     * "a/".
     */
    private static String withSlash(String url) {
        if (TextUtils.isEmpty(url) || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }
}
