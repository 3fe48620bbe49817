/*
 * Shows the H5 document-management page in a WebView and connects it to native screens.
 * createViews reads the "bundle_info" extra and the stored user id, builds a URL-encoded query,
 * configures the WebView and opens a loading dialog that MyWebViewClient dismisses when the page
 * finishes. The page calls the object registered as "Android" to open detail, draft or new-flow
 * screens, or to go back. Bus events 119 and 153 are sent back to the page as JS calls, so the
 * activity stays on the bus from setLayout until onDestroy.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.base.BaseActivity;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.JsUtil;
import com.solraren.util.Utils;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class GongWenGuanliH5Activity extends BaseActivity {
	@BindView(R.id.webView_gongwen)
	WebView webViewGongwen;
	@BindView(R.id.v_statusbar)
	View vStatusbar;
	/**
	 * Set in initializeBefore and read by createViews and the bridge methods, so it must be
	 * assigned before createViews runs; it always refers to this activity.
	 */
	private Context mContext;
	/**
	 * Created in createViews just before loadUrl and dismissed in onPageFinished; it stays null
	 * when the bundle is missing.
	 */
	private ProgressDialog progressDialog;

	@Override
	public int setLayout() {
		// Registering before the layout is inflated lets refresh receive bus events for the whole
		// life of the screen.
		BusProvider.getInstance().register(this);
		return R.layout.activity_gongwen_guanli_h5;
	}

	@Override
	public void initializeBefore() {
		mContext = this;
	}

	@Override
	public void createViews(Bundle savedInstanceState) {
		ButterKnife.bind(this);
		// On API 22 and below the placeholder view is resized to the status bar height; newer
		// versions keep the height from the layout.
		if (Build.VERSION.SDK_INT <= 22) {
			ViewGroup.LayoutParams layoutParams = vStatusbar.getLayoutParams();
			layoutParams.height = Utils.getStatusBarHeight(this);
			vStatusbar.setLayoutParams(layoutParams);
		}
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle_info");
		// Returning here skips loadUrl and the dialog, so after the toast the page stays empty.
		if (bundle == null) {
			showStyleToast(getString(R.string.data_error));
			return;
		}
		String menuUrl = bundle.getString("menuurl");
		// The "" defaults turn missing optional keys into empty query values; menuurl has no
		// default.
		String menutype = bundle.getString("menutype","");
		String type = bundle.getString("type","");
		String searchData=bundle.getString("searchData","");
		String userId = SpUtil.getinstance(mContext).getUserId();
		// The query is appended after the "#/gongwen" fragment, so its parameters reach the page
		// inside the fragment, not in the real query string.
		String mainUrl = CoreManager.requireConfig(mContext).H5_URL + "index.html#/gongwen";

		// Values are URL-encoded before appending, e.g. "?userid=U1&menuid=M2&isCs=&type=&searchData=".
		StringBuilder sBuilder = new StringBuilder("?");
		sBuilder.append("userid=").append(Uri.encode(userId)).append("&menuid=").append(Uri.encode(menuUrl))
				.append("&isCs=").append(Uri.encode(menutype)).append("&type=").append(Uri.encode(type)).append("&searchData=").append(Uri.encode(searchData));

		webViewGongwen.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
		// Applied after the transparent color, so white is the background that shows.
		webViewGongwen.setBackgroundResource(R.color.white);
		webViewGongwen.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load fetch the page fresh instead of using a cached copy.
		webViewGongwen.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webViewGongwen.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
		webViewGongwen.getSettings().setSupportZoom(false);
		webViewGongwen.setWebChromeClient(new WebChromeClient());
		webViewGongwen.setWebViewClient(new MyWebViewClient());
		// Page scripts call these methods as Android.<name>; only methods marked
		// @JavascriptInterface are exposed.
		webViewGongwen.addJavascriptInterface(new AndroidAndJsInterface(), "Android");// connect js to Android

		progressDialog = showSquareDialog(this, "正在加载...");
		webViewGongwen.loadUrl(mainUrl + sBuilder);

	}

	@Override
	public void initializeAfter() {

	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 页面加载完成且界面未销毁时，取消进度条
			if (!isDestroyed()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 *
	 * Android与JS交互接口
	 */
	private class AndroidAndJsInterface {
		/**
		 * 跳转详情调用的方法
		 */
		@JavascriptInterface
		public void gongwenDetail(String actionType, String keyInfo) {
			// Any exception from parsing or from openGongwenDetail is caught here; the toast goes
			// through runOnUiThread so it shows on the UI thread.
			try {
				GongWenEntity gongWenEntity = JSON.parseObject(keyInfo, GongWenEntity.class);
				openGongwenDetail(actionType, gongWenEntity);
			} catch (Exception e) {
				e.printStackTrace();
				runOnUiThread(() -> showStyleToast("json解析异常"));
			}

		}

		@JavascriptInterface
		public void reloadHomeData() {
			// Posts event 132 on the bus; refresh in this class handles only 119 and 153, so other
			// subscribers act on it.
			BusProvider.getInstance().post(new EventConstant(132));
		}

		/**
		 * 发文调用的方法
		 */
		@JavascriptInterface
		public void fawen(String keyType,String keyinfo) {
			NiGaoLiuChengEntity fenleiEntity = JSON.parseObject(keyinfo, NiGaoLiuChengEntity.class);

			openFaWen(keyType,fenleiEntity);
		}

		@JavascriptInterface
		public void laiWenDengJiDetail(String actionType, String keyInfo) {
			// Uses the same bundle keys as openGongwenDetail, but without the leaderid step, and
			// opens LaiWenDengJiDetailActivity.
			GongWenEntity laiWenDengJiEntity = JSON.parseObject(keyInfo, GongWenEntity.class);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("action_type", actionType);
			bundle.putParcelable("gongwenentity", laiWenDengJiEntity);
			bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_gongwen_detail));
			intent.putExtra("bundle_info", bundle);
			intent.setClass(mContext, LaiWenDengJiDetailActivity.class);
			startActivity(intent);
		}
		/**
		 * 转入新流程调用的方法
		 */
		@JavascriptInterface
		public void createFlowTree(String gongwenkeyinfo, String keyinfo, String keyoption) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			NiGaoLiuChengEntity fenleiEntity = JSON.parseObject(keyinfo, NiGaoLiuChengEntity.class);
			GongWenEntity gongWenEntity = JSON.parseObject(gongwenkeyinfo, GongWenEntity.class);
			bundle.putString("option", keyoption);
			// action_type goes in as the int 68 here, while the detail screens receive it as a
			// String.
			bundle.putInt("action_type",68);
			bundle.putString("actionTitle",getString(R.string.title_activity_zhuanruxinliucheng));
			bundle.putParcelable("fenleientity", fenleiEntity);
			bundle.putParcelable("gongwenEntity", gongWenEntity);
			intent.putExtra("bundle_info", bundle);
			intent.setClass(mContext, GongWenNiGaoActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void goBack() {
			// The page's back action and the system back key both go through windowBack, so they
			// behave the same.
			windowBack();
		}
	}
	
	@Override
	public void onBackPressed() {
		windowBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the register in setLayout, so a closed list no longer receives refreshes.
		BusProvider.getInstance().unregister(this);
		// Loading is stopped before destroy; the WebView must not be used once destroyed.
		webViewGongwen.stopLoading();
		webViewGongwen.destroy();
	}
	
	/**
	 * 跳转至草稿
	 */
	private void openFaWen(String keyactionType,NiGaoLiuChengEntity keyinfo) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Opens the same activity as createFlowTree but with action_type 34 and only the
		// fenleientity entry.
		bundle.putInt("action_type", 34);
		bundle.putParcelable("fenleientity", keyinfo);
		intent.putExtra("bundle_info", bundle);
		intent.setClass(mContext, GongWenNiGaoActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到详情
	 */
	private void openGongwenDetail(String actionType,GongWenEntity gongWenEntity) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("action_type", actionType);
		// With a non-empty leaderid, dutiestype is set to "yiban" before the entity is parceled,
		// so the detail screen receives the changed value.
		if(!TextUtils.isEmpty(gongWenEntity.getLeaderid())){
			gongWenEntity.setDutiestype("yiban");
		}
		bundle.putParcelable("gongwenentity", gongWenEntity);
		bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_gongwen_detail));
		intent.putExtra("bundle_info", bundle);
		intent.setClass(mContext, GongWenDetailActivity.class);
		startActivity(intent);

	}
	@Subscribe
	public void refresh(EventConstant eventConstant) {
		List<String> dataList = new ArrayList<>();
		// Both handled codes call the page with an empty list; any other code is ignored.
		if (eventConstant.getEventcode() == 119) {// 通知H5刷新列表
			JsUtil.sendDataToJs(webViewGongwen, "reloadList", dataList);
		}else if(eventConstant.getEventcode()==153){// 通知H5刷新gq列表
			JsUtil.sendDataToJs(webViewGongwen, "gqReloadList", dataList);
		}
	}
}
