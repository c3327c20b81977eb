package com.selritia.emall.remote;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class OkHttpImageDownloader extends com.b.a.b.d.a_2 {
    private com.c.a.ae client;

    public OkHttpImageDownloader(Context context, com.c.a.ae client) {
        super(context);
        this.client = client;
    }

    @Override
    protected InputStream a_(String url, Object extra) throws IOException {
        com.c.a.ah request = new com.c.a.aj().a(url).b();
        return client.a(request).a().g().c();
    }
}
