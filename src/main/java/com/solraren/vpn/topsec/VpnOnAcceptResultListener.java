/*
 * Receives the asynchronous results of the TopSec SSL VPN helper's operations and turns each one
 * into a notice string. It then posts that string under the key "msg" as event 135 on the bus.
 * Some results also start the next step: a server config with no captcha starts a silent login
 * through TopSecVpnManager, and a successful login requests the resource list. A resource list
 * with at least one "na" entry then starts the VPN service. The config kept from the config step
 * decides how a later logout is handled, and the preference flag "vpn_tryfix_failed" is set on
 * close or tunnel-repair failures and cleared when the service starts.
 */
package com.solraren.vpn.topsec;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.bus.BusProvider;
import com.solraren.util.Alogger;
import com.solraren.util.ServerConfig;
import com.solraren.vpn.VpnReconnectActivity;
import com.topsec.sslvpn.IVPNHelper;
import com.topsec.sslvpn.OnAcceptResultListener;
import com.topsec.sslvpn.datadef.BaseCaptchaInfo;
import com.topsec.sslvpn.datadef.BaseResourceInfo;
import com.topsec.sslvpn.datadef.ServiceAuthCfg;
import com.topsec.sslvpn.datadef.VPNStaus;
import com.topsec.sslvpn.datadef.eOperateType;

import org.apache.log4j.Logger;

