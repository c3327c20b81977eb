package com.selritia.emall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selritia.emall.models.AccessToken;
import com.selritia.emall.remote.UserRepository;

import com.selritia.emall.util.UiUtils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the replacement server for a test class and points the app at it, as the README's setting does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.start();
		System.setProperty("emall.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Robolectric starts each test's clock afresh, so a tap in an earlier test must not count as a fast second tap. */
	@Before
	public void forgetLastClick() throws Exception {
		Field last = UiUtils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
	}

	/** Runs the main looper until the condition holds: the app's tasks answer on other threads. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** Logs the seed account (u1) in through the app's repository and stores it as LoginTask does. */
	protected static void logIn() throws Exception {
		AccessToken token = new UserRepository().login("13800138000", "123456");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("USER_NAME", "13800138000").putString("ACCESS_TOKEN", token.getId())
				.putString("USER_ID", token.getUserId()).commit();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
