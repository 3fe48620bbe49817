/*
 * A thin key-value store over one SharedPreferences file. Reads return the given default when a
 * key is absent. Writes use apply(), so they reach disk asynchronously, but a read right after the
 * write already sees the new value in memory.
 */
package com.solraren.art.voicezhushou.manager;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 语音助手的用户设置（唤醒、播报、发音人、翻译），存在自己的 SharedPreferences 里。
 */
@Singleton
public class UserPreference {
    private static final String PREF_NAME = "voice_zhushou_preference";
    private final SharedPreferences mPreferences;

    @Inject
    public UserPreference(Context context) {
        // MODE_PRIVATE limits the file to this app.
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
