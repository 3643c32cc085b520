package com.soldania.epg.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One airing of a programme. Only the stored live/next programmes of a channel go into the
 * database (by channelId); the other fields travel in memory, in intents and in the remind file.
 */
@DatabaseTable
public class Program implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Database id only; unrelated to the reminder id below.
	 */
	@DatabaseField(generatedId = true)
	public long _id;
	/** Channel._id of the channel this stored programme belongs to. */
	@DatabaseField
	public long channelId;
	/** Channel code + start_time; the reminder identity, not the database id. */
	public String id;
	@DatabaseField
	public String name;
	/** "yyyy-MM-dd HH:mm:ss" */
	@DatabaseField
	public String start_time;
	/** "yyyy-MM-dd HH:mm:ss" */
	@DatabaseField
	public String end_time;
	/** Display times. */
	public String startDate;
	public String endDate;
	public String date;
	/**
	 * Not a database field, so a programme read back from the table has 0 here.
	 */
	public long startMilis;
	@DatabaseField
	public int progress;
	/** "playing", "played" or "unplay". */
	public String play_status;
	public String wiki_id;
	/**
	 * Not stored; a stored programme links to its channel only through channelId.
	 */
	public Channel channel;
	public Wiki wiki;
	public ChannelTv ctv;
	public String code;
	public String sohuId;
	public String topway;
	public String comment_count;
	public String track_count;
	public String play_count;
	public String slogan;
	/** Detail fields of wiki/show. */
	public String content;
	public String tags;
	public String director;
	public String starring;
	public String writer;
	public String country;
	public String release;
	public String episodes;
	public String runtime;
	public String model;
	/** Group-header row of a search result. */
	public boolean isShowGroup;
	public boolean isVisible = true;
	/** Set on the last "current" item of a grid when upcoming programmes follow. */
	public boolean showNext;

	public Program() {
	}

	/**
	 * Equal by id (code + start time), so a copy of a reminded programme finds the stored one.
	 * Programmes without an id are only equal to themselves.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Program) || id == null) {
			return false;
		}
		return id.equals(((Program) o).id);
	}

	@Override
	public int hashCode() {
		// Falls back to identity with a null id, which matches equals treating such programmes as
		// equal only to themselves.
		return id == null ? super.hashCode() : id.hashCode();
	}

	/**
	 * Orders grid programmes: hot wikis first, then by start time; nulls last.
	 */
	public static class ComparatorProgramSubject implements Comparator<Program> {

		public ComparatorProgramSubject() {
		}

		@Override
		public int compare(Program p1, Program p2) {
			if (p1 == null || p2 == null) {
				return p1 == null ? (p2 == null ? 0 : 1) : -1;
			}
			// A programme with no wiki counts as not hot.
			boolean hot1 = p1.wiki != null && p1.wiki.ishot;
			boolean hot2 = p2.wiki != null && p2.wiki.ishot;
			if (hot1 != hot2) {
				return hot1 ? -1 : 1;
			}
			if (p1.start_time == null || p2.start_time == null) {
				return p1.start_time == null ? (p2.start_time == null ? 0 : 1) : -1;
			}
			// Text order is time order only with zero-padded fields: "09:05:00" sorts before
			// "10:00:00", but "9:05:00" would sort after it.
			return p1.start_time.compareTo(p2.start_time);
		}
	}
}
