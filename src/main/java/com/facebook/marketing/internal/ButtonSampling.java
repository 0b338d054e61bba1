/*
 * Queries a Graph API endpoint for an is_selected flag and caches the answer per application id in
 * a shared map. loadButtonSampling hands the work to the SDK executor, which calls
 * fetchSelectionJson and then parseSelection. getSelection reads the map from any thread. Until
 * the background task stores a result, or when it never does, getSelection returns null.
 */
package com.facebook.marketing.internal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.FacebookSdk;
import com.facebook.HttpMethod;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is for checking whether the this used device is selected or not by the backend sampling API
 */
public class ButtonSampling {
    /**
     * Formatted with the app id, so "123" becomes "123/button_auto_detection_device_selection".
     */
    private static final String buttonSelectionPath = "%s/button_auto_detection_device_selection";
    private static final String IS_SELECTED_FIELD = "is_selected";
    private static final String TAG = ButtonSampling.class.getCanonicalName();
    /**
     * Written by the executor thread and read by getSelection callers, hence the concurrent map. A
     * later successful parse for the same app id replaces the earlier entry.
     */
    private static final Map<String, Selection> selections = new ConcurrentHashMap<>(); // Map<App_id, selection>
    /**
     *  make an API to check the sample result
     *  This function is async.
     */
    public static void loadButtonSampling() {
        FacebookSdk.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Context context = FacebookSdk.getApplicationContext();

                final String applicationId = FacebookSdk.getApplicationId();
                final com.facebook.internal.O00000o0 appSettings =
                        com.facebook.internal.O00000o0.O000000o(context);

                // The request is made only when the settings yield a non-null string; the string
                // itself is not used further.
                final String settingString = appSettings!= null ? appSettings.O00000Oo():null;

                if (settingString != null) {
                    JSONObject jsonObject = fetchSelectionJson(applicationId);
                    // On a request failure fetchSelectionJson returns an empty object, which
                    // passes this check but has no data array, so nothing is stored.
                    if (jsonObject != null) {
                        parseSelection(applicationId, jsonObject);
                    }
                }
            }
        });
    }

    /**
     * Returns the selection loaded for the given app id.
     * @param appId the app id, may be null
     * @return the selected data, or null if none was loaded.
     */
    @Nullable
    public static Selection getSelection(String appId) {
        // ConcurrentHashMap.get throws NullPointerException for a null key, so a null id returns
        // null before reaching the map.
        if (appId != null) {
            return selections.get(appId);
        } else {
            return null;
        }
    }


    @Nullable
    private static JSONObject fetchSelectionJson(String appId) {
        JSONObject jsonObject;
        try {
            String graphPath = String.format(Locale.US, buttonSelectionPath, appId);
            Bundle bundle = new Bundle();
            bundle.putString("fields", IS_SELECTED_FIELD);
            GraphRequest request = new GraphRequest(null, graphPath, bundle,
                            HttpMethod.GET, null);
            request.O00000Oo();
            // Blocks until the response arrives, so it runs inside the executor task rather than
            // on the caller's thread.
            jsonObject = request.executeAndWait().getJSONObject();
        } catch (Exception e) {
            Log.e(TAG, "fail to request button sampling api", e);
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    private static void parseSelection(String appId, JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("data");
        // Only the first element of data is read. A missing or empty array leaves any earlier
        // entry for this app in place, and a missing is_selected flag counts as false.
        if (array != null && array.length() > 0) {
            JSONObject data = array.optJSONObject(0);
            if (data != null) {
                boolean selected = data.optBoolean("is_selected", false);
                Selection selection = new Selection(selected);
                selections.put(appId, selection);
            }
        }
    }
}
