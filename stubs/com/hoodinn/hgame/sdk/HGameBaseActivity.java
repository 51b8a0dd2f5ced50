/*
 * Stand-in for the HGame SDK's base activity (a third-party platform, not rebuilt here). gainEgret
 * keeps the runtime and registers on it "callExtPlugin", through which the game page calls a plugin
 * with {"action": ..., "args": ...}; each call reaches onExecuteExtPlugin.
 */
package com.hoodinn.hgame.sdk;

import android.app.Activity;
import android.util.Log;

import com.hoodinn.hgame.sdk.plugin.core.HGamePluginCallbackContext;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HGameBaseActivity extends Activity {
    private EgretNativeAndroid egret;

    public void gainEgret(EgretNativeAndroid egret) {
        this.egret = egret;
        egret.setExternalInterface("callExtPlugin", message -> {
            try {
                JSONObject call = new JSONObject(message);
                String action = call.getString("action");
                onExecuteExtPlugin(action, call.optString("args"), new HGamePluginCallbackContext(this.egret, action));
            } catch (JSONException e) {
                Log.e("HGameBaseActivity", "bad plugin call: " + message, e);
            }
        });
    }

    public Activity getActivity() {
        return this;
    }

    public abstract void onExecuteExtPlugin(String clientAction, String rawArgs, HGamePluginCallbackContext callbackContext);
}
