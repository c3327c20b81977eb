/*
 * Reacts to the choice in the photo dialog; either option first dismisses the dialog and then
 * calls takePhoto or pickImage.
 */
package com.selritia.emall.activity;

import com.selritia.emall.item.CommentImageListener;

class CommentImageActionListener implements CommentImageListener {

    final CommentActivity activity;

    CommentImageActionListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        activity.dismissPhotoDialog();
        activity.takePhoto();
    }

    @Override
    public void onPickPicture() {
        activity.dismissPhotoDialog();
        activity.pickImage();
    }
}
