/*
 * The platform's Application: loads AppConfig from the app's assets when the app starts.
 */
package com.teldaria;

import android.app.Application;
import android.util.Log;

import com.teldaria.utility.AppConfig;

import java.io.IOException;
import java.io.InputStream;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try (InputStream in = getAssets().open("app_config.properties")) {
            AppConfig.getInstance().load(in);
        } catch (IOException e) {
            Log.e("GameApplication", "app_config.properties not loaded", e);
        }
    }
}
