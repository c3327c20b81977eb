/*
 * Feeds the comment photo grid with up to four cells. The stored photo views fill the first cells,
 * and while fewer than four exist, one trailing cell shows the add-image icon. getView makes a new
 * 80dp center-cropped ImageView for that add cell and returns the stored view for every other
 * cell.
 */
package com.selritia.emall.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selritia.emall.R;

import static com.selritia.emall.util.DimensionUtils.dipToPx;

class CommentImageAdapter extends BaseAdapter {

    final CommentActivity activity;

    CommentImageAdapter(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Worked counts: 0 photos give 1 cell, 2 give 3, 3 give 4, and 4 or more stay at 4.
        return activity.photoViews.size() <= 0 ? 1 : (activity.photoViews.size() < 4 ? activity.photoViews.size() + 1 : 4);
    }

    @Override
    public Object getItem(int position) {
        // getView only calls this with a position below photoViews.size(); the add cell sits at
        // position equal to the size and is drawn without it.
        return activity.photoViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new AbsListView.LayoutParams(dipToPx(80), dipToPx(80)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (activity.photoViews.size() <= 0) {
            imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.commet_add_image_icon));
        } else {
            if (activity.photoViews.size() < 4) {
                if (pos == activity.photoViews.size()) {
                    imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.commet_add_image_icon));
                } else {
                    imageView = (ImageView) getItem(pos);
                }
            } else {
                imageView = (ImageView) getItem(pos);
            }
        }
        return imageView;
    }

}
