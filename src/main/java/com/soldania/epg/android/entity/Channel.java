package com.soldania.epg.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A channel of one remote home. The same code can exist under other homes, so code is not
 * unique in the table; equality goes by code. A Channel also serves as the Comparator that
 * orders channels by number.
 */
@DatabaseTable
public class Channel implements Serializable, Comparator<Channel> {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	public long _id;
	/** String.valueOf(RemoteHome._id) of the owning home. */
	@DatabaseField
	public String remoteHomeId;
	/** 频道code唯一标识 */
	@DatabaseField
	public String code;
	@DatabaseField
	public String name;
	@DatabaseField
	public String shortName;
	@DatabaseField
	public String logo;
	/** May be null, "" or "暂无". */
	@DatabaseField
	public String channelNum;
	/** "cctv", "tv", "hd", "digital" or other. */
	@DatabaseField
	public String channelType;
	@DatabaseField
	public boolean isMyChannel;
	/** UI flag: the channel is in the current home's list. */
	public boolean isLocal;
	public ChannelTv ctv;
	public List<Program> programs = new ArrayList<Program>();

	public Channel() {
	}

	/**
	 * Equal by code only, ignoring home and _id, so one code under two homes is one entry in lists
	 * and sets.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Channel)) {
			return false;
		}
		String other = ((Channel) o).code;
		return code == null ? other == null : code.equals(other);
	}

	/**
	 * Matches equals: same code, same hash; a null code hashes to 0.
	 */
	@Override
	public int hashCode() {
		return code == null ? 0 : code.hashCode();
	}

	/**
	 * Ascending by numeric channel number; channels without a usable number (and nulls) last.
	 */
	@Override
	public int compare(Channel c1, Channel c2) {
		// The receiver is not used, so any Channel instance can act as the comparator.
		long n1 = number(c1);
		long n2 = number(c2);
		// Compared, not subtracted: the long difference can overflow against Long.MAX_VALUE and
		// does not fit an int.
		return n1 < n2 ? -1 : (n1 == n2 ? 0 : 1);
	}

	private static long number(Channel c) {
		if (c != null && c.channelNum != null) {
			try {
				return Long.parseLong(c.channelNum.trim());
			} catch (NumberFormatException e) {
				// no usable number
			}
		}
		// Null, "", "暂无" and any non-number give Long.MAX_VALUE, so they tie and sort last. Trim
		// lets " 12 " count as 12.
		return Long.MAX_VALUE;
	}
}
