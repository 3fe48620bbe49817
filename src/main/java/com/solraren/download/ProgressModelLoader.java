/*
 * Holds a page position and a handler. For every requested URL it builds a new ProgressDataFetcher
 * tagged with that position. Width and height are ignored, so the whole image is downloaded.
 */
package com.solraren.download;

import android.os.Handler;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Glide 图片加载器：下载远程图片并通过 handler 报告进度
 * (what 3 开始/重置，what 1 进度 obj=页码 arg1=已读 arg2=总数，what 2 结束)
 */
public class ProgressModelLoader implements StreamModelLoader<String> {
    private final int position;
    private final Handler handler;

    public ProgressModelLoader(int position, Handler handler) {
        this.position = position;
        this.handler = handler;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new ProgressDataFetcher(model, position, handler);
    }
}
