/*
 * Shows the work tab as a web page in an X5 WebView and links it both ways with the native app.
 * createView builds the start URL from values saved in SpUtil and the app config, exposes
 * AndroidAndJsInterface to the page as "Android", and shows a loading dialog that the web clients
 * dismiss. Calls from the page either post codes to the Otto bus or open screens through
 * openModuleBytype, openH5Module and openGongwenDetail. refreshHomePage pushes bus events back
 * into the page through JsUtil, and the bus registration made in initLayout is removed in
 * onDestroyView.
 */
package com.solraren.art.work.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidumtj.MtjEventManager;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.manager.MainTabGuideManager;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.activity.GongWenGuanliH5Activity;
import com.solraren.art.work.gongwen.view.activity.LaiWenDengJiDetailActivity;
import com.solraren.art.work.kaoqin.view.KaoQinDaKaActivity;
import com.solraren.base.BaseFragment;
import com.solraren.base.BaseGuideManager;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.JsUtil;
import com.solraren.util.Utils;
import com.solraren.widget.ScrollWebView;
import com.lib.saitronlib.utils.ABTextUtil;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class WorkH5Fragment extends BaseFragment{
	@BindView(R.id.webView_work)
	ScrollWebView webViewWork;

	private ProgressDialog progressDialog;

	private Context mContext;

	@Override
	public void initialize(Bundle savedInstanceState) {
		// Every later step reads mContext, so anything that runs before this sees null.
		mContext = getContext();
	}


	@Override
	public int initLayout() {
		// This is paired with unregister in onDestroyView; refreshHomePage only receives events
		// while the fragment is registered.
		BusProvider.getInstance().register(this);
		return R.layout.fragment_work_h5;
	}


	@SuppressLint({"AddJavascriptInterface", "InlinedApi"})
	@Override public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
		ButterKnife.bind(this,view);
		String userId = SpUtil.getinstance(mContext).getUserId();
		String userName = SpUtil.getinstance(mContext).getUserName();
		String mEnterName = SpUtil.getinstance(mContext).getString("ENTERNAME", "");
		// An absent enterprise id reads 0 and is still sent as enterid=0.
		int mEnterId = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
		String hostUrl = CoreManager.requireConfig(mContext).H5_URL + "index.html#/";
		int status = Utils.getStatusBarHeight((Activity) mContext);
		ABTextUtil.dip2px(mContext, (int) mContext.getResources().getDimension(R.dimen.actionBarSize));
		boolean previewEnable = CoreManager.requireConfig(mContext).previewEnable;
		// This is 1 once the YUYIN_ZHUSHOU guide has been shown. The URL sends needShowGuide^1, so
		// a guide already shown gives showGuide=0 and an unseen one gives showGuide=1.
		int needShowGuide = MainTabGuideManager.getInstance(getActivity()).hasShow(BaseGuideManager.GuideConstant.YUYIN_ZHUSHOU.name()) ? 1 : 0;
		String SYSTEM_CONFIG = SpUtil.getinstance(mContext).getString("MAP_SYSTEM_CONFIG", "");
		// The query goes after the hash route, giving H5_URL +
		// "index.html#/?userid=...&username=...&margintop=..."; margintop is the status bar height
		// in pixels converted to dip, so the page can leave room for it.
		StringBuilder additionalUrl = new StringBuilder("?")
				.append("userid=").append(userId)
				.append("&username=").append(userName)
				.append("&margintop=").append(ABTextUtil.px2dip(mContext, status))
				.append("&showGuide="+(needShowGuide^1))
				.append("&previewEnable="+ (previewEnable ? 1 : 0))
				.append("&systemConfig="+SYSTEM_CONFIG)
				.append("&enterid="+mEnterId)
				.append("&enterName="+mEnterName);
		webViewWork.setBackgroundColor(ContextCompat.getColor(mContext,android.R.color.transparent));
		webViewWork.setBackgroundResource(R.color.white);
		// this will enable javascript
		webViewWork.getSettings().setJavaScriptEnabled(true);
		webViewWork.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webViewWork.getSettings().setDomStorageEnabled(true);
		webViewWork.getSettings().setSupportZoom(false);
		webViewWork.setWebChromeClient(new MyWebChromeClient());
		webViewWork.setWebViewClient(new MyWebViewClient());
		webViewWork.addJavascriptInterface(new AndroidAndJsInterface(),"Android");
		// The dialog is shown before loadUrl so that either web client callback below can dismiss
		// it.
		progressDialog = showSquareDialog(mContext,"正在加载...");

		webViewWork.loadUrl(hostUrl + additionalUrl);
	}


	@Override
	public void initData() {
		// Sets a view with id v_statusbar, looked up in the whole window rather than in this
		// fragment, to colorPrimary at the page's scroll alpha. Each guard returns quietly when
		// the fragment has no view or the window has no such bar.
		webViewWork.setOnAlphaChangeCallback(alpha -> {
					View view = getView();
					if (view == null) {
						return;
					}
					View rootView =view.getRootView();
					View vStatusBar = rootView.findViewById(R.id.v_statusbar);
					if (vStatusBar == null) {
						return;
					}
					vStatusBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
					vStatusBar.setAlpha(alpha);
				}
		);
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}

		@Override public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Only full progress dismisses here; earlier values leave the dialog up, and
			// MyWebViewClient dismisses it again when the page finishes, so one load may dismiss
			// it twice.
			if (newProgress == 100) {
				progressDialog.dismiss();
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.dismiss();
		}

	}

	private class AndroidAndJsInterface {

		/**
		 * 通用的跳转
		 * @param path
		 * @param type
		 * @param name
		 */
		@JavascriptInterface
		public void openModule(String path, String type, String name){
			openModuleBytype(path, type, name);
		}

		/**
		 * 显示遮盖层
		 */
		@JavascriptInterface
		public void showOverlay() {
			// This only posts code 133 to the bus; whatever shows the overlay has to subscribe to
			// that code.
			EventConstant event = new EventConstant(133);
			BusProvider.getInstance().post(event);
		}

		/**
		 * 显示底部导航栏遮盖层
		 */
		@JavascriptInterface
		public void showMainTabBottomMask() {
			EventConstant event = new EventConstant(136);
			BusProvider.getInstance().post(event);
		}

		@JavascriptInterface
		public void gongwenDetail(String actionType,String gonwenjson){
			// Parses the page's JSON into a GongWenEntity; openGongwenDetail then picks the title
			// and may change dutiestype.
			GongWenEntity gw = JSON.parseObject(gonwenjson,GongWenEntity.class);
			openGongwenDetail(actionType,gw);
		}

		@JavascriptInterface
		public void laiWenDengJiDetail(String actionType,String gonwenjson){
			// Uses the same bundle keys as openGongwenDetail, but always sets the
			// title_activity_gongwen_detail title and leaves dutiestype untouched.
			GongWenEntity gw = JSON.parseObject(gonwenjson,GongWenEntity.class);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("action_type",actionType);
			bundle.putParcelable("gongwenentity",gw);
			bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_gongwen_detail));
			intent.putExtra("bundle_info",bundle);
			intent.setClass(mContext, LaiWenDengJiDetailActivity.class);
			startActivity(intent);
		}

		/**
		 * 处理二维码扫描数据，通知页面查询扫码结果
		 */
		@JavascriptInterface
		public void scanfLogin(String qrcode){
			EventConstant event = new EventConstant(152);
			BusProvider.getInstance().post(event);
		}

		@JavascriptInterface
		public void tongyongshenpiDetail(String taskUrl,String taskId){
			// taskUrl goes through openH5Module, so a relative route gets the H5_URL prefix;
			// listType is always 2 here.
			StringBuilder additionalUrl = new StringBuilder("?");
			String userid = SpUtil.getinstance(mContext).getUserId();
			additionalUrl.append("userid=").append(userid).
					append("&taskId=").append(taskId).
					append("&listType=2");
			openH5Module(taskUrl,additionalUrl);
		}

	}



	@Subscribe
	public void refreshHomePage(EventConstant eventConstant) {
		if (eventConstant.getEventcode() == 132) {
			ArrayList<String> ids = new ArrayList<>();
			JsUtil.sendDataToJs(webViewWork, "autoLoad", ids);
		} else if (eventConstant.getEventcode() == 134) {
			ArrayList<String> ids = new ArrayList<>();
			ids.add("gongwen");
			JsUtil.sendDataToJs(webViewWork, "reloadList", ids);
		}else if (eventConstant.getEventcode() == 153) {
			ArrayList<String> ids = new ArrayList<>();
			JsUtil.sendDataToJs(webViewWork, "gqReloadList", ids);
		}
	}


	private void openModuleBytype(String path, String type, String name) {
		// Java checks every case label before it falls to default, so default being listed first
		// does not matter. Any path not listed is opened as an H5 route itself, with type as
		// menuId, and a null path throws NullPointerException.
		switch (path){
			default://督察督办
				MtjEventManager.duChaDubanEvent(mContext);
				// Variables declared in this branch are in scope in the later cases but not
				// assigned there, so each case must assign them again before use.
				StringBuilder additionalUrl = new StringBuilder("?");
				String userid = SpUtil.getinstance(mContext).getUserId();
				int enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
				additionalUrl.append("userid=").append(userid).
						append("&enterId=").append(enterid).
						append("&menuId=").append(type);
				openH5Module(path,additionalUrl);
				break;
			case "renwu"://报告事项
				// renwu sends only userid, unlike the other H5 cases.
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				additionalUrl.append("userid=").append(userid);
				openH5Module("#/taskManager",additionalUrl);
				break;
			case "richeng"://日程
				// The named H5 cases send the path itself as menuId and open a fixed route; for
				// example "richeng" opens H5_URL +
				// "#/schedule/calendar?userid=...&enterId=...&menuId=richeng".
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
				additionalUrl.append("userid=").append(userid).
						append("&enterId=").append(enterid).
						append("&menuId=").append(path);
				openH5Module("#/schedule/calendar", additionalUrl);
				break;
			case "youjian"://邮件
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
				additionalUrl.append("userid=").append(userid).
						append("&enterId=").append(enterid).
						append("&menuId=").append(path);
				openH5Module("#/mail/list", additionalUrl);
				break;
			case "yunpan"://云盘(我的网盘)
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
				additionalUrl.append("userid=").append(userid).
						append("&enterId=").append(enterid).
						append("&menuId=").append(path);
				openH5Module("#/networkDisk", additionalUrl);
				break;
			case "shenpi"://审批
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
				additionalUrl.append("userid=").append(userid).
						append("&enterId=").append(enterid).
						append("&menuId=").append(path);
				openH5Module("#/shenpi", additionalUrl);
				break;
			case "huiyi"://起草会议
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
				additionalUrl.append("userid=").append(userid).
						append("&enterId=").append(enterid).
						append("&menuId=").append(path);
				openH5Module("#/meeting", additionalUrl);
				break;
			case "kaoqin"://考勤
				Intent intent = new Intent();
				intent.setClass(mContext, KaoQinDaKaActivity.class);
				startActivity(intent);
				break;
			case "gongwen"://起草公文
				intent = new Intent();
				Bundle bundle = new Bundle();
				// Passes the menu path and name to the native GongWenGuanliH5Activity screen
				// instead of building a URL.
				bundle.putString("menuurl",path);
				bundle.putString("menutype",name);
				intent.putExtra("bundle_info", bundle);
				intent.setClass(mContext, GongWenGuanliH5Activity.class);
				startActivity(intent);
				break;
			case "tongzhi"://通知
				MtjEventManager.tongzhiGonggaoEvent(mContext);
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				enterid = SpUtil.getinstance(mContext).getInt("ENTERID",0);
				additionalUrl.append("userid=").append(userid).
						append("&enterId=").append(enterid).
						append("&menuId=").append(path);
				openH5Module("#/notice/list",additionalUrl);
				break;
			case "shixiang"://事项审批
				MtjEventManager.shixiangShenpiEvent(mContext);
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
				additionalUrl.append("userid=").append(userid).
						append("&enterId=").append(enterid).
						append("&menuId=").append(path);
				openH5Module("#/shixiang", additionalUrl);
				break;
			case "huiyiguanli"://会议管理
				// Unlike the other cases, this one sends inspection, uses the lowercase key
				// enterid and sends no menuId.
				int inspection = SpUtil.getinstance(mContext).getInspection();
				enterid = SpUtil.getinstance(mContext).getInt("ENTERID",0);
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				additionalUrl.append("userid=").append(userid)
						.append("&inspection=").append(inspection)
						.append("&enterid=").append(enterid);
				openH5Module("#/meetingManager",additionalUrl);
				break;
			case "rizhi"://工作日志
				additionalUrl = new StringBuilder("?");
				userid = SpUtil.getinstance(mContext).getUserId();
				enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
				additionalUrl.append("userid=").append(userid).
						append("&enterId=").append(enterid).
						append("&menuId=").append(path);
				openH5Module("#/worklog/list",additionalUrl);
				break;
		}
	}

	private void openH5Module(String path,StringBuilder additionalUrl){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Absolute URLs pass unchanged. Anything else, such as "#/notice/list", becomes H5_URL +
		// "#/notice/list" followed by the query, and a null additionalUrl adds nothing.
		if (!path.startsWith("http")) {
			path = CoreManager.requireConfig(mContext).H5_URL + path;
		}
		bundle.putString("rootURL",path + (additionalUrl == null ? "" : additionalUrl.toString()));
		intent.putExtra("bundle_info", bundle);
		intent.setClass(mContext, CommonH5Activity.class);
		startActivity(intent);
	}

	private void openGongwenDetail(String actionType, GongWenEntity gw){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// A non-empty leaderid forces dutiestype to "yiban" on the parsed entity before it is put
		// in the bundle.
		if (!TextUtils.isEmpty(gw.getLeaderid())) {
			gw.setDutiestype("yiban");
		}
		bundle.putString("action_type",actionType);
		bundle.putParcelable("gongwenentity",gw);
		// "shixiang" and "meeting" get their own detail titles; every other action type, null
		// included, gets the gongwen detail title.
		if (TextUtils.equals(actionType,"shixiang")) {
			bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_shixiang_shenpi_detail));
		} else if (TextUtils.equals(actionType, "meeting")) {
			bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_huiyitongzhi_detail));
		}else {
			bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_gongwen_detail));
		}
		intent.putExtra("bundle_info",bundle);
		intent.setClass(mContext, GongWenDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		// Unregistering first stops refreshHomePage from sending JavaScript to the WebView after
		// it is destroyed.
		BusProvider.getInstance().unregister(this);
		webViewWork.stopLoading();
		webViewWork.destroy();
		super.onDestroyView();
	}
}
