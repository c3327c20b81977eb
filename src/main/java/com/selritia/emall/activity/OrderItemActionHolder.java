/*
 * Controls the two extra views of one order row. The adapter hides both views first. It then calls
 * showActionButton to reveal the button with a caption and a fresh click listener, or
 * showStatusText to reveal the status text with its wording. Neither method hides a view.
 */
package com.selritia.emall.activity;

import android.view.View;
import android.widget.TextView;

class OrderItemActionHolder {
	final MyOrderListAdapter adapter;

	/**
	 * 按钮，用于执行对指定订单的操作
	 */
	private final TextView actionButton;

	/**
	 * 状态文本，用于描述指定订单的状态
	 */
	private final TextView statusText;

	/**
	 * 对列表中的订单项的操作处理
	 * 
	 * @param actionButton
	 *            动作按钮
	 * @param statusText
	 *            状态文本
	 */
	public OrderItemActionHolder(MyOrderListAdapter adapter, TextView actionButton,
			TextView statusText) {
		this.adapter = adapter;
		this.actionButton = actionButton;
		this.statusText = statusText;
	}

	/**
	 * 显示动作按钮
	 * 
	 * @param caption
	 *            按钮标题
	 */
	public void showActionButton(String caption) {
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText(caption);
		actionButton.setOnClickListener(new OrderActionClickListener(this));
	}

	/**
	 * 显示状态文本
	 * 
	 * @param text
	 *            文本内容
	 */
	public void showStatusText(String text) {
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(text);
	}

}
