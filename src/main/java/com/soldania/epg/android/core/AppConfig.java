package com.soldania.epg.android.core;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util.DeviceHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Key codes of one remote, read from the model's remote definition:
 * {"name":"..","brand":"..","codes":{"power":"<hex>",...}}, each code being the IR code's bytes
 * as an even-length hex string.
 */
public class AppConfig {

	/** Key name (weekup, power, num0...) to code bytes. */
	private final Map<String, byte[]> codes = new HashMap<String, byte[]>();

	/**
	 * Empty or bad text gives a config without codes; a code that is not even-length hex is left
	 * out.
	 */
	public AppConfig(String remoteJson) {
		try {
			// A missing "codes" object leaves the map empty. Bad JSON is logged and also leaves an
			// empty config.
			JSONObject keys = new JSONObject(remoteJson).optJSONObject("codes");
			if (keys != null) {
				Iterator<String> names = keys.keys();
				while (names.hasNext()) {
					String key = names.next();
					// A code that is empty, of odd length or not hex gives null and is left out of
					// the map.
					byte[] code = toBytes(keys.optString(key));
					if (code != null) {
						codes.put(key, code);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * @return the code of the key, or null when the remote has none
	 */
	public byte[] getKeyCode(String key) {
		return codes.get(key);
	}

	/**
	 * The config of the current home, as initDevice last set it; built from the home's device model
	 * when none is set yet (a model saved after the start).
	 */
	public static AppConfig getInstance() {
		// This returns whatever cachedConfig holds after refresh, which may still be null.
		if (DeviceHelper.cachedConfig == null) {
			refresh();
		}
		return DeviceHelper.cachedConfig;
	}

	/**
	 * Rebuilds the config from the current home's device model.
	 */
	public static void refresh() {
		EpgApplication.getInstance().initDeviceModel();
	}

	/**
	 * Called once the current home got a new device model; rebuilds the config from it.
	 */
	public static void save() {
		// save does the same as refresh.
		refresh();
	}

	private static byte[] toBytes(String hex) {
		// Each byte takes two hex digits, so "0a1F" gives {0x0a, 0x1f}.
		if (hex.length() == 0 || hex.length() % 2 != 0) {
			return null;
		}
		byte[] bytes = new byte[hex.length() / 2];
		try {
			for (int i = 0; i < bytes.length; i++) {
				// The byte cast turns values above 127 negative, for example "ff" becomes -1.
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return bytes;
	}
}
