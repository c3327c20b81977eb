/*
 * Group-list click listener for the business popup. It records the tapped group and messages the
 * fragment's handler so the handler shows that group's children.
 */
package com.selritia.emall.fragment;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class NearByCategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final FragmentNewNearBy fragment;
	
	NearByCategoryItemClickListener(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Set before the message is sent, so showBusinessChildren and the later child-tag filter
		// both see the newly selected group.
		fragment.businessGroupAdapter.setSelectedPosition(position);
		// ask the handler to show the children of the selected group
		Message msg = new Message();
		// The value 20 is the only case NearByHandler acts on.
		msg.what = 20;
		msg.arg1 = position;
		fragment.handler.sendMessage(msg);
	}
}
