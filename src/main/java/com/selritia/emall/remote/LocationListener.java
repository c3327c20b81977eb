/*
 * Callback receiving the city name resolved from a location; the name is null when the lookup or
 * parsing failed.
 */
package com.selritia.emall.remote;

/**
 * LocationListener 这个接口用于城市解析完成后，调用该接口通知调用者
 *
 */
public interface LocationListener {
    
    void onCityResolved(String city);

}
