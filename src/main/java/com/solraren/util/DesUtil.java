/*
 * Turns Base64 text into a UTF-8 string using DES in ECB mode with PKCS5 padding under the class's
 * fixed key; any Base64, key or padding error reaches the caller as an exception.
 */
package com.solraren.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 解密（扫码登录的二维码内容）：DES/ECB/PKCS5Padding，密文为Base64，明文UTF-8
 */
public class DesUtil {
    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final String KEY = "saitron8";

    public static String decryptor(String data) throws Exception {
        // DESKeySpec uses the first 8 key bytes and throws if there are fewer; a new key and
        // Cipher on each call means callers share no cipher state.
        DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
        SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
