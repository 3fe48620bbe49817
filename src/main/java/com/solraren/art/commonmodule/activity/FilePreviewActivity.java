/*
 * Resolves the file to preview in three steps in initializeAfter: an existing local fileUri, then
 * a copy already in the attachment folder under a name built from fileName and the tail of fileId,
 * then a download into that same path. Once a file is present, showFile picks a viewer by
 * extension, decoding images into an ImageView or reading small text files into a TextView, and it
 * always offers opening with another app. totalLength and downloadLength carry the download
 * progress between the download callbacks and the UI thread.
 */
package com.solraren.art.commonmodule.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.okhttp.ApiException;
import com.saitron.art.R;
import com.solraren.action.FileDownLoadAction;
import com.solraren.app.SpUtil;
import com.solraren.base.BaseActivity;
import com.solraren.util.CallOtherOpenFile;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.retrofit.BaseJsDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 附件预览。bundle_info: fileUri（本地路径，有则直接显示）、fileId、fileName、type（所属模块）。
 * 没有本地文件时先从 api/downloadFile.api 下载到附件目录。图片和文本直接显示，其他文件可用其他应用打开。
 */
public class FilePreviewActivity extends BaseActivity {
    /**
     * Text files over 512 KiB (524,288 bytes) are not read into the TextView and fall through to
     * the unsupported message.
     */
    private static final long MAX_TEXT_LENGTH = 512 * 1024;

    private ProgressBar progressBar;
    private TextView tvProgress;
    private ImageView ivPreview;
    private TextView tvText;
    private TextView tvOpenOther;
    private String fileId;
    private String fileName;
    private String fileUri;
    private String type;
    private long totalLength;
    private long downloadLength;

    @Override
    public void initializeBefore() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_file_preview;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        // Without a bundle all four fields stay null; TextUtils.isEmpty treats null as empty, so
        // the screen shows the default title and the file-missing toast.
        if (bundle != null) {
            fileId = bundle.getString("fileId", "");
            fileName = bundle.getString("fileName", "");
            fileUri = bundle.getString("fileUri", "");
            type = bundle.getString("type", "");
        }
        TextView topTextView = findViewById(R.id.topTextView);
        topTextView.setText(TextUtils.isEmpty(fileName) ? getString(R.string.title_activity_file_preview) : fileName);
        findViewById(R.id.relativeLayout_actionbar_back).setOnClickListener(v -> windowBack());
        progressBar = findViewById(R.id.pb_file_preview);
        tvProgress = findViewById(R.id.tv_file_preview_progress);
        ivPreview = findViewById(R.id.iv_file_preview);
        tvText = findViewById(R.id.tv_file_preview_text);
        tvOpenOther = findViewById(R.id.tv_file_preview_open);
    }

    @Override
    public void initializeAfter() {
        if (!TextUtils.isEmpty(fileUri) && new File(fileUri).exists()) {
            showFile(new File(fileUri));
            return;
        }
        if (TextUtils.isEmpty(fileId)) {
            showStyleToast(getString(R.string.file_no_exist));
            return;
        }
        // The last six characters of fileId go with fileName into the cache name: an id of 10
        // characters gives characters 5 to 10, and an id of 6 or fewer is used whole.
        String suffix = fileId.length() > 6 ? fileId.substring(fileId.length() - 6) : fileId;
        File file = new File(PathUtil.getInstance().getFujianPath(), FileUtil.getDownLoadFileName(fileName, suffix));
        // A copy from an earlier download is shown without contacting the server.
        if (file.exists()) {
            showFile(file);
            return;
        }
        download(file);
    }

    private void download(File file) {
        File dir = file.getParentFile();
        // Creates the attachment folder when it does not exist yet.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        progressBar.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        // The counters are reset so a repeated download starts from zero percent.
        totalLength = 0;
        downloadLength = 0;
        String userId = SpUtil.getinstance(this).getUserId();
        FileDownLoadAction.downLoadFile(userId, fileId, file, new BaseJsDownloadListener() {
            @Override
            public void onStartDownload(long contentLength) {
                totalLength = contentLength;
            }

            @Override
            public void onByteWriten(long byteWriten) {
                // Bytes are added on the UI thread, so downloadLength is only changed by that one
                // thread even when the callback runs elsewhere.
                runOnUiThread(() -> {
                    downloadLength += byteWriten;
                    // A content length of 0 or less leaves the percentage text unchanged and
                    // avoids dividing by zero.
                    if (totalLength > 0) {
                        // Percent is downloaded bytes times 100 divided by the total: 256,000 of
                        // 1,024,000 bytes shows 25%; multiplying before dividing keeps
                        // whole-number precision.
                        tvProgress.setText((int) (downloadLength * 100 / totalLength) + "%");
                    }
                });
            }
        }, response -> runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            // Success is judged by the file on disk rather than the response, so a missing file
            // shows the not-found toast.
            if (file.exists()) {
                showFile(file);
            } else {
                showStyleToast(getString(R.string.file_no_exist));
            }
        }), throwable -> runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            // The partial file is deleted so a later visit does not take it for a cached copy and
            // show it.
            file.delete();
            if (throwable instanceof ApiException) {
                showToast(((ApiException) throwable).getDisplayMessage());
            } else {
                showToast("下载失败");
            }
        }));
    }

    private void showFile(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        // The open-with-another-app action is offered for every file, including those previewed
        // here.
        tvOpenOther.setVisibility(View.VISIBLE);
        tvOpenOther.setOnClickListener(v -> new CallOtherOpenFile().openFile(this, file));
        // Images are matched by lower-cased extension; if decoding returns null, the file falls
        // through to the text and unsupported checks.
        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                ivPreview.setImageBitmap(bitmap);
                ivPreview.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Text is shown only for the listed extensions and at most MAX_TEXT_LENGTH bytes; anything
        // else gets the unsupported message with the file name.
        if ((name.endsWith(".txt") || name.endsWith(".log") || name.endsWith(".csv")
                || name.endsWith(".json") || name.endsWith(".xml")) && file.length() <= MAX_TEXT_LENGTH) {
            tvText.setText(readText(file));
            tvText.setVisibility(View.VISIBLE);
            return;
        }
        tvText.setText(getString(R.string.text_file_preview_unsupported, file.getName()));
        tvText.setVisibility(View.VISIBLE);
    }

    private String readText(File file) {
        StringBuilder sb = new StringBuilder();
        // The file is read as UTF-8 in 4096-character chunks; on any read error the text read so
        // far is returned, which may be empty.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
