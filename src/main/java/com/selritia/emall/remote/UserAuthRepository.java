/*
 * Sends register and forgotten-password requests to Users/register and Users/forgetPassword and
 * parses each reply into a UserInfo. Both use the same JSON body of username, password, zone and
 * code. Network failures come out as NetworkException.
 */
package com.selritia.emall.remote;

import android.util.Log;

import com.selritia.emall.models.UserInfo;
import com.selritia.emall.models.UserInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthRepository {
	/**
	 * Zone is the fixed string "86", e.g.
	 * {"username":"u","password":"p","zone":"86","code":"1234"}. A null argument leaves its key
	 * out, because put with a null value removes the mapping.
	 */
	private JSONObject buildAuthJson(String username, String password, String code) {
		JSONObject json = new JSONObject();
		try {
			json.put("username", username);
			json.put("password", password);
			json.put("zone", "86");
			json.put("code", code);
		} catch (JSONException e) {
			Log.e("RegisterRepository", "解析JSON时发生错误", e);
			e.printStackTrace();
			// On a JSON error the method returns null, which is then posted as the request body.
			json = null;
		}
		return json;
	}

	public UserInfo register(String username, String password, String code)
            throws NetworkException {

		ApiRequest apireq = new ApiRequest().path("Users")
                .path("register");
		JSONObject authJson = buildAuthJson(username, password, code);
		return (UserInfo) apireq.parser(new UserInfoParser())
				.post(authJson).getObject();
	}

	public UserInfo forgetPassword(String username, String password, String code)
			throws NetworkException {

		ApiRequest apireq = new ApiRequest().path("Users")
				.path("forgetPassword");
		JSONObject authJson = buildAuthJson(username, password,code);
		return (UserInfo) apireq.parser(new UserInfoParser())
				.post(authJson).getObject();
	}


}
