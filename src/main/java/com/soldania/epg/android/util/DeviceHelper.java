package com.soldania.epg.android.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Vibrator;
import android.telephony.CellIdentityCdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.TelephonyManager;

import com.soldania.epg.android.core.AppConfig;
import com.soldania.epg.android.core.DataManager;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide device state: screen-dependent sizes (set by DisplayUtil.applyScreenConfig), the
 * reminder list, the key config and the Bluetooth link, plus a few device helpers.
 */
public class DeviceHelper {

	/** Screen width. */
	public static int screenWidth;
	/** Comment cover size. */
	public static int commentCoverWidth, commentCoverHeight;
	/** Recommend item sizes: half and full width less margins. */
	public static int recommendImageHeight, recommendImageWidth;
	/** Channel logo size. */
	public static int baseLogoWidth, baseLogoHeight;
	/** Portrait poster (2:3) size. */
	public static int posterWidth, posterHeight;
	/** Placeholder drawables of a programme and of a channel. */
	public static int programPlaceholderRes, channelPlaceholderRes;

	/** Channel logo size sent to the server and used for logo views. */
	public static int channelLogoWidth, channelLogoHeight;
	public static int logoWidth, logoHeight;
	/** Portrait cover size sent to the server. */
	public static int coverWidth, coverHeight;
	public static int wikiCoverWidth, wikiCoverHeight;
	/** Landscape cover size sent to the server. */
	public static int horizontalCoverWidth, horizontalCoverHeight;
	/** Cover size on the programme detail screen. */
	public static int imageMinWidth, imageMinHeight;
	/** Programme placeholder on the detail screen. */
	public static int defaultImageRes;

	/** Row of the week guide to scroll to. */
	public static int guideSelection = 0;
	/** Failed connect attempts (see SendRemoteBusiness.validate). */
	public static int connectFailures = 0;
	/** The system auto-rotate flag saved by SensorBusiness, -1 when not saved. */
	public static int savedAutoRotate = -1;
	public static boolean debugEnabled;
	/** Code of the channel last switched to. */
	public static String currentChannelCode = "";

	/** Programmes with a reminder, by start time; kept in the private file "remind". */
	public static List<Program> remindPrograms = new ArrayList<Program>();
	/** Key config of the current home. */
	public static AppConfig cachedConfig;

	/**
	 * Created by the first getDataManager call and shared after that.
	 */
	private static DataManager dataManager;

	/**
	 * Reads the reminder list from the file "remind"; no file gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public static void loadRemindList(Context context) {
		try {
			// A missing file means no reminders were saved; a file that no longer reads back is
			// logged and also gives an empty list.
			ObjectInputStream in = new ObjectInputStream(context.openFileInput("remind"));
			try {
				// The cast is unchecked: an object that is not a List fails here, but wrong
				// elements only fail when used as Program.
				remindPrograms = (List<Program>) in.readObject();
			} finally {
				// Closed in finally, so a failed readObject still releases the file.
				in.close();
			}
		} catch (FileNotFoundException e) {
			remindPrograms = new ArrayList<Program>();
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
			remindPrograms = new ArrayList<Program>();
		}
	}

	/**
	 * Serializes the object into the app's private file.
	 */
	public static void writeObject(Context context, Object object, String fileName) {
		try {
			// MODE_PRIVATE replaces the whole file each time; errors are only logged, so callers
			// cannot tell that a write failed.
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName,
					Context.MODE_PRIVATE));
			try {
				out.writeObject(object);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * A short buzz as key feedback, when the "isVidrate" setting is on.
	 */
	public static void vibrate(Context context) {
		// On by default when the setting was never saved.
		if (PreferenceUtils.getBoolean("isVidrate", true, context)) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(50);
		}
	}

	/**
	 * The city of the serving cell. Only CDMA cells report their position; other cells, a failed
	 * lookup or a missing permission give null.
	 */
	public static String getCityByCellTower(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getAllCellInfo can return null; the exception this causes is caught and gives null
			// like any other failure.
			for (CellInfo info : manager.getAllCellInfo()) {
				if (info instanceof CellInfoCdma) {
					// 14400 quarter-seconds make one degree (3600 s × 4); e.g. 576000 gives 40.0.
					CellIdentityCdma cell = ((CellInfoCdma) info).getCellIdentity();
					// The position is given in units of 0.25 seconds.
					List<Address> addresses = new Geocoder(context).getFromLocation(
							cell.getLatitude() / 14400.0, cell.getLongitude() / 14400.0, 1);
					// Only the first address is asked for; it may still have no locality, which
					// returns null.
					if (addresses != null && !addresses.isEmpty()) {
						return addresses.get(0).getLocality();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return null;
	}

	/**
	 * @return the device's Bluetooth adapter, or null when it has none
	 */
	public static BluetoothAdapter getBluetoothAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * The one Bluetooth link, reporting to the given handler from now on.
	 */
	public static DataManager getDataManager(Context context, MessageHandler handler) {
		// One instance for the process; each call replaces the handler, so only the latest caller
		// gets its messages.
		if (dataManager == null) {
			dataManager = new DataManager(handler);
		}
		dataManager.setHandler(handler);
		return dataManager;
	}
}
