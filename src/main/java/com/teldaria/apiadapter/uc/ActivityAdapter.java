/*
 * Hands the UC SDK's login, logout, payment and phone-binding results to the notifiers Platform
 * holds, each behind a null check, as SdkAdapter does for init and exit. TAG is the log tag of
 * the UC adapter.
 */
package com.teldaria.apiadapter.uc;

import android.util.Log;

import com.teldaria.Platform;
import com.teldaria.notifier.Notifier;

public class ActivityAdapter {
    public static String TAG = "UCAdapter";

    private static final ActivityAdapter INSTANCE = new ActivityAdapter();

    public static ActivityAdapter getInstance() {
        return INSTANCE;
    }

    public void loginSuccess(String sid) {
        Log.d(TAG, "login successed");
        if (Platform.getInstance().getLoginNotifier() != null) {
            Platform.getInstance().getLoginNotifier().onSuccess(sid);
        }
    }

    public void loginFailed(String errMsg) {
        Log.e(TAG, "login failed:" + errMsg);
        if (Platform.getInstance().getLoginNotifier() != null) {
            Platform.getInstance().getLoginNotifier().onFailed(errMsg, "");
        }
    }

    public void logoutSuccess() {
        succeeded(Platform.getInstance().getLogoutNotifier(), "logout");
    }

    public void payFailed(String errMsg) {
        failed(Platform.getInstance().getPayNotifier(), "pay", errMsg);
    }

    public void bindPhoneSuccessed() {
        succeeded(Platform.getInstance().getBindPhoneNotifier(), "bind phone");
    }

    public void bindPhoneFailed(String errMsg) {
        failed(Platform.getInstance().getBindPhoneNotifier(), "bind phone", errMsg);
    }

    private void succeeded(Notifier notifier, String what) {
        Log.d(TAG, what + " successed");
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    private void failed(Notifier notifier, String what, String errMsg) {
        Log.e(TAG, what + " failed:" + errMsg);
        if (notifier != null) {
            notifier.onFailed(errMsg, "");
        }
    }
}
