/*
 * Collects the keys of uploaded comment images and submits the comment once every photo has been
 * uploaded. Each finished upload appends its key to imageKeys. When the key count matches
 * photoFiles, it dismisses the progress dialog and posts a draft through CommentSubmitTask with
 * the content, rating, merchant id and all keys.
 */
package com.selritia.emall.activity;

import android.util.Log;

import com.selritia.emall.remote.UploadListener;
import com.selritia.emall.models.CommentDraft;

class CommentImageKeyListener implements UploadListener {

    final CommentActivity activity;

    CommentImageKeyListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadComplete(String fileName, String imageKey) {
        activity.imageKeys.add(imageKey);
        Log.d("CommentActivity", "图片上传结束了, onImageKeyLoaded fileName=" + fileName + ", imageKey=" + imageKey + ", imageFileList size=" + activity.photoFiles.size() + ", 次数count=" + activity.imageKeys.size());
        // With three photos, the first two callbacks only store keys and the third reaches 3 and
        // submits; a fourth callback would make 4, so it does not submit again.
        if (activity.imageKeys.size() == activity.photoFiles.size()) {
            Log.d("CommentActivity", "进行提交评论的操作");
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            CommentDraft draft = new CommentDraft();
            draft.setContent(activity.contentEdit.getText().toString());
            draft.setRate(activity.rating);
            draft.setMerchantId(activity.merchantId);
            draft.setImageKeys(activity.imageKeys);
            new CommentSubmitTask(activity).execute(draft);
        }
    }

}
