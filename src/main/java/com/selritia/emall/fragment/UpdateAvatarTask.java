/*
 * Uploads a new avatar for FragmentUser's userId on a background thread, passing the first execute
 * argument to UserHeadImageRepository.updateAvatar. A NetworkException is swallowed and leaves the
 * response null. On the main thread, an empty or null response shows a failure toast. Otherwise a
 * success toast appears and LoadAvatarTask starts to refresh the avatar and name.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserHeadImageRepository;
import com.selritia.emall.util.StringUtils;

class UpdateAvatarTask extends AsyncTask<String, Void, String> {
    final FragmentUser fragment;

    UpdateAvatarTask(final FragmentUser fragment) {
        this.fragment = fragment;
    }

    protected String uploadAvatar(String... params) {
        String resp = null;
        try {
            Log.d("FragmentUser", " 获取到的 userIdFromSharedPreferences=" + fragment.userId);
            resp = new UserHeadImageRepository().updateAvatar(fragment.userId, params[0]);
        } catch (final NetworkException ignore) {
        }
        return resp;
    }

    protected void onUploaded(String result) {
        super.onPostExecute(result);

        // Success is judged only by a non-empty response string; its content is not checked.
        if (StringUtils.isEmpty(result)) {
            Toast.makeText(fragment.getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
            // The refresh uses the same userId the upload targeted, so it shows the profile that
            // was just changed.
            new LoadAvatarTask(fragment).execute(fragment.userId);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return uploadAvatar(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onUploaded(result);
    }
}
