/*
 * Stand-in for the Egret runtime's player interface: INativeInterface is what the game page calls.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
