/*
 * Checks how repositories turn queries and arguments into HTTP requests. An in-process HttpServer
 * on a loopback port receives them, and its address reaches the code through the emall.server
 * property. The handler records each request in requests as method, raw path, raw query and body.
 * It answers 401 with an error body for any path containing beConcerned, {count:3} for count
 * paths, {} for POST and [] otherwise. Tests read requests by index, in call order.
 */
package com.selritia.emall.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selritia.emall.models.Query;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private HttpServer server;
    /**
     * Appended in arrival order; each test reads it only after its repository calls have returned.
     */
    private final List<String> requests = new ArrayList<String>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the property.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getRawPath();
                String query = exchange.getRequestURI().getRawQuery();
                // The \A delimiter makes next() return the whole body as one token. An empty body
                // has no token, so nothing is appended.
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                        + (body.hasNext() ? " " + body.next() : ""));
                int status = path.contains("beConcerned") ? 401 : 200;
                String reply = status == 401 ? "{\"error\":{\"name\":\"Error\",\"status\":401,\"message\":\"Authorization Required\"}}"
                        : path.endsWith("/count") ? "{\"count\":3}" : exchange.getRequestMethod().equals("POST") ? "{}" : "[]";
                byte[] bytes = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("emall.server", "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps this server's address out of later tests.
        System.clearProperty("emall.server");
    }

    @Test
    public void listSendsFilterOnlyWithWhereAndCountAlwaysSendsWhere() throws Exception {
        CommentRepository repository = new CommentRepository();
        Query list = new Query();
        list.getWhere().condition("merchantId").equalTo("m1");
        Query count = new Query();
        count.getMerchantFilter().setMerchantId("m1");
        // An empty query sends no filter parameter at all, and a query with a where sends it as
        // filter. A count sends only the where clause, as where. The stub's count of 3 comes back
        // as an Integer.
        repository.listComments(new Query());
        repository.listComments(list);
        assertEquals(Integer.valueOf(3), repository.countComments(count));
        assertEquals("GET /api/Comments", requests.get(0));
        assertEquals("GET /api/Comments?filter={\"where\":{\"merchantId\":\"m1\"}}", URLDecoder.decode(requests.get(1), "UTF-8"));
        assertEquals("GET /api/Comments/count?where={\"merchantId\":\"m1\"}", URLDecoder.decode(requests.get(2), "UTF-8"));
    }

    @Test
    public void postSendsJsonBodyAndMissingFieldsGiveNull() throws Exception {
        // The stub's empty object carries no order fields, so createOrder returns null. The token
        // is percent-encoded in the query string (& as %26, space as %20), and the body holds only
        // couponId and purchaseQuantity.
        assertNull(new OrderRepository().createOrder("c1", 2, "t&k x"));
        assertEquals("POST /api/Orders?access_token=t%26k%20x {\"couponId\":\"c1\",\"purchaseQuantity\":2}", requests.get(0));
    }

    @Test
    public void errorReplyBecomesMessageCommaStatus() {
        try {
            // The 401 reply becomes a NetworkException whose message joins the error message and
            // the status with a comma. The slash in the merchant id is encoded as %2F so the id
            // stays one path segment.
            new MerchantRepository().isConcerned("a/b", "t");
            fail();
        } catch (NetworkException e) {
            assertEquals("Authorization Required,401", e.getMessage());
        }
        assertEquals("GET /api/Merchants/a%2Fb/beConcerned?access_token=t", requests.get(0));
    }
}
