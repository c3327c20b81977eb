/*
 * Routes the choices made in FragmentUser's avatar dialog. Each handler first closes the dialog
 * through the fragment. It then asks the fragment to take a photo, pick an image or open the
 * nickname editor, or, on cancel, does nothing more.
 */
package com.selritia.emall.fragment;

import android.content.Intent;

import com.selritia.emall.R;
import com.selritia.emall.activity.ChangeNickNameActivity;
import com.selritia.emall.item.UserHeadListener;

/**
 * 修改头像中包括上传头像和编辑昵称
 */
class AvatarPickListener implements UserHeadListener {
    final FragmentUser fragment;

    AvatarPickListener(final FragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTakePhoto() {
        fragment.dismissDialog();
        fragment.takePhoto();
    }

    @Override
    public void onPickPicture() {
        fragment.dismissDialog();
        fragment.pickImage();
    }

    @Override
    public void onEditNickName() {
        fragment.dismissDialog();
        final Intent intent = new Intent(fragment.getActivity(), ChangeNickNameActivity.class);
        // Request code 5 marks this launch, so the result that reaches the fragment's
        // onActivityResult can be told apart from the login launches, which use 6.
        fragment.startActivityForResult(intent, 5);
        // Called right after the start call, so the custom enter and exit animations replace the
        // default transition for this launch.
        fragment.getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
    }

    @Override
    public void onCancel() {
        fragment.dismissDialog();
    }
}
