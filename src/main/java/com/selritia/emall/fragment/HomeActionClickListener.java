/*
 * On click, opens city selection on the home fragment, with no network check first.
 */
package com.selritia.emall.fragment;

import android.view.View;

class HomeActionClickListener implements View.OnClickListener {
	final FragmentHome homeFragment;

	HomeActionClickListener(FragmentHome fragmentHome) {
		this.homeFragment=fragmentHome;
	}

	@Override
	public void onClick(View v) {
		homeFragment.startChooseCity();
	}

}
