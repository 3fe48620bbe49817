package com.example.qrcode;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lib.saitronlib.utils.NetworkUtils;
import com.saitron.art.R;

/**
 * 显示扫描结果：网址在网页中打开（无网络时提示检查网络），其他内容显示为文字
 */
public class ShowResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.layout_activity_show_result);
        Toolbar toolbar = findViewById(R$id.tool_bar);
        toolbar.setTitle(R.string.scanner_result_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final ProgressBar progress = findViewById(R$id.progress);
        WebView webView = findViewById(R$id.web_content);
        TextView tv = findViewById(R$id.tv);

        // A missing extra becomes an empty string so the prefix checks below never see null; it
        // then shows as empty text.
        String result = getIntent().getStringExtra(ScannerActivity.RESULT_CONTENT);
        if (result == null) {
            result = "";
        }
        boolean isUrl = result.startsWith("http://") || result.startsWith("https://");
        if (isUrl && NetworkUtils.isNetworkConnected(this)) {
            tv.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            // A plain WebViewClient keeps links that the page follows inside this WebView.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progress.setProgress(newProgress);
                    // The bar is hidden once the page reports 100 percent.
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
            webView.loadUrl(result);
        } else {
            progress.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(isUrl ? getString(R$string.check_net) + "\n" + result : result);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home, and finishing returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
