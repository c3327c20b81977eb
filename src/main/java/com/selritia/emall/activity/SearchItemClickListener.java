/*
 * Uses a tapped hot-search word as the search keyword, storing it on the activity before the
 * business list opens.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final HomeSearchActivity activity;

    SearchItemClickListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the grid's items are strings, as HotSearchAdapter supplies.
        activity.keyword = (String) parent.getItemAtPosition(position);
        Log.d("AAAA", "mInputTitleBar 获取到的 searchWord=" + activity.keyword);
        activity.openBusinessList();
    }
}
