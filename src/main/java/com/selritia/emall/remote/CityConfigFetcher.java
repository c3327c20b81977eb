/*
 * Fetches a city's configuration JSON from the server path Cities/code/<cityId>, parses it with
 * CityConfigParser and caches the raw body in the app-private file cityconfig.json. loadFromLocal
 * reads that same file back and parses it the same way. The two methods share no fields, only the
 * file name. Both return null instead of throwing when the data is absent or fails to parse, so
 * callers must check for null. The network call in fetchCityConfig blocks until the reply arrives,
 * so it must run on a background thread.
 */
package com.selritia.emall.remote;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.selritia.emall.models.CityConfig;
import com.selritia.emall.models.CityConfigParser;
import com.selritia.emall.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CityConfigFetcher {
    
    public CityConfigFetcher() {
        
    }

    
    /**
     * Replaces the whole content of cityconfig.json with the given text, written in the default
     * charset. Any IOException propagates to fetchCityConfig, which then returns null.
     */
    private void writeToFile(Context context, String jsonString) throws IOException {
        Log.d("CityConfigFetcher", "将cityconfig写入到文件");
        OutputStreamWriter outputStreamWriter = null;
        try {
            // MODE_PRIVATE truncates any earlier copy instead of appending, so the file only ever
            // holds the latest body.
            FileOutputStream outputStream = context.openFileOutput("cityconfig.json", Context.MODE_PRIVATE);
            outputStreamWriter = new OutputStreamWriter(outputStream);
            outputStreamWriter.write(jsonString);
        } finally {
            if (outputStreamWriter != null) {
                // Closing the writer also closes the file stream it wraps.
                outputStreamWriter.close();
            }
        }
    }
    
    /**
     * 从文件读取城市配置
     * @return
     */
    public CityConfig loadFromLocal(Context context) {
        
        // Stays null when the file is missing, unreadable or not a JSON object, and that null is
        // what the caller gets.
        CityConfig cityConfig = null;
        
        String jsonString;
        BufferedReader bufferedReader = null;
        
        try { 
            
            JSONTokener jsonTokener;
            JSONObject jsonObject;
            StringBuilder jsonResult = new StringBuilder();
            
            FileInputStream inputStream = context.openFileInput("cityconfig.json");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            
            // readLine strips line breaks, so the lines are joined directly; in valid JSON, line
            // breaks only separate tokens, so the text still parses.
            while (null != (jsonString = bufferedReader.readLine()) ) {
                jsonResult.append(jsonString);
            }
            
            Log.d("AAAA", "loadFromLocal jsonString.toString()=" + jsonResult.toString());
            
            jsonTokener = new JSONTokener(jsonResult.toString());
            // The text must start with a JSON object; an array or an empty file throws
            // JSONException, which is caught below.
            jsonObject = new JSONObject(jsonTokener);
            
            cityConfig = new CityConfigParser().parseCityConfig(jsonObject);
            
            Log.d("CityConfigFetcher", "成功获取cityconfig");
            
        } catch(FileNotFoundException e) {
            // 本地还没有缓存的cityconfig文件
        } catch(IOException e) {
            // Read and parse failures are only printed, and the method still returns null.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // bufferedReader is still null when openFileInput threw, so a close is attempted only
            // for a reader that was actually opened.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return cityConfig;
    }
    
    
    
    /**
     * Obtain the cityconfig details from remote
     * 
     * @param cityId
     * @return
     */
    public CityConfig fetchCityConfig(final Context context, final String cityId) {
        
        String jsonResult = null;
        CityConfig cityConfig = null;
        JSONTokener jsonTokener;
        JSONObject jsonObject;
        
        try {
            
            com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();
             
             // The base URL comes from the emall.server system property, or the default shown.
             // appendPath percent-encodes cityId, so cityId "sh" gives <base>/api/Cities/code/sh.
             Uri.Builder builder = Uri.parse(System.getProperty("emall.server", "https://backend.example") + "/api")
                                      .buildUpon();
             
             builder.appendPath("Cities")
                    .appendPath("code")
                    .appendPath(cityId);
             
             String address = builder.build().toString();
             Log.d("CityConfigFetcher", "请求地址 " + address);
             
             com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                    .url(address)
                    .build();
             
             // The status code is not examined, so any reply reaches the parsing below; a body
             // that is not a JSON object ends in the JSONException branch.
             com.squareup.okhttp.Response response = client.newCall(request).execute();
             
             // string() reads the entire body into memory.
             jsonResult = response.body().string();
             
             Log.d("CityConfigFetcher", "返回结果 " + jsonResult);
             
             // The cache is written only after the body parses, so a body that fails to parse
             // leaves the previous cached copy in place.
             if (StringUtils.isNotEmpty(jsonResult)) {
                 jsonTokener = new JSONTokener(jsonResult);
                 jsonObject = new JSONObject(jsonTokener);
                 
                 cityConfig = new CityConfigParser().parseCityConfig(jsonObject);
                 
                 // Runs only after parsing succeeded, and stores the raw body so that
                 // loadFromLocal later re-parses exactly what the server sent.
                 writeToFile(context, jsonResult);
             }
             
        } catch (IOException e) {
            // Catches network failures from execute() or string() as well as write failures from
            // writeToFile.
            Log.e("CityConfigFetcher", "CityConfig 写入到JSON文件错误", e);
            // A config that parsed but could not be cached is not returned either.
            cityConfig = null;
        } catch(JSONException jsonException) {
            // A malformed body throws before cityConfig is assigned, so null is returned and the
            // cache file is left untouched.
            Log.e("CityConfigFetcher", "CityConfig 构建错误", jsonException);
        }
       
        return cityConfig;
    }

}
