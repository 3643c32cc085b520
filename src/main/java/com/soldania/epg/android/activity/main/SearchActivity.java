/*
 * Runs a keyword search and shows the results in a list with a load-more footer. The search button
 * doubles as a cancel button: its text switches between 搜索 and 取消 as the input gains or loses
 * text, and a click while it reads 取消 finishes the activity. search() resets pageIndex and passes
 * a new empty wikiList to getSearchData; loadMore then requests the wiki at pageIndex through
 * getSearchMore. SearchResultCallback and SearchAppendCallback receive those replies. A "value"
 * extra in the intent starts a search at once.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.adapter.MyProjectAdapter;
import com.soldania.epg.android.business.NetWorkBusinesssNew;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	 
	private EditText searchInput;
	private ImageView iconImage;
    private ImageView searchIcon;
    private ImageView clearButton; 

	ToolbarController titleBar;
	ListView resultList;
	MyProjectAdapter resultAdapter;
	List<Program> programs;
	private List<Wiki> wikiList;
	/**
	 * Index into wikiList of the next wiki loadMore asks for; search() sets it back to 0.
	 */
	int pageIndex;
	Button searchButton;
	

	/**
	 * Inflated once and reused across searches; its loadingLayout row is the tap target for
	 * loading more, and loadingProgress shows while that request runs.
	 */
	View loadingMoreView;
	View loadingLayout;
	ProgressBar loadingProgress;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_view_activity);

		programs = new ArrayList<Program>();

		loadingMoreView = LayoutInflater.from(this).inflate(R.layout.loading_more, null);
		loadingLayout = loadingMoreView.findViewById(R.id.loadingLayout);
		loadingProgress = (ProgressBar) loadingMoreView.findViewById(R.id.progressBar1);
		loadingLayout.setOnClickListener(this);

		iconImage = (ImageView)findViewById(R.id.img_icon); 
		iconImage.setVisibility(View.VISIBLE);
		
		 
		 searchIcon = (ImageView) findViewById(R.id.search_icon); 
		 clearButton = (ImageView) findViewById(R.id.search_del); 
		 clearButton.setOnClickListener(this);
		
		
		titleBar = new ToolbarController(this);
		titleBar.setBackButtonVisibility(View.GONE);
		titleBar.setTitleVisibility(View.GONE);
		titleBar.setAddButtonVisibility(View.GONE);
		
 
		
		searchInput = (EditText)findViewById(R.id.search_text);
		resultList = (ListView) findViewById(R.id.list);
 
		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(this);

		
		
		Intent intent = getIntent();
		String value = intent.getStringExtra("value");

		if (StringUtils.isNotEmpty(value)) {
			 
			searchInput.setText(value);
		 
			// performClick calls onClick directly, so the search starts before the button text and
			// icons below are set.
			searchButton.performClick();
			
			
			searchButton.setText("取消");
 
			clearButton.setVisibility(View.VISIBLE); 
			searchIcon.setVisibility(View.GONE); 
			
 
		}
		
		// Added last, so setting the preset text above does not trigger onTextChanged and switch
		// the button back to 搜索.
		searchInput.addTextChangedListener(this); 
		
	 
	}

	@Override
	public void onClick(View buttonView) {

		switch (buttonView.getId()) {
		case R.id.loadingLayout:
			loadMore();
			break; 
		case R.id.search_del:
			// Clearing the text also fires onTextChanged, which sets 取消 again and swaps the icons
			// back.
			searchInput.setText("");
			searchButton.setText("取消");
			break; 
		case R.id.search:
			 // A click while the button reads 取消 closes the screen instead of searching.
			 if("取消".equals(searchButton.getText())){
				 
				 finish();
				 return;
			 }
			 
			// The old results are cleared and the footer removed, so a new search starts from an
			// empty list without the footer.
			programs.clear();
			if (resultAdapter != null) {
				resultAdapter.notifyDataSetChanged();
			}
			resultList.removeFooterView(loadingMoreView);
			
			 
			 // The button reads 取消 while the search runs, so a second tap closes the activity.
			 searchButton.setText("取消");

			search();
			
			break;
		}

	}

	private void loadMore() {
		// Any exception here is printed and dropped, leaving the footer as already set.
		try {
			// Once pageIndex reaches wikiList's size, the footer row is only hidden and no request
			// is made.
			if (pageIndex < wikiList.size()) {
				// The tap row is swapped for the spinner while the request for this wiki is in
				// flight.
				loadingLayout.setVisibility(View.GONE);
				loadingProgress.setVisibility(View.VISIBLE);
				Wiki wiki = wikiList.get(pageIndex);
				NetWorkBusinesssNew.getSearchMore(this, new SearchAppendCallback(this), wiki);
			} else {
				loadingLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void search() {
		pageIndex = 0;
		this.wikiList = new ArrayList<Wiki>();
		String key = searchInput.getText().toString();
		boolean showDialog = true;
		 
		programs = new ArrayList<Program>();
		resultList.removeAllViewsInLayout();
		NetWorkBusinesssNew.getSearchData(this, showDialog, new SearchResultCallback(this), key, wikiList);
 
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty box offers only cancelling; typing anything shows the clear button and turns
		// the button into a search.
		if (StringUtils.isPresent(s)) {
			clearButton.setVisibility(View.VISIBLE); 
			searchIcon.setVisibility(View.GONE); 
			searchButton.setText("搜索");
		}else {
			 
			searchButton.setText("取消");
			clearButton.setVisibility(View.GONE); 
			searchIcon.setVisibility(View.VISIBLE); 
		}
		
		
	}
	
	
	
	
}
