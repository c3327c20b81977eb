package com.selritia.emall.remote;

import android.os.Handler;
import android.os.Message;

import com.selritia.emall.models.LocationInfo;

/**
 * 一旦该handler被附加到加载线程, 那么这个
 * handler就可以用来排队等待加载的请求
 *
 */
class LocationHandler extends Handler {
    
    final LocationLoader owner;
        
    /**
     * Bound to the loader's looper, so geocoding runs on the loader thread, not on the caller's
     * thread.
     */
    LocationHandler(LocationLoader owner) {
        super(owner.getLooper());
        this.owner = owner;
    }
        
    /**
     * 当接收到一个请求messahe时，通过调用
     * handleLocation(),过程中产生的长期运行操作将会在
     * 后台线程中运行。
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
           // obj is the LocationInfo queued by requestLocation.
           LocationInfo locationInfo = (LocationInfo) msg.obj;
           owner.handleLocation(locationInfo);
        }
    }
}
