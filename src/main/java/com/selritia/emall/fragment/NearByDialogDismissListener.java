/*
 * Click listener that closes the fragment's business popup when one exists; a click before any
 * popup is set does nothing.
 */
package com.selritia.emall.fragment;

import android.view.View;

class NearByDialogDismissListener implements View.OnClickListener {
	
	final FragmentNewNearBy fragment;
	
	NearByDialogDismissListener(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.businessPopup !=null ){
			fragment.businessPopup.dismiss();
		}
	}
}
