/*
 * Forwards three application hooks to HGameThirdSDKImpl: base-context attachment, onCreate (which
 * passes the JSON base config from BuildConfig) and configuration changes. Each hook constructs
 * its own HGameThirdSDKImpl, so no instance state carries from one hook to the next.
 */
package org.egret.android_template;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.teldaria.GameApplication;
import com.hoodinn.hgame.thirdsdk.HGameThirdSDKImpl;

public class MCApplication extends GameApplication {
	@Override
	public void onCreate() {
		// GameApplication's onCreate runs before the third-party SDK is initialized.
		super.onCreate();
		Log.e("MCApplication", "onCreate");

		HGameThirdSDKImpl hgameThirdSDK = new HGameThirdSDKImpl();
		hgameThirdSDK.initInApplication(this, BuildConfig.HGAME_THIRD_BASE_CONFIG);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		HGameThirdSDKImpl tdSDK = new HGameThirdSDKImpl();
		tdSDK.attachBaseContext(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		HGameThirdSDKImpl tdSDK = new HGameThirdSDKImpl();
		tdSDK.onApplicationConfigurationChanged(newConfig);
	}
}
