/*
 * Lets the user edit a nickname. initViews wires the header, a length watcher on the input and a
 * save button, and each of these listener classes receives this activity, so they can reach
 * progressDialog, nickNameInput and returnNickName. returnNickName hands the new name back to the
 * caller as the activity result.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

public class ChangeNickNameActivity extends Activity {
	ProgressDialog progressDialog;
	EditText nickNameInput;

	/**
	 * Sends the name back under the extra key userNickName with result code 5, then closes with
	 * the animated finish followed by finish().
	 */
	final void returnNickName(String nickName) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("userNickName", nickName);
		setResult(5, intent);
		UiUtils.finishWithAnim(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_nickname_layout);
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnim(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 初始化界面上所有的view组件
	 */
	private void initViews() {
		// 设置title
		RelativeLayout ncTopLayout = (RelativeLayout) findViewById(R.id.nickName_top);
		TextView title = (TextView) ncTopLayout.findViewById(R.id.head_title);
		title.setText(R.string.user_change_nickname);
		progressDialog = new ProgressDialog(this);
		//设置头部返回按钮
		View headBackLay = ncTopLayout.findViewById(R.id.head_back);
		headBackLay.setOnClickListener(new NickNameBackListener(this));

		//设置昵称输入框
		nickNameInput = (EditText) findViewById(R.id.nickName_content);
		nickNameInput.addTextChangedListener(new NickNameLengthWatcher(this));
		//设置提交按钮
		View submitBtn = findViewById(R.id.nickName_change_submit);
		submitBtn.setOnClickListener(new NickNameSaveListener(this));
	}
	
}
