/*
 * Confirm and cancel callback for the delete-order dialog. Confirm starts DeleteOrderTask with the
 * activity's orderId and closes the dialog, but only when the network check passes; cancel just
 * closes it.
 */
package com.selritia.emall.activity;

import com.selritia.emall.item.ExitDialogCallback;
import com.selritia.emall.util.UiUtils;

class DeleteOrderConfirmCallback implements ExitDialogCallback {
    final DeleteOrderDialogListener parent;

    DeleteOrderConfirmCallback(DeleteOrderDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // When checkNetworkAndRedirect returns true, neither the task nor the dismiss runs, so the
        // dialog stays open.
        if (!UiUtils.checkNetworkAndRedirect(parent.activity)) {
            new DeleteOrderTask(parent.activity).execute(parent.activity.orderId);
            parent.activity.confirmDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        parent.activity.confirmDialog.dismiss();
    }
}
