/*
 * Builds and sends one REST call under the server's /api root and wraps the reply. Callers chain
 * path and query to extend the URL and may set a parser, then call one verb method. Every verb
 * goes through execute, which runs the call synchronously on the caller's thread with one shared
 * OkHttpClient. execute parses the body as any JSON value and turns error statuses and I/O or JSON
 * failures into NetworkException. Segments accumulate in the instance's builder, so a reused
 * ApiRequest keeps its earlier path and query.
 */
package com.selritia.emall.remote;

import android.net.Uri;

import com.selritia.emall.models.ErrorResponse;
import com.selritia.emall.models.JsonParser;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiRequest {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The server base is read once, when the request is created; later changes to emall.server do
     * not affect this instance.
     */
    private final Uri.Builder builder = Uri.parse(System.getProperty("emall.server", "https://backend.example") + "/api").buildUpon();
    private JsonParser parser;

    public ApiRequest path(String segment) {
        // appendPath encodes the segment, so a "/" inside an id becomes %2F rather than a new
        // level.
        builder.appendPath(segment);
        return this;
    }

    public ApiRequest query(String name, String value) {
        builder.appendQueryParameter(name, value);
        return this;
    }

    public ApiRequest parser(JsonParser parser) {
        this.parser = parser;
        return this;
    }

    public ApiResult get() throws NetworkException {
        return execute(new Request.Builder().get());
    }

    public ApiResult post(JSONObject body) throws NetworkException {
        // String.valueOf turns a null body into the literal text "null".
        return execute(new Request.Builder().post(RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(body))));
    }

    public ApiResult put(JSONObject body) throws NetworkException {
        return execute(new Request.Builder().put(RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(body))));
    }

    public ApiResult delete() throws NetworkException {
        return execute(new Request.Builder().delete());
    }

    private ApiResult execute(Request.Builder request) throws NetworkException {
        try {
            Response response = client.newCall(request.url(builder.build().toString()).build()).execute();
            String body = response.body().string();
            // nextValue returns whatever the body holds: a JSONObject, a JSONArray, a string or a
            // number. An empty body leaves data null.
            Object data = body.isEmpty() ? null : new JSONTokener(body).nextValue();
            if (!response.isSuccessful()) {
                ErrorResponse error = new ErrorResponse((JSONObject) data);
                // The exception text takes the form "message,status", built from the server's
                // error object.
                throw new NetworkException(error.getMessage() + "," + error.getStatus());
            }
            // Without a parser, the result is an EmptyApiResult that also holds this request;
            // otherwise an ApiResult pairs the data with the parser.
            if (parser == null) {
                return new EmptyApiResult(this, data, parser);
            }
            return new ApiResult(data, parser);
        } catch (IOException e) {
            // I/O and JSON failures are both reported through their toString, so callers handle a
            // single exception type.
            throw new NetworkException(e.toString());
        } catch (JSONException e) {
            throw new NetworkException(e.toString());
        }
    }
}
