/*
 * Shows a recommendation list titled with the intent's "tag" string, reusing the one-week guide
 * layout, and requests its data once in onCreate with RecommendLoadCallback as the receiver.
 * Tapping the title view goes to RecommendTitleClickListener, which gets this activity and that
 * title.
 */
package com.soldania.epg.android.activity.main;

import android.os.Bundle;
import android.view.View;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.business.NetWorkBusinesssNew;
import com.soldania.epg.android.business.SensorBusiness;
import com.soldania.epg.android.ocn.R;

import java.util.ArrayList;

public class RecommendActivity extends BaseActivity {

	ToolbarController titleBar;
	ArrayList<String> titles;

	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oneweekguide_new);
		titleBar = new ToolbarController(this);
		titleBar.setBackButtonVisibility(View.VISIBLE);
		String title = getIntent().getStringExtra("tag");
		titleBar.setTitle(title);
		// This unchecked cast is what the method's SuppressWarnings covers; a missing "titles"
		// extra leaves the field null.
		titles = (ArrayList<String>) getIntent().getSerializableExtra("titles");
		titleBar.setTitleWithArrow();
		findViewById(R.id.tv_title).setOnClickListener(new RecommendTitleClickListener(this, title));
		
		titleBar.setAddButtonVisibility(View.GONE);
		titleBar.enableSettingsNavigation();

		loadRecommendations();

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
		// The orientation is applied again on every resume, not only at creation.
		SensorBusiness.setOrientation(this);
	}


	private void loadRecommendations() {
		// Unlike ProgramIntroActivity's call with 2 and a wiki id, this passes 1 and an empty id,
		// and no dialog method is used.
		NetWorkBusinesssNew.getDataNotDailog(this,1,new RecommendLoadCallback(this),"");
	}

}
