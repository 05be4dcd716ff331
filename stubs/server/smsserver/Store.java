// Part of the member-server stand-in: the in-memory state, seeded from seed.json, and reply helpers.
package smsserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
	/** Seeded data and everything stored since: table name -> rows. */
	public final Map<String, Object> data;
	/** SMS codes issued, by mobile (no SMS gateway here: they are written to the log). */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	/** Picture codes issued and not yet used. */
	public final Set<String> pictureCodes = ConcurrentHashMap.newKeySet();
	private final Random random = new Random();
	private long seq = 100000;

	@SuppressWarnings("unchecked")
	public Store(Map<String, Object> data) {
		this.data = data;
		for (Map.Entry<String, Object> e : data.entrySet()) {
			if (e.getValue() instanceof List) e.setValue(new ArrayList<>((List<Object>) e.getValue()));
		}
	}

	/** The store seeded from the seed*.json files in the folder named by the property sms.seed (default stubs/server); lists of the same name are joined. */
	@SuppressWarnings("unchecked")
	public static Store seeded() throws Exception {
		Map<String, Object> all = new LinkedHashMap<>();
		try (DirectoryStream<Path> dir = Files.newDirectoryStream(Paths.get(System.getProperty("sms.seed", "stubs/server")), "seed*.json")) {
			for (Path file : dir) {
				Map<String, Object> m = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
				for (Map.Entry<String, Object> e : m.entrySet()) {
					Object old = all.get(e.getKey());
					if (old instanceof List && e.getValue() instanceof List) ((List<Object>) old).addAll((List<Object>) e.getValue());
					else all.put(e.getKey(), e.getValue() instanceof List ? new ArrayList<>((List<Object>) e.getValue()) : e.getValue());
				}
			}
		}
		return new Store(all);
	}

	/** The rows of a table, created empty when new. */
	@SuppressWarnings("unchecked")
	public synchronized List<Map<String, Object>> table(String name) {
		return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public synchronized String nextId() {
		return String.valueOf(++seq);
	}

	/** First row whose field equals the value (compared as text), or null. */
	public Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> r : table(table)) {
			if (String.valueOf(r.get(field)).equals(String.valueOf(value))) return r;
		}
		return null;
	}

	/** All rows whose field equals the value (compared as text). */
	public List<Map<String, Object>> where(String table, String field, Object value) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : table(table)) {
			if (String.valueOf(r.get(field)).equals(String.valueOf(value))) l.add(r);
		}
		return l;
	}

	public String newSmsCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("[member-server] SMS code for " + mobile + ": " + code);
		return code;
	}

	public String newPictureCode() {
		String code = String.format("%04d", random.nextInt(10000));
		pictureCodes.add(code);
		System.out.println("[member-server] picture code: " + code);
		return code;
	}

	/** True for a picture code that was drawn (the app sends it again with the SMS code). */
	public boolean checkPictureCode(String code) {
		return code != null && pictureCodes.contains(code);
	}

	public boolean checkSmsCode(String mobile, String code) {
		return code != null && code.equals(smsCodes.get(mobile));
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static Map<String, Object> reply(int code, String message) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("code", code);
		r.put("message", message);
		return r;
	}

	public static Map<String, Object> reply(int code, String message, String key, Object value) {
		Map<String, Object> r = reply(code, message);
		r.put(key, value);
		return r;
	}

	/** {"rows": page of the list, "total": its size}, pages counted from 1. */
	public static Map<String, Object> page(List<?> all, String pageNum, String pageSize) {
		int n = pageNum == null || pageNum.isEmpty() ? 1 : Integer.parseInt(pageNum);
		int size = pageSize == null || pageSize.isEmpty() ? all.size() : Integer.parseInt(pageSize);
		int from = Math.min(all.size(), (n - 1) * size);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
		m.put("total", all.size());
		return m;
	}
}
