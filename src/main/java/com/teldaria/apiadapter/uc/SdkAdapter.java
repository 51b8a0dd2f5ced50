/*
 * Connects the UC game SDK to the platform's generic adapter interface. init builds the SDK
 * parameters from AppConfig and the launching Intent, registers an event receiver and starts SDK
 * initialization. The SDK then reports back asynchronously through UCEventReceiver, which updates
 * SDKState and forwards init and exit results to this adapter and login, logout, payment and
 * phone-binding results to ActivityAdapter. Init and exit outcomes reach the notifiers Platform
 * holds, each behind a null check. The singleton shares the sdkExitEnabled flag between the
 * receiver and exit, and the exit events keep it set, so each exit goes through the SDK.
 */
package com.teldaria.apiadapter.uc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventKey;
import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.teldaria.Platform;
import com.teldaria.apiadapter.ISdkAdapter;
import com.teldaria.ex.ExCollector;
import com.teldaria.ex.ExNode;
import com.teldaria.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Map;

public class SdkAdapter implements  ISdkAdapter{

    private static String TAG = ActivityAdapter.TAG;

    /**
     * Never reassigned in this class, so isShowExitDialog always reports true.
     */
    private boolean showExitDialog=true;
    /**
     * Replaced by a fresh UCEventReceiver each time init runs, and that new receiver is registered
     * with the SDK.
     */
    private SDKEventReceiver sdkEventReceiver = null;

    /**
     * Starts true and stays true on ON_EXIT_SUCC and ON_EXIT_CANCELED, so after a cancel the next
     * exit shows the SDK's exit dialog again. exit reads it to choose between the SDK exit flow and
     * reporting success at once.
     */
    boolean sdkExitEnabled = true;



    @Override
    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches AdapterHolder, and class
     * initialization runs once, so every caller gets the same adapter.
     */
    private static class AdapterHolder{
        private static final SdkAdapter INSTANCE=new SdkAdapter();
    }

    public static SdkAdapter getInstance(){
        return AdapterHolder.INSTANCE;
    }

    /**
     * 接收sdk消息的监听器
     */
    private class UCEventReceiver extends SDKEventReceiver {
        /**
         * Dispatches on the event action, and actions not listed here pass through with no effect.
         * MessageFormat renders a missing code or msg as the text null, except in the exit-cancel
         * branch. It also formats numbers with grouping, so an Integer code 10001 appears as
         * 10,001.
         */
        @Override
        public void onEvent(String s, SDKEventReceiver.EventMessage eventMessage) {
            Map<String, Object> args = eventMessage.data;
            switch (eventMessage.action){
                case SDKEventKey.ON_INIT_SUCC:
                    Log.d(TAG, "DemoSDK.ON_INIT_SUCC");

                    // SDKState is updated before the notifier runs, so callbacks that query it
                    // already see the new init state.
                    SDKState.getInstance().setInit(true);

                    SdkAdapter.getInstance().initSuccessed();
                    break;
                case SDKEventKey.ON_INIT_FAILED:
                    Log.d(TAG, "DemoSDK.ON_INIT_FAILED");
                    SDKState.getInstance().setInit(false);

                    SdkAdapter.getInstance().initFailed(MessageFormat.format("初始化失败!  错误码：{0}，错误描述：{1}",args.get("code"),args.get("msg")));
                    break;
                case SDKEventKey.ON_LOGIN_SUCC:
                    SDKState.getInstance().setLogin(true) ;
                    UCGameSdk.defaultSdk().isLogin();
                    // A missing sid or userName becomes an empty string instead of failing on
                    // toString. Only the sid is handed to loginSuccess.
                    String sid = args.get("sid")==null?"":args.get("sid").toString();
                    String username = args.get("userName")==null?"":args.get("userName").toString();
                    Log.d(TAG, "DemoSDK.ON_LOGIN_SUCC, username="+username);

                    ActivityAdapter.getInstance().loginSuccess(sid);
                    break;
                case SDKEventKey.ON_LOGIN_FAILED:
                    SDKState.getInstance().setLogin(false);
                    Log.d(TAG, "DemoSDK.ON_LOGIN_FAILED");

                    ActivityAdapter.getInstance().loginFailed(MessageFormat.format("登陆失败!错误码：{0}，错误描述：{1}", args.get("code"), args.get("msg")));
                    break;
                case SDKEventKey.ON_LOGOUT_SUCC:
                    SDKState.getInstance().setLogin(false);
                    Log.d(TAG, "DemoSDK.ON_LOGOUT_SUCC");
                    ActivityAdapter.getInstance().logoutSuccess();
                    break;
                case SDKEventKey.ON_CREATE_ORDER_SUCC:
                    Log.d(TAG, "DemoSDK.ON_CREATE_ORDER_SUCC");
                    break;
                case SDKEventKey.ON_CREATE_ORDER_FAILED:
                    Log.d(TAG, "DemoSDK.ON_CREATE_ORDER_FAILED");
                    break;
                case SDKEventKey.ON_EXIT_SUCC:
                    // Keeps the SDK branch in exit on, then reports success with a null activity.
                    sdkExitEnabled = true;

                    Log.d(TAG, "DemoSDK.ON_EXIT_SUCC");

                    SdkAdapter.getInstance().exitSuccessed(null);
                    break;
                case SDKEventKey.ON_EXIT_CANCELED:
                    sdkExitEnabled = true;

                    Log.d(TAG, "DemoSDK.ON_EXIT_CANCELED");

                    // Null code or msg are replaced by empty strings here, so with both missing
                    // the message ends in empty code and description fields.
                    SdkAdapter.getInstance().exitFailed(MessageFormat.format("退出取消!  错误码：{0}，错误描述：{1}", args.get("code")==null?"":args.get("code"), args.get("msg")==null?"":args.get("msg")));
                    break;
                case SDKEventKey.ON_PAY_USER_EXIT:
                    Log.d(TAG, "DemoSDK.ON_PAY_USER_EXIT");

                    // A user leaving the payment flow is reported to ActivityAdapter as a payment
                    // failure.
                    ActivityAdapter.getInstance().payFailed(MessageFormat.format("支付退出!  错误码：{0}，错误描述：{1}",args.get("code"), args.get("msg")));

                    break;
                case SDKEventKey.ON_BIND_PHONENUM_SUCC:
                    Log.d(TAG, "onReceivedData:" + EventMessage.parser(eventMessage));
                    Log.d(TAG, "DemoSDK.ON_BIND_PHONENUM_SUCC");

                    ActivityAdapter.getInstance().bindPhoneSuccessed();
                    break;
                case SDKEventKey.ON_BIND_PHONENUM_FAILED:
                    Log.d(TAG, "DemoSDK.ON_BIND_PHONENUM_FAILED");

                    ActivityAdapter.getInstance().bindPhoneFailed(MessageFormat.format("绑定手机号码失败!  错误码：{0}，错误描述：{1}",args.get("code"), args.get("msg")));
                    break;
                case SDKEventKey.ON_BBS_LOGIN_SUCC:
                    Log.d(TAG, "DemoSDK.ON_BBS_LOGIN_SUCC");
                    break;
            }
        }
    }

