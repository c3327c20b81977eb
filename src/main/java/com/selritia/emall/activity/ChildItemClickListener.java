/*
 * Handles a tap on a child tag in the business popup. It runs a merchant query filtered by that
 * tag, or by the whole category when the "全部" row is tapped, and updates clickText to match.
 * Without a network connection it shows the category name and a toast instead. The popup is
 * dismissed in every case.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.models.Section;
import com.selritia.emall.util.UiUtils;

class ChildItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Child list items are Strings, as supplied through ChildItemAdapter by ChildListHandler.
        String tag = (String) parent.getItemAtPosition(position);
        // The category is the tag filter at the group list's selected position, so a group must
        // already be selected before a child row can be tapped.
        String categoryText = ((Section) this.handler.activity.categoryData.getTagFilters().get(this.handler.activity.groupAdapter.getSelectedPosition())).getTitle();

        Log.d("AAAA", " BusinessListActivity childListView 点击了获取到的tag=" + tag + ",category=" + categoryText);
        if (UiUtils.isNetworkAvailable(this.handler.activity)) {
            // A new filter is built for each tap, so tags from an earlier query do not carry over.
            MerchantFilter merchantFilter = new MerchantFilter(this.handler.activity);
            // "全部" selects the whole category
            if (!tag.equals("全部")) {
                merchantFilter.setTags(tag);
                this.handler.activity.clickText.setText(tag);
            } else {
                merchantFilter.setTags(categoryText);
                this.handler.activity.clickText.setText(categoryText);
            }
            // MerchantQueryTask runs asynchronously, so clickText changes before any results
            // arrive.
            new MerchantQueryTask(this.handler.activity).execute(new MerchantFilter[]{merchantFilter});
        } else {
            // With no network, no query runs and clickText falls back to the category name,
            // whichever tag was tapped.
            this.handler.activity.clickText.setText(categoryText);
            UiUtils.showCheckNetworkToast(this.handler.activity);
        }

        // popupWindow may be null, so the dismiss is guarded.
        if (this.handler.activity.popupWindow != null) {
            this.handler.activity.popupWindow.dismiss();
        }
    }

    final ChildListHandler handler;

    ChildItemClickListener(ChildListHandler handler) {
        this.handler = handler;
    }
}
