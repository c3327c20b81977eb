/*
 * Pairs a response payload with the JsonParser chosen for its request and parses it on demand.
 * getObject casts the payload to a JSONObject and getList casts it to a JSONArray, so callers must
 * ask for the shape the endpoint returns.
 */
package com.selritia.emall.remote;

import android.util.Log;

import com.selritia.emall.models.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApiResult {
	private final Object data;
	private final JsonParser parser;

	public ApiResult(Object data, JsonParser parser) {
		this.data = data;
		this.parser = parser;
	}
	
	@SuppressWarnings("unchecked")
    public  Object getObject(){
		Object item = null;
		try{
			item = parser.parseItem((JSONObject)data);
		} catch (JSONException e) {
			Log.e("RemoteApiHelper", "解析JSON时发生错误", e);
		}
		return item;
	}
	
	@SuppressWarnings("unchecked")
    public List getList()
    {
		List result = null;
		try{
			result = parser.parseList((JSONArray) data);
		} catch (JSONException e) {
			Log.e("RemoteApiHelper", "解析JSON时发生错误", e);
			// A parse failure yields an empty list instead of null, so callers can iterate without
			// a null check.
			result = new ArrayList();
		}
		return result;
	}
}
