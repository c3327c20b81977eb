package com.selritia.emall.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.selritia.emall.activity.MainActivity;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
				.putBoolean("IS_FIRST_ENTER", false).commit();
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
