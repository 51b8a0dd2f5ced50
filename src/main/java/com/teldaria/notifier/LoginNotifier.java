/*
 * Receives the login outcome from a channel adapter; a success carries the session id.
 */
package com.teldaria.notifier;

public interface LoginNotifier {
    void onSuccess(String sid);

    void onFailed(String message, String trace);
}
