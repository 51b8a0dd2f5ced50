/*
 * Stand-in for the HGame SDK's plugin answer: it goes back to the game page through the runtime as
 * "extPluginCallback" {"action": ..., "error": ...}.
 */
package com.hoodinn.hgame.sdk.plugin.core;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

public class HGamePluginCallbackContext {
    private final EgretNativeAndroid egret;
    private final String action;

    public HGamePluginCallbackContext(EgretNativeAndroid egret, String action) {
        this.egret = egret;
        this.action = action;
    }

    public void error(String message) {
        egret.callExternalInterface("extPluginCallback",
                "{\"action\":" + JSONObject.quote(action) + ",\"error\":" + JSONObject.quote(message) + "}");
    }
}
