/*
 * Collects the old password and a new one typed twice. Each of the three inputs has its own focus
 * listener and the submit button has its own listener. These listener classes receive the activity
 * and can call updateLineHighlight, validatePasswords and goToLogin.
 */
package com.selritia.emall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

public class ChangePasswordActivity extends Activity {
	ProgressDialog progressDialog;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	private TextView oldPasswordLine;
	private TextView newPasswordLine;
	private TextView confirmPasswordLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changpassword_layout);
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

	private void initViews() {
		// 设置title
		RelativeLayout changePasswordTopLay = (RelativeLayout) findViewById(R.id.user_change_password_top);
		TextView title = (TextView) changePasswordTopLay.findViewById(R.id.head_title);
		title.setText(R.string.user_change_password);
		progressDialog = new ProgressDialog(this);
		oldPasswordLine = (TextView) findViewById(R.id.user_old_password_line);
		newPasswordLine = (TextView) findViewById(R.id.user_new_password_line);
		confirmPasswordLine = (TextView) findViewById(R.id.user_newAgain_password_line);
		// 设置返回按钮
		LinearLayout headBack = (LinearLayout) changePasswordTopLay.findViewById(R.id.head_back);
		headBack.setOnClickListener(new ChangePasswordBackListener(this));
		// 输入新密码
		newPasswordInput = (EditText) findViewById(R.id.user_newPassword);
		newPasswordInput.setOnFocusChangeListener(new NewPasswordFocusListener(this));
		// 输入原密码
		oldPasswordInput = (EditText) findViewById(R.id.user_oldPassword);
		oldPasswordInput.setOnFocusChangeListener(new OldPasswordFocusListener(this));
		// 再次输入密码
		confirmPasswordInput = (EditText) findViewById(R.id.user_newPassword_again);
		confirmPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		// 设置确认按钮
		View submitBtn = findViewById(R.id.user_change_password_submit);
		submitBtn.setOnClickListener(new ChangePasswordSubmitListener(this));
	}

	/**
	 * Selector values are 1 for old, 2 for new and 3 for confirm; any other value changes nothing.
	 */
	@SuppressLint("NewApi")
	private void highlightLine(int selected) {
		switch (selected) {
		case 1:
			oldPasswordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line_press));
			break;
		case 2:
			newPasswordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line_press));
			break;
		case 3:
			confirmPasswordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line_press));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resetting first means at most one underline is highlighted; with highlight false, or a
	 * selector outside 1 to 3, all three lines end up plain. Example: (2, true) leaves only the
	 * new-password line pressed.
	 */
	final void updateLineHighlight(int selected, boolean highlight) {
		resetLineBackgrounds();
		if(highlight) {
			highlightLine(selected);
		}
	}
	
	/**
	 * Returns true only when all three fields are non-empty and the confirmation equals the new
	 * password, showing one toast for the first failing check. The old password is only checked
	 * for presence, and a new password equal to the old one still passes. Example: ("a", "b", "c")
	 * fails with the mismatch toast.
	 */
	final boolean validatePasswords(String oldPassword, String newPassword, String confirmPassword) {
		boolean valid = false;
		if (StringUtils.isEmpty(newPassword)
				|| StringUtils.isEmpty(oldPassword)
				|| StringUtils.isEmpty(confirmPassword)) {
			Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
		} else {
			// equals is exact and case-sensitive.
			if(!confirmPassword.equals(newPassword)) {
				Toast.makeText(this, "两次密码填写不一致", Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
			}
		}
		return valid;
	}
	
	/**
	 * finish() removes this screen, so Back from the login screen does not return here.
	 */
	final void goToLogin() {
		startActivity(new Intent(this, UserLoginActivity.class));
		finish();
	}
	
	/** 重置输入框的底部线条背景 
	 */
	private void resetLineBackgrounds() {
		// Restores the unpressed drawable on all three lines; updateLineHighlight calls this
		// before applying any highlight.
		oldPasswordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line));
		newPasswordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line));
		confirmPasswordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line));
	}
	
}
