/*
 * Opens the photo viewer at the tapped image of a comment on the user's own comment screen,
 * passing the comment's image keys and the tapped index.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.models.Comment;
import com.selritia.emall.util.UiUtils;

class ReviewImageClickListener implements AdapterView.OnItemClickListener {

    final MyCommentDetailActivity activity;
    final Comment comment;
    ReviewImageClickListener(MyCommentDetailActivity activity,Comment comment){
        this.activity= activity;
        this.comment =comment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A true result means the user was already redirected for lack of network, so nothing is
        // opened.
        if (UiUtils.checkNetworkAndRedirect(activity)) {
            return;
        }
        Intent intent = new Intent(activity, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra("COMMENT_IMAGEKEYS", comment.getImageKeys());
        // The grid position picks the starting image among the keys sent above.
        intent.putExtra("COMMENT_POSITION", position);
        activity.startActivity(intent);
    }
}
