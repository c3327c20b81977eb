/*
 * Shows a no-network screen. Its top-bar back button is handed to a NoNetworkBackListener bound to
 * this activity, and the hardware back key closes it through UiUtils.finishWithAnim.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

public class NoNetworkActivity extends Activity{
	
	private void initBackButton(){
		RelativeLayout topLayout= (RelativeLayout) findViewById(R.id.no_network_top);
		LinearLayout backButton= (LinearLayout)topLayout.findViewById(R.id.head_back);
		backButton.setOnClickListener(new NoNetworkBackListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nonetwork_layout);
		initBackButton();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super.onKeyDown is skipped for back; any other key gets default handling.
			UiUtils.finishWithAnim(NoNetworkActivity.this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
