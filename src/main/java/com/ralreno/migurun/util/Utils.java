package com.ralreno.migurun.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    // The Authorization header's text (sent DES-encrypted): who asks, from which app, and when.
    public static String getAuthorization(Context context, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId == null ? "" : userId);
            jsonObject.put("appId", context == null ? "" : context.getPackageName());
            jsonObject.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // Height of the status bar in pixels, 0 if the platform names none.
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
