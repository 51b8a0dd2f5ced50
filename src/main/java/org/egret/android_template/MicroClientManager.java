/*
 * Joins MainActivity to the platform layer. startMicroClient sets Platform's notifiers, and each
 * outcome they receive reaches the status listener as one of the STATE_ constants; an exit success
 * also finishes the activity. onCreate starts the channel SDK, exitApplication asks it to exit.
 */
package org.egret.android_template;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.hoodinn.hgame.sdk.plugin.core.HGamePluginCallbackContext;
import com.teldaria.Platform;
import com.teldaria.apiadapter.uc.SdkAdapter;
import com.teldaria.notifier.LoginNotifier;
import com.teldaria.notifier.Notifier;

public class MicroClientManager {
    /**
     * The codes come in pairs: the odd one is a success and the next even one is its failure, in
     * the order startMicroClient registers them. For example, login is 5 and 6. The listener
     * receives only the int.
     */
    public static final int STATE_INIT_SUCCESS = 1, STATE_INIT_FAILED = 2;
    public static final int STATE_EXIT_SUCCESS = 3, STATE_EXIT_FAILED = 4;
    public static final int STATE_LOGIN_SUCCESS = 5, STATE_LOGIN_FAILED = 6;
    public static final int STATE_LOGOUT_SUCCESS = 7, STATE_LOGOUT_FAILED = 8;
    public static final int STATE_PAY_SUCCESS = 9, STATE_PAY_FAILED = 10;
    public static final int STATE_BIND_PHONE_SUCCESS = 11, STATE_BIND_PHONE_FAILED = 12;

    private static final String TAG = "MicroClientManager";
    /**
     * The request code that requestReadPhoneStatePermission passes to requestPermissions for
     * READ_PHONE_STATE.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1;

    public interface MicroClientStatusChangeListener {
        void onMicroClientStatusChange(int newState);
    }

    private final Activity mActivity;
    /**
     * Null until it is set. changeState still finishes the activity on an exit success, but
     * reports the state to no one.
     */
    private MicroClientStatusChangeListener mListener;

    public MicroClientManager(Activity activity) {
        mActivity = activity;
    }

    public void setMicroClientStatusChangeListener(MicroClientStatusChangeListener listener) {
        mListener = listener;
    }

    /**
     * Must run before the SDK reports, because an outcome that arrives while Platform's notifier
     * is null is only logged by the adapter. Each call replaces all six notifiers with new ones
     * bound to this manager.
     */
    public void startMicroClient() {
        Platform platform = Platform.getInstance();
        platform.setInitNotifier(new StateNotifier(STATE_INIT_SUCCESS, STATE_INIT_FAILED));
        platform.setExitNotifier(new StateNotifier(STATE_EXIT_SUCCESS, STATE_EXIT_FAILED));
        platform.setLoginNotifier(new StateNotifier(STATE_LOGIN_SUCCESS, STATE_LOGIN_FAILED));
        platform.setLogoutNotifier(new StateNotifier(STATE_LOGOUT_SUCCESS, STATE_LOGOUT_FAILED));
        platform.setPayNotifier(new StateNotifier(STATE_PAY_SUCCESS, STATE_PAY_FAILED));
        platform.setBindPhoneNotifier(new StateNotifier(STATE_BIND_PHONE_SUCCESS, STATE_BIND_PHONE_FAILED));
    }

    private void changeState(int newState) {
        // Finishing comes before the listener call, so a listener that hears STATE_EXIT_SUCCESS
        // (3) finds the activity already finishing. Every other state only reaches the listener.
        if (newState == STATE_EXIT_SUCCESS) {
            mActivity.finish();
        }
        if (mListener != null) {
            mListener.onMicroClientStatusChange(newState);
        }
    }

    /** Turns a success or a failure into its state. */
    private class StateNotifier implements Notifier, LoginNotifier {
        /**
         * One class serves both interfaces, so the same kind of object can be set as the login
         * notifier and as any other. For example, new StateNotifier(5, 6) turns a login success
         * into changeState(5).
         */
        private final int successState;
        private final int failedState;

        StateNotifier(int successState, int failedState) {
            this.successState = successState;
            this.failedState = failedState;
        }

        @Override
        public void onSuccess() {
            changeState(successState);
        }

        @Override
        public void onSuccess(String sid) {
            // The session id is dropped, so the listener learns only that login succeeded.
            changeState(successState);
        }

        @Override
        public void onFailed(String message, String trace) {
            // The log names the failure by its code, so a payment failure logs "state 10: "
            // followed by the message.
            Log.e(TAG, "state " + failedState + ": " + message);
            changeState(failedState);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Uses the activity passed in, not mActivity. The init result returns through the init
        // notifier, so it reaches the listener only if startMicroClient has already run.
        SdkAdapter.getInstance().init(activity);
    }

    public void requestReadPhoneStatePermission() {
        // Runtime permission checks exist only from API 23 (VERSION_CODES.M), so below that
        // nothing is asked. Nothing is asked either when the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mActivity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
    }

    public void exitApplication() {
        // Only asks the SDK to exit. The activity finishes later, in changeState, when the exit
        // notifier reports success. A cancel comes back as STATE_EXIT_FAILED (4) and leaves the
        // activity running.
        SdkAdapter.getInstance().exit(mActivity);
    }

    /** No plugin action is handled here, so every call is answered as an error naming it. */
    public void onExecuteExtPlugin(String clientAction, String rawArgs, HGamePluginCallbackContext callbackContext) {
        // MainActivityTest shows the page receiving this error as extPluginCallback, with the
        // action and this message.
        callbackContext.error("unknown plugin action: " + clientAction);
    }

    /**
     * These hooks are empty, so forwarding the activity's lifecycle to them has no effect here.
     */
    public void onRestart() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onPause() {}

    public void onResume() {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}
}
