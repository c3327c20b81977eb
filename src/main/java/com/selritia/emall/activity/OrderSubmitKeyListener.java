/*
 * Key listener on the count input that logs each key and blocks deleting the field's last
 * character.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class OrderSubmitKeyListener implements View.OnKeyListener {
    final OrderSubmitActivity activity;

    OrderSubmitKeyListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("AAAA", "EditText  OnKeyListener keyCode=" + keyCode + ", event=" + event);
        // Returning true consumes DEL while the text has one character or none. For example, "3"
        // keeps its digit, while "12" can still drop to "1".
        return keyCode == KeyEvent.KEYCODE_DEL && activity.countInput
                .getText().length() <= 1;
    }
}
