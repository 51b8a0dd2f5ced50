/*
 * Stand-in for the UC game SDK (a sign-in and payment service, not rebuilt here). Like the SDK, it
 * reports results as events to the registered receiver: initSdk as ON_INIT_SUCC, or ON_INIT_FAILED
 * when the game id is not positive, and exit as ON_EXIT_SUCC. dispatch plays the SDK sending any
 * event; login state follows the login and logout events.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventKey;
import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {
    private static final UCGameSdk INSTANCE = new UCGameSdk();

    private SDKEventReceiver receiver;
    private boolean login;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("initSdk needs an activity");
        }
        ParamInfo gameParams = (ParamInfo) params.get("gameParams");
        Map<String, Object> data = new HashMap<>();
        if (gameParams != null && gameParams.getGameId() > 0) {
            dispatch(SDKEventKey.ON_INIT_SUCC, data);
        } else {
            data.put("code", -1);
            data.put("msg", "invalid game id");
            dispatch(SDKEventKey.ON_INIT_FAILED, data);
        }
    }

    public boolean isLogin() {
        return login;
    }

    public void exit(Activity activity, SDKParams params) {
        dispatch(SDKEventKey.ON_EXIT_SUCC, new HashMap<String, Object>());
    }

    public void dispatch(int action, Map<String, Object> data) {
        if (action == SDKEventKey.ON_LOGIN_SUCC || action == SDKEventKey.ON_LOGOUT_SUCC) {
            login = action == SDKEventKey.ON_LOGIN_SUCC;
        }
        if (receiver != null) {
            receiver.onEvent(String.valueOf(action), new SDKEventReceiver.EventMessage(action, data));
        }
    }
}
