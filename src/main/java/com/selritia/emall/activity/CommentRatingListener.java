/*
 * Copies every rating change into the activity's rating field, whether the user made it or code
 * set it, and each draft reads that field when it is built.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.widget.RatingBar;

class CommentRatingListener implements RatingBar.OnRatingBarChangeListener {

    final CommentActivity activity;

    CommentRatingListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Log.d("CommentActivity", "当前选择的分数=" + rating);
        activity.rating = rating;
    }
}
