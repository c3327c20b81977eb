/*
 * On click, opens HomeSearchActivity through UiUtils.startActivityWithAnim, with no extras and no
 * network check. The home fragment supplies only the activity.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.activity.HomeSearchActivity;
import com.selritia.emall.util.UiUtils;

class HomeSearchClickListener implements View.OnClickListener {
	final FragmentHome homeFragment;

	HomeSearchClickListener(FragmentHome fragmentHome) {
		this.homeFragment=fragmentHome;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(), HomeSearchActivity.class);
		UiUtils.startActivityWithAnim(homeFragment.getActivity(), intent);
	}
}
