/*
 * Drives the phone registration and password-reset screen. onCreate reads the mode extra, wires
 * the fields to focus listeners, starts the SMS verification SDK with a callback handler, then
 * binds the warning views and the code button. Listeners in this package call back into
 * package-visible members such as validateInput, refreshLine, hideInfo, isPhoneValid and
 * openSucceedPage, and they share the edit texts, progress dialog and timer. SMS results come back
 * through onSmsEvent, which shows toasts and hides the progress dialog on failure. The mode string
 * picks the title and submit label.
 */
package com.selritia.emall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.selritia.emall.R;
import com.selritia.emall.util.StringUtils;

/**
 * 用户注册页面
 *
 */
public class RegisterActivity extends Activity {
    EditText verifyCodeEditText;
    private EditText againPasswordEditText;
    EditText phoneEditText;
    EditText passwordEditText;
    private TextView passwordLine;
    private TextView againPasswordLine;
    private TextView phoneLine;
    private LinearLayout errorInfoLayout;
    private LinearLayout warnInfoLayout;
    private TextView errorInfo;
    private TextView warnInfo;
    ProgressDialog progressDialog;

    String errorMessage;
    int errorStatus;
    TextView getCodeButton; // 获取验证码按钮
    CountDownTimer countDownTimer;
    private static String appKey = "YOUR_SMSSDK_APP_KEY";
    private static String appSecret = "YOUR_SMSSDK_APP_SECRET";
    /**
     * Set only at the end of initSms, so onDestroy unregisters SDK handlers only when registration
     * actually ran.
     */
    private boolean smsSdkRegistered = false; // 是否成功初始化了sms sdk
    /**
     * Replaced in onCreate by the EXTRA_INTENT extra before initViews compares it; a value
     * matching neither keyword leaves the title and submit text as they are in the layout.
     */
    String mode = ""; // 打开Activity的原因,可以为register或forget

    Handler eventHandler = new RegisterHandler(this);

    /**
     * Needs mode already set and the layout inflated. The header title and back view are looked up
     * inside the included top layout, while the fields are looked up on the whole activity.
     */
    private void initViews() {
    	RelativeLayout top = (RelativeLayout) findViewById(R.id.register_or_forget_top);
    	TextView title = (TextView) top.findViewById(R.id.head_title);
    	if (mode.equals("register")) {
    		title.setText(R.string.user_register_title);
    	}
    	else if (mode.equals("forget")) {
    		title.setText(R.string.user_forget_title);
    	}

    	LinearLayout back = (LinearLayout) top.findViewById(R.id.head_back);
    	back.setOnClickListener(new RegisterCloseListener(this));
    	phoneEditText = (EditText) findViewById(R.id.register_phone);
    	phoneEditText.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
    	passwordEditText = (EditText) findViewById(R.id.register_password_password);
    	passwordEditText.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
    	againPasswordEditText = (EditText) findViewById(R.id.register_again_password);
    	againPasswordEditText.setOnFocusChangeListener(new RegisterAgainPasswordFocusListener(this));
    	verifyCodeEditText = (EditText) findViewById(R.id.register_verifi_code);
    	// Limits the verification code field to four characters.
    	verifyCodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
    	TextView submitBtn = (TextView) findViewById(R.id.user_register_submit);
    	if (mode.equals("register")) {
    		submitBtn.setText(R.string.user_register);
    	}
    	else if (mode.equals("forget")) {
    		submitBtn.setText(R.string.user_forget_submit);
    	}
    	submitBtn.setOnClickListener(new RegisterSubmitListener(this));
    }

