/*
 * Wraps an OkHttp response body so that reading it reports download progress to a
 * BaseJsDownloadListener. Construction announces the content length. source() lazily wraps the
 * real source in a counting ForwardingSource, which passes reads through and calls the listener
 * after each chunk.
 */
package com.solraren.util.retrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class JsResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final BaseJsDownloadListener downloadListener;
    private BufferedSource bufferedSource;

    public JsResponseBody(ResponseBody responseBody, BaseJsDownloadListener downloadListener) {
        this.responseBody = responseBody;
        this.downloadListener = downloadListener;
        // 文件开始写入
        downloadListener.onStartDownload(responseBody.contentLength());
    }
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    //获取真实的 source
    @Override
    public BufferedSource source() {
        // Built only once, so repeated calls share one buffer and one byte counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source(), responseBody.contentLength()));
        }
        return bufferedSource;
    }

    private Source source(Source source, final long contentLength) {
        return new ForwardingSource(source) {
            //当前读取字节长度
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                try {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (downloadListener != null) {
                        if(bytesRead != -1) {
                            // Receives the running total in bytes, not a percentage. For reads of
                            // 8192 and then 4000 bytes it gets 8192 and then 12192, while
                            // onByteWriten gets 8192 and then 4000. The end of the stream (-1)
                            // calls neither.
                            downloadListener.onProgress((int) totalBytesRead);
                            downloadListener.onByteWriten(bytesRead);
                        }
                    }
                    return bytesRead;
                } catch (IOException e) {
                    e.printStackTrace();
                    if(downloadListener != null){
                        downloadListener.onFail("网络故障，下载文档中断，请稍后重试!");
                    }
                    // Rethrown after the listener is told, so the reader still sees the failure.
                    throw e;
                }
            }
        };
    }
}
