/*
 * Downloads a URL with one shared OkHttp client, copies the body into memory and gives Glide a
 * stream over those bytes. Along the way it sends handler messages: 3 before the request, 1 after
 * each chunk when the length is known, and 2 when the attempt ends. cancel can stop it from
 * another thread.
 */
package com.solraren.download;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载图片数据，边读边发送进度消息
 */
public class ProgressDataFetcher implements DataFetcher<InputStream> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final int position;
    private final Handler handler;
    private volatile Call call;
    private volatile boolean cancelled;

    public ProgressDataFetcher(String url, int position, Handler handler) {
        this.url = url;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        handler.sendEmptyMessage(3);
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length; total then stays non-positive
            // and no progress messages go out.
            int total = (int) body.contentLength();
            InputStream in = body.byteStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            int sum = 0;
            while (!cancelled && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sum += read;
                if (total > 0) {
                    // Example: a 20000-byte image read in full 8192-byte chunks reports 8192,
                    // 16384 and then 20000, each against 20000.
                    Message msg = handler.obtainMessage(1, sum, total, position);
                    handler.sendMessage(msg);
                }
            }
            return new ByteArrayInputStream(out.toByteArray());
        } finally {
            // Runs whether execute fails, the reply is an error, a read throws or the copy is
            // cancelled. Every 3 is therefore followed by a 2, unless building the request itself
            // throws.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public String getId() {
        return url;
    }

    @Override
    public void cancel() {
        // The flag stops the copy loop at its next check, and cancelling the call makes a blocked
        // request or read fail with an IOException.
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