    /**
     * Maps field numbers to underline views: 1 is phone, 2 is password, 3 is the repeated
     * password, and any other number changes nothing.
     */
    @SuppressLint("NewApi")
    private void highlightLine(int number) {
    	switch (number) {
		case 1:
			phoneLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line_press));
			break;
		case 2:
			passwordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line_press));
			break;
		case 3:
			againPasswordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line_press));
			break;
		default:
			break;
		}
    }


    // 短信event的回调处理
    final void onSmsEvent(int result, int event, Object data) {
        // Any result other than RESULT_COMPLETE counts as a failure: data is cast to Throwable for
        // its stack trace and a failure toast appears. On success the event type picks the toast,
        // and other event types show nothing.
        if (result != SMSSDK.RESULT_COMPLETE) {
            // 出错
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            ((Throwable) data).printStackTrace();
            Toast.makeText(getApplicationContext(),
                    R.string.smssdk_verifiction_failed, Toast.LENGTH_SHORT).show();
        } else {
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                // 请求验证码
                Toast.makeText(getApplicationContext(),
                        R.string.smssdk_verifiction_send,
                        Toast.LENGTH_SHORT).show();
            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                // 验证验证码
                // 成功
                Log.d("AAAA", "通过验证码验证了 RegisterAsync  ");
                // A verified code only produces a toast here; nothing in this method moves
                // registration forward.
                Toast.makeText(getApplicationContext(),
                        R.string.smssdk_verifiction_sucess,
                        Toast.LENGTH_SHORT).show();

            } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                // 返回支持发送验证码的国家列表
                Toast.makeText(getApplicationContext(),
                        R.string.smssdk_getCountry_code, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * All three underlines are reset first, so at most one stays highlighted. For example,
     * refreshLine(2, true) leaves only the password line pressed, and refreshLine(2, false) clears
     * all of them.
     */
    final void refreshLine(int number, boolean highlight) {
    	// 恢复之前的line样式
    	resetLines();
    	// 着色这一次的line
    	if (highlight) {
    		highlightLine(number);
    	}
    }

    /**
     * 对输入的手机号码进行验证
     */
    boolean isPhoneValid(String phone) {
    	// Checks run in order and stop at the first failure with a single toast: empty first, then
    	// the trimmed length. An 11-digit number with spaces around it passes, while 10 digits
    	// fails. Only the length is checked, so any 11 characters pass.
    	boolean result = false;
    	// 手机号不能为空
    	if (StringUtils.isEmpty(phone)) {
    		Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
    	}
    	// 必须为11位
    	else if (phone.trim().length() != 11) {
    		Toast.makeText(this, "手机号不是11位！", Toast.LENGTH_SHORT).show();
    	}
    	else {
    		result = true;
    	}
    	return result;
    }

    /**
     * 初始化获取验证码按钮与倒数定时器
     */
    private void initGetCodeButton() {
    	getCodeButton = (TextView) findViewById(R.id.register_phone_get_verification);
    	// Counts down 90 seconds in one-second ticks. It is created here but not started.
    	countDownTimer = new VerifyCodeCountDownTimer(this, 90 * 1000L, 1 * 1000L);
    	getCodeButton.setOnClickListener(new SendVerifyCodeListener(this));
    }

    /**
     * Passes the message under EXTRA_SUCCEED, which RegisterSucceedActivity shows when it is not
     * empty. It then finishes, so back does not return to this form.
     */
    final void openSucceedPage(String succeedInfo) {
    	Intent intent = new Intent(this, RegisterSucceedActivity.class);
    	intent.putExtra("EXTRA_SUCCEED", succeedInfo);
    	startActivity(intent);
    	finish();
    }

    /**
     * Must run before any listener calls refreshLine, hideInfo or validateInput, because those
     * methods use the views bound here.
     */
    private void bindWarningViews() {
    	progressDialog = new ProgressDialog(this);
    	passwordLine = (TextView) findViewById(R.id.register_password_line);
    	againPasswordLine = (TextView) findViewById(R.id.register_password_again_line);
    	phoneLine = (TextView) findViewById(R.id.register_phone_line);
    	errorInfoLayout = (LinearLayout) findViewById(R.id.register_error_info_layout);
    	warnInfoLayout = (LinearLayout) findViewById(R.id.register_warn_info_layout);
    	errorInfo = (TextView) findViewById(R.id.register_error_info);
    	warnInfo = (TextView) findViewById(R.id.register_warn_info);
    }

    /**
     * Only makes the strip visible; it stays shown until hideInfo hides it.
     */
    private void showErrorInfo(String text) {
    	errorInfoLayout.setVisibility(View.VISIBLE);
    	errorInfo.setText(text);
    }

    private void showWarnInfo(String text) {
    	warnInfoLayout.setVisibility(View.VISIBLE);
    	warnInfo.setText(text);
    }
    /**
     * Reports only the first problem found: an empty phone, then either password being empty, then
     * a mismatch. The empty cases use the warning strip and a mismatch uses the error strip. Phone
     * length and the code are not checked here.
     */
    final boolean validateInput() {
    	boolean result = false;
    	String phone = phoneEditText.getText().toString();
    	String password = passwordEditText.getText().toString();
        String ag_password = againPasswordEditText.getText().toString();
        if (StringUtils.isEmpty(phone)) {
        	showWarnInfo("手机号不能为空！");
        }
        else if (StringUtils.isEmpty(password) || StringUtils.isEmpty(ag_password)) {
            showWarnInfo("密码不能为空！");
        }
        else if (!password.equals(ag_password))
        {
            showErrorInfo("两次密码不一致！");
        }
        else {
        	result = true;
        }
        return result;
    }

    /**
     * Hides both strips together, whichever one validateInput showed.
     */
    final void hideInfo() {
    	errorInfoLayout.setVisibility(View.GONE);
        warnInfoLayout.setVisibility(View.GONE);
    }



    private void resetLines() {
    	phoneLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line));
    	passwordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line));
    	againPasswordLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_line));
    }
    /**
     * Starts the SMS SDK with the app key pair and registers a SmsEventHandler around this
     * activity. The flag is set last, so it stays false if either call throws.
     */
    private void initSms() {
    	// 短信接口
    			// 启动短信验证sdk
    		     SMSSDK.initSDK(this, appKey, appSecret);
    		     // 注册短信回调
    		     SMSSDK.registerEventHandler(new SmsEventHandler(this));
    		     smsSdkRegistered = true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // Read before initViews, which branches on it.
        mode = getIntent().getStringExtra("EXTRA_INTENT");
        initViews();
        initSms();  // 短信
        bindWarningViews();
        initGetCodeButton();
    }

    @Override
    protected void onDestroy() {
       // Unregisters every SDK event handler, not only the one added in initSms.
       if (smsSdkRegistered)
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back finishes without the exit animation used by the other screens and returns false;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
