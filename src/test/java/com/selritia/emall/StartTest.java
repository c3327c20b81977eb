/*
 * Drives the app's start-up paths under Robolectric: the launcher activity, the splash screen, the
 * main activity's four tabs with the back-key exit, and the version check on start. Timed
 * hand-offs are reached by advancing the main looper's clock instead of sleeping. Each timed test
 * first checks that nothing has been started before the clock moves. The first-run flag lives in
 * the default shared preferences, so the routing test flips it between two launches.
 */
package com.selritia.emall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.selritia.emall.activity.MainActivity;
import com.selritia.emall.splash.SplashActivity;

import java.security.Permission;
import java.time.Duration;

/** First-run routing, the splash screen, the main tabs with the back-twice exit, the update check on start. */
public class StartTest extends AppTest {

	/**
	 * Builds AppStart and checks it has not started anything yet. It then advances the main looper
	 * by one second, after which AppStart must be finishing and must have started its successor.
	 * Returns that successor's class name.
	 */
	private static String launch() {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		assertEquals(null, nextStarted(start));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(start.isFinishing());
		return nextStarted(start).getComponent().getClassName();
	}

	@Test
	public void firstRunOpensSplashThenMainDirectly() {
		assertEquals(SplashActivity.class.getName(), launch());
		// Writing the flag false with commit makes the second launch skip the splash and route
		// straight to MainActivity.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("IS_FIRST_ENTER", false).commit();
		assertEquals(MainActivity.class.getName(), launch());
	}

	@Test
	public void splashShowsTheGuideMarksFirstRunDoneAndOpensMain() {
		SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
		assertTrue(splash.findViewById(R.id.splash_guide).isShown());
		// The flag is already cleared right after the splash starts, before its one-second
		// hand-off runs.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("IS_FIRST_ENTER", true));
		assertEquals(null, nextStarted(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/**
	 * True when the fragment held in the container with this id is not hidden.
	 */
	private static boolean shown(Activity main, int id) {
		return !main.getFragmentManager().findFragmentById(id).isHidden();
	}

	@Test
	public void tabsSwitchFragmentsAndBackTwiceExits() throws Exception {
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		int[] tabs = {R.id.rbOne, R.id.rbTwo, R.id.rbThree, R.id.rbFour};
		int[] fragments = {R.id.fragement_home, R.id.fragement_nearby, R.id.fragement_attention, R.id.fragement_user};
		assertTrue(shown(main, fragments[0]) && !shown(main, fragments[1]));
		// Clicks the tabs from the last down to the first, so every click changes the visible
		// fragment. After each click, exactly the clicked tab's fragment must be shown. The loop
		// ends back on the home tab.
		for (int t = 3; t >= 0; t--) {
			main.findViewById(tabs[t]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int f = 0; f < 4; f++) {
				assertEquals(f == t, shown(main, fragments[f]));
			}
		}
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// System.exit is trapped by a SecurityManager whose checkExit throws, so the second back
		// press surfaces as an exception carrying the exit status. checkPermission is emptied so
		// that installing the manager, and restoring the saved one in finally, is not refused.
		SecurityManager keep = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit -1", e.getMessage());
		} finally {
			System.setSecurityManager(keep);
		}
		// The activity is already finishing when the exit is attempted, so finish is called before
		// System.exit(-1).
		assertTrue(main.isFinishing());
	}

	@Test
	public void updateCheckOnStart() throws Exception {
		start(MainActivity.class, intent(MainActivity.class));
		// The reply arrives asynchronously, so the test waits until the latest toast announces
		// version 2.0 rather than idling once.
		await(() -> "有新版本 2.0".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void updateCheckOnStartOffline() {
		// With the network off, the failure toast appears after a single idle of the main looper,
		// with no wait needed.
		offline();
		start(MainActivity.class, intent(MainActivity.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("手机未联网,检查版本失败！"));
	}
}
