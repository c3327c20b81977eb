/*
 * Dialog pinned to the bottom of the screen at full width, offering take photo, pick from album,
 * change nickname and cancel. Each button gets a small click listener that calls the matching
 * UserHeadListener method. Clicks do not dismiss the dialog here, so the listener decides when to
 * close it. The window slides in with the translateDialogStyle animation.
 */
package com.selritia.emall.item;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selritia.emall.R;
import com.selritia.emall.cache.ScreenUtil;

/**
 * 设置头像及修改昵称的对话框
 * 
 */
public class UserHeadDialog extends Dialog {
	private Context context;
	/**
	 * Package-private so the four click listener classes can reach the callback.
	 */
	UserHeadListener listener;

	public UserHeadDialog(Context context, int theme, UserHeadListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Must run after setContentView, because the buttons exist only once the layout is inflated.
	 */
	private void bindClickListeners() {
		findViewById(R.id.user_choose_head_photo).setOnClickListener(
				new HeadPhotoClickListener(this));
		findViewById(R.id.user_choose_head_picture).setOnClickListener(
				new HeadPictureClickListener(this));
		findViewById(R.id.user_choose_head_cancel).setOnClickListener(
				new HeadCancelClickListener(this));
		findViewById(R.id.user_change_nickName).setOnClickListener(
				new NickNameClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_userhead_dialog);
		bindClickListeners();

		Window window = getWindow();
		WindowManager.LayoutParams mp = window.getAttributes();
		mp.width = ScreenUtil.getScreenWidth(); // 宽度为全屏
		window.setGravity(Gravity.BOTTOM); // 显示在底部
		window.setWindowAnimations(R.style.translateDialogStyle);
		// The width change in the copied attributes takes effect only when they are set back on
		// the window.
		window.setAttributes(mp);

	}

}
