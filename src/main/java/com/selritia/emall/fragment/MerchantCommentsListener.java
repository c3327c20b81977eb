/*
 * Builds one CommentItem per merchant callback into HaveCommentsFragment.items. The list adapter
 * is set once the number of items matches fragment.comments.
 */
package com.selritia.emall.fragment;

import android.util.Log;

import com.selritia.emall.remote.CommentListener;

class MerchantCommentsListener implements CommentListener {
    final HaveCommentsFragment fragment;

    MerchantCommentsListener(final HaveCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentReady(String merchantId, String merchantName, String merchantImageKey, String merchantChnName) {
        Log.d("FragmentHaveComments", "onMerchantLoaded 回调数据了=" + merchantName + ", 商户的id=" + merchantId);
        CommentItem commentItem = new CommentItem(fragment, merchantId, merchantName, merchantImageKey, merchantChnName);
        fragment.items.add(commentItem);

        Log.d("FragmentHaveComments", "全部数据回调完毕，需要数据刷新 size=" + fragment.items.size() + ", mComments.size()=" + fragment.comments.size());

        // The adapter is set only on equal sizes. With 3 comments, the first two callbacks just
        // add items and the third builds the list. A callback that never arrives leaves the list
        // without an adapter.
        if (fragment.items.size() == fragment.comments.size()) {
            Log.d("FragmentHaveComments", "全部数据回调完毕");
            fragment.listView.setAdapter(new CommentListAdapter(fragment, fragment.items));
        }
    }
}
