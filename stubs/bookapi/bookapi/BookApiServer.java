/*
 * Stand-in for the book API server and the SDKs' update and config servers (stubs/bookapi). It
 * runs in-process on 127.0.0.1 and computes every answer from books.json and the request; runs
 * reach it through the http proxy properties, so it sees absolute URIs and ignores the host.
 */
package bookapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BookApiServer {

	private final HttpServer server;
	/** The data the answers come from; a run may change it, as the server's operators would. */
	public final JSONObject data;
	private final byte[] cover;
	/** The path and query of every request, oldest first; tests may read it while requests come in. */
	public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<String>();

	public BookApiServer() throws IOException, JSONException {
		data = new JSONObject(new String(read(BookApiServer.class.getResourceAsStream("/books.json")), "UTF-8"));
		cover = read(BookApiServer.class.getResourceAsStream("/cover.png"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			}
		});
	}

	/**
	 * Starts the server and points this JVM's http traffic at it.
	 */
	public BookApiServer start() {
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	/**
	 * Stops the server; the proxy properties stay, so the app's requests fail on this machine.
	 */
	public void stop() {
		server.stop(0);
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} else if (!pair.isEmpty()) {
					params.put(pair, "");
				}
			}
		}
		return params;
	}

	private static int intParam(Map<String, String> q, String key, int fallback) {
		try {
			return Integer.parseInt(q.get(key));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
		if (path.startsWith("/cover/")) {
			send(exchange, 200, "image/png", cover);
			return;
		}
		if (path.startsWith("/apk/")) {
			send(exchange, 200, "application/vnd.android.package-archive", apk());
			return;
		}
		JSONObject answer;
		String name = path.substring(path.lastIndexOf('/') + 1);
		switch (name) {
		case "rank_book.m": answer = rankBooks(q); break;
		case "rank.m": answer = ranks(); break;
		case "cata_label.m": answer = labels(); break;
		case "hot_word.m": answer = ok().put("hotWord", join(data.getJSONArray("hotWords"))); break;
		case "input_hint.m": answer = inputHints(q.get("word")); break;
		case "search.m": answer = search(q); break;
		case "cover.m": answer = cover(intParam(q, "gid", 0)); break;
		case "chapter_list.m": answer = chapterList(intParam(q, "gid", 0), 0); break;
		case "chapter_list_update.m": answer = chapterList(intParam(q, "gid", 0), intParam(q, "sort", 0)); break;
		case "chapter.m": answer = chapter(intParam(q, "gid", 0), intParam(q, "sort", 0)); break;
		case "batch_chapter.m": answer = batch(q); break;
		case "update": answer = data.getJSONObject("update"); break;
		case "choice": answer = ok().put("choice", intParam(q, "choice", 0)); break;
		case "onlineconfig": answer = data.getJSONObject("config"); break;
		default:
			send(exchange, 404, "text/plain", ("no " + path).getBytes("UTF-8"));
			return;
		}
		send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("success", true);
	}

	private static String join(JSONArray words) throws JSONException {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < words.length(); i++) {
			text.append(i == 0 ? "" : ",").append(words.getString(i));
		}
		return text.toString();
	}

	/** The update file: the version named in the update info, repeated to 64 KB. */
	private byte[] apk() throws Exception {
		byte[] unit = data.getJSONObject("update").getString("version").getBytes("UTF-8");
		byte[] body = new byte[64 * 1024];
		for (int i = 0; i < body.length; i++) {
			body[i] = unit[i % unit.length];
		}
		return body;
	}

	private JSONObject book(int gid) throws JSONException {
		JSONArray books = data.getJSONArray("books");
		for (int i = 0; i < books.length(); i++) {
			if (books.getJSONObject(i).getInt("gid") == gid) {
				return books.getJSONObject(i);
			}
		}
		return null;
	}

	private List<JSONObject> books() throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray books = data.getJSONArray("books");
		for (int i = 0; i < books.length(); i++) {
			list.add(books.getJSONObject(i));
		}
		return list;
	}

	/** A book row as lists show it. */
	private static JSONObject row(JSONObject book) throws JSONException {
		JSONArray chapters = book.getJSONArray("chapters");
		int gid = book.getInt("gid");
		return new JSONObject().put("gid", gid).put("nid", book.getInt("nid")).put("name", book.getString("name"))
				.put("author", book.getString("author")).put("category", book.getString("category"))
				.put("status", book.getInt("status")).put("words", book.getString("words"))
				.put("lastTime", book.getLong("lastTime")).put("chapterCount", chapters.length())
				.put("lastChapterName", chapters.getJSONObject(chapters.length() - 1).getString("title"))
				.put("imgUrl", "http://img.stand-in/cover/" + gid + ".png");
	}

	/** One page of rows, with the total the pages come from. */
	private static JSONObject page(List<JSONObject> books, Map<String, String> q, String key) throws JSONException {
		int count = Math.max(1, intParam(q, "count", 20));
		int from = (Math.max(1, intParam(q, "page_id", 1)) - 1) * count;
		JSONArray items = new JSONArray();
		for (int i = from; i < Math.min(books.size(), from + count); i++) {
			items.put(row(books.get(i)));
		}
		return ok().put("total", books.size()).put(key, items);
	}

	/** type 1 is the whole book list; other types name a rank by type and ranktype. */
	private JSONObject rankBooks(Map<String, String> q) throws JSONException {
		List<JSONObject> books = new ArrayList<JSONObject>();
		if ("1".equals(q.get("type"))) {
			books = books();
		} else {
			JSONArray ranks = data.getJSONArray("ranks");
			for (int i = 0; i < ranks.length(); i++) {
				JSONObject rank = ranks.getJSONObject(i);
				if (rank.getString("type").equals(q.get("type")) && rank.getString("ranktype").equals(q.get("ranktype"))) {
					JSONArray ids = rank.getJSONArray("books");
					for (int j = 0; j < ids.length(); j++) {
						books.add(book(ids.getInt(j)));
					}
				}
			}
		}
		return page(books, q, "item");
	}

	private JSONObject ranks() throws JSONException {
		JSONArray items = new JSONArray();
		JSONArray ranks = data.getJSONArray("ranks");
		for (int i = 0; i < ranks.length(); i++) {
			JSONObject rank = ranks.getJSONObject(i);
			JSONObject first = book(rank.getJSONArray("books").getInt(0));
			items.put(new JSONObject().put("rankName", rank.getString("rankName")).put("book_name", first.getString("name"))
					.put("coverImgUrl", row(first).getString("imgUrl")).put("total", rank.getJSONArray("books").length())
					.put("type", rank.getString("type")).put("ranktype", rank.getString("ranktype")));
		}
		return ok().put("item", items);
	}

	private JSONObject labels() throws JSONException {
		JSONArray items = new JSONArray();
		JSONArray labels = data.getJSONArray("labels");
		for (int i = 0; i < labels.length(); i++) {
			JSONObject label = labels.getJSONObject(i);
			items.put(new JSONObject().put("cata", label.getString("cata")).put("labels", join(label.getJSONArray("labels"))));
		}
		return ok().put("items", items);
	}

	private JSONObject inputHints(String word) throws JSONException {
		JSONArray items = new JSONArray();
		for (JSONObject book : books()) {
			for (String text : new String[] { book.getString("name"), book.getString("author") }) {
				if (word != null && !word.isEmpty() && text.contains(word) && !contains(items, text)) {
					items.put(text);
				}
			}
		}
		return ok().put("items", items);
	}

	private static boolean contains(JSONArray items, String text) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getString(i).equals(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Type 0 matches the word in names and authors; the label and category codes of the book city
	 * match it in the books' labels and categories. With no match, books whose names share a
	 * character with the word are suggested instead.
	 */
	private JSONObject search(Map<String, String> q) throws JSONException {
		String word = q.get("word") == null ? "" : q.get("word").trim();
		String type = q.get("type") == null ? "0" : q.get("type");
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray guess = new JSONArray();
		for (JSONObject book : books()) {
			String where = "0".equals(type) ? book.getString("name") + "\n" + book.getString("author")
					: book.getString("category") + "\n" + join(book.getJSONArray("labels")).replace(',', '\n');
			if (!word.isEmpty() && ("0".equals(type) ? where.contains(word) : ("\n" + where + "\n").contains("\n" + word + "\n"))) {
				found.add(book);
			} else {
				for (char c : word.toCharArray()) {
					if (book.getString("name").indexOf(c) >= 0) {
						guess.put(row(book));
						break;
					}
				}
			}
		}
		JSONObject answer = page(found, q, "items");
		return answer.put("guess_like_items", found.isEmpty() ? guess : new JSONArray());
	}

	private JSONObject cover(int gid) throws JSONException {
		JSONObject book = book(gid);
		return book == null ? new JSONObject().put("success", false) : row(book).put("success", true);
	}

	/** The book's chapters after the given sort; sort counts the chapters from 1. */
	private JSONObject chapterList(int gid, int afterSort) throws JSONException {
		JSONObject book = book(gid);
		if (book == null) {
			return new JSONObject().put("success", false);
		}
		JSONArray chapters = book.getJSONArray("chapters");
		JSONArray items = new JSONArray();
		for (int i = afterSort; i < chapters.length(); i++) {
			JSONObject chapter = chapters.getJSONObject(i);
			items.put(new JSONObject().put("chapter_name", chapter.getString("title")).put("sort", i + 1)
					.put("nid", book.getInt("nid")).put("accelerate", 0).put("charge", chapter.optInt("charge"))
					.put("paid", 0).put("curl", "").put("site", "stand-in").put("ctype", "txt")
					.put("time", book.getLong("lastTime") - (chapters.length() - 1 - i) * 86400000L));
		}
		return ok().put("items", items);
	}

	private String text(int gid, int sort) throws JSONException {
		JSONObject book = book(gid);
		if (book == null || sort < 1 || sort > book.getJSONArray("chapters").length()) {
			return null;
		}
		return book.getJSONArray("chapters").getJSONObject(sort - 1).getString("text");
	}

	private JSONObject chapter(int gid, int sort) throws JSONException {
		String text = text(gid, sort);
		return text == null ? new JSONObject().put("success", false) : ok().put("content", text);
	}

	/** Each field is a list split by "!@", one entry a chapter. */
	private JSONObject batch(Map<String, String> q) throws JSONException {
		String[] gids = q.get("gid").split("!@");
		String[] sorts = q.get("sort").split("!@");
		String[] sequences = q.get("sequence").split("!@");
		JSONArray items = new JSONArray();
		for (int i = 0; i < gids.length; i++) {
			String text = text(Integer.parseInt(gids[i]), Integer.parseInt(sorts[i]));
			if (text != null) {
				items.put(new JSONObject().put("gid", Integer.parseInt(gids[i]))
						.put("sequence", Integer.parseInt(sequences[i])).put("content", text));
			}
		}
		return ok().put("items", items);
	}
}
