/*
 * Wraps the Orders endpoints of the REST API. Each method builds an ApiRequest path under Orders,
 * adds the access token as a query parameter and picks a parser. It then sends GET, POST or DELETE
 * and unpacks the ApiResult as one object or a list. Network failures surface as NetworkException.
 */
package com.selritia.emall.remote;

import android.util.Log;

import com.selritia.emall.models.CouponCodeParser;
import com.selritia.emall.models.Order;
import com.selritia.emall.models.OrderParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRepository {
    /**
     * Builds the order body, for example {"couponId":"c1","purchaseQuantity":2}; on a JSON error
     * it returns null, and createOrder posts that null.
     */
    private JSONObject buildOrderJson(String id, int count) {
        JSONObject json = new JSONObject();
        try {
            json.put("couponId", id);
            json.put("purchaseQuantity", count);
        } catch (JSONException e) {
            Log.e("OrderRepository", "解析JSON时发生错误", e);
            json = null;
        }
        return json;
    }

    public Order createOrder(String id, int count, String token)
        throws NetworkException {

        ApiRequest request = new ApiRequest().
            path("Orders").query("access_token", token);
        JSONObject orderJson = buildOrderJson(id, count);
        // OrderParser builds the created order from the POST response.
        return (Order) request.parser(new OrderParser()).
            post(orderJson).getObject();
    }

    public Order getOrder(String orderId, String token)
        throws NetworkException {

        return (Order) new ApiRequest().path("Orders").path(orderId).
            query("access_token", token).parser(new OrderParser()).
            get().getObject();
    }

    public List listOrders(String token) throws NetworkException {
        // Lists the token owner's orders from Orders/my; the reply must be a JSON array for
        // getList to parse it.
        return new ApiRequest().path("Orders").path("my").
            query("access_token", token).parser(new OrderParser()).
            get().getList();
    }

    public void cancelOrder(String orderId, String token)
        throws NetworkException {
        // No parser is set and the result is discarded; only a NetworkException from delete
        // reports a failure.
        new ApiRequest().path("Orders").path(orderId).
            query("access_token", token).delete();
    }

    public List listCoupons(String orderId, String token)
        throws NetworkException {

        // The order's codes come from Orders/{orderId}/coupons, each parsed by CouponCodeParser.
        return new ApiRequest().path("Orders").path(orderId).path("coupons").
            query("access_token", token).parser(new CouponCodeParser()).
            get().getList();
    }

    public String getPayNumber(String orderId, String token)
        throws NetworkException {
        // PayNumberParser takes the payNumber field from the returned object; PayNumberLoader
        // calls this from its worker thread.
        return (String) new ApiRequest().path("Orders").path(orderId).
            path("paynumber").
            query("access_token", token).parser(new PayNumberParser(this)).
            get().getObject();
    }
}
