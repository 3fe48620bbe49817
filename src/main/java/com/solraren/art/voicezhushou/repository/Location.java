/*
 * Sends the device's newest cached location to AIUI as the audio params "msc.lng" and "msc.lat".
 * getLastLocation returns null when fine-location permission is missing, when there is no
 * LocationManager, or when no enabled provider has a cached fix; uploadLocation then sends
 * nothing. No new fix is requested, so the coordinates can be as old as the newest cached one.
 */
package com.solraren.art.voicezhushou.repository;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.manager.AiUiWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 把设备最近一次的位置作为 AIUI 参数上报，供和位置有关的问题使用。没有定位权限或没有位置时不报。
 */
@Singleton
public class Location {
    private final Context mContext;
    private final AiUiWrapper mWrapper;
    private final ChatRepo mChatRepo;

    @Inject
    public Location(Context context, AiUiWrapper wrapper, ChatRepo chatRepo) {
        mContext = context;
        mWrapper = wrapper;
        mChatRepo = chatRepo;
    }

    /** 最近的位置，没有权限或没有位置时为 null */
    public android.location.Location getLastLocation() {
        // Only the fine-location permission is checked; an app granted coarse location alone gets
        // null.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        android.location.Location best = null;
        // getProviders(true) lists only the enabled providers.
        for (String provider : manager.getProviders(true)) {
            android.location.Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the latest timestamp; on a tie the earlier provider in the list
            // wins.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public void uploadLocation() {
        android.location.Location location = getLastLocation();
        if (location == null) {
            return;
        }
        try {
            JSONObject audioParams = new JSONObject();
            // Coordinates are sent as decimal strings, for example 116.4 becomes "116.4".
            audioParams.put("msc.lng", String.valueOf(location.getLongitude()));
            audioParams.put("msc.lat", String.valueOf(location.getLatitude()));
            // The wrapper receives {"audioparams":{"msc.lng":"…","msc.lat":"…"}}.
            mWrapper.setParams(new JSONObject().put("audioparams", audioParams).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