public class VpnOnAcceptResultListener implements
        OnAcceptResultListener {

    private static final Logger logger = Alogger.getLogger(VpnOnAcceptResultListener.class, "");
    /**
     * Context used for toasts, preferences and the VPN manager; the resource step casts it to
     * Activity, so it must be an Activity whenever that path runs.
     */
    private final Context mContext;

    /**
     * Helper that produced these callbacks; used here both to turn return codes into text and to
     * issue the follow-up requests.
     */
    private final IVPNHelper m_ihVPNService;

    /**
     * Last resource list from a successful resource query; each such result overwrites it, and it
     * is only counted here.
     */
    private BaseResourceInfo[] mBriArrayResInfo;

    /**
     * Server auth config from the latest successful config query that returned data; it stays null
     * until then, and a null value makes a successful logout reconfigure the VPN instead.
     */
    private ServiceAuthCfg mSacAuthCfgInfo;

    public VpnOnAcceptResultListener(Context context, IVPNHelper ihVPNService, String strDeviceID) {
        this.mContext = context;
        this.m_ihVPNService = ihVPNService;
    }

    /**
     * 异步的SIP返回数据
     */
    @Override
    public void onAcceptExecResultListener(int iType, int iRet, Object objRetData, Object objRetData2) {

        // Default notice; cases that leave it untouched report this logout text, such as a
        // successful logout when a captcha type other than off was stored.
        String strNotice = "成功登出VPN系统!"; // 默认提示信息

        logger.info("vpn result case:" + eOperateType.valueOf(iType));

        // Each case sets strNotice. Only the login case (on code -40077) and the net access case
        // return before the shared posting code at the end.
        switch (eOperateType.valueOf(iType)) {

            case OPERATION_GET_SERVERCFG: { //获取服务端配置信息
                if (iRet == 0) {// 执行操作成功

                    // 获取证书内容
                    String strCertInfo = m_ihVPNService.getCertificateContentInSyncMode();
                    com.lib.saitronlib.log.Logger.i("VpnOnAcceptResultListener", "证书内容：" + strCertInfo);
                    // With a config object, the captcha type decides the next step: only the off
                    // type starts a login, the others just report, and an unlisted type leaves the
                    // notice null.
                    if (objRetData != null) {// 返回服务端配置信息
                        this.mSacAuthCfgInfo = (ServiceAuthCfg) objRetData;
                        switch (this.mSacAuthCfgInfo.m_ectCaptchaType) {
                            case GID_TYPE_OFF: //登录VPN无需验证码
                                String userName = ServerConfig.VPN_USERNAME;
                                // Silent login with the configured credentials, since no captcha
                                // is needed.
                                TopSecVpnManager.getInstance(mContext).initialize(
                                        mContext, userName, ServerConfig.VPN_PASSWORD);//静默登录
                                strNotice = "获取服务器配置成功，无验证码";

                                break;
                            case GID_TYPE_ON: //必须通过验证码进行登录
                                strNotice = "获取服务器配置成功，有验证码";
                                break;
                            case GID_TYPE_AUTO:
                                strNotice = "获取服务器配置成功，验证码自动启用";
                                break;
                            default:
                                strNotice = null;
                                break;
                        }
                        break;
                    } else {
                        strNotice = "获取服务器配置成功!"; // 获取服务端配置信息成功
                    }
                } else {
                    strNotice = "获取服务端配置失败，返回："
                            + m_ihVPNService.getErrorInfoByCode(iRet);
                }
            }
            break;
            case OPERATION_GET_CAPTCHA: {
                if (iRet == 0) {// 执行操作成功
                    BaseCaptchaInfo bciInfo = (BaseCaptchaInfo) objRetData;
                    // 验证码图片数据
                    byte[] byCaptchaData = bciInfo.m_btData;
                    // Decodes m_iLength bytes from the start of m_btData only to check them; a
                    // null bitmap means the bytes are not a decodable image, and the bitmap is not
                    // kept.
                    Bitmap mBitmapCapt = BitmapFactory.decodeByteArray(byCaptchaData, 0,
                            bciInfo.m_iLength);
                    if (mBitmapCapt != null) {
                        strNotice = "获取验证码成功!";

                    } else {
                        strNotice = "验证码格式错误!";
                        // 非法的验证码数据
                    }
                } else {
                    strNotice = "获取验证码失败，返回："
                            + m_ihVPNService.getErrorInfoByCode(iRet);
                }
            }
            break;
            case OPERATION_LOGIN_SYSTEM: {
                strNotice = handleLoginSystem(iRet);
                // A null notice means this result is suppressed, so no event is posted.
                if (null == strNotice) {
                    return;
                }
            }
            break;
            case OPERATION_AUTH_LOGININFO: {
                strNotice = handleAuthLoginInfo(iRet, objRetData2);
            }
            break;
            case OPERATION_GET_RESOURCE: { //获取资源数据
                if (iRet == 0) {// 执行操作成功
                    this.mBriArrayResInfo = (BaseResourceInfo[]) objRetData;
                    int iResCount = 0;
                    if (this.mBriArrayResInfo != null) {
                        for (int i = 0; i < this.mBriArrayResInfo.length; ++i) {
                            // Only resources whose module is "na" in any case are counted; e.g.
                            // modules "na", "NA" and "web" give 2, and the service starts only for
                            // a count above zero.
                            if ("na".equalsIgnoreCase(this.mBriArrayResInfo[i].m_strModule)) {
                                ++iResCount;
                            }
                        }
                    }
                    if (iResCount > 0) { // 有可用的资源
                        strNotice = "获取资源数据成功，总共" + iResCount
                                + "个"; // 获取资源数据成功

                        // The cast requires mContext to be an Activity here and throws otherwise.
                        m_ihVPNService.startService((Activity) mContext, null);

                        Toast.makeText(mContext,"初始化vpn连接成功",Toast.LENGTH_SHORT).show();


                    } else {
                        strNotice = "暂无可用资源数据";
                    }
                } else {
                    strNotice = "获取资源数据失败，返回"
                            + m_ihVPNService.getErrorInfoByCode(iRet);
                }
            }
            break;
            case OPERATION_NETCONFIG_NETACCESS: {
            }
            // Net access results leave without posting any event.
            return;// 不需发送提示
            case OPERATION_UPLOAD_FEATURECODE: { //上传硬件特征码
                if (iRet == 0) {// 执行操作成功
                    strNotice = "校验硬件特征码成功! ";
                } else {
                    strNotice = "校验硬件特征码失败 ";
                }
            }
            break;
            case OPERATION_MODIFY_PASSWORD: {
                if (iRet == 0) {// 执行操作成功
                    strNotice = "修改密码成功，请使用新密码重新登陆";
                } else {
                    strNotice = "修改密码失败，返回："
                            + m_ihVPNService.getErrorInfoByCode(iRet);
                }
            }
            break;
            case OPERATION_START_SERVICE: {
                strNotice = handleStartService(iRet);
            }
            break;
            case OPERATION_LOGOUT_SYSTEM: { //注销
                if (iRet == 0) {// 执行操作成功
                    // With a stored config, only the off captcha type changes the notice, to the
                    // same text with a trailing space. With none stored, the listener is set up
                    // again and the VPN is reconfigured from ServerConfig's address and port.
                    if (this.mSacAuthCfgInfo != null) {
                        if (ServiceAuthCfg.eCaptchaType.GID_TYPE_OFF == mSacAuthCfgInfo.m_ectCaptchaType)
                            strNotice = "成功登出VPN系统! ";
                    } else {
                        TopSecVpnManager.getInstance(mContext).initListener(mContext, "");
                        TopSecVpnManager.getInstance(mContext).configurationVpn(mContext,
                                ServerConfig.VPN_IP, ServerConfig.VPN_PORT);
                    }
                } else {
                    strNotice = "登出VPN系统失败，" + m_ihVPNService.getErrorInfoByCode(iRet);
                }
            }
            break;
            case OPERATION_CLOSE_SERVICE: // 关闭VPN服务
            {
                if (iRet == 0) {// 执行操作成功
                    strNotice = "VPN服务已成功关闭! ";
                    // After the service closes, the helper is also logged out.
                    m_ihVPNService.logoutVOne();
                } else {
                    strNotice = "关闭VPN失败，原因：" + m_ihVPNService.getErrorInfoByCode(iRet);
                    logger.info("vpn_tryfix:" + strNotice);
                    // Records the failed repair; handleStartService clears the flag again after a
                    // successful start.
                    SpUtil.getinstance(mContext).putBoolean("vpn_tryfix_failed", true);

                }
            }
            break;
            case OPERATION_GET_KEEPSTATUS: //获取vpn保活状态
            {
                // Here iRet is a status value read by VPNStaus rather than a plain success code,
                // and it is also shown raw.
                strNotice = "当前VPN状态："
                        + (VPNStaus.IsUserLoggedin(iRet) ? "用户已成功登入VPN系统" : "用户尚未登入VPN系统")
                        + "，" + (VPNStaus.IsVPNServiceRunning(iRet) ? "VPN服务正在运行" : "VPN服务尚未启动")
                        + "(当前系统返回：" + iRet + ")";
            }
            break;
            case OPERATION_CHECK_NETSTATUS:
                strNotice = "网络状态检测：" + m_ihVPNService.getErrorInfoByCode(iRet);
                break;
            // This branch does not read iRet: it always builds a failure notice and sets the
            // tryfix flag.
            case OPERATION_TRYFIX_VPNTUNNEL:
                strNotice = "修复隧道失败：" + m_ihVPNService.getErrorInfoByCode(iRet);
                logger.info("vpn_tryfix:" + strNotice);

                SpUtil.getinstance(mContext).putBoolean("vpn_tryfix_failed", true);

                break;
            default:
                // Unlisted operations count any non-negative return as success, unlike the cases
                // above, which require exactly 0.
                if (iRet >= 0) {
                    strNotice = "执行操作" + iType + "成功完成! "; // 执行操作成功
                } else {
                    strNotice = "执行操作" + iType + "失败，返回："
                            + m_ihVPNService.getErrorInfoByCode(iRet);
                }
                break;
        }
        // On failure, a non-empty second payload is appended after "&". If it parses as an
        // integer, it is translated as an error code, e.g. "12" gives the text for code 12;
        // otherwise the raw string is appended.
        if (iRet < 0 && objRetData2 != null && !("").equals(objRetData2)) {
            strNotice += "&";
            try {
                strNotice += m_ihVPNService.getErrorInfoByCode(Integer
                        .parseInt((String) objRetData2));
            } catch (NumberFormatException e) {
                strNotice += (String) objRetData2;
            }
        }
        com.lib.saitronlib.log.Logger.d("VpnOnAcceptResultListener", "strNotice=====" + strNotice);
        logger.info("vpn info" + strNotice);
        // Every result that gets this far is published as event 135, with the notice under "msg".
        Bundle bundle = new Bundle();
        bundle.putString("msg", strNotice);
        BusProvider.getInstance().post(new EventConstant(135, bundle));
    }

    /**
     * On success, clears the tryfix flag and posts event 104 after 500 ms through a Handler on the
     * calling thread's looper. It also finishes the screen when the context is a
     * VpnReconnectActivity. On failure, it posts event 105 with the text under "errorMsg" and
     * returns the notice either way.
     */
    private String handleStartService(int iRet) {
        String strNotice;
        if (iRet == 0) {// 执行操作成功
            SpUtil.getinstance(mContext).putBoolean("vpn_tryfix_failed",false);
            new Handler().postDelayed(() -> BusProvider.getInstance().post(new EventConstant(104)), 500);

            if (mContext instanceof VpnReconnectActivity) {
                ((Activity) mContext).finish();
            }

            strNotice = "启动VPN服务成功! ";
        } else {
            strNotice = "启动VPN服务失败，返回："
                    + m_ihVPNService.getErrorInfoByCode(iRet);
            Bundle bundle1 = new Bundle();
            bundle1.putString("errorMsg", strNotice);
            BusProvider.getInstance().post(new EventConstant(105, bundle1));
        }
        return strNotice;
    }

    /**
     * On success, logs the certificate and requests the resource list, whose result comes back as
     * OPERATION_GET_RESOURCE. On failure, posts event 105. Code -40077 instead returns null, so
     * the caller posts nothing.
     */
    private String handleLoginSystem(int iRet) {
        String strNotice;
        if (iRet == 0) {// 执行操作成功
            String strCertInfo = m_ihVPNService.getCertificateContentInSyncMode();
            com.lib.saitronlib.log.Logger.i("VpnOnAcceptResultListener", "证书内容：" + strCertInfo);
            m_ihVPNService.requestVPNResInfo();
            strNotice = "成功登入VPN系统! ";
        } else {
            if (-40077 == iRet)// 此返回码不提示
                return null;
            strNotice = "登入VPN系统失败，返回："
                    + m_ihVPNService.getErrorInfoByCode(iRet);
            Bundle bundle2 = new Bundle();
            bundle2.putString("errorMsg", strNotice);
            BusProvider.getInstance().post(new EventConstant(105, bundle2));
        }
        return strNotice;
    }

    /**
     * On success, a non-empty second payload is shown in a long toast; on failure, event 105 is
     * posted with the error text.
     */
    private String handleAuthLoginInfo(int iRet, Object objRetData2) {
        String strNotice;
        if (iRet == 0) {// 执行操作成功
            if (objRetData2 != null && ((String) objRetData2).length() > 0) {
                Toast.makeText(mContext, "Token:" + objRetData2, Toast.LENGTH_LONG).show();
            }
            strNotice = "验证用户账户信息成功! ";
        } else {
            strNotice = "非法的验证信息，返回："
                    + m_ihVPNService.getErrorInfoByCode(iRet);
            Bundle bundle3 = new Bundle();
            bundle3.putString("errorMsg", strNotice);
            BusProvider.getInstance().post(new EventConstant(105, bundle3));
        }
        return strNotice;
    }
}
