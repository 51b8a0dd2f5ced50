/*
 * Holds the notifiers that the channel adapters report to. The program sets them; an adapter checks
 * a notifier for null before it reports.
 */
package com.teldaria;

import com.teldaria.notifier.LoginNotifier;
import com.teldaria.notifier.Notifier;

/**
 * Each field starts null. ActivityAdapter logs an outcome and then skips the call when the
 * matching notifier is still null, so nothing set here means nothing reported.
 */
public class Platform {
    private static final Platform INSTANCE = new Platform();

    private Notifier initNotifier;
    private Notifier exitNotifier;
    /**
     * Login alone has its own type, because its success carries the session id that
     * ActivityAdapter.loginSuccess passes on.
     */
    private LoginNotifier loginNotifier;
    private Notifier logoutNotifier;
    private Notifier payNotifier;
    private Notifier bindPhoneNotifier;

    public static Platform getInstance() {
        return INSTANCE;
    }

    public Notifier getInitNotifier() { return initNotifier; }

    public void setInitNotifier(Notifier notifier) { initNotifier = notifier; }

    public Notifier getExitNotifier() { return exitNotifier; }

    public void setExitNotifier(Notifier notifier) { exitNotifier = notifier; }

    public LoginNotifier getLoginNotifier() { return loginNotifier; }

    public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }

    public Notifier getLogoutNotifier() { return logoutNotifier; }

    public void setLogoutNotifier(Notifier notifier) { logoutNotifier = notifier; }

    public Notifier getPayNotifier() { return payNotifier; }

    public void setPayNotifier(Notifier notifier) { payNotifier = notifier; }

    public Notifier getBindPhoneNotifier() { return bindPhoneNotifier; }

    public void setBindPhoneNotifier(Notifier notifier) { bindPhoneNotifier = notifier; }
}
