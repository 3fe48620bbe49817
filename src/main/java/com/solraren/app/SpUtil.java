/*
 * Wraps one private SharedPreferences file, LOGIN_TAG, behind a lazily created singleton. It
 * offers typed getters and setters for user id, names, the saved login password, BiJi color and
 * cuxi values, a disturb flag, face path and phone number, plus generic key accessors. Every write
 * uses apply, so the in-memory value changes at once and the disk write is queued. Each getter
 * returns its own default when the key was never stored.
 */
package com.solraren.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.saitronlib.AppUtil;

public class SpUtil {
    private final SharedPreferences msharedPreferences;
    private static SpUtil SPUtil;

    private final Context mContext;

    private SpUtil(Context context) {
        mContext = context;
        msharedPreferences = context.getSharedPreferences("LOGIN_TAG", Context.MODE_PRIVATE);
    }

    /**
     * Only the Context from the first call is kept; later calls return the same instance whatever
     * they pass in.
     */
    public static SpUtil getinstance(Context context) {
        if (SPUtil == null) {
            SPUtil = new SpUtil(context);
        }
        return SPUtil;
    }

    public void setUserId(String customerId) {
        msharedPreferences.edit().putString("userid", customerId).apply();
    }

    public void setInspection(int inspection) {
        msharedPreferences.edit().putInt("inspection", inspection).apply();
    }

    public int getInspection() {
        // Returns 0 when no inspection value has been stored.
        return msharedPreferences.getInt("inspection", 0);
    }

    public String getUserId() {
        // An absent user id reads as an empty string, so callers test for empty rather than null.
        return msharedPreferences.getString("userid", "");
    }

    public String getUserName() {
        return msharedPreferences.getString("userName", "");
    }

    public void setUserName(String username) {
        msharedPreferences.edit().putString("userName", username).apply();
    }

    public boolean isFirstRun() {
        int version = AppUtil.getVersionCode(mContext);
        // The key includes the version code. For example, version 12 reads 12_first_run, which
        // defaults to true, so each new version reports a first run until setFirstRun(false) is
        // called.
        return msharedPreferences.getBoolean(version + "_first_run", true);
    }

    public void setFirstRun(boolean first) {
        int version = AppUtil.getVersionCode(mContext);
        msharedPreferences.edit().putBoolean(version + "_first_run", first).apply();
    }


    public void setBiJiColor(int biJiColor) {
        msharedPreferences.edit().putInt("biji_color", biJiColor).apply();
    }

    public void setBiJiCuxi(int biJiCuxi) {
        msharedPreferences.edit().putInt("biji_cuxi", biJiCuxi).apply();
    }

    public int getBiJiColor() {
        return msharedPreferences.getInt("biji_color", 0);
    }

    public int getBiJiWidth() {
        // Reads biji_cuxi, the key that setBiJiCuxi writes, and returns 8 when it was never set.
        return msharedPreferences.getInt("biji_cuxi", 8);
    }

    //保存的登录用户名
    public void setLoginUserName(String tag) {
        msharedPreferences.edit().putString("login_user_name", tag).apply();
    }

    public String getLoginUserName() {
        return msharedPreferences.getString("login_user_name", "");
    }

    //保存的登录密码
    public void setLoginPwd(String psw) {
        msharedPreferences.edit().putString("login_pwd", psw).apply();
    }

    public String getLoginPwd() {
        return msharedPreferences.getString("login_pwd", "");
    }

    public boolean getChatDisturb() {
        // The disturb flag defaults to true when it was never stored.
        return msharedPreferences.getBoolean("disturb", true);
    }

    public void setChatDisturb(boolean disturb) {
        msharedPreferences.edit().putBoolean("disturb", disturb).apply();
    }

    public String getfacePath() {
        return msharedPreferences.getString("face_path", "");
    }

    public void setfacePath(String path) {
        msharedPreferences.edit().putString("face_path", path).apply();
    }

    public String getUserPhoneNumber() {
        return msharedPreferences.getString("user_phone_number", "");
    }

    public void setUserPhoneNumber(String phone) {
        msharedPreferences.edit().putString("user_phone_number", phone).apply();
    }

    public void removeKey(String key) {
        // After removal the matching getter falls back to its default; for example, getUserId
        // returns an empty string after removeKey("userid").
        msharedPreferences.edit().remove(key).apply();
    }

    public void putBoolean(String key, Boolean value) {
        msharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, Boolean value) {
        // The Boolean default is unboxed, so passing null throws a NullPointerException;
        // putBoolean unboxes its value the same way.
        return msharedPreferences.getBoolean(key, value);
    }

    public String getString(String key, String value) {
        return msharedPreferences.getString(key, value);
    }

    public void putString(String key, String value) {
        msharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int value) {
        return msharedPreferences.getInt(key, value);
    }

    public void putInt(String key, int value) {
        msharedPreferences.edit().putInt(key, value).apply();
    }
}
