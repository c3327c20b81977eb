/*
 * Reads and updates the user's profile extension and uploads avatar images. getUploadToken returns
 * a token, uploadAvatar sends a PNG with such a token and returns the key from the reply, and
 * updateAvatar stores an avatar key at UserExtensions/{userId}. The shared OkHttp client serves
 * only the multipart upload; the other calls go through ApiRequest with a parser that extracts one
 * string field.
 */
package com.selritia.emall.remote;

import android.util.Log;

import com.selritia.emall.models.UserProfile;
import com.selritia.emall.models.UserProfileParser;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHeadImageRepository {
	private static final com.squareup.okhttp.MediaType PNG_MEDIA_TYPE = com.squareup.okhttp.MediaType
			.parse("image/png");
	/**
	 * Created once per repository and used only by uploadAvatar.
	 */
	private final com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();

	/**
	 * Body for updateAvatar, for example {"avatarImageKey":"k"}; on a JSON error it returns null.
	 */
	private JSONObject buildAvatarJson(String key) {
		JSONObject json = new JSONObject();
		try {
			json.put("avatarImageKey", key);
		} catch (JSONException e) {
			Log.e("UserHeadImageRepository", "解析JSON时发生错误", e);
			json = null;
		}
		return json;
	}

	private JSONObject buildNicknameJson(String nickname) {
		JSONObject json = new JSONObject();
		try {
			json.put("nickname", nickname);
		} catch (JSONException e) {
			Log.e("UserHeadImageRepository", "解析JSON时发生错误", e);
			json = null;
		}
		return json;
	}

	/**
	 * UserProfileParser builds the profile from UserExtensions/{userId}; no access token is sent
	 * with this request.
	 */
	public UserProfile getUserExtension(String userId) throws NetworkException {
		return (UserProfile) new ApiRequest().path("UserExtensions")
				.path(userId).parser(new UserProfileParser()).get().getObject();
	}

	public String getUploadToken() throws NetworkException {
		// UploadTokenParser reads the uploadtoken field of the reply.
		return (String) new ApiRequest().path("QiniuYun")
				.path("uploadtoken").parser(new UploadTokenParser(this)).get().getObject();
	}

	public String updateAvatar(String userId, String avatarKey)
			throws NetworkException {
		ApiRequest apiRequest = new ApiRequest().path("UserExtensions")
				.path(userId);
		JSONObject avatarJson = buildAvatarJson(avatarKey);
		// AvatarKeyParser reads avatarImageKey back from the PUT response, so the returned string
		// is the key the server stored.
		return (String) apiRequest.parser(new AvatarKeyParser(this)).put(avatarJson).getObject();
	}

	public String uploadAvatar(String token, String key, File file)
			throws NetworkException {
		String imgKey = null;

		// The form's file name is the key plus .png; key "u42" gives "u42.png".
		final String fileName = key + ".png";
		Log.d("UserHeadImageRepository", " upload fileName =" + fileName);
		// Multipart form with a token text field and a file part sent as image/png.
		com.squareup.okhttp.RequestBody requestBody = new com.squareup.okhttp.MultipartBuilder().type(com.squareup.okhttp.MultipartBuilder.FORM)
				.addPart(com.squareup.okhttp.Headers.of("Content-Disposition", "form-data; name=\"token\""),
						com.squareup.okhttp.RequestBody.create(null, token))
				.addPart(com.squareup.okhttp.Headers.of("Content-Disposition",
						"form-data; name=\"file\"; filename=\"" + fileName
								+ "\""), com.squareup.okhttp.RequestBody.create(PNG_MEDIA_TYPE, file)).build();
		// The target comes from the emall.server property, the same one CitiesFetcher reads for
		// its API base, and falls back to the upload host only when it is unset.
		com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(
				System.getProperty("emall.server", "https://upload.qiniu.com")).post(requestBody).build();

		try {
			com.squareup.okhttp.Response response = client.newCall(request).execute();

			// The body is read before the status check so it is logged even for failed uploads.
			final String body = response.body().string();
			Log.d("UserHeadImageRepository", " upload jsonString =" + body);
			// A non-success status throws NetworkException, while IO and JSON failures below are
			// only logged and leave the returned key null.
			if (!response.isSuccessful()) {
				throw new NetworkException("upload error code " + response);
			}
			JSONObject result = new JSONObject(body);
			// The stored file's key is taken from the key field of the JSON reply.
			imgKey = result.getString("key");
		} catch (IOException e) {
			Log.d("UserHeadImageRepository", "upload IOException ", e);
		} catch (JSONException e) {
			Log.d("UserHeadImageRepository", "upload JSONException ", e);
		}

		return imgKey;
	}

	public String updateNickname(String userId, String nickname)
			throws NetworkException {
		ApiRequest apiRequest = new ApiRequest().path("UserExtensions").path(userId);
		JSONObject nicknameJson = buildNicknameJson(nickname);
		// NicknameParser reads the nickname field from the PUT response.
		return (String) apiRequest.parser(new NicknameParser(this)).put(nicknameJson).getObject();
	}
}