    /**
     * Does the same parameter build and SDK start as init. Here, though, any exception other than
     * AliLackActivityException propagates to the caller instead of being reported through
     * initFailed.
     */
    private void initInSplash(Activity activity) {
        sdkEventReceiver = new UCEventReceiver();
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);

        Intent originIntent = activity.getIntent();
        String originData = originIntent.getDataString();

        ParamInfo gpInfo = new ParamInfo();
        // Integer.parseInt throws NumberFormatException if channel_game_id is not numeric.
        gpInfo.setGameId(Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_game_id")));
        gpInfo.setEnablePayHistory(true);
        gpInfo.setEnableUserChange(true);
        // Only the exact, case-sensitive value landscape selects landscape; anything else gives
        // portrait. A null config value would throw at equals.
        int screenOritention = AppConfig.getInstance().getConfigValue("screenOrientation").equals("landscape")?1:0;
        gpInfo.setOrientation(screenOritention == 1? UCOrientation.LANDSCAPE:UCOrientation.PORTRAIT);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("logLevel", UCLogLevel.DEBUG);
        sdkParams.put("debugMode", false);
        sdkParams.put("gameParams", gpInfo);
        // Uses the Intent's data URI string when it is non-empty, otherwise the data extra, which
        // may itself be null.
        sdkParams.put("pullup_info", TextUtils.isEmpty(originData) ? originIntent.getStringExtra("data") : originData);

        // AliLackActivityException is only logged and no failure is reported. Normal success or
        // failure arrives later as ON_INIT events.
        try {
            Log.d(TAG, "闪屏中初始化开始");
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            Log.e(TAG, "闪屏中初始化异常");
            Log.e(TAG, e.toString());
        }
    }


