/*
 * Shows the splash layout for one second, then opens MainActivity and finishes itself so Back does
 * not return here. Each launch also stores IS_FIRST_ENTER as false.
 */
package com.selritia.emall.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.selritia.emall.R;
import com.selritia.emall.activity.MainActivity;

public class SplashActivity extends Activity implements Runnable {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// commit writes synchronously, so the flag is saved before the delay starts.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
				.putBoolean("IS_FIRST_ENTER", false).commit();
		// The post is not tied to the activity's lifecycle; run fires after 1000 ms either way.
		new Handler().postDelayed(this, 1000);
	}

	@Override
	public void run() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
