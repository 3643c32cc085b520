package com.soldania.epg.android.entity;

/**
 * A Bluetooth remote device found nearby.
 */
public class DevicePo {

	public String deviceName;
	/**
	 * No equals override, so one device found twice gives two entries.
	 */
	public String deviceAddress;

	public DevicePo() {
	}
}
