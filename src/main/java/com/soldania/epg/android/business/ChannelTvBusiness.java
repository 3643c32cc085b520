/*
 * Finds a ChannelTv by channel code and starts live playback for it. LiveBtn first checks that the
 * entry carries the id the current operator needs. It then resolves a stream URL through
 * PlayerBusiness inside a LoadingTask and asks for confirmation when Wi-Fi is off. Finally it
 * hands the URL to play, which opens an external video player.
 */
package com.soldania.epg.android.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;
import com.soldania.epg.android.database.DatabaseHelper;
import com.soldania.epg.android.entity.ChannelTv;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.NetworkUtils;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

import java.util.List;

public class ChannelTvBusiness {
	
	public static Dao<ChannelTv, Long> getDao() {
		return (Dao<ChannelTv, Long>) DatabaseHelper.getInstance().obtainDao(ChannelTv.class);
	}
	
	/**
	 * Returns the first row with a matching channelCode, or null when there is none or the query
	 * fails; the object cache is cleared in every case.
	 */
	public static ChannelTv getChannelTvByCode(String channelCode) {
		ChannelTv tvEntity = null;
		Dao<ChannelTv, Long> dao = null;
		try {
			dao = getDao();
			List<ChannelTv> list = dao.queryForEq("channelCode", channelCode);
			if (list != null) {
				if (list.size() > 0) {
					tvEntity = list.get(0);
				}
			}
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null) {
				dao.clearObjectCache();
			}
		}
		return tvEntity;
	}
	
	public static void LiveBtn(final ChannelTv tvEntity, final Activity activity) {
		if (tvEntity == null) {
			UiHelper.showToast("暂无直播数据", activity);
			return;
		}
		// One specific operator id selects topwayId; every other operator, including an unset one,
		// needs sohuId. A missing id ends here with a toast, before any background work starts.
		if ("4f4c6b99115109e306000015".equals(PreferenceUtils.getOperatorId(activity))) {
			if (StringUtils.isEmpty(tvEntity.topwayId)) {
				UiHelper.showToast("暂无直播数据", activity);
				return;
			}
		} else {
			if (StringUtils.isEmpty(tvEntity.sohuId)) {
				UiHelper.showToast("暂无直播数据", activity);
				return;
			}
		}
		new LoadingTask<Void, Void, String>(activity, ".") {
			
			@Override
			protected void onCancelled() {
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			protected String doInBackground(Void... params) {
				// Takes the same branch as the check above: topwayId goes to getPlayerUrlTopWay,
				// and sohuId goes to getPlayerUrl.
				if ("4f4c6b99115109e306000015".equals(PreferenceUtils.getOperatorId(activity))) {
					return PlayerBusiness.getPlayerUrlTopWay(activity, tvEntity.topwayId);
				} else {
					return PlayerBusiness.getPlayerUrl(activity, tvEntity.sohuId);
				}
			}
			
			@Override
			protected void onPostExecute(final String url) {
				super.onPostExecute(url);
				// An empty URL only shows a toast. On Wi-Fi playback starts at once; on other
				// connections it starts only after the user confirms the dialog, and cancelling
				// does nothing.
				if (StringUtils.isEmpty(url)) {
					UiHelper.showToast("此节目暂时不能播放", activity);
				} else {
					if (!NetworkUtils.isWifiConnected(activity)) {
						new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.waittitle)).setMessage("当前非wifi状态,是否确定继续?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								play(url,  activity);
							}
						}).setNegativeButton("取消", null).create().show();
					} else {
						play(url,  activity);
					}
				}
			}
			
		}.execute();
	}
	
	static void play(String url, Activity activity) {
		UiHelper.showToast("如无法播放视频,请下载VPlayer播放器", activity);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setDataAndType(uri, "video/*");		  
			if (intent != null) {
				activity.startActivityForResult(intent, 10);
			}
		} catch (Exception e) {
			LogUtil.error(e);
			UiHelper.showToast("本机没有视频播放器,请先下载", activity);
		}
	}
	
}
