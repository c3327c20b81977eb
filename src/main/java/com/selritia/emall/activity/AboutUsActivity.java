/*
 * Shows a static about screen: a shared header with a title and back button, plus a version string
 * taken from the starting Intent's VERSION_CODE extra. The header back button and the hardware
 * Back key both close it with the animated finish.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_lay);
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnim(this);
			// Back is handled here without calling super, so the platform's default back handling
			// does not run and the screen closes only through UiUtils.finishWithAnim.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 初始化界面上所有的view
	 */
	private void initViews() {
		//初始化头部
		RelativeLayout	aboutLayTop	=	(RelativeLayout)findViewById(R.id.about_top);
		TextView title	=	(TextView)aboutLayTop.findViewById(R.id.head_title);
		title.setText(R.string.about);
		LinearLayout headBack	=	(LinearLayout)aboutLayTop.findViewById(R.id.head_back);
		headBack.setOnClickListener(new AboutUsBackListener(this));
		//设置版本号
		TextView aboutLayVersion = (TextView)findViewById(R.id.about_lay_version);
		Intent	intent	=	getIntent();
		String version	=	intent.getStringExtra("VERSION_CODE");
		aboutLayVersion.setText(version);
	}
}
