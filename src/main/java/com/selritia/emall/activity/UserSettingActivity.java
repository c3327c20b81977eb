/*
 * Settings screen. In onCreate it reads this package's version code and name, shows the name,
 * shows a slip switch set to on, and wires the back view and the update-check, about and
 * clear-cache rows to listeners in this package. checkServerVersion is package-visible for those
 * listeners. It asks UpdateChecker for the server version and logs it next to the local one.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.item.MySlipSwitch;
import com.selritia.emall.network.UpdateChecker;
import com.selritia.emall.util.UiUtils;

/**
 * 设置页面
 *
 */
public class UserSettingActivity extends Activity {

	/**
	 * Set once in initViews; it stays 0 if the package lookup fails.
	 */
	int localVersion;
	/**
	 * Filled as a side effect of getLocalVersionCode, so it stays null if the lookup fails, and
	 * the version view then shows nothing.
	 */
	String versionName;
	// 服务器上的版本号
	int serverVersion;
	TextView versionCodeView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usersetting_lay);
		initViews();
	}
    
    /**
     * 获取版本号(内部识别号)
     */
    private int getLocalVersionCode(Context ctx) {
    	// Both values come from the package info of com.selritia.emall. On NameNotFoundException
    	// the code stays 0 and versionName keeps its earlier value.
    	int versionCode = 0;
    	try {
			versionCode = ctx.getPackageManager().getPackageInfo(
					"com.selritia.emall", 0).versionCode;
			versionName = ctx.getPackageManager().getPackageInfo(
					"com.selritia.emall", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	Log.d("AAAA", "设置页面获取到的版本号=" + versionCode);
		return versionCode;
	}
	private void initViews() {
		RelativeLayout top = (RelativeLayout) findViewById(R.id.user_setting_top);
		TextView titleView = (TextView) top.findViewById(R.id.head_title);
		titleView.setText(R.string.user_setting);
		versionCodeView = (TextView) findViewById(R.id.setting_version_code);
		// Must come before the setText call below, which reads the versionName set inside this
		// call.
		localVersion = getLocalVersionCode(this);
		versionCodeView.setText(versionName);
		LinearLayout back = (LinearLayout) top.findViewById(R.id.head_back);
		back.setOnClickListener(new SettingBackClickListener(this));
		MySlipSwitch switchButton = (MySlipSwitch) findViewById(R.id.user_setting_switch);
		switchButton.setImageResources(R.drawable.switch_open, R.drawable.switch_close,
				R.drawable.switch_dot);
		// The switch always starts in the on state; no saved state is read here.
		switchButton.setSwitchState(true);
		switchButton.setOnSwitchListener(new SwitchChangeListener(this));
		RelativeLayout checkVersion = (RelativeLayout) findViewById(R.id.setting_check_version);
		checkVersion.setOnClickListener(new UpdateClickListener(this));
		RelativeLayout about = (RelativeLayout) findViewById(R.id.setting_about);
		about.setOnClickListener(new AboutClickListener(this));
		RelativeLayout cache = (RelativeLayout) findViewById(R.id.setting_clear_cache);
		cache.setOnClickListener(new ClearCacheClickListener(this));
	}
    final void checkServerVersion() {
    	UpdateChecker checker = new UpdateChecker(this);
    	checker.checkUpdate();
    	// Read straight after checkUpdate returns, so it is whatever value the checker holds at
    	// that moment.
    	serverVersion = checker.getServerVersion();
    	Log.d("AAAA","服务器上的版本号为=" + serverVersion + ",本地版本号为=" + localVersion);
   }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UiUtils.finishWithAnim(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
