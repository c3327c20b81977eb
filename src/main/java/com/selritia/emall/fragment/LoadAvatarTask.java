/*
 * Fetches a user's profile on a background thread, then fills FragmentUser's avatar image and name
 * label on the main thread. doInBackground passes the first execute argument to
 * UserHeadImageRepository.getUserExtension. A NetworkException is swallowed and turns into a null
 * profile. onPostExecute loads the avatar key and shows the nickname. It falls back to the
 * fragment's userName when the nickname is empty or no profile came back.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.models.UserProfile;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserHeadImageRepository;
import com.selritia.emall.util.StringUtils;

class LoadAvatarTask extends AsyncTask<String, Void, UserProfile> {
    final FragmentUser fragment;

    LoadAvatarTask(final FragmentUser fragment) {
        this.fragment = fragment;
    }

    protected UserProfile loadUserHead(String... params) {
        UserProfile userHeadInfo = null;
        try {
            // params[0] must exist; executing with no arguments throws
            // ArrayIndexOutOfBoundsException on the background thread. UpdateAvatarTask passes the
            // fragment's userId here.
            userHeadInfo = new UserHeadImageRepository().getUserExtension(params[0]);
        } catch (final NetworkException ignore) {
        }
        return userHeadInfo;
    }

    protected void showUserHead(UserProfile userHeadInfo) {
        super.onPostExecute(userHeadInfo);

        Log.d("FragmentUser", " 获取到的 avatarImageKeyLoader userNameFromSharedPreferences=" + fragment.userName);
        if (null != userHeadInfo) {
            fragment.loadImage(userHeadInfo.getAvatarImageKey(), fragment.headImage);

            //如果昵称不为空
            final String nickname = userHeadInfo.getNickname();
            if (StringUtils.isNotEmpty(nickname)) {
                fragment.nickName = nickname;
                fragment.nameText.setText(nickname);
            } else {
                fragment.nameText.setText(fragment.userName);
            }
            Log.d("FragmentUser", " 获取到的 avatarImageKeyLoader avatarImageKey=" + userHeadInfo.getAvatarImageKey());
        } else {
            Log.d("FragmentUser", " 获取到的 avatarImageKeyLoader userHeadInfo==null");
            fragment.nameText.setText(fragment.userName);
            // With no profile, the image still goes through loadImage, with an empty key, instead
            // of being left untouched.
            fragment.loadImage("", fragment.headImage);
        }
    }

    @Override
    protected UserProfile doInBackground(String... params) {
        return loadUserHead(params);
    }

    @Override
    protected void onPostExecute(UserProfile userHeadInfo) {
        showUserHead(userHeadInfo);
    }
}
