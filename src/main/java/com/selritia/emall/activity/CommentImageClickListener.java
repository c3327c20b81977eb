/*
 * Routes a tap using the same cell layout as CommentImageAdapter. The trailing add cell, which
 * exists only under four photos, sets selectedPosition to -1 and opens the photo dialog. A photo
 * cell records its position and shows that photo; for example, with two photos, position 2 opens
 * the dialog and position 1 shows the second photo.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CommentImageClickListener implements AdapterView.OnItemClickListener {

    final CommentActivity activity;

    CommentImageClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.photoViews.size() <= 0) {
            activity.selectedPosition = -1;
            activity.showPhotoDialog();
        } else if (activity.photoViews.size() < 4) {
            if (position == activity.photoViews.size()) {
                activity.selectedPosition = -1;
                activity.showPhotoDialog();
            } else {
                activity.selectedPosition = position;
                activity.showPhoto(position);
            }
        } else {
            activity.selectedPosition = position;
            Log.d("CommentActivity", "图片的点击了 position=" + position);
            activity.showPhoto(position);
        }
    }
}
