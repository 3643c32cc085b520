package com.soldania.epg.android.business;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.PreferenceUtils;

public class SensorBusiness {
	
	/**
	 * -1 means not set.
	 */
	public static int rotation = -1;
	private static int count = 0;
	private static SensorManager sensorMgr;
	private static float x, y, z;
	static Sensor sensor;
	static SensorEventListener lsn;
	
	/**
	 * Gets the manager and the accelerometer only once, but registers no listener here.
	 */
	public static void registerSensor(Activity context){
		/**
		 * 获取重力感应器
		 */
		if (sensorMgr == null) {
			sensorMgr = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensor == null) {
			sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
	}
	
	public static void unregisterListener(){
		if(sensorMgr != null && lsn != null){
			sensorMgr.unregisterListener(lsn);
		}
	}

	/**
	 * On the first call only, records the system auto-rotate flag into DeviceHelper.savedAutoRotate.
	 * It then turns auto-rotate on when it is off and the saved reverse flag is set, and locks the
	 * screen to portrait or reverse portrait.
	 */
	public static void setOrientation(Activity context) {
		// Reads the same key as the getBoolean call below, through a different accessor.
		boolean screenReverse = PreferenceUtils.getBoolean("screenReverse", false);
		int flag = Settings.System.getInt(
				context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		if (count == 0) {
			DeviceHelper.savedAutoRotate = flag;
			count = 1;
		}
		if (flag == 0 && screenReverse) {
			setAutoRotate(context, 1);
		}
		if (PreferenceUtils.getBoolean("screenReverse",
				false, context)) {
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		} else {
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制竖屏
		}
	}
	
	public static void setAutoRotate(Activity context,int tag){
		// Writes a system setting, which needs the write-settings permission.
		Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,tag);
	}
}
