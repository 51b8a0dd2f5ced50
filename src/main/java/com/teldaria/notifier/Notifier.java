/*
 * Receives one kind of outcome from a channel adapter: init, exit, logout, payment or phone binding.
 */
package com.teldaria.notifier;

public interface Notifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
