/*
 * Runs MainActivity under Robolectric through Launcher.start and checks the page URL, the privacy
 * dialog, the back key, pause and resume, and plugin calls. nativeAndroid plays the page:
 * callFromPage sends a call from it, and sentToPage lists what the activity sent back. Settings
 * loaded by start stay in AppConfig, so a later start keeps any key it does not set again. The
 * first-use answer is kept in the isFirstUse shared preferences, so a second activity in the same
 * test sees what the first one stored.
 */
package org.egret.android_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The game page's base URL; the pfId value that follows depends on channel_type.
     */
    private static final String PAGE = "https://qj1hudie-cdn.example/waiwang2/entrance/mu_hudieAz.html?pfId=";
    /**
     * The pfId used with the shipped settings and with channel_type 5.
     */
    private static final String DEFAULT_PF_ID = "qj1hudietest&channelid=103831&v=13";

    /**
     * Starting the activity alone shows no dialog; the page's initSDK call is what brings up the
     * privacy dialog on first use.
     */
    private static MainActivity startAndCallInitSdk() throws IOException {
        MainActivity activity = Launcher.start("").get();
        activity.nativeAndroid.callFromPage("initSDK", "{}");
        return activity;
    }

    @Test
    public void startLoadsThePageWithTheChannelsPfId() throws IOException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MCApplication);
        MainActivity activity = Launcher.start("").get();
        assertEquals(PAGE + DEFAULT_PF_ID, activity.nativeAndroid.getUrl());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The runtime's root layout must be the first child of the content view.
        assertSame(activity.nativeAndroid.getRootFrameLayout(), content.getChildAt(0));

        assertEquals(PAGE + "qj1hudiehf&channelid=103544&v=13", Launcher.start("channel_type=17").get().nativeAndroid.getUrl());
        assertEquals(PAGE + DEFAULT_PF_ID, Launcher.start("channel_type=5").get().nativeAndroid.getUrl());
    }

    @Test
    public void deviceWithoutGlEs2GetsAToastAndNoPage() {
        // Built without Launcher.start, so no OpenGL ES 2.0 configuration is set. Create shows the
        // toast and leaves the URL null, meaning no page was loaded.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.nativeAndroid.getUrl());
    }

    @Test
    public void firstInitSdkShowsThePrivacyDialogWithTwoLinks() throws IOException {
        MainActivity activity = startAndCallInitSdk();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_sprint_content);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        int[] keys = {R.string.privacy_tips_key1, R.string.privacy_tips_key2};
        Class<?>[] screens = {TermsActivity.class, PrivacyPolicyActivity.class};
        int[] documents = {R.string.terms_text, R.string.privacy_policy_text};
        // Exactly two links are expected. The first covers privacy_tips_key1 and opens
        // TermsActivity; the second covers privacy_tips_key2 and opens PrivacyPolicyActivity.
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(activity.getString(keys[i]),
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Clicking a link only starts an activity. The test takes that intent from the shadow,
            // builds the screen from it and checks the screen's document text.
            links[i].onClick(tips);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertEquals(activity.getString(documents[i]), ((TextView) screen.findViewById(R.id.tv_document)).getText().toString());
        }
    }

    @Test
    public void acceptingIsStoredAndLaterInitSdkAnswersAtOnce() throws IOException {
        MainActivity activity = startAndCallInitSdk();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // Accepting stores false under isFirstUse. Reading the default true here would mean
        // nothing was stored.
        assertFalse(activity.getSharedPreferences("isFirstUse", Activity.MODE_PRIVATE).getBoolean("isFirstUse", true));
        assertEquals(List.of("showPrivacyCallback {}"), activity.nativeAndroid.sentToPage);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The dialog count stays the same across the second start, proving the stored answer skips
        // the dialog while the page still gets its callback and the permission is still asked.
        int dialogsShown = ShadowDialog.getShownDialogs().size();
        MainActivity next = startAndCallInitSdk();
        assertEquals(dialogsShown, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of("showPrivacyCallback {}"), next.nativeAndroid.sentToPage);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(next).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void decliningFinishesAndTheDialogComesBack() throws IOException {
        MainActivity activity = startAndCallInitSdk();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining closes the dialog, finishes the activity and sends the page nothing. The
        // answer is not stored, so the next initSDK shows the dialog again.
        dialog.findViewById(R.id.tv_dialog_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertTrue(activity.nativeAndroid.sentToPage.isEmpty());

        startAndCallInitSdk();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backKeyFinishesThroughTheExitNotifier() throws IOException {
        MainActivity activity = Launcher.start("").get();
        // The back key ends in finish only through the exit notifier, reported as
        // STATE_EXIT_SUCCESS from MicroClientManager.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeReachTheRuntime() throws IOException {
        ActivityController<MainActivity> controller = Launcher.start("");
        // isPaused on nativeAndroid must follow the controller's pause and resume.
        controller.pause();
        assertTrue(controller.get().nativeAndroid.isPaused());
        controller.resume();
        assertFalse(controller.get().nativeAndroid.isPaused());
    }

    @Test
    public void pluginCallFromThePageIsAnsweredWithAnErrorNamingIt() throws IOException {
        MainActivity activity = Launcher.start("").get();
        // The args value is itself a JSON string. The reply names the action and carries
        // MicroClientManager's error text.
        activity.nativeAndroid.callFromPage("callExtPlugin", "{\"action\":\"share\",\"args\":\"{}\"}");
        assertEquals(List.of("extPluginCallback {\"action\":\"share\",\"error\":\"unknown plugin action: share\"}"),
                activity.nativeAndroid.sentToPage);
    }
}
