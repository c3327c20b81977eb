/*
 * Stand-in for the app's servers (the LoopBack REST API, Cities, Google reverse geocode, Qiniu upload and image
 * hosting, the version check and the SMS code service): a small HTTP server on a free loopback port. Every reply
 * is computed from an in-memory store loaded from stubs/seed.json (images from stubs/images/<key>.png).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"unchecked", "rawtypes"})
public class StubServer implements HttpHandler {
	private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern PART_FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	static class ApiError extends RuntimeException {
		final int status;

		ApiError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	static class Req {
		String method;
		String type;
		List<String> path = new ArrayList<String>();
		Map<String, String> query = new HashMap<String, String>();
		byte[] body;

		String seg(int i) {
			return i < path.size() ? path.get(i) : "";
		}

		boolean is(String method, int size) {
			return this.method.equals(method) && path.size() == size;
		}
	}

	private final HttpServer http;
	private final File dir = new File(System.getProperty("emall.stubs", "stubs"));
	private final Random random = new Random();
	private final Map seed;
	private final Map<String, Map> tokens = new HashMap<String, Map>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Set<String> uploadTokens = new HashSet<String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private StubServer() throws IOException {
		seed = (Map) Json.parse(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this);
		http.start();
	}

	public static StubServer start() {
		try {
			return new StubServer();
		} catch (IOException e) {
			throw new IllegalStateException("stub server did not start", e);
		}
	}

	public String baseUrl() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	// ---- plumbing

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		Object result;
		try {
			Req r = read(ex);
			if (r.is("GET", 2) && r.seg(0).equals("images")) {
				result = image(r.seg(1));
				type = "image/png";
			} else if (r.is("POST", 0)) {
				result = upload(r);
			} else if (r.seg(0).equals("api")) {
				result = api(r);
			} else if (r.is("GET", 4) && String.join("/", r.path).equals("maps/api/geocode/json")) {
				result = geocode(r.query.get("latlng"));
			} else {
				throw notFound();
			}
		} catch (ApiError e) {
			status = e.status;
			result = obj("error", obj("name", e.status == 422 ? "ValidationError" : "Error", "status", e.status,
					"message", e.getMessage()));
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			result = obj("error", obj("name", "Error", "status", 500, "message", "Internal Server Error"));
		}
		byte[] out = result instanceof byte[] ? (byte[]) result : Json.write(result).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod().toUpperCase();
		r.type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		for (String s : ex.getRequestURI().getRawPath().split("/")) {
			if (!s.isEmpty()) {
				r.path.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
			}
		}
		String q = ex.getRequestURI().getRawQuery();
		for (String pair : q == null ? new String[0] : q.split("&")) {
			String[] kv = pair.split("=", 2);
			r.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		r.body = ex.getRequestBody().readAllBytes();
		return r;
	}

	static Map obj(Object... kv) {
		Map map = new LinkedHashMap();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				map.put(kv[i], kv[i + 1]);
			}
		}
		return map;
	}

	private static ApiError notFound() {
		return new ApiError(404, "Not Found");
	}

	private static ApiError badRequest(String message) {
		return new ApiError(400, message);
	}

	private static Map parseObject(String text, String what) {
		try {
			Object o = text == null || text.trim().isEmpty() ? new LinkedHashMap() : Json.parse(text);
			return o instanceof Map ? (Map) o : new LinkedHashMap();
		} catch (RuntimeException e) {
			throw badRequest("Invalid " + what);
		}
	}

	private static Map body(Req r) {
		return parseObject(new String(r.body, StandardCharsets.UTF_8), "body");
	}

	private List<Map> table(String name) {
		if (!(seed.get(name) instanceof List)) {
			seed.put(name, new ArrayList());
		}
		return (List<Map>) seed.get(name);
	}

	private Map find(String table, String field, Object value) {
		for (Map rec : table(table)) {
			if (value != null && value.equals(rec.get(field))) {
				return rec;
			}
		}
		return null;
	}

	private Map require(String table, String id) {
		Map rec = find(table, "id", id);
		if (rec == null) {
			throw notFound();
		}
		return rec;
	}

	private String newId() {
		return String.format("%08x%08x%08x", random.nextInt(), random.nextInt(), random.nextInt());
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < n) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static String now(String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(new Date());
	}

	private static String isoNow() {
		return now("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	}

	private static String str(Object o) {
		return o == null ? null : String.valueOf(o);
	}

	private static double num(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	// Reads the token only from the access_token query parameter and keeps it valid until logout,
	// whatever its ttl. LoopBack also takes it from the Authorization header and rejects it once
	// ttl seconds have passed since created.
	private Map auth(Req r) {
		Map token = tokens.get(r.query.get("access_token"));
		if (token == null) {
			throw new ApiError(401, "Authorization Required");
		}
		return find("users", "id", token.get("userId"));
	}

	private static void owner(Map rec, Map user) {
		if (!user.get("id").equals(rec.get("userId"))) {
			throw new ApiError(401, "Authorization Required");
		}
	}

	// ---- filters: where (equality, like, inq, xnear with maxDistance), order, skip, limit

	private static Map conditions(Map filter) {
		// Every top-level filter key other than where, skip, limit and order, such as fields or
		// include, becomes a condition here and so filters rows out. LoopBack reads fields and
		// include as projection and relation loading.
		Map where = new LinkedHashMap(filter);
		where.keySet().removeAll(Arrays.asList("where", "skip", "limit", "order"));
		if (filter.get("where") instanceof Map) {
			where.putAll((Map) filter.get("where"));
		}
		return where;
	}

	private static boolean anyIn(Object value, List wanted) {
		for (Object v : value instanceof List ? (List) value : Collections.singletonList(value)) {
			for (Object w : wanted) {
				if (v instanceof Number && w instanceof Number ? num(v) == num(w) : v != null && String.valueOf(v).equals(String.valueOf(w))) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean matches(Map rec, Map<String, Object> where) {
		for (Map.Entry<String, Object> e : where.entrySet()) {
			Object value = rec.get(e.getKey());
			Map c = e.getValue() instanceof Map ? (Map) e.getValue() : null;
			boolean ok;
			if (c == null) {
				ok = anyIn(value, Collections.singletonList(e.getValue()));
			} else if (c.containsKey("like")) {
				ok = value != null && String.valueOf(value).toLowerCase().contains(String.valueOf(c.get("like")).toLowerCase());
			} else if (c.get("inq") instanceof List) {
				ok = anyIn(value, (List) c.get("inq"));
			} else {
				// Any other operator, such as gt, neq or between, fails the row in this stub. So
				// does an and or or clause, which lands in the plain equality branch. LoopBack
				// evaluates all of these.
				ok = c.containsKey("xnear") && point(value) != null;
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	private static double[] point(Object geo) {
		List c = geo instanceof Map && ((Map) geo).get("coordinates") instanceof List ? (List) ((Map) geo).get("coordinates") : null;
		return c != null && c.size() > 1 ? new double[] {num(c.get(0)), num(c.get(1))} : null;
	}

	static double meters(double lng1, double lat1, double lng2, double lat2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static List select(List<Map> table, Map filter) {
		Map<String, Object> where = conditions(filter);
		List<Map> rows = new ArrayList<Map>();
		for (Map rec : table) {
			if (matches(rec, where)) {
				rows.add(new LinkedHashMap(rec));
			}
		}
		for (Map.Entry<String, Object> e : where.entrySet()) {
			Object near = e.getValue() instanceof Map ? ((Map) e.getValue()).get("xnear") : null;
			if (near instanceof List && ((List) near).size() > 1) {
				double[] at = point(obj("coordinates", near));
				double max = num(((Map) e.getValue()).get("maxDistance"));
				for (Iterator<Map> it = rows.iterator(); it.hasNext();) {
					Map row = it.next();
					double[] p = point(row.get(e.getKey()));
					long d = Math.round(meters(at[0], at[1], p[0], p[1]));
					if (max > 0 && d > max) {
						it.remove();
					}
					row.put("distance", d);
				}
				sort(rows, "distance", false);
			}
		}
		// Only one "field asc|desc" string is honoured; an array of sort keys, which LoopBack
		// accepts, is ignored.
		if (filter.get("order") instanceof String) {
			String[] order = ((String) filter.get("order")).trim().split("\\s+");
			sort(rows, order[0], order.length > 1 && order[1].equalsIgnoreCase("desc"));
		}
		int skip = Math.max(0, (int) num(filter.get("skip")));
		int limit = (int) num(filter.get("limit"));
		return rows.subList(Math.min(skip, rows.size()), limit > 0 ? Math.min(skip + limit, rows.size()) : rows.size());
	}

	private static void sort(List<Map> rows, final String field, final boolean desc) {
		Collections.sort(rows, new Comparator<Map>() {
			@Override
			public int compare(Map a, Map b) {
				Object x = a.get(field);
				Object y = b.get(field);
				if (x == null || y == null) {
					return x == null ? (y == null ? 0 : 1) : -1;
				}
				int c = x instanceof Number && y instanceof Number ? Double.compare(num(x), num(y))
						: String.valueOf(x).compareTo(String.valueOf(y));
				return desc ? -c : c;
			}
		});
	}

	private static Map count(List<Map> table, Req r) {
		return obj("count", select(table, conditions(parseObject(r.query.get("where"), "where"))).size());
	}

	private static List list(List<Map> table, Req r) {
		return select(table, parseObject(r.query.get("filter"), "filter"));
	}

	// ---- endpoints

	private Object api(Req r) {
		String model = r.seg(1);
		if (model.equals("Users") && r.is("POST", 3)) {
			return users(r, r.seg(2));
		} else if (model.equals("UserExtensions") && r.path.size() == 3) {
			return userExtension(r, r.seg(2));
		} else if (model.equals("QiniuYun") && r.is("GET", 3) && r.seg(2).equals("uploadtoken")) {
			String token = newId() + ":" + newId();
			uploadTokens.add(token);
			return obj("uploadtoken", token);
		} else if (model.equals("Merchants")) {
			return merchants(r);
		} else if (model.equals("Comments")) {
			return comments(r);
		} else if (model.equals("Orders")) {
			return orders(r);
		} else if (model.equals("Coupons") && r.is("GET", 3)) {
			return new LinkedHashMap(require("coupons", r.seg(2)));
		} else if (model.equals("Coupons") && r.is("GET", 4) && r.seg(3).equals("salesVolume")) {
			Object id = require("coupons", r.seg(2)).get("id");
			int volume = 0;
			for (Map order : table("orders")) {
				volume += id.equals(order.get("couponId")) ? (int) num(order.get("purchaseQuantity")) : 0;
			}
			return obj("volume", volume);
		} else if (model.equals("Cities") && r.is("GET", 3) && r.seg(2).equals("all")) {
			List hot = new ArrayList();
			List all = new ArrayList();
			for (Map city : table("cities")) {
				if (Boolean.TRUE.equals(city.get("hot"))) {
					hot.add(city.get("name"));
				}
				all.add(obj("code", city.get("code"), "name", city.get("name"), "pinyin", city.get("pinyin")));
			}
			return obj("hotCities", hot, "allCities", all);
		} else if (model.equals("Cities") && r.is("GET", 4) && r.seg(2).equals("code")) {
			Map city = find("cities", "code", r.seg(3));
			if (city == null) {
				throw notFound();
			}
			return city;
		} else if (model.equals("AppVersions") && r.is("GET", 3) && r.seg(2).equals("latest")) {
			return seed.get("appVersion");
		} else if (model.equals("Sms") && r.is("POST", 3) && r.seg(2).equals("send")) {
			String phone = str(body(r).get("phone"));
			if (phone == null || phone.isEmpty()) {
				throw badRequest("手机号不能为空");
			}
			String code = String.format("%04d", random.nextInt(10000));
			smsCodes.put(phone, code);
			System.out.println("SMS code for " + phone + ": " + code);
			return obj();
		} else if (model.equals("Sms") && r.is("GET", 3) && r.seg(2).equals("code")) {
			String code = smsCodes.get(r.query.get("phone"));
			if (code == null) {
				throw notFound();
			}
			return obj("code", code);
		}
		throw notFound();
	}

	private Object users(Req r, String action) {
		Map b = body(r);
		String username = str(b.get("username"));
		String password = str(b.get("password"));
		Map user = find("users", "username", username);
		if (action.equals("login")) {
			if (user == null || !user.get("password").equals(password)) {
				throw new ApiError(401, "用户名或密码错误");
			}
			String id = newId() + newId();
			tokens.put(id, obj("id", id, "ttl", 1209600, "created", isoNow(), "userId", user.get("id")));
			return tokens.get(id);
		} else if (action.equals("register") || action.equals("forgetPassword")) {
			if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
				throw badRequest("用户名和密码不能为空");
			} else if (action.equals("register") && user != null) {
				throw new ApiError(422, "用户名已存在");
			} else if (action.equals("forgetPassword") && user == null) {
				throw new ApiError(404, "用户不存在");
			} else if (smsCodes.get(username) == null || !smsCodes.get(username).equals(str(b.get("code")))) {
				throw badRequest("验证码错误");
			}
			smsCodes.remove(username);
			if (user == null) {
				user = obj("id", newId(), "username", username);
				table("users").add(user);
				table("userExtensions").add(obj("userId", user.get("id")));
			}
			user.put("password", password);
		} else if (action.equals("modifyPassword")) {
			user = auth(r);
			if (!user.get("password").equals(str(b.get("oldPassword")))) {
				throw badRequest("原密码错误");
			} else if (str(b.get("newPassword")) == null || str(b.get("newPassword")).isEmpty()) {
				throw badRequest("新密码不能为空");
			}
			user.put("password", str(b.get("newPassword")));
		} else if (action.equals("logout")) {
			auth(r);
			tokens.remove(r.query.get("access_token"));
			return obj();
		} else {
			throw notFound();
		}
		return obj("id", user.get("id"), "username", user.get("username"), "email", user.get("email"));
	}

	private Object userExtension(Req r, String userId) {
		if (find("users", "id", userId) == null || !(r.method.equals("GET") || r.method.equals("PUT"))) {
			throw notFound();
		}
		Map ext = find("userExtensions", "userId", userId);
		if (ext == null) {
			ext = obj("userId", userId);
			table("userExtensions").add(ext);
		}
		if (r.method.equals("PUT")) {
			Map b = body(r);
			for (String key : new String[] {"nickname", "avatarImageKey"}) {
				if (b.get(key) != null) {
					ext.put(key, str(b.get(key)));
				}
			}
		}
		return ext;
	}

	private Object merchants(Req r) {
		String id = r.seg(2);
		String sub = r.seg(3);
		if (r.is("GET", 2)) {
			return list(table("merchants"), r);
		} else if (r.is("GET", 3) && id.equals("count")) {
			return count(table("merchants"), r);
		} else if (r.is("GET", 3) && id.equals("recommendations")) {
			return select(table("merchants"), obj("where", obj("city", r.query.get("city")), "order", "rate Desc"));
		} else if (r.is("GET", 3) && id.equals("concerned")) {
			Map me = auth(r);
			List out = new ArrayList();
			for (Map a : table("attentions")) {
				Map merchant = me.get("id").equals(a.get("userId")) ? find("merchants", "id", a.get("merchantId")) : null;
				if (merchant != null) {
					out.add(merchant);
				}
			}
			return out;
		}
		Map merchant = require("merchants", id);
		if (r.is("GET", 3)) {
			return merchant;
		} else if (r.is("GET", 4) && (sub.equals("commodities") || sub.equals("coupons"))) {
			Map filter = parseObject(r.query.get("filter"), "filter");
			return select(table(sub.equals("coupons") ? "coupons" : "products"),
					obj("where", obj("merchantId", id), "skip", filter.get("skip"), "limit", filter.get("limit")));
		} else if (r.is("GET", 4) && sub.equals("beConcerned")) {
			return obj("beConcerned", attention(auth(r), id) != null);
		} else if (r.path.size() == 4 && sub.equals("attentions")) {
			Map me = auth(r);
			Map a = attention(me, id);
			if (r.method.equals("POST")) {
				if (a == null) {
					a = obj("userId", me.get("id"), "merchantId", id, "createDate", isoNow());
					table("attentions").add(a);
				}
				return a;
			} else if (r.method.equals("DELETE")) {
				table("attentions").remove(a);
				return obj("count", a == null ? 0 : 1);
			}
		}
		throw notFound();
	}

	private Map attention(Map user, String merchantId) {
		for (Map a : table("attentions")) {
			if (user.get("id").equals(a.get("userId")) && merchantId.equals(a.get("merchantId"))) {
				return a;
			}
		}
		return null;
	}

	private Object comments(Req r) {
		if (r.is("GET", 2)) {
			return list(table("comments"), r);
		} else if (r.is("GET", 3) && r.seg(2).equals("count")) {
			return count(table("comments"), r);
		} else if (r.is("POST", 2)) {
			Map me = auth(r);
			Map b = body(r);
			Object merchantId = require("merchants", str(b.get("merchantId"))).get("id");
			Map ext = find("userExtensions", "userId", me.get("id"));
			Map comment = obj("id", newId(), "content", str(b.get("content")), "rate", num(b.get("rate")),
					"merchantId", merchantId, "userId", me.get("id"),
					"nickname", ext == null ? null : ext.get("nickname"),
					"avatarImageKey", ext == null ? null : ext.get("avatarImageKey"),
					"imageKeys", b.get("imageKeys") instanceof List ? b.get("imageKeys") : new ArrayList(),
					"createDate", isoNow());
			table("comments").add(comment);
			return comment;
		} else if (r.is("DELETE", 3)) {
			Map me = auth(r);
			Map comment = require("comments", r.seg(2));
			owner(comment, me);
			table("comments").remove(comment);
			return obj("count", 1);
		}
		throw notFound();
	}

	private Object orders(Req r) {
		Map me = auth(r);
		if (r.is("POST", 2)) {
			Map b = body(r);
			Map coupon = require("coupons", str(b.get("couponId")));
			Object quantity = b.get("purchaseQuantity");
			if (!(quantity instanceof Long) || (Long) quantity < 1 || (Long) quantity > 10) {
				throw badRequest("购买数量须在1到10之间");
			}
			Map order = obj("id", newId(), "orderNumber", now("yyyyMMddHHmmss") + digits(6),
					"userId", me.get("id"), "couponId", coupon.get("id"), "name", coupon.get("name"),
					"imageKey", coupon.get("imageKey"), "purchaseQuantity", quantity, "couponPrice", num(coupon.get("price")),
					"orderStatus", "待付款",
					"couponSnapshot", obj("merchantId", coupon.get("merchantId"),
							"startUseDate", coupon.get("startUseDate"), "endUseDate", coupon.get("endUseDate")),
					"createDate", isoNow());
			table("orders").add(order);
			for (int i = 0; i < (Long) quantity; i++) {
				table("orderCoupons").add(obj("orderId", order.get("id"), "couponNo", digits(12),
						"encrypted", newId(), "status", "未使用"));
			}
			return order;
		} else if (r.is("GET", 3) && r.seg(2).equals("my")) {
			return select(table("orders"), obj("where", obj("userId", me.get("id")), "order", "createDate Desc"));
		}
		Map order = require("orders", r.seg(2));
		owner(order, me);
		if (r.is("GET", 3)) {
			return order;
		} else if (r.is("DELETE", 3)) {
			table("orders").remove(order);
			table("orderCoupons").removeAll(select(table("orderCoupons"), obj("orderId", order.get("id"))));
			return obj("count", 1);
		} else if (r.is("GET", 4) && r.seg(3).equals("coupons")) {
			return select(table("orderCoupons"), obj("orderId", order.get("id")));
		} else if (r.is("GET", 4) && r.seg(3).equals("paynumber")) {
			return obj("payNumber", now("yyyyMMddHHmmss") + digits(7));
		}
		throw notFound();
	}

	// Answers with one invented address built from the nearest seeded city's name (street 中心路1号).
	// It never gives several results and never checks an API key, whereas Google's reverse
	// geocoder returns real addresses, often many, and requires a key.
	private Object geocode(String latlng) {
		Map nearest = null;
		double best = Double.MAX_VALUE;
		try {
			String[] at = latlng.split(",");
			double lat = Double.parseDouble(at[0].trim());
			double lng = Double.parseDouble(at[1].trim());
			for (Map city : table("cities")) {
				double d = meters(lng, lat, num(city.get("longtitude")), num(city.get("latitude")));
				if (d < best) {
					best = d;
					nearest = city;
				}
			}
		} catch (RuntimeException e) {
			return obj("status", "INVALID_REQUEST", "results", new ArrayList());
		}
		if (nearest == null) {
			return obj("status", "ZERO_RESULTS", "results", new ArrayList());
		}
		String name = str(nearest.get("name"));
		List parts = new ArrayList();
		String[][] names = {{"1号", "street_number"}, {"中心路", "route"}, {name + "中心区", "sublocality"},
				{name + "市", "administrative_area_level_3"}, {name, "locality"}};
		for (String[] p : names) {
			parts.add(obj("long_name", p[0], "short_name", p[0], "types", Collections.singletonList(p[1])));
		}
		return obj("status", "OK", "results",
				Collections.singletonList(obj("formatted_address", name + "中心路1号", "address_components", parts)));
	}

	// Reads only the token and file fields and replies with just a key: the file name without
	// .png, or a random id when that is empty or contains "/" or "..". It accepts only tokens this
	// server handed out. Qiniu's form upload instead takes the key field, falls back to the file's
	// hash, checks the token's signature and expiry, and replies with both hash and key.
	private Object upload(Req r) {
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.type);
		if (!r.type.startsWith("multipart/form-data") || !boundary.find()) {
			throw badRequest("需要multipart请求");
		}
		String token = null;
		String fileName = null;
		byte[] file = null;
		String all = new String(r.body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote("--" + boundary.group(1)))) {
			int head = part.indexOf("\r\n\r\n");
			if (head >= 0) {
				String headers = part.substring(0, head);
				byte[] content = part.substring(head + 4).replaceAll("\r\n\\z", "").getBytes(StandardCharsets.ISO_8859_1);
				Matcher name = PART_NAME.matcher(headers);
				Matcher filename = PART_FILENAME.matcher(headers);
				String field = name.find() ? name.group(1) : "";
				if (field.equals("token")) {
					token = new String(content, StandardCharsets.UTF_8);
				} else if (field.equals("file")) {
					fileName = filename.find() ? filename.group(1) : "";
					file = content;
				}
			}
		}
		if (!uploadTokens.contains(token)) {
			throw new ApiError(401, "Authorization Required");
		} else if (file == null) {
			throw badRequest("缺少文件");
		}
		String key = fileName.replaceAll("\\.png$", "");
		if (key.isEmpty() || key.contains("/") || key.contains("..")) {
			key = newId();
		}
		uploads.put(key, file);
		return obj("key", key);
	}

	private byte[] image(String key) {
		File file = new File(new File(dir, "images"), key + ".png");
		try {
			if (uploads.containsKey(key)) {
				return uploads.get(key);
			} else if (!key.contains("..") && file.isFile()) {
				return Files.readAllBytes(file.toPath());
			}
		} catch (IOException e) {
			// answered as not found
		}
		throw notFound();
	}
}
