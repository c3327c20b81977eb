/*
 * Drives paging of comment details. When scrolling settles with the last row visible and the
 * activity's commentCount is greater than the last row index, it asks the activity to load more
 * comments. onScroll is left empty.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.widget.AbsListView;

class CommentDetailScrollListener implements AbsListView.OnScrollListener {

    final CommentDetailActivity activity;

    CommentDetailScrollListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checks only when scrolling stops with the last row visible; more load while commentCount
        // exceeds the last index, e.g. 25 against 19.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            Log.d("CommentDetailActivity", " setCommentView listView滚动到底部了 merchantFilterCounts="
                    + activity.commentCount + ",view count=" + (view.getCount() - 1));
            // Equal values stop paging: with commentCount 20 and 21 rows, the last index is 20, so
            // nothing more loads.
            if (activity.commentCount > (view.getCount() - 1)) {
                activity.loadMoreComments();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
