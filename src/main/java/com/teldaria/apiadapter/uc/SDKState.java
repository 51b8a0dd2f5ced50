/*
 * The UC SDK's init and login state, as the SDK's events last reported it.
 */
package com.teldaria.apiadapter.uc;

public class SDKState {
    private static final SDKState INSTANCE = new SDKState();

    private boolean init;
    private boolean login;

    public static SDKState getInstance() {
        return INSTANCE;
    }

    public boolean isInit() { return init; }

    public void setInit(boolean init) { this.init = init; }

    public boolean isLogin() { return login; }

    public void setLogin(boolean login) { this.login = login; }
}
