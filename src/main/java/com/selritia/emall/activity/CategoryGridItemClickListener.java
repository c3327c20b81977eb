/*
 * Handles a tap on a name in a category's inner grid. The tapped name and the outer category
 * position go to CategoryAllActivity.resolveCategory, and the returned tag is passed as FILTER_TAG
 * to BusinessListActivity, which is started through UiUtils.startActivityWithAnim.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.util.UiUtils;

class CategoryGridItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryAdapter adapter;
	final int position;

	CategoryGridItemClickListener(CategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(this.adapter.activity, BusinessListActivity.class);
		String filterTag = this.adapter.activity.resolveCategory(parent.getItemAtPosition(pos).toString(), this.position);
		intent.putExtra("FILTER_TAG", filterTag);
		UiUtils.startActivityWithAnim(this.adapter.activity, intent);
	}
}
