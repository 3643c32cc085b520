/*
 * Orders Program objects by their channel's code and then by start_time, and ProgramTrack objects
 * by channel_code and then by start_time. The first argument's type decides which rule applies,
 * and the second argument is cast to that same type. Objects of any other type compare as equal.
 */
package com.soldania.epg.android.util2;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.ProgramTrack;

import java.util.Comparator;

/**
 * 节目比较器
 * 
 */
public class ProgramComparator implements Comparator<Object> {
	@Override
	public int compare(Object object1, Object object2) {
		int result = 0;
		if (object1 instanceof Program) {
			Program p1 = (Program) object1;
			Program p2 = (Program) object2;
			result = p1.channel.code.compareTo(p2.channel.code);
			if (result == 0) {
				result = p1.start_time.compareTo(p2.start_time);
			}
		} else if (object1 instanceof ProgramTrack) {
			ProgramTrack p1 = (ProgramTrack) object1;
			ProgramTrack p2 = (ProgramTrack) object2;
			result = p1.channel_code.compareTo(p2.channel_code);
			if (result == 0) {
				result = p1.start_time.compareTo(p2.start_time);
			}
		}
		return result;
	}
}
