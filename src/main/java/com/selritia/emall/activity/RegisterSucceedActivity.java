/*
 * Shows the registration result. The text passed under EXTRA_SUCCEED replaces the layout's default
 * message when it is not empty, and the back view closes the page through FinishClickListener.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.util.StringUtils;

/**
 * 注册成功页面
 *
 */
public class RegisterSucceedActivity extends Activity {

	private void initViews() {
		LinearLayout back = (LinearLayout) findViewById(R.id.register_sucess_back);
		back.setOnClickListener(new FinishClickListener(this));
		TextView succeedText = (TextView) findViewById(R.id.register_succeed_text);
		String succeedInfo = getIntent().getStringExtra("EXTRA_SUCCEED");
		// A null or empty extra keeps the message from the layout.
		if (StringUtils.isNotEmpty(succeedInfo))
			succeedText.setText(succeedInfo);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_succeed_layout);
		initViews();
	}

}
