/*
 * Callbacks the comment image dialog fires for the camera choice and the album choice.
 */
package com.selritia.emall.item;

public interface CommentImageListener {
	/**
	 * 拍照
	 */
	void onTakePhoto();

	/**
	 * 从相册选取
	 */
	void onPickPicture();
}
