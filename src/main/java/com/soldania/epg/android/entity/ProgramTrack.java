package com.soldania.epg.android.entity;

/**
 * A tracked programme airing (program_track).
 */
public class ProgramTrack {

	public String wiki_id;
	public String channel_code;
	public String channel_name;
	public String channel_num;
	public String start_time;
	public String end_time;
	/** "playing", "played" or "unplay". */
	public String play_status;
	/** Wiki.content of the tracked wiki. */
	public String wikiInfo;
	public boolean isShowGroup;

	/**
	 * No equals override, so list lookups go by object identity.
	 */
	public ProgramTrack() {
	}
}
