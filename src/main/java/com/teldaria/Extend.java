/*
 * Facts about the channel this build is for, read from the app's settings.
 */
package com.teldaria;

import com.teldaria.utility.AppConfig;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    /** The channel number, channel_type in the settings. */
    public int getChannelType() {
        return Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_type"));
    }
}
