/*
 * Handles the delete dialog's buttons. On confirm it starts CommentDeleter with the activity's
 * commentId if the network is up, and warns otherwise.
 */
package com.selritia.emall.activity;

import com.selritia.emall.item.ExitDialogCallback;
import com.selritia.emall.util.UiUtils;

class DeleteDialogCallback  implements ExitDialogCallback{

    final DeleteClickListener owner;
    DeleteDialogCallback(DeleteClickListener owner){
        this.owner= owner;
    }

    @Override
    public void onConfirm() {
        if (UiUtils.isNetworkAvailable(owner.activity)) {
            new CommentDeleter(owner.activity) .execute(owner.activity.commentId);
        } else {
            UiUtils.showCheckNetworkToast(owner.activity);
        }
        // Runs in both branches, so the dialog closes whether the delete started or not.
        owner.activity.deleteDialog.dismiss();
    }

    @Override
    public void onCancel() {
        owner.activity.deleteDialog.dismiss();
    }
}
