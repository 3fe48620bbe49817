/*
 * Shows a web page in a WebView under an action bar whose title reads the back text. createViews
 * binds the views, turns off zoom and loads one fixed address. A click on the action bar back
 * view, wired by the binding class, calls windowBack.
 */
package com.solraren.art.commonmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.base.BaseActivity;
import com.saitron.art.R;

/**
 * 隐私政策管理
 */
public class PrivacyActivity extends BaseActivity {
    /**
     * 进度条
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * webview
     */
    @BindView(R.id.webview_content)
    WebView webView;

    @BindView(R.id.topTextView)
    TextView topTextView;


    @Override
    public void initializeBefore() {

    }
  @Override
    public int setLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTextView.setText(R.string.text_back);
        WebSettings webSettings = webView.getSettings();

        // With zoom support off, pinch gestures do not rescale the page.
        webSettings.setSupportZoom(false);
        webView.loadUrl("http://privacy-host.example:48080/privacy.html");

    }

    @Override
    public void initializeAfter() {

    }

    @OnClick
    public void viewClick(View view) {
        if (view.getId() == R.id.relativeLayout_actionbar_back) {
            windowBack();
        }
    }



}
