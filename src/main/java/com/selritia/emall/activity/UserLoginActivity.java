/*
 * Login screen whose views are bound in onCreate before the progress dialog is created. Click and
 * focus listeners in this package call back into validateLogin, setLineState, resetLines,
 * hideInfoLayouts and finishWithUserName, and they share the edit texts, underline views and
 * progress dialog. A successful login returns the user name to the calling screen as a result.
 * Back closes the screen with the shared animation.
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

import com.selritia.emall.R;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

/**
 * 用户登陆页面
 *
 */
public class UserLoginActivity extends Activity {

	ProgressDialog progressDialog;
	EditText accountEditText;
	EditText passwordEditText;
	TextView accountLine;
	TextView passwordLine;
	private LinearLayout warnInfoLayout; // 空值的警告
	private LinearLayout errorInfoLayout;
	private TextView warnInfo;
	private TextView errorInfo;
	String errorMessage;

    /**
     * Hands the name back under "userName" with result code 1, which reaches only a caller that
     * started this screen for a result, then closes with the animation.
     */
    final void finishWithUserName(String userName) {
    	 Intent intent = new Intent(this, MainActivity.class);
         intent.putExtra("userName", userName);
         setResult(1, intent);
         UiUtils.finishWithAnim(this);
    }

    /**
     * Checks the username before the password and shows only the first warning, so when both are
     * blank only the username message appears. The error strip is never used here.
     */
    boolean validateLogin(String username, String password) {
    	boolean result = false;
    	if (StringUtils.isEmpty(username)) {
    		showWarn("用户名不能为空");
    	}
    	else if (StringUtils.isEmpty(password)) {
    		showWarn("密码不能为空");
    	}
    	else {
    		result = true;
    	}
    	return result;
    }

    /**
     * Created after initViews, so listeners can use it only once onCreate has finished.
     */
    private void initProgress() {
    	progressDialog = new ProgressDialog(this);
    }

    /**
     * The header title and back view come from the included top layout. The warning views are
     * bound before the edit texts get their focus listeners.
     */
    private void initViews() {
    	RelativeLayout top = (RelativeLayout) findViewById(R.id.user_login_top);
    	TextView title = (TextView) top.findViewById(R.id.head_title);
    	title.setText(R.string.user_login);
    	LinearLayout back = (LinearLayout) top.findViewById(R.id.head_back);
    	back.setOnClickListener(new LoginBackClickListener(this));
    	// 警告layout
    	warnInfoLayout = (LinearLayout) findViewById(R.id.user_warn_info_layout);
    	errorInfoLayout = (LinearLayout) findViewById(R.id.user_error_info_layout);
    	warnInfo = (TextView) findViewById(R.id.user_warn_info);
    	errorInfo = (TextView) findViewById(R.id.user_error_info);

    	accountEditText = (EditText) findViewById(R.id.user_login_account);
    	accountEditText.setOnFocusChangeListener(new UsernameFocusListener(this));
    	passwordEditText = (EditText) findViewById(R.id.user_login_password);
    	passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));
    	TextView loginButton = (TextView) findViewById(R.id.user_login_submit);
    	loginButton.setOnClickListener(new LoginClickListener(this));
    	View register = findViewById(R.id.user_login_register);
    	register.setOnClickListener(new RegisterClickListener(this));
    	View forgetPassword = findViewById(R.id.user_login_forget_password);
    	forgetPassword.setOnClickListener(new ForgetPasswordClickListener(this));

    	accountLine = (TextView) findViewById(R.id.user_login_bottom_line);
    	passwordLine = (TextView) findViewById(R.id.user_password_bottom_line);
    }

    /**
     * A true pressState gives the highlighted drawable and false gives the plain one. Only the
     * line passed in changes; resetLines clears both lines.
     */
    @SuppressLint("NewApi")
    void setLineState(TextView line, boolean pressState) {
    	if (pressState)
    		line.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line_press));
    	else
    		line.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line));
    }


	/**
	 * Only makes the warning strip visible; it stays shown until hideInfoLayouts runs.
	 */
	private void showWarn(String text) {
		warnInfoLayout.setVisibility(View.VISIBLE);
		warnInfo.setText(text);
	}

	/**
	 * Hides both the warning and the error strips, whichever one is showing.
	 */
	final void hideInfoLayouts() {
		warnInfoLayout.setVisibility(View.GONE);
    	errorInfoLayout.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	final void resetLines(){
		passwordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line));
    	accountLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line));
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initViews();
        initProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back closes with the animation and returns false; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UiUtils.finishWithAnim(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
