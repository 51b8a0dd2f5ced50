/*
 * Stand-in for the UC SDK's event keys: the actions its events carry.
 */
package cn.gundam.sdk.shell.even;

public class SDKEventKey {
    public static final int ON_INIT_SUCC = 1;
    public static final int ON_INIT_FAILED = 2;
    public static final int ON_LOGIN_SUCC = 3;
    public static final int ON_LOGIN_FAILED = 4;
    public static final int ON_LOGOUT_SUCC = 5;
    public static final int ON_CREATE_ORDER_SUCC = 6;
    public static final int ON_CREATE_ORDER_FAILED = 7;
    public static final int ON_EXIT_SUCC = 8;
    public static final int ON_EXIT_CANCELED = 9;
    public static final int ON_PAY_USER_EXIT = 10;
    public static final int ON_BIND_PHONENUM_SUCC = 11;
    public static final int ON_BIND_PHONENUM_FAILED = 12;
    public static final int ON_BBS_LOGIN_SUCC = 13;
}
