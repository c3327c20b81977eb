/*
 * Wraps an order row's action button and status text. MyOrderAdapter creates one on each getView
 * call and calls one show method to reveal a view with a label.
 */
package com.selritia.emall.adapter;

import android.view.View;
import android.widget.TextView;

class OrderActionHolder {
	
	final MyOrderAdapter adapter;
	private final TextView actionButton;
	private final TextView statusText;

	public OrderActionHolder(MyOrderAdapter adapter, TextView actionButton, TextView statusText) {
	    this.adapter = adapter;
	    this.actionButton = actionButton;
	    this.statusText = statusText;
	}
	
	/**
	 * Neither method hides the other view, so the caller hides both before choosing one.
	 */
	public void showActionButton(String text) {
	    actionButton.setVisibility(View.VISIBLE);
	    actionButton.setText(text);
	}
	
    public void showStatusText(String text) {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(text);
    }
}
