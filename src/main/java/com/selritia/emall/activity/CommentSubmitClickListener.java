/*
 * Starts comment submission once the activity validates the comment, first showing a progress
 * dialog that touches outside cannot cancel. Without photos, it builds the draft and runs
 * CommentSubmitTask at once. With photos, it disables the submit control and queues each file for
 * upload on commentThread, and CommentImageKeyListener posts the draft after all the keys arrive.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;

import com.selritia.emall.models.CommentDraft;

class CommentSubmitClickListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentSubmitClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateComment()) {
            activity.progressDialog.setMessage("处理中,请稍后...");
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
            // This text-only draft sets no image keys, unlike the draft built after the uploads.
            if (activity.photoFiles.size() <= 0) {
                Log.d("CommentActivity", "当前选择的分数 imageFileList.size() 小于0");
                CommentDraft draft = new CommentDraft();
                draft.setContent(activity.contentEdit.getText().toString());
                draft.setRate(activity.rating);
                draft.setMerchantId(activity.merchantId);
                new CommentSubmitTask(activity).execute(draft);
            } else {
                // CommentSubmitTask makes the control clickable again only when the post fails.
                activity.submitText.setClickable(false);
                // Each round collects its own keys, so a retry after a failed post starts empty.
                activity.imageKeys.clear();
                for (int i = 0; i < activity.photoFiles.size(); i++) {
                    activity.commentThread.requestUpload((java.io.File) activity.photoFiles.get(i));
                }
            }
        }
    }

}
