/*
 * Downloads the city list with one blocking request to the Cities/all endpoint and builds a
 * CityList from it. Each entry of the hotCities array is added as a hot city name. Each object in
 * allCities adds a City built from its code, name and pinyin. A network or JSON error is printed
 * rather than thrown, and the list is returned with whatever was parsed before the failure.
 */
package com.selritia.emall.remote;

import android.net.Uri;
import android.util.Log;

import com.selritia.emall.models.City;
import com.selritia.emall.models.CityList;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CitiesFetcher {
    public CitiesFetcher() {
    }

    public CityList fetchCities() {
        CityList result = new CityList();
        try {
            com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();
            String url = Uri.parse(System.getProperty("emall.server", "https://api.example") + "/api").
                buildUpon().appendPath("Cities").appendPath("all").
                build().toString();
            Log.d("CitiesConfigFetcher", "请求地址 " + url);
            com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                .url(url)
                .build();

            // execute() waits for the response on the calling thread, so this method must not run
            // on Android's main thread, which rejects network I/O.
            com.squareup.okhttp.Response response = client.newCall(request).execute();
            String json = response.body().string();
            Log.d("CitiesConfigFetcher", "返回结果 " + json);

            JSONTokener tokener = new JSONTokener(json);
            // The body must be a JSON object, since nextValue returns other types for arrays or
            // plain values and the cast would then throw outside the catch blocks.
            JSONObject jsonObject = (JSONObject) tokener.nextValue();

            JSONArray hotCities = jsonObject.getJSONArray("hotCities");
            for (int i = 0; i < hotCities.length(); i++) {
                result.addHotCity(hotCities.getString(i));
            }

            // Hot cities are added before all cities; a JSON error in allCities leaves the hot
            // cities already filled in.
            JSONArray allCities = jsonObject.getJSONArray("allCities");
            for (int i = 0; i < allCities.length(); i++) {
                JSONObject cur = allCities.getJSONObject(i);
                City city = new City(cur.getString("code"),
                        cur.getString("name"), cur.getString("pinyin"));
                result.addCity(city);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
