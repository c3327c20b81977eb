/*
 * Checks account calls end to end: login, registration and password reset with SMS codes, password
 * change and logout, the per-user extension record, and image uploads. Failed calls throw
 * NetworkException whose message reads "text,status". Registration and reset first ask SMSSDK for
 * a code and then fetch it with smsCode. The upload test reads each stored image back through
 * ImageUrls and compares it byte for byte with the file on disk.
 */
package com.selritia.emall.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritia.emall.AppTest;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.models.AccessToken;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.smssdk.SMSSDK;

public class UserRemoteTest extends AppTest {

	/**
	 * Returns only the token id, which the repositories take as their token argument;
	 * OrderRemoteTest reuses it.
	 */
	static String token(String user, String password) throws NetworkException {
		return new UserRepository().login(user, password).getId();
	}

	@Test
	public void logsInAndRejectsWrongPassword() throws Exception {
		AccessToken token = new UserRepository().login("13800138000", "123456");
		assertEquals("u1", token.getUserId());
		assertTrue(new MerchantRepository().isConcerned("mi01", token.getId()));
		try {
			new UserRepository().login("13800138000", "654321");
			fail();
		} catch (NetworkException e) {
			assertEquals("用户名或密码错误,401", e.getMessage());
		}
	}

	@Test
	public void registersAndResetsPasswordWithSmsCode() throws Exception {
		UserAuthRepository auth = new UserAuthRepository();
		SMSSDK.getVerificationCode("86", "13700137000");
		String code = smsCode("13700137000");
		try {
			// An extra digit makes the code wrong. StubServer keeps a code until a successful
			// register or reset, so the same code still works for the later register call.
			auth.register("13700137000", "abc123", code + "9");
			fail();
		} catch (NetworkException e) {
			assertEquals("验证码错误,400", e.getMessage());
		}
		try {
			// This phone is already registered, so even a fresh correct code ends in 422.
			SMSSDK.getVerificationCode("86", "13800138000");
			auth.register("13800138000", "abc123", smsCode("13800138000"));
			fail();
		} catch (NetworkException e) {
			assertEquals("用户名已存在,422", e.getMessage());
		}
		assertNotNull(auth.register("13700137000", "abc123", code));
		// The register call consumed the code, so the reset needs a new one.
		SMSSDK.getVerificationCode("86", "13700137000");
		assertNotNull(auth.forgetPassword("13700137000", "xyz789", smsCode("13700137000")));
		assertNotNull(token("13700137000", "xyz789"));
	}

	@Test
	public void changesPasswordThenLogsOut() throws Exception {
		UserRepository users = new UserRepository();
		String token = token("13900139000", "654321");
		try {
			users.modifyPassword("000000", "111111", token);
			fail();
		} catch (NetworkException e) {
			assertEquals("原密码错误,400", e.getMessage());
		}
		assertNotNull(users.modifyPassword("654321", "111111", token));
		// The logout below invalidates this token, so the next modifyPassword is refused with 401
		// before any password is checked.
		token = token("13900139000", "111111");
		new UserExitRepository().logout(token);
		try {
			users.modifyPassword("111111", "222222", token);
			fail();
		} catch (NetworkException e) {
			assertEquals("Authorization Required,401", e.getMessage());
		}
	}

	@Test
	public void readsAndRenamesUserExtension() throws Exception {
		UserHeadImageRepository users = new UserHeadImageRepository();
		assertEquals("米兰小吃货", users.getUserExtension("u1").getNickname());
		// updateNickname answers with the stored nickname, and the next read sees it.
		assertEquals("吃遍米兰", users.updateNickname("u1", "吃遍米兰"));
		assertEquals("吃遍米兰", users.getUserExtension("u1").getNickname());
		try {
			users.getUserExtension("u9");
			fail();
		} catch (NetworkException e) {
			assertEquals("Not Found,404", e.getMessage());
		}
	}

	@Test
	public void uploadsCommentPhotoAndAvatar() throws Exception {
		File photo = new File("stubs/images/photo1.png");
		byte[] bytes = Files.readAllBytes(photo.toPath());
		final List<String> got = new ArrayList<String>();
		ImageUploadLoader loader = ready(new ImageUploadLoader(new Handler()));
		loader.setListener(new UploadListener() {
			public void onUploadComplete(String filename, String imageKey) {
				got.addAll(Arrays.asList(filename, imageKey));
			}
		});
		loader.requestUpload(photo);
		await(size(got, 2));
		assertEquals("photo1.png", got.get(0));
		// The callback gives the file name and the stored key; fetching that key's URL returns the
		// same bytes.
		assertArrayEquals(bytes, get(ImageUrls.getImageUrl(got.get(1))).body().bytes());

		UserHeadImageRepository users = new UserHeadImageRepository();
		assertEquals("u1", users.uploadAvatar(users.getUploadToken(), "u1", photo));
		assertEquals("u1", users.updateAvatar("u1", "u1"));
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new ViewGroup.LayoutParams(48, 48));
		// Given a view sized 48 by 48, the URL carries w=48 and h=48.
		String url = ImageUrls.getImageUrl(users.getUserExtension("u1").getAvatarImageKey(), view);
		assertEquals(server.baseUrl() + "/images/u1?w=48&h=48", url);
		assertArrayEquals(bytes, get(url).body().bytes());
		try {
			// A token the server never issued is refused, which surfaces as an "upload error code"
			// message.
			users.uploadAvatar("forged", "u1", photo);
			fail();
		} catch (NetworkException e) {
			assertTrue(e.getMessage().startsWith("upload error code"));
		}
		loader.quit();
	}
}
