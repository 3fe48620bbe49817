/*
 * Replaces ProgressDialog's own layout with dialog_custom_progress and keeps the message and
 * progress in fields; setMessage and setProgress update those fields and, once onCreate has found
 * the views, the views as well.
 */
package com.solraren.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.saitron.art.R;

/**
 * 下载进度对话框：提示文字、进度条和百分比（进度 0-100）。
 * Values set before the dialog is first shown are kept and applied when its views are created.
 */
public class CustomProgressDialog extends ProgressDialog {
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView tvMessage;
    private CharSequence message;
    private int progress;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls; the stored message and progress are applied
        // right after.
        setContentView(R.layout.dialog_custom_progress);
        progressBar = findViewById(R.id.pb_custom_progress);
        tvProgress = findViewById(R.id.tv_custom_progress);
        tvMessage = findViewById(R.id.tv_custom_progress_message);
        if (message != null) {
            tvMessage.setText(message);
        }
        showProgress();
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    @Override
    public void setProgress(int progress) {
        // Clamped to 0..100, so 130 is stored as 100 and -5 as 0, and the label never shows more
        // than 100%.
        this.progress = Math.max(0, Math.min(100, progress));
        showProgress();
    }

    @Override
    public int getProgress() {
        return progress;
    }

    private void showProgress() {
        // progressBar is null before the dialog is first shown; onCreate applies the value later.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            tvProgress.setText(progress + "%");
        }
    }
}
