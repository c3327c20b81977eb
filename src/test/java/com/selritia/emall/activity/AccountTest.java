/*
 * Exercises login, registration with an SMS code, password reset and change, and nickname editing.
 * Each test types into the activities' fields, clicks their buttons and checks toasts, result
 * codes, saved preferences and server-side state read through the repositories. The helpers
 * compose: logInAs and fillForm start a form, fill it and submit it, leaving the caller to wait on
 * the outcome, while succeedPage follows a finished form to its success screen. The server holds
 * 13800138000 as user u1 with password 123456, and several tests rely on that account.
 */
package com.selritia.emall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserHeadImageRepository;
import com.selritia.emall.remote.UserRepository;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

public class AccountTest extends AppTest {

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Submissions complete asynchronously, so this polls through await until the activity reports
	 * finishing.
	 */
	private static void awaitFinishing(final Activity activity) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/**
	 * Starts the login screen from the given intent, fills in the account and password, and
	 * submits. The caller decides whether to wait for success or for an error toast.
	 */
	private static UserLoginActivity logInAs(Intent intent, String name, String password) {
		UserLoginActivity login = start(UserLoginActivity.class, intent);
		type(login, R.id.user_login_account, name);
		type(login, R.id.user_login_password, password);
		login.findViewById(R.id.user_login_submit).performClick();
		return login;
	}

	@Test
	public void logInSavesTheUser() throws Exception {
		UserLoginActivity login = logInAs(intent(UserLoginActivity.class), "13800138000", "123456");
		awaitFinishing(login);
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals("13800138000", pref("USER_NAME"));
		assertEquals("u1", pref("USER_ID"));
		// Setting the same password with the saved token proves the stored access token is
		// accepted, without changing the account.
		assertNotNull(new UserRepository().modifyPassword("123456", "123456", pref("ACCESS_TOKEN")));
	}

	@Test
	public void logInRejectsEmptyFieldsAndAWrongPassword() throws Exception {
		// Empty fields produce an inline warning, made visible, and a toast.
		UserLoginActivity login = logInAs(intent(UserLoginActivity.class), "", "");
		assertEquals("用户名不能为空", text(login, R.id.user_warn_info));
		assertEquals(View.VISIBLE, login.findViewById(R.id.user_warn_info_layout).getVisibility());
		awaitToast("请正确填写用户信息!");
		login = logInAs(intent(UserLoginActivity.class), "13800138000", "wrong");
		awaitToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		// A failed login leaves no access token in the preferences.
		assertNull(pref("ACCESS_TOKEN"));
	}

