package com.selritia.emall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.selritia.emall.models.AccessToken;
import com.selritia.emall.models.City;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.remote.UserRepository;

import com.selritia.emall.util.UiUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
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

	/** Clears the location fix, and points the app back at the replacement server where a test moved it. */
	@After
	public void clearFix() {
		System.setProperty("emall.server", server.baseUrl());
		System.clearProperty("emall.latitude");
		System.clearProperty("emall.longitude");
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

	protected static String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
	}

	/** Takes the network away and returns the one there was. */
	protected static NetworkInfo offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		return network;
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

	/** The adapter's items as strings: a city by its name, a merchant by its id. */
	protected static List<String> items(AdapterView<?> view) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			items.add(item instanceof City ? ((City) item).getName()
					: item instanceof Merchant ? ((Merchant) item).getId() : String.valueOf(item));
		}
		return items;
	}

	protected static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		ShadowToast.reset();
	}

	/** Starts a loader thread as the screens do and waits until it takes requests. */
	protected static <T extends HandlerThread> T ready(T loader) throws Exception {
		final List<Object> prepared = new ArrayList<Object>();
		loader.start();
		new Handler(loader.getLooper()).post(new Runnable() {
			public void run() {
				prepared.add(true);
			}
		});
		await(size(prepared, 1));
		return loader;
	}

	protected static Callable<Boolean> size(final List<?> list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.size() >= n;
			}
		};
	}

	protected static Response get(String url) throws IOException {
		return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
	}

	/** Reads the code the SMS stand-in keeps for the phone, once it has one. */
	protected static String smsCode(final String phone) throws Exception {
		final List<String> code = new ArrayList<String>();
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				JSONObject reply = new JSONObject(get(server.baseUrl() + "/api/Sms/code?phone=" + phone).body().string());
				if (reply.has("code")) code.add(reply.getString("code"));
				return !code.isEmpty();
			}
		});
		return code.get(0);
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits until the activity has started another one and returns its intent. */
	protected static Intent awaitStarted(final Activity activity) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return nextStarted(activity);
	}
}
