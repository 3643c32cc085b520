/*
 * Serves the app's HTTP API from a loopback ServerSocket: start() runs an accept loop on a cached
 * pool of daemon threads, and serve() reads each keep-alive connection's requests into a Req,
 * merging query and urlencoded form parameters. reply() sends img/ paths to generated PNGs and
 * app/download/ to the zip built once in the constructor, with byte ranges. Every other path is
 * looked up among the Route lambdas registered by routes(). Each route runs while holding the
 * server's monitor, so the in-memory favourites, tracks, feedback and id counter are only touched
 * under that one lock. A route's result (Raw, JsonElement or any other object as text) becomes one
 * reply, gzipped for text types when the client accepts gzip, and stop() closes the socket to end
 * the accept loop.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's back-end server (its own server cannot be had): answers every request the app's jobs
 * make by computing from the files of its data folder, the request and its clock.
 * Users registered, favourite channels, tracked programmes and feedback are kept in memory.
 * It speaks plain HTTP/1.1 on a ServerSocket (keep-alive, "Expect: 100-continue", gzip when asked) rather than on
 * the JDK's HttpServer, which rewrites header names: the app matches the login reply's "X-Mz-Userid" exactly.
 * Run standalone with {@code java -cp <gson>:<classes> stubserver.StubServer [port]}.
 */
public class StubServer {

	/** The data folder, relative to the project root. */
	public static final String DEFAULT_DATA = "stubs/server/data";

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	/** Image sizes used when a request names none. */
	static final int[] LOGO = { 80, 60 }, COVER = { 150, 200 }, HCOVER = { 320, 180 }, AVATAR = { 100, 100 };

	/**
	 * A request: its parameters (query and form), its headers (names in lower case), the server's own address as
	 * the client named it, and the headers of the reply (names as written).
	 */
	static class Req {
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, String> headers = new HashMap<String, String>();
		final List<String[]> replyHeaders = new ArrayList<String[]>();
		String base;

		String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		int num(String key, int def) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** A comma list, without empty items and duplicates. */
		List<String> list(String key) {
			Set<String> set = new LinkedHashSet<String>();
			for (String s : get(key).split(",")) {
				if (!s.trim().isEmpty()) set.add(s.trim());
			}
			return new ArrayList<String>(set);
		}
	}

	/** A reply other than JSON or plain text. */
	static class Raw {
		final int status; final String type; final byte[] body;
		Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
	}

	interface Route { Object answer(Req r) throws Exception; }

