/*
 * Receives a program list and opens BroadcastActivity on one random entry. The list and the chosen
 * program travel through BroadcastActivity's static fields, and the intent carries only the tag.
 */
package com.soldania.epg.android.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.entity.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class RandomBroadcastCallback implements ResultCallback<List<Program>> {
	private final Activity activity;

	RandomBroadcastCallback(Activity activity) {
		this.activity = activity;
	}

	public void onResult(List<Program> programs) {
		// A null or empty list does nothing, which also keeps nextInt from getting a zero bound,
		// where it would throw.
		if (programs != null && programs.size() > 0) {
			Intent intent = new Intent(activity, BroadcastActivity.class);
			int rodomInt = new Random().nextInt(programs.size());
			Bundle bundle = new Bundle();
			// The cast requires the received list to be an ArrayList.
			BroadcastActivity.programs = (ArrayList) programs;
			BroadcastActivity.program = programs.get(rodomInt);
			bundle.putString("tag", "随便看看");
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
