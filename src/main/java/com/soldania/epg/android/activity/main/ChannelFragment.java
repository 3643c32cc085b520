/*
 * Builds a pager whose first page is a search form and whose later pages are grids of program
 * subjects, pageSize per page. Subjects come from saved state if present; otherwise loadPrograms
 * starts a request that hands this fragment and the inflater to ProgramListCallback. buildPages
 * needs rootView to be inflated first, because it looks up the pager and indicator there. The
 * search button opens SearchActivity with the typed text, and typing shows or hides the search
 * icon.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.adapter.ViewsPagerAdapter;
import com.soldania.epg.android.business.NetWorkBusinesssNew;
import com.soldania.epg.android.entity.ProgramSubject;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.DisplayUtil;
import com.soldania.epg.android.util2.StringUtils;
import com.soldania.epg.android.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends Fragment implements TextWatcher, View.OnClickListener {
	private static final String CONTENT_KEY = "ChannelFragment:Content";
	private EditText searchText;
	ViewPager pager;
	CirclePageIndicator indicator;
	EpgApplication app;
	ArrayList<ProgramSubject> programs;
	public ArrayList<String> titles;
	View rootView;
	MainActivity activity;
	ListView listView;
	private ImageView searchIcon;
	private int pageSize = 8;
	/**
	 * Display heights below this get six subjects per page instead of eight.
	 */
	public static final int BREAKPOINT_HEIGHT = 960;

	/**
	 * One listener instance is shared by every grid page.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
		if (savedInstanceState != null) {
			programs = (ArrayList<ProgramSubject>) savedInstanceState.getSerializable(CONTENT_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.viewpager, container, false);
		app = (EpgApplication) getActivity().getApplication();
		// Set before any pages are built, so the page count and spacing in buildPages both use the
		// reduced size.
		if (DisplayUtil.getDisplayHeight(app) < BREAKPOINT_HEIGHT) {
			pageSize = 6;
		}
		// After recreation, the subjects restored in onCreate are used directly and no network
		// request is made.
		if (programs == null) {
			loadPrograms(inflater);
		} else {
			buildPages(programs, inflater);
		}
		return rootView;
	}

	private void loadPrograms(LayoutInflater inflater) {
		NetWorkBusinesssNew.getDataDailog(getActivity(), 4, new ProgramListCallback(this, inflater));
	}

	final void buildPages(List<ProgramSubject> subjects, LayoutInflater inflater) {
		// first page is the search view, followed by grid pages of subjects
		List<View> views = new ArrayList<View>();
		View v = inflater.inflate(R.layout.search_view, null);
		searchText = (EditText) v.findViewById(R.id.search_text);
		listView = (ListView) v.findViewById(R.id.list);
		searchIcon = (ImageView) v.findViewById(R.id.search_icon);
		searchText.addTextChangedListener(this);
		Button btn = (Button) v.findViewById(R.id.search);
		btn.setOnClickListener(this);
		views.add(v);
		// Ceiling division: 20 subjects at 8 per page gives 2 full pages plus 1 for the remaining
		// 4, so 3 grid pages; an empty list gives only the search page.
		int pages = subjects.size() / pageSize;
		if (subjects.size() % pageSize != 0) {
			pages++;
		}
		for (int i = 0; i < pages; i++) {

			View gridPage = inflater.inflate(R.layout.simple_gridview, null);
			GridView gv = (GridView) gridPage.findViewById(R.id.list);
			// Page i covers [i*pageSize, end), with end clamped to the list size; for example, the
			// third page of 20 subjects at 8 per page is 16 to 20.
			int end = pageSize * i + pageSize;
			if (end > subjects.size()) {
				end = subjects.size();
			}
			// Each adapter gets a subList view backed by subjects, not a copy.
			gv.setAdapter(new SubjectAdapter(this, subjects.subList(i * pageSize, end), getActivity()));
			// Only the six-per-page layout used on short displays gets the extra 30 px row
			// spacing.
			if (pageSize == 6) {
				gv.setVerticalSpacing(30);
			}
			gv.setOnItemClickListener(itemClickListener);
			views.add(gridPage);
		}
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		pager.setAdapter(new ViewsPagerAdapter(views));
		indicator.setSnap(true);
		indicator.setViewPager(pager);
		// Opens on page 1, the first grid, so the search page sits one swipe to the left.
		indicator.setCurrentItem(1);
		indicator.setOnPageChangeListener(new LastPageListener(this, views));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the subject list so that onCreate can restore it and skip reloading; a null list
		// is saved as null, and the next creation reloads from the network.
		outState.putSerializable(CONTENT_KEY, programs);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			// The text is sent as typed, even when it is empty.
			String key = this.searchText.getText().toString();
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			intent.putExtra("value", key);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	private void search() {
		String key = this.searchText.getText().toString();
		if(!StringUtils.isEmpty(key)){
			NetWorkBusinesssNew.getDataDailog(getActivity(), 7, new ProgramsCallback(this), key);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The search icon is hidden while the field has text and shown again once it is cleared.
		if (StringUtils.isPresent(s)) {
			searchIcon.setVisibility(View.GONE);
		} else {
			searchIcon.setVisibility(View.VISIBLE);
		}
	}

}