	/**
	 * Requests an SMS code and reads the code the test server sent to that phone. It then submits
	 * the form with either that code or a wrong one.
	 */
	private static RegisterActivity fillForm(Intent intent, String phone, String password, boolean rightCode) throws Exception {
		RegisterActivity form = start(RegisterActivity.class, intent);
		type(form, R.id.register_phone, phone);
		form.findViewById(R.id.register_phone_get_verification).performClick();
		awaitToast("验证码已发送");
		String sent = smsCode(phone);
		type(form, R.id.register_password_password, password);
		type(form, R.id.register_again_password, password);
		// For a four-digit code, the wrong code is the sent one plus one, taken modulo 10000 and
		// zero-padded. So 0427 becomes 0428 and 9999 becomes 0000, and it never equals the real
		// code.
		type(form, R.id.register_verifi_code, rightCode ? sent : String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
		form.findViewById(R.id.user_register_submit).performClick();
		return form;
	}

	/**
	 * Waits for the form to start the success screen and requires the form to be finishing. It
	 * then starts that screen from the captured intent and returns its message.
	 */
	private static String succeedPage(RegisterActivity form) throws Exception {
		Intent succeed = awaitStarted(form);
		assertTrue(form.isFinishing());
		return text(start(RegisterSucceedActivity.class, succeed), R.id.register_succeed_text);
	}

	@Test
	public void registerWithTheSmsCodeThenResetThePassword() throws Exception {
		UserLoginActivity login = start(UserLoginActivity.class, intent(UserLoginActivity.class));
		login.findViewById(R.id.user_login_register).performClick();
		Intent register = nextStarted(login);
		RegisterActivity form = fillForm(register, "13700137000", "abc123", true);
		// After a code is requested, the button is disabled and counts down from 90 seconds.
		// Idling 91 seconds of looper time brings back its original label.
		assertFalse(form.findViewById(R.id.register_phone_get_verification).isEnabled());
		assertEquals("90秒后可重发", text(form, R.id.register_phone_get_verification));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
		assertEquals("获取验证码", text(form, R.id.register_phone_get_verification));
		assertEquals("注册成功", succeedPage(form));
		assertNotNull(new UserRepository().login("13700137000", "abc123"));

		// The forget-password link opens the same form marked with EXTRA_INTENT forget. The reused
		// register intent gets that extra, so the submission resets the password instead of
		// creating an account.
		login.findViewById(R.id.user_login_forget_password).performClick();
		assertEquals("forget", nextStarted(login).getStringExtra("EXTRA_INTENT"));
		form = fillForm(register.putExtra("EXTRA_INTENT", "forget"), "13700137000", "xyz789", true);
		assertEquals("修改成功", succeedPage(form));
		assertNotNull(new UserRepository().login("13700137000", "xyz789"));
	}

	@Test
	public void registerRejectsBadInputAWrongCodeAndAnExistingUser() throws Exception {
		Intent register = intent(RegisterActivity.class).putExtra("EXTRA_INTENT", "register");
		RegisterActivity form = start(RegisterActivity.class, register);
		// A ten-digit number is rejected before any code is sent, leaving the button enabled.
		type(form, R.id.register_phone, "1380013800");
		form.findViewById(R.id.register_phone_get_verification).performClick();
		awaitToast("手机号不是11位！");
		assertTrue(form.findViewById(R.id.register_phone_get_verification).isEnabled());
		type(form, R.id.register_phone, "");
		form.findViewById(R.id.user_register_submit).performClick();
		assertEquals("手机号不能为空！", text(form, R.id.register_warn_info));
		awaitToast("请正确填写注册信息!");

		fillForm(register, "13600136000", "abc123", false);
		awaitToast("验证码错误");
		// 13800138000 already exists, so registering it fails even with the right code.
		fillForm(register, "13800138000", "abc123", true);
		awaitToast("用户名或邮箱已存在！");
	}

	private static ChangePasswordActivity changePassword(String old, String password, String confirm) {
		ChangePasswordActivity form = start(ChangePasswordActivity.class, intent(ChangePasswordActivity.class));
		type(form, R.id.user_oldPassword, old);
		type(form, R.id.user_newPassword, password);
		type(form, R.id.user_newPassword_again, confirm);
		form.findViewById(R.id.user_change_password_submit).performClick();
		return form;
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		// Changes the password of u2 (13900139000). The new password then works on the login
		// screen that the form starts when it finishes.
		logIn("13900139000", "654321");
		ChangePasswordActivity form = changePassword("654321", "000000", "000000");
		awaitToast("修改密码成功！");
		assertTrue(form.isFinishing());
		UserLoginActivity login = logInAs(nextStarted(form), "13900139000", "000000");
		awaitFinishing(login);
		assertEquals("u2", pref("USER_ID"));
	}

	@Test
	public void changePasswordNeedsALoginFullFieldsAndTheOldPassword() throws Exception {
		// Without a login, the form reports that it cannot get the user.
		changePassword("654321", "111111", "111111");
		awaitToast("获取用户信息失败！");
		logIn();
		changePassword("123456", "", "111111");
		awaitToast("请填写完整信息");
		changePassword("123456", "111111", "222222");
		awaitToast("两次密码填写不一致");
		changePassword("bad", "111111", "111111");
		awaitToast("修改密码失败");
		// The account must still reject 111111, which shows that none of the refused attempts
		// changed the password.
		try {
			new UserRepository().login("13800138000", "111111");
			fail("the password changed");
		} catch (NetworkException expected) {
		}
	}

	@Test
	public void changeNicknameUpToTenCharacters() throws Exception {
		logIn();
		ChangeNickNameActivity form = start(ChangeNickNameActivity.class, intent(ChangeNickNameActivity.class));
		form.findViewById(R.id.nickName_change_submit).performClick();
		awaitToast("昵称不能为空！");
		EditText input = (EditText) form.findViewById(R.id.nickName_content);
		// Eleven characters are inserted one at a time at the cursor, as typing would do, and only
		// the first ten are kept.
		for (char c : "米兰的美食家和旅行者们".toCharArray()) {
			input.getText().insert(input.getSelectionEnd(), String.valueOf(c));
		}
		assertEquals("米兰的美食家和旅行者", input.getText().toString());
		form.findViewById(R.id.nickName_change_submit).performClick();
		awaitFinishing(form);
		// The result carries code 5 and the new nickname, and the server's extension record for u1
		// holds the nickname too.
		assertEquals(5, shadowOf(form).getResultCode());
		assertEquals("米兰的美食家和旅行者", shadowOf(form).getResultIntent().getStringExtra("userNickName"));
		assertEquals("米兰的美食家和旅行者", new UserHeadImageRepository().getUserExtension("u1").getNickname());
	}
}
