/*
 * Stand-in (replacement server): the small JSON reader and writer the stub server uses in place of a JSON
 * library. Objects are LinkedHashMap, arrays ArrayList, numbers Long or Double.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	static Object parse(String text) {
		Json json = new Json(text);
		Object value = json.value();
		json.space();
		if (json.pos != text.length()) {
			throw json.fail();
		}
		return value;
	}

	private IllegalArgumentException fail() {
		return new IllegalArgumentException("bad JSON at " + pos);
	}

	private void space() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private char next() {
		space();
		if (pos >= text.length()) {
			throw fail();
		}
		return text.charAt(pos);
	}

	private Object value() {
		char c = next();
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			pos++;
			if (next() == '}') {
				pos++;
				return map;
			}
			while (true) {
				if (next() != '"') {
					throw fail();
				}
				String key = string();
				if (next() != ':') {
					throw fail();
				}
				pos++;
				map.put(key, value());
				c = next();
				pos++;
				if (c == '}') {
					return map;
				} else if (c != ',') {
					throw fail();
				}
			}
		} else if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			pos++;
			if (next() == ']') {
				pos++;
				return list;
			}
			while (true) {
				list.add(value());
				c = next();
				pos++;
				if (c == ']') {
					return list;
				} else if (c != ',') {
					throw fail();
				}
			}
		} else if (c == '"') {
			return string();
		} else if (text.startsWith("true", pos)) {
			pos += 4;
			return Boolean.TRUE;
		} else if (text.startsWith("false", pos)) {
			pos += 5;
			return Boolean.FALSE;
		} else if (text.startsWith("null", pos)) {
			pos += 4;
			return null;
		}
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		String number = text.substring(start, pos);
		try {
			// Leading zeros and a plus sign pass here: "007" gives 7 and "+2" reaches
			// Double.valueOf as 2.0, though the JSON grammar forbids both.
			if (number.matches("-?\\d+")) {
				return Long.valueOf(number);
			}
			return Double.valueOf(number);
		} catch (NumberFormatException e) {
			throw fail();
		}
	}

	private String string() {
		StringBuilder sb = new StringBuilder();
		pos++;
		while (true) {
			if (pos >= text.length()) {
				throw fail();
			}
			char c = text.charAt(pos++);
			if (c == '"') {
				return sb.toString();
			} else if (c == '\\') {
				char e = text.charAt(pos++);
				switch (e) {
					case 'n': sb.append('\n'); break;
					case 't': sb.append('\t'); break;
					case 'r': sb.append('\r'); break;
					case 'b': sb.append('\b'); break;
					case 'f': sb.append('\f'); break;
					case 'u':
						sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
						pos += 4;
						break;
					// An unknown escape such as \q keeps the bare character, where the JSON
					// grammar rejects it.
					default: sb.append(e);
				}
			} else {
				// Raw control characters are kept as they stand, though the JSON grammar requires
				// them to be escaped inside strings.
				sb.append(c);
			}
		}
	}

	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value) {
		if (value instanceof Map) {
			sb.append('{');
			Iterator it = ((Map) value).entrySet().iterator();
			boolean first = true;
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getValue() == null) {
					continue;
				}
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(sb, String.valueOf(entry.getKey()));
				sb.append(':');
				write(sb, entry.getValue());
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			List list = (List) value;
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					sb.append(',');
				}
				write(sb, list.get(i));
			}
			sb.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else if (value == null) {
			sb.append("null");
		} else {
			quote(sb, value.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
	}
}
