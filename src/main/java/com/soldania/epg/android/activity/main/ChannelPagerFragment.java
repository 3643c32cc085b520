/*
 * Hosts MainActivity's channel category pager: it picks the category keys and their titles, builds
 * a FragmentAdapter over the keys and binds a circle indicator whose page changes update the
 * activity's title. The key array is static and the titles live in AppGlobals, so
 * PageChangeListener reads the same arrays that the last onCreateView wrote. A FLUSH_ACTION
 * broadcast, sent by the collect and cancel-collect callbacks, reaches the receiver registered
 * here, which refreshes page 0 of the adapter.
 */
package com.soldania.epg.android.activity.main;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldania.epg.android.AppGlobals;
import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.adapter.FragmentAdapter;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;
import com.soldania.epg.android.widget.CirclePageIndicator;
import com.soldania.epg.android.widget.PageIndicator;

import java.util.List;

public class ChannelPagerFragment extends Fragment {
	/**
	 * The receiver is registered with the activity in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver flushReceiver = new FlushReceiver(this);;
	/**
	 * Shared by the senders and the receiver's filter; a broadcast with any other action is not
	 * delivered to flushReceiver.
	 */
	public final static String FLUSH_ACTION = "ACTION_FLUSH_MY";

	View rootView;
	ViewPager pager;
	PageIndicator indicator;
	EpgApplication app;
	MainActivity mainActivity;
	FragmentAdapter pagerAdapter;
	/**
	 * Static and reassigned on every onCreateView, so it holds the keys of the most recently built
	 * view; the initial value is the same five-key list used when no user id is stored.
	 */
	static String[] categories = { "cctv", "tv", "hd", "digital", "other" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter freshIntentFilter = new IntentFilter();
		freshIntentFilter.addAction(FLUSH_ACTION);
		this.getActivity().registerReceiver(flushReceiver, freshIntentFilter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.getActivity().unregisterReceiver(flushReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast fails unless the hosting activity is a MainActivity.
		mainActivity = (MainActivity) this.getActivity();
		app = (EpgApplication) getActivity().getApplication();
		
		rootView = inflater.inflate(R.layout.viewpager, container, false);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// The pages live in the activity's fragment manager: a restored pager would get back the
		// pages of the view destroyed on the last tab switch, so each new view starts afresh.
		pager.setSaveEnabled(false);
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		// 已登录且有收藏频道时，在最前面加上"我的"分类
		if(StringUtils.isNotEmpty(PreferenceUtils.getString("X-Mz-Userid", ""))){
			// A null or empty favourites list falls back to the same five fixed categories as the
			// logged-out case.
			List<Channel> myDate = ChannelBusiness.getMyDate();
			if(myDate != null && myDate.size() > 0){
				// Keys and titles must keep the same length and order, because pages come from one
				// array and titles from the other by index: with six entries, page 0 is "my" with
				// the title 我的.
				categories = new String[] { "my", "cctv", "tv", "hd", "digital", "other" };
				AppGlobals.categoryTitles = new String[] {"我的", "央视", "卫视", "高清", "数字", "其他" };
			}else{
				categories = new String[] { "cctv", "tv", "hd", "digital", "other" };
				AppGlobals.categoryTitles = new String[] { "央视", "卫视", "高清", "数字", "其他" };
			}				
		}else{
			categories = new String[] { "cctv", "tv", "hd", "digital", "other" };
			AppGlobals.categoryTitles = new String[] { "央视", "卫视", "高清", "数字", "其他" };
		}
		// The first page's title is shown here, since the page listener only reports later page
		// selections.
		mainActivity.showTitle(AppGlobals.categoryTitles[0]);
		 
		// The adapter gets this same categories array, and FlushReceiver later reaches its pages
		// through the pagerAdapter field.
		pagerAdapter = new FragmentAdapter(getFragmentManager(), categories);
		pager.setAdapter(pagerAdapter);

		indicator.setViewPager(pager);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set here because onActivityCreated runs after onCreateView has assigned indicator and
		// mainActivity, both of which the listener needs.
		indicator.setOnPageChangeListener(new PageChangeListener(this));
	}

	 
	
	
	
}
