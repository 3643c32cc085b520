/*
 * Shows the remote-control screen as a set of swipeable pages. It inflates a layout holding a
 * ViewPager and a page indicator, and sets the toolbar title with a back button that finishes the
 * activity. It then fills the pager from a RemotePagerAdapter and links the indicator to the
 * pager. Each resume and pause is reported to the statistics agent.
 */
package com.soldania.epg.android.activity.remote;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.statistics.agent.StatisticsAgent;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.business.SensorBusiness;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.widget.CirclePageIndicator;
import com.soldania.epg.android.widget.PageIndicator;

public class RemoteFragmentActivity extends FragmentActivity {
	
	ViewPager pager;
	PageIndicator indicator;
	private ToolbarController titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   
		super.onCreate(savedInstanceState);
       
        setContentView(R.layout.remote_viewpager);
        
        titleBar= new ToolbarController(this);
        titleBar.setBackButtonVisibility(View.VISIBLE);
        titleBar.setTitle("遥控器");
        titleBar.setAddButtonVisibility(View.GONE);
        titleBar.enableBackFinish();
        
        
        pager = (ViewPager) findViewById(R.id.pager);
		indicator = (CirclePageIndicator)findViewById(R.id.indicator);
		
		  pager.setAdapter(new RemotePagerAdapter(this, getSupportFragmentManager()));
		  
		  indicator.setViewPager(pager);
		
		
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
        // Called on every resume, not once at creation, so the screen orientation is applied again
        // whenever this screen comes back to the foreground.
        SensorBusiness.setOrientation(this);
    }
	
    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
