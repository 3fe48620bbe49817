/*
 * Builds one DES key and two ciphers up front, then turns text into upper-case hex ciphertext and
 * back; for the same key, decrypt undoes encrypt. The ciphers are reused across calls and keep
 * state between them, so one instance should not be used from several threads at once.
 */
package com.ralreno.migurun.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of the music service's bodies and Authorization header: UTF-8 text in,
 * upper-case hex out, and back.
 */
public class DesUtils {
    /**
     * Used by the no-argument constructor; DES needs at least eight key bytes, and DESKeySpec
     * reads only the first eight of its UTF-8 form.
     */
    private static final String KEY = "MiGuRun8";

    private final Cipher encryptCipher;
    private final Cipher decryptCipher;

    public DesUtils() throws Exception {
        this(KEY);
    }

    /**
     * Throws InvalidKeyException if the UTF-8 key is shorter than eight bytes; longer keys that
     * share their first eight bytes give the same cipher.
     */
    public DesUtils(String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        // Each cipher is set up once here, so encrypt and decrypt need no per-call setup; ECB
        // takes no IV, so the same text always gives the same hex.
        encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
    }

    /**
     * PKCS5 always adds one to eight bytes of padding: 3 bytes of text become one 8-byte block, or
     * 16 hex chars, while exactly 8 bytes become two blocks, or 32 hex chars.
     */
    public String encrypt(String str) throws Exception {
        byte[] bytes = encryptCipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF drops the sign bits of a negative byte: 0xA7 is -89, shifting right
            // by 4 gives -6, masking gives 10, printed A, and the low nibble gives 7, so the pair
            // is A7.
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    /**
     * Character.digit also takes lower-case hex, so "a7" and "A7" both give byte 0xA7.
     */
    public String decrypt(String str) throws Exception {
        // Each byte needs two hex chars, so an odd length cannot be decoded.
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("not a hex string");
        }
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(str.charAt(2 * i), 16);
            int lo = Character.digit(str.charAt(2 * i + 1), 16);
            // Character.digit returns -1 for a char that is not hex, and that char is rejected
            // before the byte is built.
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex string");
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        // doFinal throws if the byte count is not a multiple of eight or the padding does not
        // check out, as with text encrypted under another key.
        return new String(decryptCipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
