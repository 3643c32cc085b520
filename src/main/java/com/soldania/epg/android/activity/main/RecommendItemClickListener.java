/*
 * Opens BroadcastActivity for a tapped recommendation. The full record list and the tapped Program
 * are handed over through static fields of BroadcastActivity, not through the intent, and they are
 * set before startActivity. The intent itself carries only a tag string.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldania.epg.android.entity.Program;

import java.util.ArrayList;

class RecommendItemClickListener implements AdapterView.OnItemClickListener{
	final RecommendLoadCallback callback;
	private final ArrayList records;
	RecommendItemClickListener(RecommendLoadCallback callback, ArrayList records){
		this.callback = callback;
		this.records = records;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Program clickRecord = (Program) parent.getItemAtPosition(position);
		Intent intent = new Intent(callback.activity, BroadcastActivity.class);
		Bundle bundle = new Bundle();
		BroadcastActivity.programs = records;
		BroadcastActivity.program = clickRecord;
		bundle.putString("tag", "今日看点");
		intent.putExtras(bundle);
		callback.activity.startActivity(intent);
	}
}
