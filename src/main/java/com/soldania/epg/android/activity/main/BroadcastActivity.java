package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.statistics.agent.StatisticsAgent;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.business.NetWorkBusinesssNew;
import com.soldania.epg.android.business.SensorBusiness;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;

import java.util.ArrayList;

/**
 * Pages through one list of programs. The list and the start program come through static fields
 * set by the caller.
 */
public class BroadcastActivity extends FragmentActivity {

    ViewPager pager;
    private ToolbarController toolbar;
    /**
     * Set by GridActivity before start and cleared in onDestroy once the screen finishes (a
     * recreated screen still finds it); a null list means no pager adapter is set.
     */
    public static ArrayList<Program> programs;
    public static Program program;
    public String tag;
    private int pendingPosition;

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
        SensorBusiness.setOrientation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broadcase);
        pager = (ViewPager) findViewById(R.id.pager);
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");

        toolbar = new ToolbarController(this);
        toolbar.setBackButtonVisibility(View.VISIBLE);
        toolbar.setAddButtonVisibility(View.GONE);
        toolbar.setTitle(tag);
        toolbar.enableBackFinish();

        if(programs != null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            pager.setAdapter(new ProgramPagerAdapter(fragmentManager,programs));
            // If the program is not in the list, indexOf returns -1; that value is passed to
            // setCurrentItem.
            pager.setCurrentItem(programs.indexOf(program));
        }
    }

    private void loadBroadcastList() {
        NetWorkBusinesssNew.getDataDailog(this, 3,
                new BroadcastListCallback(this), tag);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static list is dropped only when the screen finishes, so a recreated screen still
        // shows its pages.
        if (isFinishing()) {
            programs = null;
        }
    }


}
