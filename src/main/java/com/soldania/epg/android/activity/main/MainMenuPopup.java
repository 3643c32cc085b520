/*
 * Static helpers that build list popups from popup_view and show them as drop-downs under an
 * anchor view, plus a call that requests random broadcast data. The createPopup overloads each
 * fill in one default and delegate onward, ending in createPopupSized, which builds the
 * PopAdapter, picks the click listener and shows the window. showPopup shows an empty list that
 * has no click handling.
 */
package com.soldania.epg.android.activity.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.soldania.epg.android.adapter.PopAdapter;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.business.NetWorkBusinesssNew;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.DisplayUtil;

import java.util.ArrayList;

public class MainMenuPopup {
	
	public static void showPopup(Context context, View parent) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_view, null);
		ListView listView = (ListView) popupView.findViewById(R.id.list);
		ArrayList<String> notice = new ArrayList<String>();
		PopAdapter adapter = new PopAdapter(notice, context);
		listView.setAdapter(adapter);
		final PopupWindow popupWindow = new PopupWindow(popupView, DisplayUtil.dipToPx(200), DisplayUtil.dipToPx(300));
		
		

		// Giving the window a background and making it focusable lets a tap outside it or the back
		// key dismiss the popup on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		int displayWidth = DisplayUtil.getDisplayWidth(context);
		// The offset is computed in pixels from the display width minus the popup's 200 dp; e.g. a
		// 1080 px display at 3x gives (1080-600)/4 = 120 px shifted left.
		int width = (displayWidth - DisplayUtil.dipToPx(200)) / 4;
		popupWindow.showAsDropDown(parent, -width, 10);

	}
	
	/**
	 * Entry point of the overload chain: no listener, selected -1, width 200 dp, then
	 * createPopupSized.
	 */
	public static PopupWindow createPopup(Activity activity, View parent, ArrayList<String> titles) {
		return createPopupWithListener(activity, parent, titles, null);
	}
	
	public static PopupWindow createPopupSized(Activity activity, View parent, ArrayList<String> titles,
			AdapterView.OnItemClickListener listener, int selected, int width) {


		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_view, null);
		ListView listView = (ListView) popupView.findViewById(R.id.list);
		PopAdapter adapter = new PopAdapter(titles, activity, selected);
		listView.setAdapter(adapter);
		// The caller gives the width in dp; for example, 200 from createPopupWithWidth becomes 600
		// px at 3x. The height is fixed at 300 dp.
		final PopupWindow popupWindow = new PopupWindow(popupView, DisplayUtil.dipToPx(width), DisplayUtil.dipToPx(300));
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		
		// Without a caller listener, PopupItemClickListener routes taps by item text and dismisses
		// this popup. A caller's listener gets no reference to the popup, so it has to close it
		// through the returned window.
		if (listener == null) {
			listView.setOnItemClickListener(new PopupItemClickListener(activity, titles, popupWindow));
		} else {
			listView.setOnItemClickListener(listener);
		}
		
		int displayWidth = DisplayUtil.getDisplayWidth(activity);
		int width2 = (displayWidth - DisplayUtil.dipToPx(200)) / 2;
		
		popupWindow.showAsDropDown(parent, -80, 0);
		return popupWindow;
	}
	
	public static PopupWindow createPopupWithWidth(Activity activity, View parent, ArrayList<String> titles,
			AdapterView.OnItemClickListener listener, int selected) {
		return createPopupSized(activity, parent, titles, listener, selected, 200);
	}
	
	public static PopupWindow createPopupWithListener(Activity activity, View parent, ArrayList<String> titles,
			AdapterView.OnItemClickListener listener) {
		return createPopupWithWidth(activity, parent, titles, listener, -1);
	}
	
	/**
	 * Reads the channel codes and passes 6 and the codes to getDataDailog; RandomBroadcastCallback
	 * opens the chosen program. Only an exception thrown while reading the codes or starting the
	 * request is caught here, logged and reported by toast.
	 */
	public static void showRandomBroadcast(Activity activity) {

		try {
			String channelCodes = ChannelBusiness.getChannelCodes();
			NetWorkBusinesssNew.getDataDailog(activity, 6, new RandomBroadcastCallback(activity), channelCodes);
		} catch (Exception ex) {
			UiHelper.showAppToast("没有获得数据");
			LogUtil.error(ex);
		}
		
	}
}
