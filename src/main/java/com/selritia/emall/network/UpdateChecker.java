/*
 * Checks the server for a newer app version on a background thread and tells the user with a long
 * toast. checkUpdate starts the task: doInBackground fetches the latest-version JSON and turns any
 * failure or error status into null, and onPostExecute, back on the main thread, compares its
 * versionCode with the installed package's. getServerVersion blocks on the same task's result, so
 * it is useful only after checkUpdate has run.
 */
package com.selritia.emall.network;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

public class UpdateChecker extends AsyncTask<Void, Void, JSONObject> {
	private final Activity activity;

	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	public void checkUpdate() {
		// An AsyncTask executes only once, so each UpdateChecker serves a single check; a second
		// call throws IllegalStateException.
		execute();
	}

	/**
	 * Waits for the fetch started by checkUpdate and returns the server's version code, 0 when it failed.
	 */
	public int getServerVersion() {
		try {
			JSONObject version = get();
			// optInt gives 0 for a missing versionCode, so such a reply looks the same as a failed
			// fetch.
			return version == null ? 0 : version.optInt("versionCode");
		} catch (Exception e) {
			Log.e("UpdateChecker", "version check", e);
			return 0;
		}
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			// The base is read on every call, so setting emall.server at run time, as the tests
			// do, redirects the next check.
			String url = System.getProperty("emall.server", "https://backend.example") + "/api/AppVersions/latest";
			Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
			String body = response.body().string();
			// An error status yields null without parsing the body, so nothing is shown to the
			// user.
			return response.isSuccessful() ? new JSONObject(body) : null;
		} catch (Exception e) {
			Log.e("UpdateChecker", "version check", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject version) {
		if (version == null) {
			return;
		}
		try {
			int localVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// For example, a server code of 12 against an installed 11 shows the toast with the
			// versionName appended; equal codes, or a missing code read as 0, show nothing.
			if (version.optInt("versionCode") > localVersion) {
				Toast.makeText(activity, activity.getString(R.string.soft_need_update) + " " + version.optString("versionName"),
						Toast.LENGTH_LONG).show();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("UpdateChecker", "version check", e);
		}
	}
}
