package com.soldania.epg.android.entity;

/**
 * One of the user's own comments.
 */
public class DetailComment {

	public String comment;
	/**
	 * Text as received; nothing here parses it.
	 */
	public String time;
	public String cover;
	public String wiki_name;

	public DetailComment() {
	}
}
