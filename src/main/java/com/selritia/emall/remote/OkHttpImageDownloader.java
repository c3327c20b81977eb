/*
 * Lets Universal Image Loader fetch network images through a supplied OkHttp client. Each image is
 * a plain GET to its URL executed synchronously, and the response body's byte stream is returned
 * for the library to decode. Other URI schemes are still handled by BaseImageDownloader.
 */
package com.selritia.emall.remote;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class OkHttpImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
    private com.squareup.okhttp.OkHttpClient client;

    public OkHttpImageDownloader(Context context, com.squareup.okhttp.OkHttpClient client) {
        super(context);
        this.client = client;
    }

    @Override
    protected InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
        com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).build();
        return client.newCall(request).execute().body().byteStream();
    }
}
