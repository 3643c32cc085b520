/*
 * Shows four fixed settings of one remote home: operator, channel management, smart remote and
 * set-top box, each with a summary. The summaries come from the home's fields or from the channel
 * count given at construction. The static title list supplies both the row titles and the row
 * count, and initOther picks each summary by position.
 */
package com.soldania.epg.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗口编辑
 */
public class SettingHomeEditAdapter extends EpgBaseAdapter<String, ItemSettingHome> {

	private RemoteHome remoteHome;
	private int channelNum;
	
	/**
	 * Filled once when the class loads and shared by every instance. Its order must match the
	 * position cases in initOther.
	 */
	private static List<String> list = new ArrayList<String>();
	static {
		list.add("电视运营商");
		list.add("频道管理");
		list.add("智能遥控器");
		list.add("机顶盒");
	}
	
	public SettingHomeEditAdapter(BaseActivity activity, RemoteHome remoteHome, int channelNum) {
		super(list, activity, ItemSettingHome.class);
		this.remoteHome = remoteHome;
		this.channelNum = channelNum;
	}

	@Override
	public void initWidget(ItemSettingHome item, View view) {
		item.name = (TextView) view.findViewById(R.id.tv_settings);
		item.msg = (TextView) view.findViewById(R.id.setting_msg);
	}

	@Override
	public int getResource() {
		return R.layout.item_listview_mainsettings;
	}

	@Override
	public void initOther(ItemSettingHome item, int position) {
		String settingName = list.get(position);
		item.name.setText(settingName);
		// Made visible on each bind, so every row shows a summary.
		item.msg.setVisibility(View.VISIBLE);
		switch(position) {
			case 0: { 	// 电视运营商
				// An empty operator name falls back to the not-set text.
				String msg = StringUtils.isEmpty(remoteHome.operator_name) ? "尚未设置" : remoteHome.operator_name;
				item.msg.setText(msg);
				break;
			}
			case 1: { 	// 频道管理
				// The count is followed by a unit character; for example, 12 shows "12个".
				item.msg.setText(channelNum + "个");
				break;
			}
			case 2: { 	// 智能遥控器
				String connectType = remoteHome.connectType;
				// "2" maps to Bluetooth and "1" to headset. Any other value, including null, shows
				// the not-set text, and the constant-first equals never throws on null.
				if("2".equals(connectType)) {
					connectType = "蓝牙设备";
				} else if("1".equals(connectType)){
					connectType = "耳机设备";
				} else {
					connectType = "尚未设置";
				}
				item.msg.setText(connectType);
				break;
			}
			case 3: {	// 机顶盒
				String msg = StringUtils.isEmpty(remoteHome.device_name) ? "尚未设置" : remoteHome.device_name;
				item.msg.setText(msg);
				break;
			}
			case 4: {
				String msg = StringUtils.isEmpty(remoteHome.device_name) ? "尚未设置" : remoteHome.device_name;
				item.msg.setText(msg);
				break;
			}
		}
	}

}
