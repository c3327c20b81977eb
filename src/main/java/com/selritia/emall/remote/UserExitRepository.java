/*
 * Logs the user out by posting an empty JSON object to Users/logout with the access token. A
 * NetworkException is only logged, so callers get no sign of that failure.
 */
package com.selritia.emall.remote;

import android.util.Log;

import org.json.JSONObject;

public class UserExitRepository {

	public void logout(String token) {
		ApiRequest apiReq = new ApiRequest()
				.path("Users").path("logout");
		try {
			apiReq.query("access_token", token).post(new JSONObject());
		} catch (NetworkException e) {
			Log.d("AAAA", "UserExitRepository抛出的异常为=" + e.getMessage());
		}
	}

}
