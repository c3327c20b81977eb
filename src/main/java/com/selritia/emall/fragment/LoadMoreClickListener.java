/*
 * Shows ten more merchants per click by raising the fragment's pageSize. It caps pageSize at the
 * merchant count and hides the more button once all are shown. It then builds a new NearbyAdapter
 * on the truncated list and resizes the list view to fit.
 */
package com.selritia.emall.fragment;

import android.view.View;

import com.selritia.emall.adapter.NearbyAdapter;
import com.selritia.emall.item.CustomNotScrollListView;
import com.selritia.emall.util.UiUtils;

class LoadMoreClickListener implements View.OnClickListener {
	final CustomNotScrollListView itemListView;
	final FragmentHome homeFragment;

	LoadMoreClickListener(FragmentHome fragmentHome,
			CustomNotScrollListView itemListView) {
		this.homeFragment = fragmentHome;
		this.itemListView = itemListView;
	}

	@Override
	public void onClick(View v) {
		// 设置显示的卖家数量
		homeFragment.pageSize += 10;
		// With 30 merchants and pageSize 25, one click gives 35, which is capped to 30 and hides
		// the button.
		if (homeFragment.pageSize >= homeFragment.merchants.size()) {
			homeFragment.pageSize = homeFragment.merchants.size();
			homeFragment.moreTextView.setVisibility(View.GONE);
		}

		homeFragment.merchantAdapter = new NearbyAdapter(homeFragment
				.getActivity(), homeFragment
				.truncateList(homeFragment.merchants, homeFragment.pageSize));
		itemListView.setAdapter(homeFragment.merchantAdapter);
		UiUtils.setListViewHeight(itemListView);

	}

}
