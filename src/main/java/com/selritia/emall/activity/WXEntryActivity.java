package com.selritia.emall.activity;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;
import cn.sharesdk.wechat.utils.a_2;
import cn.sharesdk.wechat.utils.b_2;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void a(b_2 resp) {
        // Brings up the app's own launch activity.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void b(b_2 resp) {
        // Checks for null and for the type before the cast, so other payloads are ignored.
        if (resp != null && resp.e != null  &&  resp.e instanceof a_2) {
            a_2 message = (a_2) resp.e;
            Toast.makeText(this, message.a, Toast.LENGTH_SHORT).show();
        }
    }

}
