/*
 * Exercises the user tab of MainActivity under Robolectric: login state, the screens its menu
 * entries open, the head dialog for nickname and avatar changes, receiver registration across view
 * recreation, and logout. Screens are driven by clicks and by feeding results back through the
 * shadow activity. Remote effects are checked against the AppTest server and stored preferences.
 * Each test calls meTab before any helper, because every helper reads the main field that meTab
 * sets.
 */
package com.selritia.emall.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.activity.ChangeNickNameActivity;
import com.selritia.emall.activity.ChangePasswordActivity;
import com.selritia.emall.activity.MainActivity;
import com.selritia.emall.activity.MyOrderNewActivity;
import com.selritia.emall.activity.RecentlyBrowseActivity;
import com.selritia.emall.activity.UserLoginActivity;
import com.selritia.emall.activity.UserSettingActivity;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserHeadImageRepository;
import com.selritia.emall.remote.UserRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

public class UserTest extends AppTest {

	/**
	 * Set by meTab and read by awaitName, startedFromTab and headDialogButton, so none of them
	 * works before meTab has run.
	 */
	private MainActivity main;

	/**
	 * Starts MainActivity and switches to the fourth tab, which holds the user fragment.
	 */
	private void meTab() {
		main = start(MainActivity.class, intent(MainActivity.class));
		main.findViewById(R.id.rbFour).performClick();
	}

