package com.selritia.emall.bannerview;

import android.view.View;

/**
 * 
 * 设置 banner view 的点击监听器接口
 * 
 */
public interface OnItemClickListener {

	/**
	 * <p>
	 * banner view (position) 的点击监听事件
	 * 
	 * @param position
	 *            被点击的banner view的位置
	 */
	void onItemClick(final View view, final int position);
}
