/*
 * Starts the app under Robolectric, its host here, and prints what it did (mvn test leaves it out):
 *   mvn test -Dtest=Launcher [-Danswer=accept|decline] [-Dback=true]
 * Robolectric creates MCApplication from the manifest; the launcher plays an OpenGL ES 2.0 device
 * and the game page, which calls initSDK, then gives the user's answer to the privacy dialog.
 */
package org.egret.android_template;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import com.teldaria.utility.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /** Starts MainActivity on an OpenGL ES 2.0 device, with settings read over the shipped ones. */
    static ActivityController<MainActivity> start(String settings) throws IOException {
        AppConfig.getInstance().load(new ByteArrayInputStream(settings.getBytes()));
        ConfigurationInfo glEs2 = new ConfigurationInfo();
        glEs2.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(glEs2);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void launch() throws IOException {
        MainActivity activity = start("").get();
        System.out.println("page URL: " + activity.nativeAndroid.getUrl());
        activity.nativeAndroid.callFromPage("initSDK", "{}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("privacy dialog: " + ((TextView) dialog.findViewById(R.id.tv_sprint_content)).getText());
        boolean accept = !"decline".equals(System.getProperty("answer"));
        System.out.println("answer: " + (accept ? "accept" : "decline"));
        dialog.findViewById(accept ? R.id.tv_dialog_ok : R.id.tv_dialog_no).performClick();
        System.out.println("page received: " + activity.nativeAndroid.sentToPage);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permission asked: " + (asked == null ? "none" : Arrays.toString(asked.requestedPermissions)));
        if (Boolean.getBoolean("back")) {
            System.out.println("back pressed");
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        System.out.println("activity finished: " + activity.isFinishing());
    }
}
