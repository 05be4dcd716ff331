// Part of the member-server stand-in: a tiny JSON reader and writer (maps, lists, strings, numbers, booleans, null).
package smsserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	public static Object parse(String text) {
		Json j = new Json(text);
		Object v = j.value();
		j.ws();
		if (j.i != j.s.length()) throw new IllegalArgumentException("trailing data at " + j.i);
		return v;
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
	}

	private Object value() {
		ws();
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			i++;
			ws();
			if (s.charAt(i) == '}') { i++; return m; }
			while (true) {
				ws();
				String k = (String) value();
				ws();
				expect(':');
				m.put(k, value());
				ws();
				if (s.charAt(i) == ',') { i++; continue; }
				expect('}');
				return m;
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			i++;
			ws();
			if (s.charAt(i) == ']') { i++; return l; }
			while (true) {
				l.add(value());
				ws();
				if (s.charAt(i) == ',') { i++; continue; }
				expect(']');
				return l;
			}
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			i++;
			while (s.charAt(i) != '"') {
				char d = s.charAt(i++);
				if (d == '\\') {
					char e = s.charAt(i++);
					switch (e) {
						case 'n': b.append('\n'); break;
						case 't': b.append('\t'); break;
						case 'r': b.append('\r'); break;
						case 'b': b.append('\b'); break;
						case 'f': b.append('\f'); break;
						case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
						// An escape outside the listed ones keeps its character, so \/ gives / as
						// the JSON standard defines, but an undefined escape such as \x also gives
						// x, where the standard rejects the text.
						default: b.append(e);
					}
				} else {
					b.append(d);
				}
			}
			i++;
			return b.toString();
		}
		int start = i;
		while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) i++;
		String w = s.substring(start, i);
		switch (w) {
			case "true": return Boolean.TRUE;
			case "false": return Boolean.FALSE;
			case "null": return null;
			default:
				if (w.contains(".") || w.contains("e") || w.contains("E")) return Double.parseDouble(w);
				return Long.parseLong(w);
		}
	}

	private void expect(char c) {
		if (s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
		i++;
	}

	public static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder b, Object v) {
		if (v == null) {
			b.append("null");
		} else if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				if (!first) b.append(',');
				first = false;
				write(b, e.getKey());
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			boolean first = true;
			for (Object o : (List<Object>) v) {
				if (!first) b.append(',');
				first = false;
				write(b, o);
			}
			b.append(']');
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			String t = v.toString();
			b.append('"');
			for (int k = 0; k < t.length(); k++) {
				char c = t.charAt(k);
				switch (c) {
					case '"': b.append("\\\""); break;
					case '\\': b.append("\\\\"); break;
					case '\n': b.append("\\n"); break;
					case '\r': b.append("\\r"); break;
					case '\t': b.append("\\t"); break;
					default:
						if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
						else b.append(c);
				}
			}
			b.append('"');
		}
	}
}
