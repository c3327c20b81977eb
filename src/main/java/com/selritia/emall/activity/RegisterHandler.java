/*
 * Turns messages with what equal to 1 into RegisterActivity.onSmsEvent calls; messages with any
 * other code are ignored.
 */
package com.selritia.emall.activity;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity registerActivity;
    RegisterHandler(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                // The call takes the result (arg2) before the event (arg1), the reverse of their
                // field order.
                registerActivity.onSmsEvent(result, event, data);
                break;
        }
    }
}
