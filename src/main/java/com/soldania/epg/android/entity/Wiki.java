package com.soldania.epg.android.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A programme's wiki entry (title, covers, description). Equal by id, so a placeholder holding
 * only an id finds the fetched wiki with List.indexOf.
 */
public class Wiki implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String cover;
	public String horizontal_cover;
	public String content;
	/** program_track id when the user tracks this wiki. */
	public String track_id;
	/** Tagged "热门". */
	public boolean ishot;
	public boolean isTrack;

	public Wiki() {
	}

	/**
	 * From one program/search result item.
	 */
	public Wiki(JSONObject json) {
		// ishot, track_id and isTrack are not read from the JSON and keep their defaults.
		id = text(json, "id");
		title = text(json, "title");
		cover = text(json, "cover");
		horizontal_cover = text(json, "horizontal_cover");
		content = text(json, "content");
	}

	/** The key's value as text, or null when it is missing or JSON null. */
	private static String text(JSONObject json, String key) {
		// optString alone turns JSON null into the text "null"; isNull catches that case and
		// missing keys.
		return json.isNull(key) ? null : json.optString(key);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Wiki)) {
			return false;
		}
		String other = ((Wiki) o).id;
		// Two wikis with null ids are equal, and both hash to 0.
		return id == null ? other == null : id.equals(other);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
