/*
 * Click listener for the child list of the business popup. It filters the fragment's merchants by
 * the tapped tag and shows the result.
 */
package com.selritia.emall.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.models.Merchant;
import com.selritia.emall.models.Section;

import java.util.List;

/**
 * 所选的类型过分器
 */
class NearByCategoryFilterListener implements AdapterView.OnItemClickListener {
	
	final FragmentNewNearBy fragment;
	
	NearByCategoryFilterListener(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String tag = (String) parent.getItemAtPosition(position);
		// The group is looked up from the adapter's selected position, which
		// NearByCategoryItemClickListener sets when a group row is tapped.
		String groupTag = ((Section) fragment.businessCategories.get(fragment.businessGroupAdapter.getSelectedPosition())).getTitle();
		Log.d("FragmentNewNearBy"," fragmentNearBy childListView 点击了获取到的tag=" + tag+",category="+groupTag);
		// Tapping the "全部" entry searches by the selected group's title instead, so the whole
		// group is matched.
		if (tag.equals("全部")) {
			tag = groupTag;
		}
		List<Merchant> filteredMerchants = fragment.filterByKeyword(tag);
		fragment.showMerchants(filteredMerchants);
		// The popup may not exist, so it is dismissed only when set.
		if(fragment.businessPopup != null){
			fragment.businessPopup.dismiss();
		}
	}
}
