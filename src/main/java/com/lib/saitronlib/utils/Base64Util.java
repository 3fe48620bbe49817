/*
 * Reads a whole file into memory and returns it Base64-encoded as one string, or null if the file
 * cannot be opened or read.
 */
package com.lib.saitronlib.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64工具类
 */
public class Base64Util {

    /**
     * 把整个文件的内容编码为Base64字符串（不换行）；读取失败返回null
     */
    public static String encodeBase64(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // The whole file is buffered in memory, read in 8 KB chunks until read returns -1.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP keeps the result on one line with no inserted line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null when opening the file failed, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
