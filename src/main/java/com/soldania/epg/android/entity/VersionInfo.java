package com.soldania.epg.android.entity;

import java.io.Serializable;

/**
 * The latest app version offered by the server.
 */
public class VersionInfo implements Serializable {

	/**
	 * It is passed whole as the "versionInfo" intent extra that DownloadService reads.
	 */
	private static final long serialVersionUID = 1L;

	public String version_code;
	public String version_name;
	public String description;
	public String downloadUrl;

	public VersionInfo() {
	}
}
