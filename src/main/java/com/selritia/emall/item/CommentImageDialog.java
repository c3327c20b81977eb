/*
 * Small dialog offering two ways to attach an image to a comment: taking a photo or picking from
 * the album. Each button is wired to a one-line click listener that calls the matching
 * CommentImageListener method. Clicks do not dismiss the dialog here, so the listener decides
 * whether to close it.
 */
package com.selritia.emall.item;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.selritia.emall.R;
import com.selritia.emall.cache.ScreenUtil;

/**
 * 发表评论的选择图片对话框
 * 
 */
public class CommentImageDialog extends Dialog {
	private Context context;
	/**
	 * Package-private so the click listener classes can reach the callback.
	 */
	CommentImageListener listener;

	public CommentImageDialog(Context context, int theme,
			CommentImageListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Must run after setContentView, because findViewById looks only in the inflated layout.
	 */
	private void bindClickListeners() {
		findViewById(R.id.comment_photo).setOnClickListener(
				new CommentPhotoClickListener(this));
		findViewById(R.id.comment_picture).setOnClickListener(
				new CommentPictureClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_commet_image_dialog);
		bindClickListeners();

		Window window = getWindow();
		WindowManager.LayoutParams mp = window.getAttributes();
		// Integer division happens before the multiply, e.g. width 1080 gives 1080 / 7 = 154, then
		// 154 * 6 = 924 pixels.
		mp.width = ScreenUtil.getScreenWidth() / 7 * 6;
		window.setAttributes(mp);

	}
}
