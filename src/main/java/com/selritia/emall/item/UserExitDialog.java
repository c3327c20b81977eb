/*
 * Confirmation dialog whose no and yes buttons forward to an ExitDialogCallback through
 * ExitNoClickListener and ExitYesClickListener. onCreate inflates the layout, sets the window
 * width, then wires the buttons; neither tap dismisses the dialog here.
 */
package com.selritia.emall.item;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.cache.ScreenUtil;

public class UserExitDialog extends Dialog {

	private Context context;
	private TextView contentText;
	ExitDialogCallback callback;

	public UserExitDialog(Context context, int theme,ExitDialogCallback call) {
		super(context, theme);
		this.context = context;
		callback = call;
	}

	private void initExitViews() {
		contentText = (TextView) findViewById(R.id.user_exit_dialog_content);
		findViewById(R.id.user_exit_dialog_no).setOnClickListener(
				new ExitNoClickListener(this));
		findViewById(R.id.user_exit_dialog_yes).setOnClickListener(
				new ExitYesClickListener(this));
	}

	/**
	 * Null until onCreate has looked it up.
	 */
	public TextView getContentText() {
		return contentText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_user_exit_dialog_layout);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// Integer division runs before the multiply: a 1080 px screen gives 1080 / 7 = 154, times
		// 6 = 924 px, just under six sevenths.
		params.width = ScreenUtil.getScreenWidth()/7*6;
		dialogWindow.setAttributes(params);
		initExitViews();
	}
}
