/*
 * Runnable that LocationLoader posts to its callback handler. On that thread it passes the
 * resolved city, possibly null, to the loader's listener.
 */
package com.selritia.emall.remote;

/**
 * 
 * 城市解析完成后，向主线程发布结果
 *
 */
class LocationNotifier implements Runnable {
    
    final LocationLoader outer;
    final String city;
    
    LocationNotifier(LocationLoader outer, String city) {
        this.outer = outer;
        this.city = city;
    }
        
    @Override
    public void run() {
        outer.listener.onCityResolved(city);
    }
}
