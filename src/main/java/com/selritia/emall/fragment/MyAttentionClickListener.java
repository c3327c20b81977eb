/*
 * Click listener that keeps a reference to its FragmentMyAttention; its onClick body is empty, so
 * a click changes nothing.
 */
package com.selritia.emall.fragment;

import android.view.View;

class MyAttentionClickListener implements View.OnClickListener {
	
	final FragmentMyAttention attention;
	
	MyAttentionClickListener(FragmentMyAttention attention) {
		this.attention = attention;
	}

	public void onClick(View v){
	}
}
