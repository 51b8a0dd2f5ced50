/*
 * Stand-in for the UC SDK's log levels.
 */
package cn.gundam.sdk.shell.open;

public enum UCLogLevel {
    DEBUG
}