	/**
	 * Waits through await until the name field shows the given text, because the profile name is
	 * filled in after the tab opens.
	 */
	private void awaitName(final String name) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(text(main, R.id.fragment_user_name));
			}
		});
	}

	/**
	 * Clicks a menu entry and returns the class name of the activity it started, so each entry can
	 * be compared against the screen it should open.
	 */
	private String startedFromTab(int id) {
		main.findViewById(id).performClick();
		return nextStarted(main).getComponent().getClassName();
	}

	@Test
	public void meTabLogsInAndOpensItsMenu() throws Exception {
		meTab();
		// Logged out, the name shows the placeholder and the exit entry is hidden. Both the order
		// entry and the head area lead to login.
		assertEquals("未登录", text(main, R.id.fragment_user_name));
		assertEquals(View.GONE, main.findViewById(R.id.user_exit).getVisibility());
		assertEquals(UserLoginActivity.class.getName(), startedFromTab(R.id.user_order));
		main.findViewById(R.id.fragment_user_head_layout).performClick();
		Intent login = nextStarted(main);
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		// After logIn, the login screen's result is delivered with request code 1 and a userName
		// extra. The profile name then loads and the logged-in entries appear.
		logIn();
		shadowOf(main).receiveResult(login, 1, new Intent().putExtra("userName", "13800138000"));
		awaitName("米兰小吃货");
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_exit).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_change_password).getVisibility());
		// Once logged in, each entry opens its own screen instead of the login screen.
		assertEquals(MyOrderNewActivity.class.getName(), startedFromTab(R.id.user_order));
		assertEquals(RecentlyBrowseActivity.class.getName(), startedFromTab(R.id.user_browser));
		assertEquals(UserSettingActivity.class.getName(), startedFromTab(R.id.user_setting));
		assertEquals(ChangePasswordActivity.class.getName(), startedFromTab(R.id.user_change_password));
	}

	@Test
	public void recreatedUserViewKeepsOneReceiver() throws Exception {
		meTab();
		// Adding, detaching and reattaching a new fragment recreates its view. Counting the
		// receivers for the update broadcast whose userFragment is this fragment must give exactly
		// one, so recreating the view must not leave a second registration.
		FragmentUser tab = new FragmentUser();
		main.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		main.getFragmentManager().beginTransaction().detach(tab).commitNow();
		main.getFragmentManager().beginTransaction().attach(tab).commitNow();
		int receivers = 0;
		for (Object r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("emall.android.UPDATE_USER_INFO"))) {
			receivers += r instanceof UserInfoReceiver && ((UserInfoReceiver) r).userFragment == tab ? 1 : 0;
		}
		assertEquals(1, receivers);
	}

	/**
	 * Opens the head dialog afresh on each call and returns one of its buttons, taken from the
	 * dialog that was just shown.
	 */
	private View headDialogButton(int id) {
		main.findViewById(R.id.fragment_user_head_layout).performClick();
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/**
	 * Waits for the success toast, then checks two things: the server records u1 as the avatar
	 * key, and it serves bytes at /images/u1 identical to the local file.
	 */
	private void awaitUploaded(final File file) throws Exception {
		awaitToast("上传成功！");
		assertEquals("u1", new UserHeadImageRepository().getUserExtension("u1").getAvatarImageKey());
		InputStream served = new URL(server.baseUrl() + "/images/u1").openStream();
		assertArrayEquals(Files.readAllBytes(file.toPath()), served.readAllBytes());
	}

	@Test
	public void headDialogChangesAvatarAndNickname() throws Exception {
		logIn();
		meTab();
		awaitName("米兰小吃货");
		FragmentUser tab = (FragmentUser) main.getFragmentManager().findFragmentById(R.id.fragement_user);
		// a device with a mounted card, as BaseApp expects when it starts
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Runs the application's initImageDirectory again through reflection so it sees the
		// mounted state set just above.
		ReflectionHelpers.callInstanceMethod(main.getApplication(), "initImageDirectory",
				ClassParameter.from(Context.class, main.getApplication()));

		// Cancel must dismiss the dialog.
		headDialogButton(R.id.user_choose_head_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		headDialogButton(R.id.user_change_nickName).performClick();
		Intent nick = nextStarted(main);
		assertEquals(ChangeNickNameActivity.class.getName(), nick.getComponent().getClassName());
		// Request code 5 with a userNickName extra must update the name at once, with no wait.
		shadowOf(main).receiveResult(nick, 5, new Intent().putExtra("userNickName", "新昵称"));
		assertEquals("新昵称", text(main, R.id.fragment_user_name));

		// The gallery route: picking returns a content URI, which must launch a crop with outputX
		// 250. The crop's bitmap is returned in data, and the upload must then match the
		// fragment's headImageFile byte for byte.
		headDialogButton(R.id.user_choose_head_picture).performClick();
		Intent pick = nextStarted(main);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = nextStarted(main);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(250, crop.getIntExtra("outputX", 0));
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		awaitUploaded(tab.headImageFile);
		// The memory cache must then hold the new avatar loaded with a width parameter, which
		// shows as a key containing /images/u1?w=.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ImageLoader.getInstance().getMemoryCache().keys().toString().contains("/images/u1?w=");
			}
		});

		// The camera route: the test writes a 400x300 JPEG at the EXTRA_OUTPUT path itself and
		// returns a null result. The crop must target that same URI as output, and after its empty
		// result the upload must match the file at that path.
		headDialogButton(R.id.user_choose_head_photo).performClick();
		Intent camera = nextStarted(main);
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(photo.getPath());
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		crop = nextStarted(main);
		assertEquals(photo, crop.getParcelableExtra("output"));
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
		awaitUploaded(new File(photo.getPath()));
	}

	@Test
	public void logOutAsksThenBlanksTheUser() throws Exception {
		logIn();
		meTab();
		awaitName("米兰小吃货");
		main.findViewById(R.id.user_exit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定退出登录吗？", ((TextView) confirm.findViewById(R.id.user_exit_dialog_content)).getText().toString());
		confirm.findViewById(R.id.user_exit_dialog_no).performClick();
		assertFalse(confirm.isShowing());
		// Cancelling keeps the stored user id. The token is captured before confirming so the test
		// can later show the server no longer accepts it.
		assertEquals("u1", pref("USER_ID"));
		String token = pref("ACCESS_TOKEN");
		main.findViewById(R.id.user_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.user_exit_dialog_yes).performClick();
		awaitName("未登录");
		// After logout the old token must be rejected; here a password change with it has to throw
		// NetworkException.
		try {
			new UserRepository().modifyPassword("123456", "123456", token);
			fail("the server still knows the token");
		} catch (NetworkException expected) {
		}
		// Stored name, token and id become empty strings, and the logged-in entries are hidden
		// again.
		assertEquals("", pref("USER_NAME"));
		assertEquals("", pref("ACCESS_TOKEN"));
		assertEquals("", pref("USER_ID"));
		assertEquals(View.GONE, main.findViewById(R.id.user_exit).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.user_change_password).getVisibility());
	}
}
