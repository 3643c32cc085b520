/*
 * Lists programs for a category tag passed in the intent and uses the tag as the toolbar title. It
 * fetches either the live-now list or a per-tag program map through NetWorkBusinesssNew with a
 * callback. Taps on the title go to TitleClickListener. openBroadcast hands the loaded programs to
 * BroadcastActivity through its static fields before starting it.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.statistics.agent.StatisticsAgent;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.business.NetWorkBusinesssNew;
import com.soldania.epg.android.business.SensorBusiness;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;

import java.util.ArrayList;

public class GridActivity extends BaseActivity {

    /**
     * BroadcastActivity receives this list by reference in openBroadcast, and none of the methods
     * here assign it. If it is null when a program is opened, BroadcastActivity shows no pages.
     */
    ArrayList<Program> programs;

    ListView listView;
    private ToolbarController toolbar;
    public String tag;
    public ArrayList<String> titles;
    int index;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);
        this.listView = (ListView) this.findViewById(R.id.list);

        Intent i = getIntent();
        tag = i.getStringExtra("tag");
        // This is read with an unchecked cast, and a missing extra leaves it null.
        titles = (ArrayList<String>) i.getSerializableExtra("titles");
        toolbar = new ToolbarController(this);
        toolbar.setBackButtonVisibility(View.VISIBLE);
        toolbar.setAddButtonVisibility(View.GONE);
        toolbar.setTitle(tag);
        toolbar.setTitleWithArrow();
        toolbar.enableSettingsNavigation();

        findViewById(R.id.tv_title).setOnClickListener(new TitleClickListener(this));

        // The live-now tag selects request type 5 with no tag, and any other tag uses type 0 with
        // the tag.
        if ("正在播出".equals(tag)) {
            loadLiveData();
        } else {
            loadData();
        }
    }


    private void loadData() {
        NetWorkBusinesssNew.getDataDailog(this, 0, new ProgramMapCallback(this), tag);
    }

    private void loadLiveData() {
        NetWorkBusinesssNew.getDataDailog(this, 5, new LiveProgramsCallback(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
        SensorBusiness.setOrientation(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

    public void openBroadcast(Program p) {
        Intent intent = new Intent(this, BroadcastActivity.class);
        Bundle bundle = new Bundle();
        // The static fields are set before startActivity so that BroadcastActivity's onCreate
        // finds them. The pager opens at this program's index in the list.
        BroadcastActivity.programs = programs;
        BroadcastActivity.program = p;
        bundle.putString("tag", tag);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
