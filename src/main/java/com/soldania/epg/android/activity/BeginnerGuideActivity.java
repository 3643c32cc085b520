/*
 * First-run guide with swipeable pages, where a tap on the last page starts setup. requestData
 * binds the operator, and fetchData then fetches the remote model. showLoadError swaps the pager
 * for an error view, and a tap on that view hands off to GuideRetryCallback. Locating the city
 * starts on its own thread as soon as the pages are in place.
 */
package com.soldania.epg.android.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.soldania.epg.android.adapter.ViewsPagerAdapter;
import com.soldania.epg.android.listener.OnPageListener;
import com.soldania.epg.android.ocn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导：首次启动时显示引导页，点击最后一页后绑定运营商、获取遥控器型号，然后进入主界面
 */
public class BeginnerGuideActivity extends BaseActivity {

	ViewPager pager;

	/** 加载失败时显示，点击重试 */
	View errorView;

	OnPageListener pageListener = new GuideRetryCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beginner_guide);
		registerActivity();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	public void registerActivity() {
		super.registerActivity();
		pager = (ViewPager) findViewById(R.id.pager);
		errorView = findViewById(R.id.error);
		errorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retrying is left to the page listener, and this screen does not itself hide the
				// error view again.
				pageListener.onRetry();
			}
		});
	}

	@Override
	public void initViews() {
		super.initViews();
		// The guide pages are written in the layout; they move from their holder into the pager.
		ViewGroup holder = (ViewGroup) findViewById(R.id.guide_pages);
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < holder.getChildCount(); i++) {
			pages.add(holder.getChildAt(i));
		}
		// A view can have only one parent, so the pages must leave the holder before the pager's
		// adapter adds them to the pager.
		holder.removeAllViews();
		// A tap on the last page starts the setup.
		pages.get(pages.size() - 1).setOnClickListener(new GuideClickListener(this));
		pager.setAdapter(new ViewsPagerAdapter(pages));
		// 定位所在城市
		new CityLocateThread(this).start();
	}

	/**
	 * 绑定运营商；成功后由OperatorBindTask调用fetchData
	 */
	@Override
	public void requestData() {
		new OperatorBindTask(this, this).execute(new Void[0]);
	}

	/**
	 * 获取遥控器型号；成功后由RemoteFetchTask进入主界面
	 */
	void fetchData() {
		new RemoteFetchTask(this, this, "正在获取遥控器型号......").execute(new Void[0]);
	}

	/**
	 * 显示加载失败，点击后重试
	 */
	void showLoadError() {
		pager.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

}
