package com.selritia.emall.activity;

import android.view.View;

/**
 * Reports focus changes to updateLineHighlight with index 2; each sibling listener passes its own
 * fixed index.
 */
class ChangePasswordFocusListener2 implements View.OnFocusChangeListener {

    final ChangePasswordActivity activity;

    ChangePasswordFocusListener2(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateLineHighlight(2, hasFocus);
    }
}
