package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data, read from the plain files of its data folder, and the programme guide
 * computed from the weekly pattern of each channel relative to the server's clock (the JVM's default zone).
 */
class Store {

	static class City { String id, name; }
	static class Province { String id, name; List<City> cities; }
	static class Operator { String id, name; List<String> cities; Map<String, String> channels; }
	static class Channel { String code, name, short_name, type, logo, province, city; List<String> alias; Map<String, String> live; }
	static class Wiki {
		String id, title, model, content, html, country, release, episodes, runtime, cover, horizontal_cover;
		List<String> tags, director, writer, starring;
	}
	static class Subject { String title, cover; }
	static class Recommend { String wiki, channel, slogan; List<String> tags; }
	static class Brand { String id, name, type; }
	static class Model { String id, name, brand, type, address; List<String> operators; }
	static class Boxes { List<Brand> brands; Map<String, String> keys; List<Model> models; }
	static class User { String id, username, password, nickname, avatar, province, city, birthday, referer; List<String> sites; }
	static class Release { String version_code, version_name, description, file; }

	/** One line of a channel's weekly pattern. */
	static class Slot { LocalTime time; String days, name; }

	/** One programme of the computed guide. */
	static class Airing {
		final Channel channel; final LocalDateTime start, end; final String name; final Wiki wiki;
		Airing(Channel channel, LocalDateTime start, LocalDateTime end, String name, Wiki wiki) {
			this.channel = channel; this.start = start; this.end = end; this.name = name; this.wiki = wiki;
		}
	}

	final List<Province> provinces;
	final List<Operator> operators;
	final Map<String, Channel> channels = new LinkedHashMap<String, Channel>();
	final Map<String, Wiki> wikis = new LinkedHashMap<String, Wiki>();
	final Map<String, List<Slot>> patterns = new LinkedHashMap<String, List<Slot>>();
	final List<Subject> subjects;
	final List<Recommend> recommendations;
	final Boxes boxes;
	final List<User> users;
	final Release release;

	Store(Path dir) throws IOException {
		provinces = read(dir.resolve("locations.json"), new TypeToken<List<Province>>() {}.getType());
		operators = read(dir.resolve("operators.json"), new TypeToken<List<Operator>>() {}.getType());
		List<Channel> cs = read(dir.resolve("channels.json"), new TypeToken<List<Channel>>() {}.getType());
		for (Channel c : cs) channels.put(c.code, c);
		List<Wiki> ws = read(dir.resolve("wikis.json"), new TypeToken<List<Wiki>>() {}.getType());
		for (Wiki w : ws) wikis.put(w.id, w);
		subjects = read(dir.resolve("subjects.json"), new TypeToken<List<Subject>>() {}.getType());
		recommendations = read(dir.resolve("recommendations.json"), new TypeToken<List<Recommend>>() {}.getType());
		boxes = read(dir.resolve("boxes.json"), Boxes.class);
		users = read(dir.resolve("users.json"), new TypeToken<List<User>>() {}.getType());
		release = read(dir.resolve("release.json"), Release.class);
		List<Slot> current = null;
		for (String line : Files.readAllLines(dir.resolve("schedule.txt"), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			if (line.startsWith("[")) {
				current = new ArrayList<Slot>();
				patterns.put(line.substring(1, line.length() - 1), current);
				continue;
			}
			String[] f = line.split("\\s+", 3);
			Slot s = new Slot();
			s.time = LocalTime.parse(f[0]);
			s.days = f[1];
			s.name = f[2];
			current.add(s);
		}
	}

	private static <T> T read(Path file, Type type) throws IOException {
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			// the parser is lenient, so the files may start with a // comment
			return new Gson().fromJson(JsonParser.parseReader(in), type);
		}
	}

	LocalDateTime now() {
		return LocalDateTime.now();
	}

	/** Monday 00:00 of the current week. */
	LocalDate monday() {
		return now().toLocalDate().with(DayOfWeek.MONDAY);
	}

	Wiki wikiByTitle(String title) {
		for (Wiki w : wikis.values()) {
			if (w.title.equals(title)) return w;
		}
		return null;
	}

	/**
	 * The programmes of a channel from Monday of the current week to the Tuesday after it (the week plus
	 * two days, so "upcoming" lists are not empty late on Sunday), in order and without gaps.
	 */
	List<Airing> guide(String code) {
		List<Airing> list = new ArrayList<Airing>();
		Channel c = channels.get(code);
		List<Slot> pattern = patterns.get(code);
		if (c == null || pattern == null) return list;
		LocalDate first = monday();
		for (int d = 0; d < 9; d++) {
			LocalDate day = first.plusDays(d);
			String weekday = String.valueOf(day.getDayOfWeek().getValue());
			List<Slot> today = new ArrayList<Slot>();
			for (Slot s : pattern) {
				if ("*".equals(s.days) || s.days.contains(weekday)) today.add(s);
			}
			Collections.sort(today, (a, b) -> a.time.compareTo(b.time));
			for (int i = 0; i < today.size(); i++) {
				Slot s = today.get(i);
				LocalDateTime end = i + 1 < today.size() ? day.atTime(today.get(i + 1).time) : day.plusDays(1).atStartOfDay();
				list.add(new Airing(c, day.atTime(s.time), end, s.name, wikiByTitle(s.name)));
			}
		}
		return list;
	}

	/** What airs on the channel at the given time, or null. */
	Airing live(String code, LocalDateTime at) {
		for (Airing a : guide(code)) {
			if (!a.start.isAfter(at) && a.end.isAfter(at)) return a;
		}
		return null;
	}

	/** The next programmes after the one airing at the given time. */
	List<Airing> next(String code, LocalDateTime at, int n) {
		List<Airing> list = new ArrayList<Airing>();
		for (Airing a : guide(code)) {
			if (a.start.isAfter(at) && list.size() < n) list.add(a);
		}
		return list;
	}

	User user(String id) {
		for (User u : users) {
			if (u.id.equals(id)) return u;
		}
		return null;
	}

	Model model(String id) {
		for (Model m : boxes.models) {
			if (m.id.equals(id)) return m;
		}
		return null;
	}

	Brand brand(String id) {
		for (Brand b : boxes.brands) {
			if (b.id.equals(id)) return b;
		}
		return null;
	}
}
