/*
 * Callbacks the head dialog fires for its four buttons: camera, album, nickname edit and cancel.
 */
package com.selritia.emall.item;

public interface UserHeadListener {
	/**
	 * 拍照
	 */
	void onTakePhoto();

	/**
	 * 从相册选取
	 */
	void onPickPicture();

	/**
	 * 修改昵称
	 */
	void onEditNickName();

	/**
	 * 取消
	 */
	void onCancel();
}