    /**
     * The receiver is registered before initSdk so it is in place when the SDK posts its init
     * result. Config or parsing errors fall to the outer catch, which reports to ExCollector under
     * ExNode.INIT and notifies initFailed. AliLackActivityException is handled separately by the
     * inner catch and only logged.
     */
    @Override
    public void init(Activity activity) {
        Log.d(TAG, "init");
        try {

            sdkEventReceiver = new UCEventReceiver();
            // 设置接收sdk消息的监听器
            UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);

            // 获取Intent中的数据
            Intent originIntent = activity.getIntent();
            String originData = originIntent.getDataString();

            // 创建ParamInfo对象，从配置中获取游戏ID
            ParamInfo gpInfo = new ParamInfo();
            gpInfo.setGameId(Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_game_id")));
            gpInfo.setEnablePayHistory(true);
            gpInfo.setEnableUserChange(true);
            int screenOritention = AppConfig.getInstance().getConfigValue("screenOrientation").equals("landscape")?1:0;
            gpInfo.setOrientation(screenOritention == 1? UCOrientation.LANDSCAPE:UCOrientation.PORTRAIT);

            SDKParams sdkParams = new SDKParams();
            sdkParams.put("logLevel", UCLogLevel.DEBUG);
            sdkParams.put("debugMode", false);

            sdkParams.put("gameParams", gpInfo);
            sdkParams.put("pullup_info", TextUtils.isEmpty(originData) ? originIntent.getStringExtra("data") : originData);

            try {
                Log.d(TAG, "闪屏中初始化开始");
                // 初始化SDK

                UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
            } catch (AliLackActivityException e) {
                Log.e(TAG, "闪屏中初始化异常");
                Log.e(TAG, e.toString());
            }

        }catch (Exception e){
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    /**
     * Called from the ON_INIT_SUCC event, not from init itself, because the SDK reports success
     * asynchronously.
     */
    public void initSuccessed(){
        Log.d(TAG, "init successed");
        if(Platform.getInstance().getInitNotifier() != null){
            Platform.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * A null errMsg is sent as an empty string, and the second notifier argument is always empty.
     */
    public void initFailed(String errMsg){
        Log.e(TAG, "init failed:"+errMsg);
        if(Platform.getInstance().getInitNotifier() != null){
            Platform.getInstance().getInitNotifier().onFailed(errMsg==null?"":errMsg, "");
        }
    }
    /**
     * Sends t.getMessage() unchanged, which is null for exceptions created without a message.
     */
    public void initFailed(Throwable t){
        Log.e(TAG, "init failed");
        printThrowableInfo(t);
        if(Platform.getInstance().getInitNotifier() != null){
            Platform.getInstance().getInitNotifier().onFailed(t.getMessage(), "");
        }
    }

    /**
     * 打印Throwable内容
     * @param throwable
     */
    public static void printThrowableInfo(Throwable throwable){
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter writer = new StringWriter();
        // Renders the whole stack trace, causes included, into one string so it is logged as a
        // single entry between the begin and end markers.
        throwable.printStackTrace(new PrintWriter(writer));
        Log.e(TAG, writer.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    @Override
    public String getChannelSdkVersion() {
        return "9.3.5.6_7.6.3.9";
    }

    @Override
    public String getSdkSubVersion() {
        return "75";
    }

    /**
     * With sdkExitEnabled set, as it is from the start, the SDK's exit is called with a null
     * second argument, and its result arrives later as ON_EXIT_SUCC or ON_EXIT_CANCELED through
     * the receiver. Otherwise success is reported immediately. Exceptions are sent to ExCollector
     * under ExNode.EXIT and turned into an exit failure.
     */
    @Override
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        try{

            if (sdkExitEnabled) {
                UCGameSdk.defaultSdk().exit(activity, null);
            } else {
                exitSuccessed(activity);
            }
        }catch (Exception e){
            ExCollector.reportError(e, ExNode.EXIT);

            exitFailed(e);

        }
    }

    /**
     * Receives null when called from the event receiver, and the activity argument is not read
     * here.
     */
    public void exitSuccessed(Activity activity){
        Log.d(TAG, "exit successed");
        if(Platform.getInstance().getExitNotifier() != null){
            Platform.getInstance().getExitNotifier().onSuccess();
        }
    }

    /**
     * Same null-to-empty handling as initFailed(String), but aimed at the exit notifier.
     */
    public void exitFailed(String errMsg){
        Log.e(TAG, "exit failed :"+errMsg);
        if(Platform.getInstance().getExitNotifier() != null){
            Platform.getInstance().getExitNotifier().onFailed(errMsg==null?"":errMsg, "");
        }
    }

    /**
     * Passes t.getMessage() through as-is, so it may be null.
     */
    public void exitFailed(Throwable t){
        Log.e(TAG, "exit failed");
        printThrowableInfo(t);
        if(Platform.getInstance().getExitNotifier() != null){
            Platform.getInstance().getExitNotifier().onFailed(t.getMessage(), "");
        }
    }

    @Override
    public void checkUpdate(Activity activity) {
    }
}
