/*
 * Drives the UC SdkAdapter under Robolectric with the UCGameSdk stub and checks which of
 * Platform's six notifiers hears each outcome, and with what message. Each notifier is a Recorder
 * that appends to one shared list, and each test compares that whole list. Init and exit let the
 * stub report on its own, while other events are played with dispatch after adapter.init. Only the
 * notifiers are renewed before each test, because Platform, SdkAdapter and the SDK are singletons.
 */
package com.teldaria.apiadapter.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventKey;
import cn.uc.gamesdk.UCGameSdk;

import com.teldaria.Platform;
import com.teldaria.notifier.LoginNotifier;
import com.teldaria.notifier.Notifier;
import com.teldaria.utility.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.egret.android_template.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {
    /**
     * Outcomes in arrival order. Each test asserts the whole list, so one extra or missing report
     * fails it.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The activity is built but never created; init and exit only need a non-null activity, since
     * the stub's initSdk throws on null.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).get();
    private final SdkAdapter adapter = SdkAdapter.getInstance();
    /**
     * defaultSdk returns one shared instance, so dispatch here reaches the receiver the adapter's
     * init registered.
     */
    private final UCGameSdk sdk = UCGameSdk.defaultSdk();

    /** Records each outcome as "name ok" or "name message". */
    private class Recorder implements Notifier, LoginNotifier {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess() {
            heard.add(name + " ok");
        }

        @Override
        public void onSuccess(String sid) {
            // A login event with no sid is heard as "login sid=", so the adapter passes an empty
            // string there rather than null, which would print "sid=null".
            heard.add(name + " sid=" + sid);
        }

        @Override
        public void onFailed(String message, String trace) {
            heard.add(name + " " + message);
        }
    }

    /**
     * Runs before each test and replaces whatever notifiers an earlier test set.
     */
    @Before
    public void setNotifiers() {
        Platform platform = Platform.getInstance();
        platform.setInitNotifier(new Recorder("init"));
        platform.setExitNotifier(new Recorder("exit"));
        platform.setLoginNotifier(new Recorder("login"));
        platform.setLogoutNotifier(new Recorder("logout"));
        platform.setPayNotifier(new Recorder("pay"));
        platform.setBindPhoneNotifier(new Recorder("bind"));
    }

    @Test
    public void initWithTheShippedSettingsSucceeds() {
        // The shipped settings give the stub a positive game id, so it reports ON_INIT_SUCC and
        // "init ok" is the only thing heard.
        adapter.init(activity);
        assertEquals(List.of("init ok"), heard);
    }

    @Test
    public void initWithAGameIdThatIsNotANumberIsReportedAndFails() throws IOException {
        // This replaces only channel_game_id. Integer parsing of "abc" throws a
        // NumberFormatException, whose message becomes the init failure, and ExCollector logs the
        // node name INIT as its message.
        AppConfig.getInstance().load(new ByteArrayInputStream("channel_game_id=abc".getBytes()));
        adapter.init(activity);
        assertEquals(List.of("init For input string: \"abc\""), heard);
        assertEquals("INIT", ShadowLog.getLogsForTag("ExCollector").get(0).msg);
    }

    @Test
    public void sdkEventsReachTheirNotifiersWithTheirMessages() {
        adapter.init(activity);
        heard.clear();
        // Each failure message is built from the event's code and msg; code 7 with msg "bad" gives
        // the first string expected below. This event follows a successful init and still reaches
        // the init notifier.
        sdk.dispatch(SDKEventKey.ON_INIT_FAILED, Map.of("code", 7, "msg", "bad"));
        sdk.dispatch(SDKEventKey.ON_LOGIN_SUCC, Map.of("sid", "s1"));
        sdk.dispatch(SDKEventKey.ON_LOGIN_SUCC, Map.of());
        sdk.dispatch(SDKEventKey.ON_LOGIN_FAILED, Map.of("code", 8, "msg", "no"));
        sdk.dispatch(SDKEventKey.ON_LOGOUT_SUCC, Map.of());
        // A user leaving payment reaches the pay notifier as a failure.
        sdk.dispatch(SDKEventKey.ON_PAY_USER_EXIT, Map.of("code", 9, "msg", "left"));
        sdk.dispatch(SDKEventKey.ON_BIND_PHONENUM_SUCC, Map.of());
        sdk.dispatch(SDKEventKey.ON_BIND_PHONENUM_FAILED, Map.of("code", 10, "msg", "busy"));
        assertEquals(List.of("init 初始化失败!  错误码：7，错误描述：bad", "login sid=s1", "login sid=",
                "login 登陆失败!错误码：8，错误描述：no", "logout ok", "pay 支付退出!  错误码：9，错误描述：left",
                "bind ok", "bind 绑定手机号码失败!  错误码：10，错误描述：busy"), heard);
        // The last init event was a failure and the last login event a logout, so both flags are
        // expected false.
        assertFalse(SDKState.getInstance().isInit());
        assertFalse(SDKState.getInstance().isLogin());
    }

    @Test
    public void eachExitGoesThroughTheSdkEvenAfterACancel() {
        adapter.init(activity);
        adapter.exit(activity);
        // A cancel reaches the exit notifier as a failure with an empty code and message. The
        // second exit below must still go to the SDK: the adapter logs two ON_EXIT_SUCC lines,
        // counted as 2.
        sdk.dispatch(SDKEventKey.ON_EXIT_CANCELED, Map.of());
        adapter.exit(activity);
        assertEquals(List.of("init ok", "exit ok", "exit 退出取消!  错误码：，错误描述：", "exit ok"), heard);
        long sdkExits = ShadowLog.getLogsForTag(ActivityAdapter.TAG).stream()
                .filter(log -> log.msg.equals("DemoSDK.ON_EXIT_SUCC")).count();
        assertEquals(2, sdkExits);
    }
}
