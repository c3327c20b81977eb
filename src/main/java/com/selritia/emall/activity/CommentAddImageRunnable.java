/*
 * Appends the activity's latest photo file to photoFiles and adds a view for its bitmap; both
 * fields must be set before this runs.
 */
package com.selritia.emall.activity;

class CommentAddImageRunnable implements Runnable {

    final CommentActivity activity;

    CommentAddImageRunnable(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.photoFiles.add(activity.photoFile);
        activity.addPhotoView(activity.photoBitmap);
    }
}
