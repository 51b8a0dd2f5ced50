/*
 * Stand-in for the Egret native runtime (a renderer, not rebuilt here). It keeps the page URL and
 * the interfaces the activity registers; callFromPage plays the game page calling one of them, and
 * what is sent to the page through callExternalInterface is kept in sentToPage.
 */
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    /** "name message" for each call to the page, oldest first. */
    public final List<String> sentToPage = new ArrayList<>();

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootFrameLayout;
    private String url;
    private boolean paused;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** True when the device supports OpenGL ES 2.0 or later. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** Loads the page at url; false when url is not a web address. */
    public boolean initialize(String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        this.url = url;
        rootFrameLayout = new FrameLayout(context);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        sentToPage.add(name + " " + message);
    }

    /** The game page calls the interface registered under name; an unknown name is ignored. */
    public void callFromPage(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface != null) {
            nativeInterface.callback(message);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
