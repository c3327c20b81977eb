/*
 * Saves a new nickname on click. An empty entry only shows a toast; otherwise ChangeNickNameTask
 * runs with the entered text and the USER_ID read from the default SharedPreferences.
 */
package com.selritia.emall.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.selritia.emall.util.StringUtils;

class NickNameSaveListener implements View.OnClickListener {
	final ChangeNickNameActivity activity;

	NickNameSaveListener(ChangeNickNameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String nickName = this.activity.nickNameInput.getText().toString();
		if (!StringUtils.isNotEmpty(nickName)) {
			Toast.makeText(this.activity, "昵称不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
			// A missing USER_ID comes through as an empty string rather than null.
			String userId = preferences.getString("USER_ID", "");
			new ChangeNickNameTask(this.activity, userId, nickName).execute(new Void[0]);
		}
	}
}
