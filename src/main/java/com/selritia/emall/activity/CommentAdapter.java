/*
 * Binds each comment on the comment detail screen to a row. The row shows nickname, time, rating
 * stars, text and an image grid. It works on the list passed in, and each row's grid gets a click
 * listener tied to that row's comment, which opens the photo viewer.
 */
package com.selritia.emall.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.adapter.ImageUrlAdapter;
import com.selritia.emall.models.Comment;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

class CommentAdapter extends BaseAdapter {

    final CommentDetailActivity activity;
    /**
     * The empty list is replaced by the constructor, so the adapter works on the caller's list.
     */
    private List<Comment> comments = new ArrayList();

    public CommentAdapter(CommentDetailActivity activity, List<Comment> comments) {
        this.activity= activity;
        this.comments = comments;
    }

    public Comment getComment(int position) {
        return this.comments.get(position);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every field below must be reset on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.comment_detail_item_layout, parent, false);
        }
        final Comment comment = this.getComment(position);
        TextView nickNameView = (TextView) convertView.findViewById(R.id.comment_detail_nickName);
        nickNameView.setText(comment.getNickname());
        String time = comment.getCreateDate();
        TextView timeView = (TextView) convertView.findViewById(R.id.comment_detail_time);
        if (StringUtils.isNotEmpty(time)) {
            timeView.setText(time);
        } else {
            timeView.setText("");
        }
        LinearLayout starLayout = (LinearLayout) convertView.findViewById(R.id.comment_detail_star);
        // Without removing the old stars first, a recycled row would pile new stars onto those of
        // an earlier comment.
        starLayout.removeAllViews();
        UiUtils.addRatingStars(activity, comment.getRate(), starLayout);
        TextView contentView = (TextView) convertView.findViewById(R.id.comment_detail_content);
        contentView.setText(comment.getContent());
        GridView gridView = (GridView) convertView.findViewById(R.id.comment_detail_image_gridView);
        // A new image adapter and listener are built on every bind so the grid always matches this
        // position's comment.
        ImageUrlAdapter adapter = new ImageUrlAdapter(comment.getImageKeys(),activity);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CommentDetailImageClickListener(this,comment));
        return convertView;
    }
}
