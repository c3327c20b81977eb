/*
 * Asks the business list screen for more merchants once the user stops scrolling at the last row.
 * It reads the activity's merchantCount and calls its loadMore, and only the scroll-state callback
 * does any work.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.widget.AbsListView;

class BusinessScrollListener implements  AbsListView.OnScrollListener{

    final BusinessListActivity activity;
    BusinessScrollListener(BusinessListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs only when scrolling has come to rest and the last visible position is the final
        // row.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {

            Log.d("BusinessListActivity", " BusinessListActivity listView滚动到底部了 merchantFilterCounts="
                    + activity.merchantCount + ",view count=" + (view.getCount() - 1));
            // Loads more while merchantCount exceeds the last index. For example, 25 with 20 rows
            // (last index 19) loads more, and with 26 rows it stops.
            if (activity.merchantCount > (view.getCount() - 1)) {
                activity.loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
