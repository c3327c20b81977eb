/*
 * Opens the confirmation dialog for deleting a comment and stores it in the activity's
 * deleteDialog, where DeleteDialogCallback later dismisses it.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.R;
import com.selritia.emall.item.UserExitDialog;

class DeleteClickListener implements View.OnClickListener {

    final MyCommentDetailActivity activity;
    DeleteClickListener(MyCommentDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The callback gets this listener so it can reach the activity and its dialog.
        activity.deleteDialog = new UserExitDialog(activity, R.style.MyDialog, new DeleteDialogCallback(this));
        activity.deleteDialog.show();
        activity.deleteDialog.getContentText().setText(R.string.comment_detail_dialog_content);
    }
}
