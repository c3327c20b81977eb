/*
 * Collection screen that only fills in the shared header, setting its title and a back listener,
 * and closes with an animation when the back key is pressed.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends Activity {

	/**
	 * The title and back views are searched inside the header container so the header's own
	 * head_title and head_back are the ones used.
	 */
	private void initHeader() {
		RelativeLayout headRl = (RelativeLayout) findViewById(R.id.under_construction_top);
		TextView headTitle = (TextView) headRl.findViewById(R.id.head_title);
		headTitle.setText(R.string.user_collect);

		LinearLayout headLeft = (LinearLayout) headRl.findViewById(R.id.head_back);
		headLeft.setOnClickListener(new CollectionBackListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_layout);

		initHeader();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and closes through the animated helper instead of the default
		// path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnim(MyCollectionActivity.this);
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}
}
