/*
 * Keeps a small key-value store in one text file inside a folder under external storage. Each
 * record is written as "<+>key<|>value", and records are joined with no newline. The static block
 * creates the folder when the class loads. PHONE_FLAG picks which of two file names every read and
 * write uses, so it must be set before any call and kept steady across a read-modify-write. update
 * is the entry point for storing: it appends through add when the key is absent and rewrites the
 * whole file through modify when the key exists. Keys built by createKey join a lic and a deviceId
 * with a comma, and getOldDeviceIds and getLicInfo split them apart again to look records up by
 * device.
 */
package com.caltemex.showpdf;

import android.os.Environment;
import android.text.TextUtils;

import com.caltemex.log.DJLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
class InternalUtil {

    private static final String JAR_PATH = Environment.getExternalStorageDirectory() + File.separator + "caltemex" + File.separator;
    /**
     * Selects the store file for all static methods: 1 means the phone file, and any other value
     * means the default file.
     */
    public static int PHONE_FLAG = 0;

    static {
        // Runs once at class load, so the folder exists before the first append creates the file
        // inside it.
        File file = new File(JAR_PATH);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Passes on the code from add or modify: 1 on success, -1 for an empty key or value, -2 when
     * reading fails, and from modify also -5 when the stored value already equals the new one. A
     * key stored with an empty value counts as absent here, so a second record for it is appended
     * rather than replaced.
     */
    public static int update(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return -1; // key为空 和 value为空
        // With no file yet, appending creates it.
        if (!existsFile()) return add(key, value);
        try {
            String oldValue = findValue(getContent(), key);
            if (TextUtils.isEmpty(oldValue)) return add(key, value);
            else return modify(key, value);
        } catch (IOException e) {
            e.printStackTrace();
            DJLog.d("chimingxing", e.getMessage());
            return -2; // 捕获异常
        }
    }

    /**
     * Appends one record to the end of the file without checking for an existing key. Calling it
     * directly can therefore leave two records for a key, and findValue then sees only the first.
     */
    public static int add(String key, String value) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                DJLog.d("chimingxing", "-1");
                return -1; // key为空 和 value为空
            }
            if (appendContent(createContentLineStr(key, value))) {
                return 1;
            } else {
                return -999;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DJLog.d("chimingxing", e.getMessage());
            return -2; // 捕获异常
        }
    }

    /**
     * Replaces a stored value by rebuilding the full old record string, substituting every
     * identical occurrence in the whole content, and then overwriting the file. Example: content
     * "<+>a,d<|>1<+>b,d<|>2" with key "a,d" and value "3" turns "<+>a,d<|>1" into "<+>a,d<|>3" and
     * leaves the rest unchanged.
     */
    private static int modify(String key, String value) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                DJLog.d("chimingxing", "-1");
                return -1; // key为空 和 value为空
            }
            // Code -4 means there is no file to modify.
            if (!existsFile()) return -4; // 文件不存在

            String content = getContent();
            String oldValue = findValue(content, key);
            if (TextUtils.isEmpty(oldValue)) {
                DJLog.d("chimingxing", "-3");
                return -3; // 文件中key不存在
            }
            // Code -5 means the value is unchanged, so no write happens.
            if (oldValue.equals(value)) {
                DJLog.d("chimingxing", "-5");
                return -5; // 重复添加
            }
            String oldContentLine = createContentLineStr(key, oldValue);
            String newContentLine = createContentLineStr(key, value);
            String newContent = content.replace(oldContentLine, newContentLine);

            if (writeContent(newContent)) {
                return 1; // 修改成功
            } else {
                return -999;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DJLog.d("chimingxing", e.getMessage());
            return -2; // 捕获异常
        }
    }

    /**
     * Returns the value of the first record whose text begins with the key followed by "<|>". It
     * returns "" when that record has no value part, and null when the content, the key or a match
     * is missing. The leading "<+>" of the content yields an empty first piece, which matches no
     * key. Example: "<+>k<|>v" splits into "" and "k<|>v", giving "v".
     */
    private static String findValue(String content, String key) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) return null;
        // The + and | characters are regex metacharacters, hence the escapes.
        String[] lineS = content.split("\\<\\+\\>");
        if (lineS == null || lineS.length <= 0) return null;
        for (String line : lineS) {
            if (line.startsWith(key + "<|>")) {
                String[] strS = line.split("\\<\\|\\>");
                return strS.length > 1 ? strS[1] : "";
            }
        }
        return null;
    }

    /**
     * Matches the first record whose text starts with the key. While scanning, any record with an
     * empty key (text starting with "<|>") sets a fallback value, and a later such record
     * overrides an earlier one. The fallback is returned when no key matches, and null is returned
     * when there is no such record either.
     */
    public static String getLicValueC(String key) throws IOException {
        if (TextUtils.isEmpty(key)) return null;
        String content = getContent();
        if (TextUtils.isEmpty(content)) return null;
        String[] lineS = content.split("\\<\\+\\>");
        if (lineS == null || lineS.length <= 0) return null;
        String value = null;
        for (String line : lineS) {
            if (line.startsWith(key)) {
                String[] strS = line.split("\\<\\|\\>");
                return strS.length > 1 ? strS[1] : "";
            } else if (line.startsWith("<|>")) {
                String[] strS = line.split("\\<\\|\\>");
                value = !"".equals(strS[1]) ? strS[1] : "";
            }
        }
        return value;
    }

    /**
     * Reads the whole selected file into memory and decodes it with the platform default charset.
     * It returns null when the file is missing, and callers treat that like empty content.
     */
    public static String getContent() throws IOException {
        if (!existsFile()) return null;
        File file;
        if (PHONE_FLAG == 1) {
            file = new File(JAR_PATH + "djserial_phone");
        } else {
            file = new File(JAR_PATH + "djserial");
        }
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[2048];

        int n = 0;
        while ((n = in.read(b)) != -1) {
            bo.write(b, 0, n);
        }
        in.close();
        bo.close();
        byte[] bs = bo.toByteArray();
        return new String(bs);
    }

    /**
     * Truncates the file and rewrites it with the full new content.
     */
    private static boolean writeContent(String content) throws IOException {
        File file;
        if (PHONE_FLAG == 1) {
            file = new File(JAR_PATH + "djserial_phone");
        } else {
            file = new File(JAR_PATH + "djserial");
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes());
        out.flush();
        out.close();
        return true;
    }

    private static boolean appendContent(String content) throws IOException {
        File file;
        if (PHONE_FLAG == 1) {
            file = new File(JAR_PATH + "djserial_phone");
        } else {
            file = new File(JAR_PATH + "djserial");
        }
        FileOutputStream out = new FileOutputStream(file, true); //默认使用append
        out.write(content.getBytes());
        out.flush();
        out.close();
        return true;
    }

    public static boolean existsFile() {
        File file;
        if (PHONE_FLAG == 1) {
            file = new File(JAR_PATH + "djserial_phone");
        } else {
            file = new File(JAR_PATH + "djserial");
        }
        return file.exists();
    }

    /**
     * Builds the record key "lic,deviceId" and returns null if either part is empty. Example: lic
     * "L1" with deviceId "D9" gives "L1,D9".
     */
    public static String createKey(String lic, String deviceId) {
        if (TextUtils.isEmpty(lic) || TextUtils.isEmpty(deviceId)) return null;
        StringBuilder sb = new StringBuilder();
        sb.append(lic);
        sb.append(",");
        sb.append(deviceId);
        return sb.toString();
    }

    /**
     * Collects the lic part of every record whose deviceId matches, newest record first, and ends
     * the list with the literal "null". Example: records "L1,D9" then "L2,D9" with deviceId "D9"
     * give "L2,L1,null". It returns "" for an empty or missing file, and the exception message if
     * reading fails.
     */
    public static String getOldDeviceIds(String deviceId) {
        String result;
        try {
            String content = getContent();
            if (TextUtils.isEmpty(content)) return "";
            List<String> value = new ArrayList<String>();
            List<String> device = new ArrayList<String>();
            List<String> lic = new ArrayList<String>();

            String[] lineS = content.split("\\<\\+\\>");
            for (int i = 0; i < lineS.length; i++) {
                String line = lineS[i];
                if (TextUtils.isEmpty(line)) continue;
                // Each record needs a value after "<|>" and a comma in its key, because index 1 is
                // read from both splits.
                String[] strS = line.split("\\<\\|\\>");
                value.add(strS[1]);
                String[] ss = strS[0].split(",");
                lic.add(ss[0]);
                device.add(ss[1]);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = device.size() - 1; i > -1; i--) {
                if (deviceId.equals(device.get(i))) {
                    sb.append(lic.get(i));
                    sb.append(",");
                }
            }
            sb.append("null");
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            result = e.getMessage();
        }
        return result;
    }

    /**
     * Returns {lic, deviceId, value} for the last record whose deviceId matches, scanning from the
     * end and stopping at the first hit. Each miss before that resets all three entries to "", so
     * three empty strings mean no match. If parsing finds no records at all, the entries stay
     * null.
     */
    public static String[] getLicInfo(String deviceId) throws IOException {
        String[] info = new String[3];
        String content = getContent();
        if (TextUtils.isEmpty(content)) {
            info[0] = "";
            info[1] = "";
            info[2] = "";
            return info;
        }
        List<String> value = new ArrayList<String>();
        List<String> device = new ArrayList<String>();
        List<String> lic = new ArrayList<String>();

        String[] lineS = content.split("\\<\\+\\>");
        for (int i = 0; i < lineS.length; i++) {
            String line = lineS[i];
            if (TextUtils.isEmpty(line)) continue;
            String[] strS = line.split("\\<\\|\\>");
            value.add(strS[1]);
            String[] ss = strS[0].split(",");
            lic.add(ss[0]);
            device.add(ss[1]);
        }
        for (int i = device.size() - 1; i > -1; i--) {
            if (deviceId.equals(device.get(i))) {
                info[0] = lic.get(i);
                info[1] = device.get(i);
                info[2] = value.get(i);
                break;
            } else {
                info[0] = "";
                info[1] = "";
                info[2] = "";
                continue;
            }
        }
        return info;
    }

    /**
     * Puts the "<+>" separator in front of each record, which is why the file content starts with
     * it.
     */
    private static String createContentLineStr(String key, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append("<+>");
        sb.append(key);
        sb.append("<|>");
        sb.append(value);
        return sb.toString();
    }
}
