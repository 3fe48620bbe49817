/*
 * Reads a text file bundled in the app's assets into a String, buffering the whole stream before
 * decoding it.
 */
package com.solraren.art.voicezhushou.manager;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Storage {
    private final Context mContext;

    public Storage(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null rather than throwing when the asset cannot be opened or read, so callers must
     * check for null; an empty asset yields an empty string.
     */
    public String readAssetFile(String fileName) {
        try (InputStream inputStream = mContext.getAssets().open(fileName)) {
            return readStringFromStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String readStringFromStream(InputStream inputStream) throws IOException {
        // Collect all bytes first so multibyte characters spanning buffer boundaries decode correctly
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) > 0) {
            output.write(buffer, 0, len);
        }
        // Decodes with the platform default charset.
        return new String(output.toByteArray());
    }
}
