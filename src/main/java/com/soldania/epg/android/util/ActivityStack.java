package com.soldania.epg.android.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so that all of them can be finished at once on exit.
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	/**
	 * Adds the activity unless it is already on the stack.
	 */
	public void add(Activity activity) {
		// contains uses equals, so adding the same activity twice keeps one entry.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every activity on the stack and empties it.
	 */
	public void finishAll() {
		// Iterates a copy, so remove calls made while finishing cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
