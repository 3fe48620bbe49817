package com.solraren.download;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide 加载网络图片时报告下载进度：
 * what 3 开始（进度归零），what 1 进度（obj 页码，arg1 已读字节，arg2 总字节），what 2 完成。
 */
public class ProgressModelLoader implements StreamModelLoader<String> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final int position;
    private final Handler handler;

    public ProgressModelLoader(int position, Handler handler) {
        this.position = position;
        this.handler = handler;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new ProgressDataFetcher(model);
    }

    private class ProgressDataFetcher implements DataFetcher<InputStream> {
        private final String url;
        private volatile boolean cancelled;
        private Response response;
        private InputStream stream;

        ProgressDataFetcher(String url) {
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            send(3, 0, 0);
            Request request = new Request.Builder().url(url).build();
            response = CLIENT.newCall(request).execute();
            if (cancelled) {
                return null;
            }
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Request failed with code: " + response.code());
            }
            final long total = body.contentLength();
            stream = new ProgressInputStream(body.byteStream(), total);
            return stream;
        }

        @Override
        public void cleanup() {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
            }
            if (response != null) {
                response.close();
            }
            send(2, 0, 0);
        }

        @Override
        public String getId() {
            return url;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private class ProgressInputStream extends java.io.FilterInputStream {
        private final long total;
        private long read;

        ProgressInputStream(InputStream in, long total) {
            super(in);
            this.total = total;
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b != -1) {
                report(1);
            }
            return b;
        }

        @Override
        public int read(byte[] buffer, int off, int len) throws IOException {
            int n = super.read(buffer, off, len);
            if (n > 0) {
                report(n);
            }
            return n;
        }

        private void report(int n) {
            read += n;
            if (total > 0) {
                send(1, (int) Math.min(read, Integer.MAX_VALUE), (int) Math.min(total, Integer.MAX_VALUE));
            }
        }
    }

    private void send(int what, int arg1, int arg2) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what, arg1, arg2, position);
        handler.sendMessage(message);
    }
}
