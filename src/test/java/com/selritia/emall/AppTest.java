package com.selritia.emall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONObject;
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
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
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
		logIn("13800138000", "123456");
	}

	protected static void logIn(String user, String password) throws Exception {
		AccessToken token = new UserRepository().login(user, password);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("USER_NAME", user).putString("ACCESS_TOKEN", token.getId())
				.putString("USER_ID", token.getUserId()).commit();
	}

	protected static String token() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("ACCESS_TOKEN", "");
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Waits until every AsyncTask queued so far has run and delivered its result. */
	protected static void settle() throws Exception {
		final boolean[] done = new boolean[1];
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				return null;
			}

			protected void onPostExecute(Void result) {
				done[0] = true;
			}
		}.execute();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		});
	}

	protected static void awaitRows(final AdapterView<?> list, final int rows) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}

	/** Reads the code the SMS stand-in keeps for the phone, once it has one. */
	protected static String smsCode(final String phone) throws Exception {
		final List<String> code = new ArrayList<String>();
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Request get = new Request.Builder().url(server.baseUrl() + "/api/Sms/code?phone=" + phone).build();
				JSONObject reply = new JSONObject(new OkHttpClient().newCall(get).execute().body().string());
				if (reply.has("code")) code.add(reply.getString("code"));
				return !code.isEmpty();
			}
		});
		return code.get(0);
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
