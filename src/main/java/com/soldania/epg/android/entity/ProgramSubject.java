package com.soldania.epg.android.entity;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A subject tile of the main grid (program_subject/list).
 */
public class ProgramSubject implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String cover;

	public ProgramSubject() {
	}

	/**
	 * Puts the fixed tiles "今日看点", "正在播出" and "随便看看" first, in that order; the tag
	 * subjects follow in server order.
	 */
	public static class ComparatorProgramSubject implements Comparator<ProgramSubject> {

		private static final String[] FIXED = { "今日看点", "正在播出", "随便看看" };

		public ComparatorProgramSubject() {
		}

		@Override
		public int compare(ProgramSubject s1, ProgramSubject s2) {
			// Ranks run 0 to 3, so the difference cannot overflow.
			return rank(s1) - rank(s2);
		}

		private static int rank(ProgramSubject s) {
			if (s != null) {
				for (int i = 0; i < FIXED.length; i++) {
					if (FIXED[i].equals(s.title)) {
						return i;
					}
				}
			}
			// Every other title, and null, ranks 3 and ties, so a stable sort such as
			// Collections.sort keeps their server order.
			return FIXED.length;
		}
	}
}