	private final Store store;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final byte[] apk;
	private ServerSocket socket;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});

	// in-memory state
	private final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
	private final Map<String, Map<String, String>> tracks = new LinkedHashMap<String, Map<String, String>>();
	private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private int lastId;

	public StubServer() throws IOException {
		this(Paths.get(DEFAULT_DATA));
	}

	public StubServer(Path dataDir) throws IOException {
		store = new Store(dataDir);
		apk = buildApk();
		routes();
	}

	/** Starts listening on the loopback interface (port 0 = a free port) and returns the base URL, ending in "/". */
	public synchronized String start(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		pool.execute(() -> {
			while (!socket.isClosed()) {
				try {
					Socket s = socket.accept();
					pool.execute(() -> serve(s));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	public synchronized void stop() throws IOException {
		if (socket != null) socket.close();
	}

	public static void main(String[] args) throws Exception {
		String url = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server at " + url);
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ transport

	/** Serves the requests of one connection until the client closes it or asks to. */
	private void serve(Socket s) {
		try (s) {
			s.setSoTimeout(60000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = new BufferedOutputStream(s.getOutputStream());
			String line;
			while ((line = readLine(in)) != null && !line.isEmpty()) {
				String[] request = line.split(" ");
				Req r = new Req();
				while ((line = readLine(in)) != null && !line.isEmpty()) {
					int colon = line.indexOf(':');
					if (colon > 0) r.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
				}
				if ("100-continue".equalsIgnoreCase(r.headers.get("expect"))) {
					out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
				String length = r.headers.get("content-length");
				byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
				String target = request[1];
				int q = target.indexOf('?');
				String path = (q < 0 ? target : target.substring(0, q)).substring(1);
				parse(q < 0 ? null : target.substring(q + 1), r.params);
				String type = r.headers.get("content-type");
				if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
					parse(new String(body, StandardCharsets.ISO_8859_1), r.params);
				}
				r.base = "http://" + (r.headers.containsKey("host") ? r.headers.get("host") : "127.0.0.1:" + socket.getLocalPort()) + "/";
				reply(r, path, "HEAD".equals(request[0]), out);
				out.flush();
				if ("close".equalsIgnoreCase(r.headers.get("connection")) || "HTTP/1.0".equals(request[2])) break;
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != '\n') {
			if (c == -1) return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
			if (c != '\r') line.write(c);
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	/** Decodes a query or form (UTF-8; the raw text is taken byte for byte). */
	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		String utf8 = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		return URLDecoder.decode(utf8, StandardCharsets.UTF_8);
	}

	private void reply(Req r, String path, boolean head, OutputStream out) throws IOException {
		Object reply;
		try {
			if (path.startsWith("img/")) {
				reply = image(path);
			} else if (path.startsWith("app/download/")) {
				reply = download(r, path.substring("app/download/".length()));
			} else {
				Route route = routes.get(path);
				synchronized (this) {
					reply = route == null ? new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8)) : route.answer(r);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		Raw raw;
		if (reply instanceof Raw) {
			raw = (Raw) reply;
		} else if (reply instanceof JsonElement) {
			raw = new Raw(200, "application/json; charset=utf-8", gson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8));
		} else {
			raw = new Raw(200, "text/plain; charset=utf-8", String.valueOf(reply).getBytes(StandardCharsets.UTF_8));
		}
		byte[] body = raw.body;
		String accept = r.headers.get("accept-encoding");
		// the app's replies are gzipped when asked; images and the APK are sent as they are
		boolean text = raw.type.startsWith("application/json") || raw.type.startsWith("text/");
		if (text && accept != null && accept.contains("gzip") && body.length > 0) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (GZIPOutputStream z = new GZIPOutputStream(bytes)) {
				z.write(body);
			}
			body = bytes.toByteArray();
			r.replyHeaders.add(new String[] { "Content-Encoding", "gzip" });
		}
		StringBuilder h = new StringBuilder("HTTP/1.1 ").append(raw.status).append(' ').append(reason(raw.status)).append("\r\n");
		h.append("Content-Type: ").append(raw.type).append("\r\n");
		h.append("Content-Length: ").append(body.length).append("\r\n");
		for (String[] kv : r.replyHeaders) h.append(kv[0]).append(": ").append(kv[1]).append("\r\n");
		h.append("\r\n");
		out.write(h.toString().getBytes(StandardCharsets.UTF_8));
		if (!head) out.write(body);
	}

	private static String reason(int status) {
		switch (status) {
		case 200: return "OK";
		case 206: return "Partial Content";
		case 404: return "Not Found";
		case 416: return "Range Not Satisfiable";
		default: return "Internal Server Error";
		}
	}

	// ------------------------------------------------------------------ JSON and URL helpers

	/** A JSON object from key/value pairs; null values are left out. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) o.add((String) kv[i], j(kv[i + 1]));
		}
		return o;
	}

	static JsonElement j(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object x : (Collection<?>) v) a.add(j(x));
			return a;
		}
		return new JsonPrimitive(v.toString());
	}

	static String time(LocalDateTime t) {
		return t.format(TIME);
	}

	/** A size from two parameters, or the default when they are missing or not positive. */
	static int[] size(Req r, String w, String h, int[] def) {
		int x = r.num(w, 0), y = r.num(h, 0);
		return x > 0 && y > 0 ? new int[] { x, y } : def;
	}

	/** A size from one "W,H" parameter. */
	static int[] size(Req r, String key, int[] def) {
		String[] f = r.get(key).split(",");
		Req two = new Req();
		two.params.put("w", f[0]);
		two.params.put("h", f.length > 1 ? f[1] : "");
		return size(two, "w", "h", def);
	}

	/** Image URL in the form the app expects: http://host/img/W/H/file. */
	static String img(Req r, int[] size, String file) {
		return r.base + "img/" + size[0] + "/" + size[1] + "/" + file;
	}

	static String status(Store.Airing a, LocalDateTime now) {
		return now.isBefore(a.start) ? "unplay" : now.isBefore(a.end) ? "playing" : "played";
	}

	static boolean hasTag(Store.Airing a, String tag) {
		return a.wiki != null && a.wiki.tags.contains(tag);
	}

	/** The requested channel codes, or every channel when none is named. */
	List<String> codes(Req r) {
		List<String> codes = r.list("channel_code");
		return codes.isEmpty() ? new ArrayList<String>(store.channels.keySet()) : codes;
	}

	int trackCount(String wikiId) {
		int n = 0;
		for (Map<String, String> t : tracks.values()) {
			if (t.get("wiki_id").equals(wikiId)) n++;
		}
		return n;
	}

	JsonObject liveConfig(Store.Channel c) {
		if (c.live == null || c.live.isEmpty()) return null;
		String sohu = c.live.get("sohu"), topway = c.live.get("topway"), pptv = c.live.get("pptv");
		return o("sohu", sohu == null ? null : o("tvid", sohu), "topway", topway == null ? null : o("programid", topway),
				"pptv", pptv == null ? null : o("live2Id", pptv));
	}

	JsonObject channel(Store.Channel c, Req r, String logoKey, int[] logo) {
		return o("code", c.code, "name", c.name, "short_name", c.short_name, logoKey, img(r, logo, c.logo), "type", c.type,
				"live_config", liveConfig(c));
	}

	JsonObject wiki(Store.Wiki w, Req r, int[] cover, int[] hcover) {
		return o("id", w.id, "title", w.title, "content", w.content, "cover", img(r, cover, w.cover),
				"horizontal_cover", img(r, hcover, w.horizontal_cover), "tags", w.tags);
	}

	/** A programme with its channel and wiki (channel/live, tag/advance_notice_program). */
	JsonObject tagItem(Store.Airing a, Req r) {
		int[] logo = size(r, "channel_logo_width", "channel_logo_height", LOGO);
		int[] cover = size(r, "wiki_cover_width", "wiki_cover_height", COVER);
		return o("name", a.name, "start_time", time(a.start), "end_time", time(a.end), "wiki_id", a.wiki.id,
				"track_count", trackCount(a.wiki.id), "comment_count", 0, "play_count", 0,
				"channel", channel(a.channel, r, "logo", logo), "wiki", wiki(a.wiki, r, cover, HCOVER));
	}

	// ------------------------------------------------------------------ routes

	private void routes() {
		// server time
		routes.put("user/getdate", r -> j(Collections.singletonList(time(store.now()))));

		// provinces and their cities
		routes.put("location/province", r -> {
			JsonArray a = new JsonArray();
			for (Store.Province p : store.provinces) a.add(o("id", p.id, "name", p.name, "parent_id", "0"));
			return a;
		});
		routes.put("location/city", r -> {
			JsonArray a = new JsonArray();
			for (Store.Province p : store.provinces) {
				if (!p.id.equals(r.get("province_id"))) continue;
				for (Store.City c : p.cities) a.add(o("id", c.id, "name", c.name, "parent_id", p.id));
			}
			return a;
		});

		// operators serving a city, an operator's line-up
		routes.put("operator/getoperator", r -> {
			JsonArray a = new JsonArray();
			for (Store.Operator op : store.operators) {
				if (op.cities.contains(r.get("area_name"))) a.add(o("id", op.id, "name", op.name));
			}
			return a;
		});
		routes.put("operator/getoperatorchannel", r -> {
			int[] logo = size(r, "channel_logo_width", "channel_logo_height", LOGO);
			for (Store.Operator op : store.operators) {
				if (!op.id.equals(r.get("id"))) continue;
				JsonArray a = new JsonArray();
				for (Map.Entry<String, String> e : op.channels.entrySet()) {
					Store.Channel c = store.channels.get(e.getKey());
					a.add(o("channel_num", e.getValue(),
							"channel", o("code", c.code, "name", c.name, "logo", img(r, logo, c.logo), "type", c.type)));
				}
				return a;
			}
			return o("message", "无此运营商");
		});

		// the requested channels with what airs now and next
		routes.put("channel/list", r -> {
			int[] logo = size(r, "channel_logo_width", "channel_logo_height", LOGO);
			int more = r.num("program_num", 1) - 1;
			LocalDateTime now = store.now();
			JsonArray a = new JsonArray();
			for (String code : r.list("channel_code")) {
				Store.Channel c = store.channels.get(code);
				if (c == null) continue;
				JsonObject item = o("code", c.code, "name", c.name, "short_name", c.short_name, "logo_url", img(r, logo, c.logo),
						"type", c.type, "alias", c.alias, "live_config", liveConfig(c));
				Store.Airing live = store.live(code, now);
				if (live != null) {
					String wikiId = live.wiki == null ? "" : live.wiki.id;
					item.add("live_program", o("name", live.name, "start_time", time(live.start), "end_time", time(live.end),
							"wiki_id", wikiId, "wiki_title", live.wiki == null ? "" : live.wiki.title,
							"wiki_cover", live.wiki == null ? "" : img(r, COVER, live.wiki.cover),
							"track_count", trackCount(wikiId), "comment_count", 0, "play_count", 0));
					JsonArray next = new JsonArray();
					for (Store.Airing n : store.next(code, now, more)) {
						next.add(o("name", n.name, "start_time", time(n.start), "end_time", time(n.end)));
					}
					item.add("next_programs", next);
				}
				a.add(item);
			}
			return a;
		});

		// a channel's programmes on a day of the current week
		routes.put("channel/show", r -> {
			int[] cover = size(r, "wiki_cover_width", "wiki_cover_height", COVER);
			LocalDateTime now = store.now();
			LocalDate day = store.monday().plusDays(r.num("week", 0) - 1);
			JsonArray a = new JsonArray();
			for (Store.Airing p : store.guide(r.get("channel_code"))) {
				if (!p.start.toLocalDate().equals(day)) continue;
				a.add(o("name", p.name, "start_time", time(p.start), "end_time", time(p.end), "play_status", status(p, now),
						"wiki_id", p.wiki == null ? "" : p.wiki.id, "wiki_title", p.wiki == null ? "" : p.wiki.title,
						"wiki_cover", p.wiki == null ? "" : img(r, cover, p.wiki.cover)));
			}
			return a;
		});

		// channels of a type, channels of a type in a province/city (an empty city in the data = whole province)
		routes.put("channel/type", r -> channelsOf(r, false));
		routes.put("channel/region", r -> channelsOf(r, true));

		// subjects
		routes.put("program_subject/list", r -> {
			int[] cover = size(r, "cover_size", COVER);
			JsonArray a = new JsonArray();
			for (Store.Subject s : store.subjects) a.add(o("title", s.title, "cover", img(r, cover, s.cover)));
			return a;
		});

		// what airs now with a tag, what comes next with a tag
		routes.put("channel/live", r -> {
			LocalDateTime now = store.now();
			JsonArray a = new JsonArray();
			for (String code : codes(r)) {
				Store.Airing live = store.live(code, now);
				if (live != null && hasTag(live, r.get("tag"))) a.add(tagItem(live, r));
			}
			return a;
		});
		routes.put("tag/advance_notice_program", r -> {
			LocalDateTime now = store.now();
			List<Store.Airing> next = new ArrayList<Store.Airing>();
			for (String code : codes(r)) {
				for (Store.Airing p : store.guide(code)) {
					if (p.start.isAfter(now) && hasTag(p, r.get("tag"))) next.add(p);
				}
			}
			next.sort((x, y) -> x.start.compareTo(y.start));
			JsonArray a = new JsonArray();
			for (Store.Airing p : next.subList(0, Math.min(next.size(), r.num("limit", 10)))) a.add(tagItem(p, r));
			return o("datas", a);
		});

		// recommendations, each at its current or next airing
		routes.put("program_recommend/index", r -> {
			int[] logo = size(r, "channel_logo_width", "channel_logo_height", LOGO);
			int[] hcover = size(r, "horizontal_cover_width", "horizontal_cover_height", HCOVER);
			List<String> codes = codes(r), tags = r.list("tags");
			LocalDateTime now = store.now();
			List<Object[]> found = new ArrayList<Object[]>();
			for (Store.Recommend rec : store.recommendations) {
				Store.Wiki w = store.wikis.get(rec.wiki);
				if (!codes.contains(rec.channel) || (!tags.isEmpty() && Collections.disjoint(tags, rec.tags) && Collections.disjoint(tags, w.tags))) {
					continue;
				}
				for (Store.Airing p : store.guide(rec.channel)) {
					if (p.wiki == w && p.end.isAfter(now)) {
						found.add(new Object[] { p, rec });
						break;
					}
				}
			}
			found.sort((x, y) -> ((Store.Airing) x[0]).start.compareTo(((Store.Airing) y[0]).start));
			JsonArray a = new JsonArray();
			for (Object[] f : found) {
				Store.Airing p = (Store.Airing) f[0];
				a.add(o("channel_code", p.channel.code, "name", p.name, "channel_logo", img(r, logo, p.channel.logo),
						"start_time", time(p.start), "end_time", time(p.end), "comment_count", 0,
						"track_count", trackCount(p.wiki.id), "play_count", 0, "slogan", ((Store.Recommend) f[1]).slogan,
						"wiki", wiki(p.wiki, r, COVER, hcover)));
			}
			return a;
		});

		// search in titles, texts, tags and credits
		routes.put("program/search", r -> {
			int[] cover = size(r, "cover_size", COVER);
			String q = r.get("q").trim();
			JsonArray a = new JsonArray();
			for (Store.Wiki w : store.wikis.values()) {
				String text = w.title + " " + w.content + " " + w.tags + " " + w.director + " " + w.writer + " " + w.starring;
				if (!q.isEmpty() && a.size() < r.num("wikilimit", 10) && text.contains(q)) a.add(wiki(w, r, cover, HCOVER));
			}
			return o("wiki", o("data", a, "total", a.size()));
		});

		// wikis by id
		routes.put("wiki/show", r -> {
			int[] cover = size(r, "cover_size", COVER);
			int[] hcover = size(r, "horizontal_cover_size", HCOVER);
			JsonArray a = new JsonArray();
			for (String id : r.list("id")) {
				Store.Wiki w = store.wikis.get(id);
				if (w == null) continue;
				JsonObject item = wiki(w, r, cover, hcover);
				for (Object[] kv : new Object[][] { { "htmlCache", w.html }, { "model", w.model }, { "country", w.country },
						{ "release", w.release }, { "episodes", w.episodes }, { "runtime", w.runtime }, { "director", w.director },
						{ "writer", w.writer }, { "starring", w.starring } }) {
					item.add((String) kv[0], j(kv[1]));
				}
				a.add(item);
			}
			return a;
		});

		// the airings of a wiki on the requested channels
		routes.put("wiki/wikiprogram", r -> {
			int[] logo = size(r, "channel_logo_width", "channel_logo_height", LOGO);
			Store.Wiki w = store.wikis.get(r.get("wiki_id"));
			LocalDateTime now = store.now();
			List<Store.Airing> found = new ArrayList<Store.Airing>();
			for (String code : codes(r)) {
				for (Store.Airing p : store.guide(code)) {
					if (w != null && p.wiki == w) found.add(p);
				}
			}
			found.sort((x, y) -> x.start.compareTo(y.start));
			JsonArray a = new JsonArray();
			for (Store.Airing p : found) {
				a.add(o("name", p.name, "start_time", time(p.start), "end_time", time(p.end), "date", p.start.format(DATE),
						"play_status", status(p, now), "wiki_id", w.id,
						"channel", o("code", p.channel.code, "name", p.channel.name, "logo_url", img(r, logo, p.channel.logo),
								"short_name", p.channel.short_name)));
			}
			return a;
		});

		users();
		favoritesAndTracks();
		boxes();

		// feedback
		routes.put("feedback/index", r -> {
			Map<String, String> f = new LinkedHashMap<String, String>(r.params);
			f.put("time", time(store.now()));
			feedback.add(f);
			return o("status", true);
		});

		// the latest release; its APK is served by download()
		routes.put("app/android", r -> o("url", r.base + "app/download/" + store.release.file,
				"version_code", store.release.version_code, "version_name", store.release.version_name,
				"description", store.release.description));
	}

	private JsonArray channelsOf(Req r, boolean region) {
		int[] logo = size(r, "channel_logo_width", "channel_logo_height", LOGO);
		JsonArray a = new JsonArray();
		for (Store.Channel c : store.channels.values()) {
			if (!c.type.equals(r.get("type"))) continue;
			if (region && !(r.get("city").equals(c.city)
					|| (c.province != null && c.province.equals(r.get("province")) && "".equals(c.city)))) continue;
			a.add(o("name", c.name, "short_name", c.short_name, "code", c.code, "logo_url", img(r, logo, c.logo), "type", c.type));
		}
		return a;
	}

	private String newId(String prefix) {
		return prefix + String.format("%08x", ++lastId);
	}

	private void users() {
		routes.put("user/login", r -> {
			for (Store.User u : store.users) {
				if (u.username.equals(r.get("username")) && !u.password.isEmpty() && u.password.equals(r.get("password"))) {
					r.replyHeaders.add(new String[] { "X-Mz-Userid", u.id });
					return o("success", true);
				}
			}
			return o("message", "用户名或密码错误");
		});
		routes.put("user/getinfo", r -> {
			Store.User u = store.user(r.get("user_id"));
			if (u == null) return o("message", "用户不存在");
			return o("id", u.id, "username", u.username, "nickname", u.nickname, "avatar", img(r, AVATAR, u.avatar),
					"city", u.city, "province", u.province, "birthday", u.birthday);
		});
		routes.put("user/reg", r -> {
			String name = r.get("username").trim();
			if (name.isEmpty() || r.get("password").isEmpty()) return o("message", "用户名和密码不能为空");
			for (Store.User u : store.users) {
				if (u.username.equals(name)) return o("message", "用户名已存在");
			}
			Store.User u = new Store.User();
			u.id = newId("4f5c2a01115109d4");
			u.username = name;
			u.password = r.get("password");
			u.nickname = r.get("nickname").isEmpty() ? name : r.get("nickname");
			u.avatar = "avatar_default.png";
			u.province = u.city = u.birthday = "";
			u.sites = new ArrayList<String>(Collections.singletonList("5itv"));
			u.referer = "5itv";
			store.users.add(u);
			return o("success", true);
		});
		// sign-in with a partner site: a plain page that signs in that site's user by the cookie mz_userid
		routes.put("user/passport", r -> {
			String site = r.get("site");
			for (Store.User u : store.users) {
				if (u.sites.contains(site) && !"5itv".equals(site)) {
					r.replyHeaders.add(new String[] { "Set-Cookie", "mz_userid=" + u.id + "; Path=/" });
					String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>登录</title></head><body>"
							+ "<p>已通过" + ("qq".equals(site) ? "QQ" : "新浪微博") + "登录：" + u.nickname + "</p></body></html>";
					return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				}
			}
			return new Raw(404, "text/html; charset=utf-8",
					"<!DOCTYPE html><html><body><p>不支持的登录方式</p></body></html>".getBytes(StandardCharsets.UTF_8));
		});
		routes.put("user/accounts_info", r -> {
			Store.User u = store.user(r.get("user_id"));
			if (u == null) return o("message", "用户不存在");
			return o("5itv", u.sites.contains("5itv"), "qq", u.sites.contains("qq"), "sina", u.sites.contains("sina"),
					"referer", u.referer);
		});
	}

	// favourite channels, tracked programmes
	private void favoritesAndTracks() {
		routes.put("channel_favorites/check", r -> {
			Set<String> mine = favorites.get(r.get("user_id"));
			return o("status", String.valueOf(mine != null && mine.contains(r.get("channel_code"))));
		});
		routes.put("channel_favorites/add", r -> {
			if (store.user(r.get("user_id")) == null) return o("message", "请先登录");
			if (!store.channels.containsKey(r.get("channel_code"))) return o("message", "频道不存在");
			Set<String> mine = favorites.computeIfAbsent(r.get("user_id"), k -> new LinkedHashSet<String>());
			return mine.add(r.get("channel_code")) ? o("success", true) : o("message", "已经收藏过该频道");
		});
		routes.put("channel_favorites/delete", r -> {
			Set<String> mine = favorites.get(r.get("user_id"));
			return mine != null && mine.remove(r.get("channel_code")) ? o("success", true) : o("message", "该频道未收藏");
		});
		routes.put("program_track/check", r -> {
			Map<String, String> t = track(r.get("user_id"), r.get("wiki_id"), r.get("channel_code"));
			return t == null ? o() : o("id", t.get("id"));
		});
		routes.put("program_track/add", r -> {
			if (store.user(r.get("user_id")) == null) return o("message", "请先登录");
			if (track(r.get("user_id"), r.get("wiki_id"), r.get("channel_code")) != null) return o("message", "已经追踪过该节目");
			Map<String, String> t = new LinkedHashMap<String, String>();
			t.put("id", newId("4f5d3b02115109e5"));
			for (String k : new String[] { "user_id", "wiki_id", "channel_code", "start_time", "end_time", "name" }) t.put(k, r.get(k));
			tracks.put(t.get("id"), t);
			return o("success", true);
		});
		routes.put("program_track/delete", r -> {
			Map<String, String> t = tracks.get(r.get("track_id"));
			if (t == null || !t.get("user_id").equals(r.get("user_id"))) return o("message", "追踪记录不存在");
			tracks.remove(t.get("id"));
			return o("success", true);
		});
		routes.put("program_track/index", r -> {
			JsonArray a = new JsonArray();
			for (Map<String, String> t : tracks.values()) {
				if (!t.get("user_id").equals(r.get("user_id"))) continue;
				a.add(o("id", t.get("id"), "wiki_id", t.get("wiki_id"), "channel_code", t.get("channel_code"),
						"start_time", t.get("start_time"), "end_time", t.get("end_time"), "name", t.get("name")));
			}
			return a;
		});
	}

	private Map<String, String> track(String user, String wiki, String channel) {
		for (Map<String, String> t : tracks.values()) {
			if (t.get("user_id").equals(user) && t.get("wiki_id").equals(wiki) && t.get("channel_code").equals(channel)) return t;
		}
		return null;
	}

	// remote-control models
	private void boxes() {
		routes.put("box_brand", r -> {
			JsonArray a = new JsonArray();
			for (Store.Brand b : store.boxes.brands) {
				if (r.get("type").isEmpty() || b.type.equals(r.get("type"))) a.add(o("id", b.id, "name", b.name));
			}
			return a;
		});
		routes.put("box_model", r -> {
			JsonArray a = new JsonArray();
			for (Store.Model m : store.boxes.models) {
				if ((r.get("type").isEmpty() || m.type.equals(r.get("type"))) && (r.get("brand_id").isEmpty() || m.brand.equals(r.get("brand_id")))) {
					a.add(o("id", m.id, "name", m.name));
				}
			}
			return a;
		});
		routes.put("box_model/getremote", r -> {
			Store.Model m = store.model(r.get("id"));
			return m == null ? new Raw(404, "text/plain; charset=utf-8", new byte[0]) : gson.toJson(remote(m));
		});
		routes.put("box_model/get_by_operator", r -> {
			JsonArray a = new JsonArray();
			for (Store.Model m : store.boxes.models) {
				if (m.operators.contains(r.get("operator_id"))) a.add(o("id", m.id, "name", m.name, "brand", store.brand(m.brand).name));
			}
			return a;
		});
		routes.put("box_remote", r -> {
			JsonArray a = new JsonArray();
			for (Store.Model m : store.boxes.models) a.add(remote(m));
			return o("datas", a);
		});
	}

	/** A model's remote definition: each key's NEC code = address bytes, command, inverted command. */
	JsonObject remote(Store.Model m) {
		JsonObject codes = new JsonObject();
		for (Map.Entry<String, String> k : store.boxes.keys.entrySet()) {
			int cmd = Integer.parseInt(k.getValue(), 16);
			codes.addProperty(k.getKey(), m.address + String.format("%02x%02x", cmd, ~cmd & 0xff));
		}
		return o("name", m.name, "brand", store.brand(m.brand).name, "codes", codes);
	}

	// ------------------------------------------------------------------ files

	/** img/W/H/file: a PNG of that size in a colour of the file's name. */
	private Raw image(String path) throws IOException {
		String[] f = path.split("/");
		if (f.length < 4) return new Raw(404, "text/plain", new byte[0]);
		int w = Math.min(Math.max(parseOr(f[1], 0), 0), 1024), h = Math.min(Math.max(parseOr(f[2], 0), 0), 1024);
		if (w == 0 || h == 0) {
			w = COVER[0];
			h = COVER[1];
		}
		int rgb = 0x404040 | (f[3].hashCode() & 0xbfbfbf);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean edge = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
				image.setRGB(x, y, edge ? 0xffffff : rgb);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return new Raw(200, "image/png", bytes.toByteArray());
	}

	private static int parseOr(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The APK of the release: a small zip holding the release notes. */
	private byte[] buildApk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			ZipEntry e = new ZipEntry("release.txt");
			e.setTime(0);
			zip.putNextEntry(e);
			zip.write((store.release.version_name + " (" + store.release.version_code + ")\n" + store.release.description + "\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	/** app/download/file with Content-Length and "Range: bytes=start-[end]" (an end past the file is cut to it). */
	private Raw download(Req r, String file) {
		String type = "application/vnd.android.package-archive";
		if (!file.equals(store.release.file)) return new Raw(404, "text/plain", new byte[0]);
		r.replyHeaders.add(new String[] { "Accept-Ranges", "bytes" });
		String range = r.headers.get("range");
		if (range == null || !range.startsWith("bytes=")) return new Raw(200, type, apk);
		String[] f = range.substring(6).split("-", -1);
		int from = parseOr(f[0].trim(), 0), to = apk.length - 1;
		if (f.length > 1 && !f[1].trim().isEmpty()) to = Math.min(to, parseOr(f[1].trim(), to));
		if (from > to) {
			r.replyHeaders.add(new String[] { "Content-Range", "bytes */" + apk.length });
			return new Raw(416, "text/plain", new byte[0]);
		}
		r.replyHeaders.add(new String[] { "Content-Range", "bytes " + from + "-" + to + "/" + apk.length });
		return new Raw(206, type, Arrays.copyOfRange(apk, from, to + 1));
	}
}
