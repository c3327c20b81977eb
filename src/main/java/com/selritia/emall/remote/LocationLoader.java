/*
 * Background thread that resolves a latitude and longitude to a city name through a
 * reverse-geocoding HTTP request. requestLocation queues a LocationInfo on a LocationHandler bound
 * to this thread's looper, and handleLocation then runs there. fetchLocationJson performs the
 * blocking request, parseCity picks the city out of the reply, and a LocationNotifier posts the
 * result to callbackHandler. Each handled request posts exactly one notification, with null on
 * failure. The thread must be started before the first requestLocation.
 */
package com.selritia.emall.remote;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.selritia.emall.models.LocationInfo;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据纬度和经度换取市的名称
 * 在后台处理这种请求
 *
 */
public class LocationLoader extends HandlerThread {
    
    LocationListener listener; //当定位请求完成后, 通知调用者
    private Handler callbackHandler; //用于发布结果
    private Handler handler; //用于处理异步的请求

    
    public LocationLoader(Handler callbackHandler) {
        super("LocationLoader");
        this.callbackHandler = callbackHandler;
    }
    
    /**
     * 在返回的 JSON内容中解析到市
     * @param jsonObject
     * @return
     */
    private String parseCity(JSONObject jsonObject) {
        
        String city = null;
        
        Log.d("LocationLoader", "parserJson jsonObject=" + jsonObject.toString());
        
        // fetchLocationJson returns an empty object on every failure, so the "{}" text marks a
        // failed request and yields null.
        if (jsonObject.toString().equals("{}")) {
            Log.d("LocationLoader", "parserJson 判断到jsonObject 是空的");
            return null;
        }
        
        try {
            
           String status = jsonObject.getString("status");
            
            // Any status other than OK leaves city null; a missing status throws JSONException,
            // which is caught below with the same result.
            if (status.equals("OK")) {
                JSONArray array = jsonObject.getJSONArray("results");
                JSONObject firstObject = array.getJSONObject(0);
                String formatted_address = firstObject.getString("formatted_address");
                JSONArray addressArray = firstObject.getJSONArray("address_components");
                // Uses the short_name of the fifth address component of the first result. Fewer
                // than five components, or an empty results array, throws JSONException; it is
                // logged and city stays null.
                JSONObject cityComponent = addressArray.getJSONObject(4);
                city = cityComponent.getString("short_name");
                Log.d("LocationLoader", "parserJson  location_string" + formatted_address + ", city=" + city);
                
            }
            
            
        } catch (JSONException e) {
            Log.e("LocationLoader", "parserJson  JSONException", e);
        }
        
        return city;
    }
    
    /**
     * 正在该线程工作的方法, 这个方法将请求的纬度和经度转化为城市
     * , 
     */
    final void handleLocation(LocationInfo locationInfo) {
        
        JSONObject jsonObject = fetchLocationJson(locationInfo);
        String city = parseCity(jsonObject);
        
        // Posted even when city is null, so the listener hears back once for every handled
        // request.
        callbackHandler.post(new LocationNotifier(this, city));
        
    }
    
    private JSONObject fetchLocationJson(LocationInfo locationInfo) {
        
        // Built from Java's default double-to-string conversion; for example, 31.23 and 121.47
        // give "31.23,121.47", which appendQueryParameter then percent-encodes.
        String latlng = locationInfo.getLatitude() + "," + locationInfo.getLongitude();
        
        com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();
        
        String address;
        
        // The emall.server property overrides the base URL, giving
        // <base>/maps/api/geocode/json?latlng=...&sensor=true.
        Uri.Builder builder = Uri.parse(System.getProperty("emall.server", "https://maps.google.com") + "/maps/api")
                                 .buildUpon();
        
        builder.appendPath("geocode")
               .appendPath("json")
               .appendQueryParameter("latlng", latlng)
               .appendQueryParameter("sensor", "true"); //指示请求是经过用户传感器提供的位置位置确认
        
        address = builder.build().toString();
        Log.d("LocationLoader", "请求地址 " + address);
        com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                .url(address)
                .addHeader("Accept-Language", "zh-CN")  //Specifies the language in which results should be returned
                .build();
        
        try {
            com.squareup.okhttp.Response response = client.newCall(request).execute();
            // The body is read before the status check so that a failing reply can still be
            // logged.
            String jsonResult = response.body().string();
            Log.d("LocationLoader", "getLocationInfoByOkHttp jsonString=" + jsonResult);
            
            // Only a 2xx reply is parsed; other replies are logged and fall through to the empty
            // object.
            if (response.isSuccessful()) {
                return new JSONObject(jsonResult);
            } else {
                //记录错误信息
                Log.w("LocationLoader", "URL: " + request.urlString() + "\nBODY: " + jsonResult);
            }
            
        } catch (IOException e) {
            Log.e("LocationLoader", "发送网络请求时发生错误", e);
        } catch (JSONException e) {
            Log.e("LocationLoader", "解析JSON 发生错误", e);
        }
        
        // This empty object is the failure signal that parseCity checks for.
        return new JSONObject();
    }
    
    /**
     * 取消请求
     */     
    public void cancel() {
        if (handler != null) {
            // Removes only queued requests; one already being geocoded still posts its result.
            handler.removeMessages(0);
        }
    }
        
    /**
     * 注册监听器
     * @param listener
     */
    public void setListener(LocationListener listener) {
        this.listener = listener;
    }
    /**
     * 提交请求指定的纬度和经度请求
     * 这个方法使得加载线程处于等待状态
     * @param locationInfo
     */
    public void requestLocation(LocationInfo locationInfo) {
        // Created on the first request. getLooper() waits until the started thread has prepared
        // its looper, so geocoding is bound to this thread.
        if (handler == null) {
            handler = new LocationHandler(this);
        }
        handler.obtainMessage(0, locationInfo).sendToTarget();
    }
}
