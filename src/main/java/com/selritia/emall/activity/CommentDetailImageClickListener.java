/*
 * Opens the photo viewer at the tapped image of one comment in the comment detail list, passing
 * the comment's image keys and the tapped index.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.models.Comment;
import com.selritia.emall.util.UiUtils;

// 评论内容图片点击事件
class CommentDetailImageClickListener implements AdapterView.OnItemClickListener {

    final CommentAdapter adapter;
    final Comment comment;

    CommentDetailImageClickListener(CommentAdapter adapter,Comment comment){
        this.adapter = adapter;
        this.comment =comment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A true result means the network check has already redirected the user, so nothing is
        // opened.
        if (UiUtils.checkNetworkAndRedirect(adapter.activity)) {
            return;
        }
        Intent intent = new Intent(adapter.activity, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra("COMMENT_IMAGEKEYS", comment.getImageKeys());
        // The grid position is the index into the image key list sent above, so the viewer starts
        // on the tapped image.
        intent.putExtra("COMMENT_POSITION", position);
        adapter.activity.startActivity(intent);
    }
}
