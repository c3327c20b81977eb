package com.selritia.emall.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.activity.MainActivity;
import com.selritia.emall.activity.UserLoginActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

public class UserTest extends AppTest {

	private MainActivity meTab() {
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		main.findViewById(R.id.rbFour).performClick();
		return main;
	}

	private static void awaitText(final View view, final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) view).getText().toString());
			}
		});
	}

	@Test
	public void meTabLogsInFromItsEntry() throws Exception {
		MainActivity main = meTab();
		assertEquals("未登录", ((TextView) main.findViewById(R.id.fragment_user_name)).getText().toString());
		main.findViewById(R.id.fragment_user_head_layout).performClick();
		Intent login = nextStarted(main);
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		logIn();
		shadowOf(main).receiveResult(login, 1, new Intent().putExtra("userName", "13800138000"));
		awaitText(main.findViewById(R.id.fragment_user_name), "米兰小吃货");
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_exit).getVisibility());
	}
}
