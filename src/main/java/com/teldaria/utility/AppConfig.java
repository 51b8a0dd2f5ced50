/*
 * The app's settings, which GameApplication loads from assets/app_config.properties.
 */
package com.teldaria.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final Properties config = new Properties();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Reads settings from in; a key read again takes the new value. */
    public void load(InputStream in) throws IOException {
        config.load(in);
    }

    /** The value under key, or null when the settings lack it. */
    public String getConfigValue(String key) {
        return config.getProperty(key);
    }
}
