/*
 * Hosts the Egret native runtime. onCreate checks GL ES support, configures the player, sets up
 * MicroClientManager and picks a pfId suffix from Extend's channel type through the PTChannelData
 * table before loading the game page. When the game script calls initSDK, the first launch shows a
 * privacy dialog; later launches answer showPrivacyCallback and request the phone-state permission
 * at once. Accepting the dialog stores isFirstUse as false so it is not shown again. Most
 * lifecycle, key, intent, result and plugin callbacks are forwarded to MicroClientManager.
 */
package org.egret.android_template;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.teldaria.Extend;
import com.hoodinn.hgame.sdk.HGameBaseActivity;
import com.hoodinn.hgame.sdk.plugin.core.HGamePluginCallbackContext;

import java.util.HashMap;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity
		extends HGameBaseActivity
		implements MicroClientManager.MicroClientStatusChangeListener
{
	/**
	 * String-to-string map keyed as pt followed by a channel number. getValue returns null for a
	 * key that was never set.
	 */
	public class PTChannelData{

		private HashMap<String,String> keyValueMap  = new HashMap<String,String>();

		public void  setValue(String key, String value){
			keyValueMap.put(key, value);
		}

		public String getValue(String key){
			return keyValueMap.get(key);
		}

	}

    /** Log标签 */
    private final String TAG = "MainActivity";
    /** Egret API */
    public EgretNativeAndroid nativeAndroid;

    private MicroClientManager mMicroClientManager;

    Bundle savedInstanceStateWindow;


    private PTChannelData pts;
    
    
    /**
     * Loaded in the initSDK callback; it stays true until the dialog's accept button stores false.
     */
    private boolean isFirstUse;
    /**
     * Assigned only inside the initSDK callback, so showPrivacy's accept handler relies on initSDK
     * having run first.
     */
    SharedPreferences	preferences;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	savedInstanceStateWindow  = savedInstanceState;
    		
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        
        // On failure onCreate returns here, before MicroClientManager, the external interfaces and
        // the content view are set up, so the lifecycle methods below skip the null manager.
        if (!nativeAndroid.checkGlEsVersion())
        {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
    	        
    	nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        
        nativeAndroid.config.disableNativeRender =  true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        
        
        nativeAndroid.config.immersiveMode = true;
        // If you do not need to configure it, remove it
        nativeAndroid.config.useCutout = true;

        gainEgret(nativeAndroid);
        
        // The initSDK interface is registered before the runtime is initialized below, so it
        // exists before the game page loads.
        setExternalInterfaces();
        // The activity registers itself as the status listener before the manager starts, then
        // forwards onCreate with the same saved state.
        mMicroClientManager = new MicroClientManager(this);
        mMicroClientManager.setMicroClientStatusChangeListener(this);
        mMicroClientManager.startMicroClient();
        mMicroClientManager.onCreate(getActivity(), savedInstanceState);


        initPts();
        Integer channelNo    = Extend.getInstance().getChannelType();
        String pfIdSub  = "";

        // Channel 0, and any channel missing from the table, fall back to one default suffix. For
        // example, channel 17 looks up the key pt17 and uses its mapped value, while channel 5 has
        // no entry and takes the default.
        if (channelNo == 0){
        	pfIdSub  = "qj1hudietest&channelid=103831&v=13";
		}else if (!TextUtils.isEmpty(pts.getValue("pt"+channelNo))){
            pfIdSub  = pts.getValue("pt"+channelNo);
		}else{
        	pfIdSub  = "qj1hudietest&channelid=103831&v=13";
		}
		Log.d("channelInfo", pfIdSub);



        // If initialize returns false, a toast is shown and no content view is set. On success,
        // the runtime's root layout becomes the screen.
        if (!nativeAndroid.initialize("https://qj1hudie-cdn.example/waiwang2/entrance/mu_hudieAz.html?pfId="+pfIdSub))
        {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
        }
        else
        {

            setContentView(nativeAndroid.getRootFrameLayout());
        }
    }
    
    /**
     * Keys are built by concatenation, so pt+23 becomes pt23. pt26065 and pt1050 map to the same
     * value, so two channel numbers can share one suffix.
     */
    public void initPts(){


		pts = new PTChannelData();
		pts.setValue("pt"+23, "qj1hudiehf&channelid=100895&v=13");
		pts.setValue("pt"+17, "qj1hudiehf&channelid=103544&v=13");
		pts.setValue("pt"+24, "qj1hudiehf&channelid=103386&v=13");
		pts.setValue("pt"+15, "qj1hudiehf&channelid=100781&v=13");
		pts.setValue("pt"+32, "qj1hudiehf&channelid=100715&v=13");

		pts.setValue("pt"+9, "qj1hudiehf&channelid=102880&v=13");

		pts.setValue("pt"+26065, "qj1hudiehf&channelid=104380&v=13");

		pts.setValue("pt"+26, "qj1hudiehf&channelid=104314&v=13");
		pts.setValue("pt"+70, "qj1hudiehf&channelid=100980&v=13");

		pts.setValue("pt"+43, "qj1hudiehf&channelid=104316&v=13");
		pts.setValue("pt"+29, "qj1hudiehf&channelid=104330&v=13");
		pts.setValue("pt"+12, "qj1hudiehf&channelid=104334&v=13");
		pts.setValue("pt"+14, "qj1hudiehf&channelid=104335&v=13");
		pts.setValue("pt"+445, "qj1hudiehf&channelid=104336&v=13");
		pts.setValue("pt"+26081, "qj1hudiehf&channelid=103414&v=13");
		pts.setValue("pt"+131, "qj1hudiehf&channelid=104337&v=13");
		pts.setValue("pt"+1576, "qj1hudiehf&channelid=104338&v=13");
		pts.setValue("pt"+114, "qj1hudiehf&channelid=104385&v=13");
		pts.setValue("pt"+27, "qj1hudiehf&channelid=104381&v=13");
		pts.setValue("pt"+1050, "qj1hudiehf&channelid=104380&v=13");
		pts.setValue("pt"+200, "qj1hudiehf&channelid=104378&v=13");



	}
    
    /**
     * The dialog is shown first, then its text is styled. Each of the two key phrases in
     * privacy_tips becomes a blue, 14dp, non-underlined link; the first opens TermsActivity and
     * the second opens PrivacyPolicyActivity.
     */
    private void showPrivacy(){ 
		  
		        //1.初始化dialog
		        final PrivacyDialog dialog = new PrivacyDialog(this);
		
		        //2.初始化dialog相关视图
		        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_sprint_content);
		        TextView btn_exit = dialog.findViewById(R.id.tv_dialog_no);
		        TextView btn_enter = dialog.findViewById(R.id.tv_dialog_ok);
		        dialog.show();
		
		        //可点击的模块
		        String content = getResources().getString(R.string.privacy_tips);
		        String key1 = getResources().getString(R.string.privacy_tips_key1);
		        String key2 = getResources().getString(R.string.privacy_tips_key2);
		
		        // indexOf finds the first occurrence, and each span covers start through start
		        // plus length, exclusive. For a key of length 4 at index 10, that is characters 10
		        // to 13.
		        int start1 = content.indexOf(key1);
		        int start2 = content.indexOf(key2);
		
		        SpannableString spanStr = new SpannableString(content);
		        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
		        spanStr.setSpan(span1,start1,start1+key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
		        spanStr.setSpan(span2,start2,start2+key2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		        // The true flag makes 14 a size in dip rather than pixels.
		        AbsoluteSizeSpan sp1 = new AbsoluteSizeSpan(14 ,true);
		        spanStr.setSpan(sp1,start1,start1+key1.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		        AbsoluteSizeSpan sp2 = new AbsoluteSizeSpan(14 ,true);
		        spanStr.setSpan(sp2,start2,start2+key2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		        ClickableSpan clickspan1 = new ClickableSpan() {
		            @Override
		            public void onClick(View widget) {
		                Intent intent = new Intent(MainActivity.this, TermsActivity.class);
		                startActivity(intent);
		            }
		            @Override
		            public void updateDrawState(TextPaint ds) {
		                ds.setUnderlineText(false);
		            }
		        };
		        spanStr.setSpan(clickspan1, start1,start1+key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		        ClickableSpan clickspan2 = new ClickableSpan() {
		            @Override
		            public void onClick(View widget) {
		                Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
		                startActivity(intent);
		            }
		            @Override
		            public void updateDrawState(TextPaint ds) {
		                ds.setUnderlineText(false);
		            }
		        };
		        spanStr.setSpan(clickspan2,start2,start2+key2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		        // A transparent highlight keeps a colored background from flashing when a link is
		        // tapped.
		        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
		        // LinkMovementMethod is what passes touches on the text to the ClickableSpans;
		        // without it the links do not respond.
		        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
		        tv_privacy_tips.setText(spanStr);
		
		        //3.设置画面属性
		        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		        params.gravity= Gravity.CENTER;
		        params.width=WindowManager.LayoutParams.WRAP_CONTENT;
		        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		        dialog.getWindow().setAttributes(params);
		       
		        // Declining closes the dialog and finishes the activity, leaving isFirstUse
		        // unchanged so the dialog appears again next launch.
		        btn_exit.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                dialog.dismiss();
		                finish();
		            }
		        });
		        
		        // Accepting saves the flag synchronously with commit, tells the script through
		        // showPrivacyCallback, and requests the permission only on API 23 or later.
		        btn_enter.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                dialog.dismiss();
		                SharedPreferences.Editor editor = preferences.edit();
		    		 	editor.putBoolean("isFirstUse", false);
		    		 	editor.commit();
		    		 	
		    		 	nativeAndroid.callExternalInterface("showPrivacyCallback", "{}");
		    		 	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			        	{
		    		   		requirePermission();            		   			
			        	}
		            }
		        });
    } 
    
    /**
     * Delegates to MicroClientManager, which owns the permission request.
     */
    public void requirePermission()
    {
    	mMicroClientManager.requestReadPhoneStatePermission();
    }
    
    private void setExternalInterfaces()
    {
    	// The message is only logged. Each call reloads the flag, so dialog acceptance is checked
    	// at every initSDK call. On the non-first-use path, requirePermission sits outside the
    	// empty version check and so runs at every API level.
    	nativeAndroid.setExternalInterface("initSDK", new INativePlayer.INativeInterface() 
    	{
            @Override
            public void callback(String message)
            {
            	
                Log.d(TAG, "Get message: " + message);
                
                
                preferences = getSharedPreferences("isFirstUse", Activity.MODE_PRIVATE);
                isFirstUse = preferences.getBoolean("isFirstUse", true);

                if (isFirstUse) { 
                     showPrivacy();
                } else{
                	nativeAndroid.callExternalInterface("showPrivacyCallback", "{}");
                	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		        	{
		        	}
	    		   	requirePermission();
                }
            }
        });
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
    	Log.e(TAG, "onKeyDown");
    	// Once the manager is set up, back is consumed and handed to exitApplication, so the
    	// default back handling never finishes the activity directly.
    	if (keyCode == KeyEvent.KEYCODE_BACK && mMicroClientManager != null) { 
            Log.e(TAG, "onKeyDown222");
            mMicroClientManager.exitApplication(); 
            return true;
       }
       return super.onKeyDown(keyCode, event);
    }
    
    @Override  
    protected void onRestart() {
      super.onRestart();
      if (mMicroClientManager != null) mMicroClientManager.onRestart(); 
    } 
    
    @Override  
    protected void onStart() {
      super.onStart();
    } 
    
    @Override  
    protected void onDestroy() {
      super.onDestroy();
      if (mMicroClientManager != null) mMicroClientManager.onDestroy();
    } 
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Pause and resume drive both the Egret runtime and the manager, so rendering stops and
        // restarts with the activity.
        nativeAndroid.pause();
        if (mMicroClientManager != null) mMicroClientManager.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        nativeAndroid.resume();
        if (mMicroClientManager != null) mMicroClientManager.onResume();
    }
    
    @Override  
    protected void onStop() {
      super.onStop();
      if (mMicroClientManager != null) mMicroClientManager.onStop();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {  
        super.onNewIntent(intent);  
        mMicroClientManager.onNewIntent(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
        mMicroClientManager.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onExecuteExtPlugin(String clientAction, String rawArgs, HGamePluginCallbackContext callbackContext) {
		mMicroClientManager.onExecuteExtPlugin(clientAction,rawArgs,callbackContext);
	}
	
	@Override  
    public void onConfigurationChanged(Configuration newConfig) {  
		super.onConfigurationChanged(newConfig);  
        mMicroClientManager.onConfigurationChanged(newConfig);
    } 
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mMicroClientManager != null) mMicroClientManager.onRestoreInstanceState(savedInstanceState);
    }  
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMicroClientManager != null) mMicroClientManager.onSaveInstanceState(outState);      
    }
	
	/**
	 * Every state reaches the empty default branch, so status changes have no effect here.
	 */
	@Override
    public void onMicroClientStatusChange(int newState) {
        switch (newState)
        {
			default:
				break;
        }
    }
	
}
