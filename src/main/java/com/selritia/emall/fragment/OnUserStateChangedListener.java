/*
 * Callback that MyOrderAllFragment requires its host activity to implement; it is called after
 * that fragment reloads on a result code of 1.
 */
package com.selritia.emall.fragment;

/**
 * 用户状态发生变化时调用
 */
public interface OnUserStateChangedListener {
	public void onUserStateChanged();
}
