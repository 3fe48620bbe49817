package com.solraren.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.saitron.art.R;

/**
 * 下载进度对话框：进度条和百分比
 */
public class CustomProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView tvProgress;
    private int progress;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom_progress);
        progressBar = findViewById(R.id.pb_custom_progress);
        tvProgress = findViewById(R.id.tv_custom_progress);
        setProgress(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(this.progress);
        tvProgress.setText(this.progress + "%");
    }

    public int getProgress() {
        return progress;
    }
}
