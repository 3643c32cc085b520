/*
 * Decides whether a play control is shown and resolves a playable stream URL for a programme.
 * showState chooses which id to test from the stored operator id. The two getPlayerUrl methods
 * post an id to a remote endpoint and pull the URL from the reply, one from JSON and one from a
 * tag pair, returning an empty string on any failure.
 */
package com.soldania.epg.android.business;

import android.app.Activity;
import android.view.View;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerBusiness {

	/**
	 * 播放过程中的业务逻辑判断
	 */

	public static void showState(Program program, View view) {
		if (program!=null) {
			showState(program.topway, program.sohuId, view);
		}
	}

	public static void showState(String way, String sohuId, View view) {
		// For one fixed operator id the topway value decides visibility; for every other operator
		// sohuId does. A non-empty id shows the view, and otherwise it is set to GONE.
		if ("4f4c6b99115109e306000015".equals(PreferenceUtils.getOperatorId(EpgApplication.getAppContext()))) {
			if (StringUtils.isNotEmpty(way)) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		} else {
			if (StringUtils.isNotEmpty(sohuId)) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	
	
	
	public static String getPlayerUrl(Activity activity ,String sohuId) {
		String plugUrl = "http://live.tv.sohu.com/live/player_json.jhtml";
		StringBuffer url = new StringBuffer().append("http://");
		try {
			String plugRet = ApiClient.postAbsolute(plugUrl, 
					new Object[]{"lid","type"}, 
					new Object[]{sohuId,"1"});

			JSONArray clipsURL = new JSONObject(plugRet).getJSONObject("data").getJSONArray("clipsURL");
			url.append(clipsURL.get(0));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		return url.toString();
	}

	public static String getPlayerUrlTopWay(Activity activity ,String topWay) {
		String plugUrl = "http://203.0.113.10/getProgram.php";
		StringBuffer url = new StringBuffer();
		try {
			String plugRet = ApiClient.postAbsolute(plugUrl, 
					new Object[]{"do","programid"}, 
					new Object[]{"getPlayUrl",topWay});

			url.append(splitItem(plugRet, "<url>", "</url>"));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		return url.toString();
	}

	/**
	 * Returns the text between the first start marker and the next end marker, e.g.
	 * "a<url>x</url>" with "<url>" and "</url>" gives "x". A missing end marker makes substring
	 * throw, and "" is returned.
	 */
	public static String splitItem(String content , String start , String end) {
		String splitStr = "";
		try {
			content = content.substring(content.indexOf(start)
					+ start.length());
			splitStr = content.substring(0,
					content.indexOf(end));
		} catch (Exception e) {

		}
		return splitStr;
	}
}
