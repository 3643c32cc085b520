/*
 * Runs programme lookups off the UI thread and hands each result to a ResultCallback. getData,
 * getSearchData and getSearchMore each start a LoadingTask whose background step calls
 * ProgramBusinessNew or WikiBusiness and whose post-execute step passes the result to the
 * callback. The base class pre- and post-steps run only when a loading dialog is wanted.
 * getTagData runs synchronously and is reached through getData with type 0. Tag lookups fetch
 * programmes, join their wiki ids into one comma list, fetch fuller Wiki records and swap matching
 * ones in.
 */
package com.soldania.epg.android.business;

import android.app.Activity;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetWorkBusinesssNew {

	/**
	 * 锁住方法
	 */
	public static synchronized <T> void getSearchData(final Activity activity, final boolean isNeedLoadingDlg,
			final ResultCallback<T> callback, final String txt , final List<Wiki> list) {
		// synchronized holds the class lock only while the task is built and started, not during
		// the search itself. The unchecked cast lets the caller choose T.
		new LoadingTask<Void, Void, T>(activity) {

			@SuppressWarnings("unchecked")
			@Override
			protected T doInBackground(Void... params) {
				return (T)ProgramBusinessNew.searchProgram(txt , list);
			}

			@Override
			protected void onPostExecute(T result) {
				// The callback runs whether or not the dialog step ran, and it also receives null
				// results.
				if(isNeedLoadingDlg){
					super.onPostExecute(result);
				}
				if(callback != null) {
					callback.onResult(result);
				}
			}

			@Override
			protected void onPreExecute() {
				if(isNeedLoadingDlg){
					super.onPreExecute();
				}
			}
		}.execute();
	}
	
	
	/**
	 * 锁住方法
	 */
	public static synchronized <T> void getData(final Activity activity, final int type, final boolean isNeedLoadingDlg,
			final ResultCallback<T> callback, final String... params) {
		// type picks the lookup: 0 current and next tag lists, 1 recommendations, 2 programme
		// detail, 3 tag programmes with screen-sized covers, 4 subjects, 5 channel list, 6 one
		// channel. Types 0 to 3 and 6 read params[0], so they need at least one param.
		new LoadingTask<Void, Void, T>(activity) {

			@SuppressWarnings("unchecked")
			@Override
			protected T doInBackground(Void... arg0) {
				switch (type) {
				case 1:
					return (T) ProgramBusinessNew.getRecomData(params[0]);
				case 2:
					return (T) ProgramBusinessNew.getProgramDetail(params[0]);
				case 0:
					return (T) NetWorkBusinesssNew.getTagData(params[0]);
				case 3:
					// 得到tagid的节目 
					List<Program> list = ProgramBusinessNew.getTagData(params[0]);
					if (list != null && list.size() > 0) {
						// Joins wiki ids with commas and drops the last comma, e.g. ids 7 and 9
						// give "7,9". The size check above keeps deleteCharAt off an empty buffer.
						StringBuffer programIdStrBuffer = new StringBuffer();
						for (Program prg : list) {
							programIdStrBuffer.append(prg.wiki.id).append(",");
						}
						programIdStrBuffer.deleteCharAt(programIdStrBuffer.length() - 1);

						// 得到封面图片 wiki
						List<Wiki> wikiList = WikiBusiness.getWikiInfo(programIdStrBuffer.toString() , DeviceHelper.screenWidth + "," + (DeviceHelper.screenWidth / 2));
						for (Program prg : list) {
							// indexOf relies on Wiki.equals to find a match; programmes without a
							// match keep their original wiki.
							int index = wikiList.indexOf(prg.wiki);
							if (index != -1) {
								prg.wiki = wikiList.get(index);
							}
						}
					}
					return (T) list;
				case 4:// 节目分類
					return (T) ProgramBusinessNew.getProgramSubject();
				case 5:// 频道列表 
					return (T) ProgramBusinessNew.getChannelData();
				case 6:// 频道详情 
					return (T) ProgramBusinessNew.getChannelData(params[0]);
				}
				// Types outside 0 to 6 end here, and the callback gets null.
				return null;
			}

			@Override
			protected void onPostExecute(T result) {
				if(isNeedLoadingDlg){
					super.onPostExecute(result);
				}
				if(callback != null) {
					callback.onResult(result);
				}
			}

			@Override
			protected void onPreExecute() {
				if(isNeedLoadingDlg){
					super.onPreExecute();
				}
			}
		}.execute();
	}

	
	/**
	 * Same as getData with the loading dialog off; getDataDailog below turns it on.
	 */
	public static <T> void getDataNotDailog(final Activity activity, final int type, 
			final ResultCallback<T> callback, final String... params){
		getData(activity, type, false, callback, params);
	}
	
	
	public static <T> void getDataDailog(final Activity activity, final int type, 
			final ResultCallback<T> callback, final String... params){
		getData(activity, type, true, callback, params);
	}
	
	/**
	 * Both "current" and "next" are put in the map, and either value may be null. An exception
	 * while enriching one list is logged and that list is kept as fetched, so the other list is
	 * still loaded.
	 */
	public static Map<String, List<Program>> getTagData(final String tag) {
		// 得到tagid的节目
		List<Program> list = ProgramBusinessNew.getTagData(tag);
		StringBuffer programIdStrBuffer = new StringBuffer();
		if (list != null && list.size() > 0) {
			try{
				for (Program prg : list) {
					programIdStrBuffer.append(prg.wiki.id).append(",");
				}
				programIdStrBuffer.deleteCharAt(programIdStrBuffer.length() - 1);
				// 得到封面图片 wiki
				List<Wiki> wikiList = WikiBusiness.getWikiInfo(programIdStrBuffer
						.toString());
				if (wikiList != null && wikiList.size() > 0) {
					for (Program prg : list) {
						int index = wikiList.indexOf(prg.wiki);
						if (index != -1) {
							prg.wiki = wikiList.get(index);
						}
					}
				}
			}catch(Exception e){
				LogUtil.error(e);
			}
		}
		Map<String, List<Program>> map = new HashMap<String, List<Program>>();
		map.put("current", list);

		// 得到nexttagid的节目
		List<Program> nextlist = ProgramBusinessNew.getTagNextData(tag);
		programIdStrBuffer = new StringBuffer();
		if (nextlist != null && nextlist.size() > 0) {
			try{
				for (Program prg : nextlist) {
					programIdStrBuffer.append(prg.wiki.id).append(",");
				}
				programIdStrBuffer.deleteCharAt(programIdStrBuffer.length() - 1);
				// 得到封面图片
				List<Wiki> wikiList = WikiBusiness.getWikiInfo(programIdStrBuffer
						.toString());
				if (wikiList != null && wikiList.size() > 0) {
					for (Program prg : nextlist) {
						int index = wikiList.indexOf(prg.wiki);
						if (index != -1) {
							prg.wiki = wikiList.get(index);
						}
					}
				}
			}catch(Exception e){
				LogUtil.error(e);
			}
		}

		map.put("next", nextlist);
		MyProgramBusiness.getProgramIndex(
				PreferenceUtils.getString("X-Mz-Userid", ""), map);
		return map;
	}
	
	
	/**
	 * A header programme built from the wiki comes first, flagged isShowGroup and named after the
	 * wiki title, followed by the wiki's programmes. No dialog is shown, since onPreExecute is
	 * empty and onPostExecute skips the base class.
	 */
	public static synchronized void getSearchMore(final Activity activity,final ResultCallback<ArrayList<Program>> callback, final Wiki wiki) {
		new LoadingTask<Void, Void, ArrayList<Program>>(activity) {

			@Override
			protected ArrayList<Program> doInBackground(Void... params) {
				ArrayList<Program> list = new ArrayList<Program>();
				Program program = new Program();
				program.wiki = wiki;
				program.isShowGroup = true;
				program.name = program.wiki.title;
				list.add(program);
				list.addAll(WikiBusiness.getProgram(wiki.id,wiki));
				return list;
			}

			@Override
			protected void onPostExecute(ArrayList<Program> result) {
				if (callback != null) {
					callback.onResult(result);
				}
			}

			// no loading dialog for this task
			@Override
			protected void onPreExecute() {
			}
		}.execute();
	}
}
