/*
 * A channel SDK seen by the platform: each channel's SdkAdapter implements it. Results of init and
 * exit come back through the notifiers Platform holds.
 */
package com.teldaria.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    boolean isShowExitDialog();

    void init(Activity activity);

    String getChannelSdkVersion();

    String getSdkSubVersion();

    void exit(Activity activity);

    void checkUpdate(Activity activity);
}
