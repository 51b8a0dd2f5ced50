/*
 * Stand-in for the HGame third-party SDK's application hooks (a third-party platform, not rebuilt
 * here): initInApplication reads the JSON base config; the other hooks have nothing to do here.
 */
package com.hoodinn.hgame.thirdsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class HGameThirdSDKImpl {
    private static final String TAG = "HGameThirdSDK";

    public void initInApplication(Context context, String baseConfig) {
        try {
            Log.d(TAG, "GAME_ID " + new JSONObject(baseConfig).getString("GAME_ID"));
        } catch (JSONException e) {
            Log.e(TAG, "bad base config", e);
        }
    }

    public void attachBaseContext(Context context) {
    }

    public void onApplicationConfigurationChanged(Configuration newConfig) {
    }
}
