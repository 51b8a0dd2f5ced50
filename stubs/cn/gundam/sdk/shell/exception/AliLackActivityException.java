/*
 * Stand-in for the UC SDK's error when it is started without an activity.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
