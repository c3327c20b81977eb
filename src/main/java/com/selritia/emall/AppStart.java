/*
 * Shows the appstart layout for one second, then opens either SplashActivity or MainActivity and
 * closes itself. onCreate stores the screen metrics in ScreenUtil and posts message 100 with a
 * 1000 ms delay, and AppStartHandler answers that message by calling launchNextScreen.
 */
package com.selritia.emall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selritia.emall.activity.MainActivity;
import com.selritia.emall.cache.ScreenUtil;
import com.selritia.emall.splash.SplashActivity;

public class AppStart extends Activity {
	@SuppressLint("HandlerLeak")
	private Handler handler = new AppStartHandler(AppStart.this);

	final void launchNextScreen() {
		// A missing IS_FIRST_ENTER key counts as true, so the splash opens until something stores
		// false. Nothing here writes the key.
		boolean first_enter=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("IS_FIRST_ENTER", true);
		Log.d("AAAA","AppStart is oncreate  getBoolean="+first_enter);
		if(first_enter){
		Intent intent = new Intent(AppStart.this, SplashActivity.class);
		startActivity(intent);	
		}else{
			Intent intent = new Intent(AppStart.this, MainActivity.class);
			startActivity(intent);	
		}
		// Finishing removes this screen from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("AAAA","AppStart is oncreate  ");
		setContentView(R.layout.appstart);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		ScreenUtil.initScreenMetrics(displayMetrics, this);
		// AppStartHandler acts only on what 100, and the delay keeps this screen up for one
		// second.
		handler.sendEmptyMessageDelayed(100, 1000);
	}
}
