package com.soldania.epg.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A room: operator, city, set-top box model and remote connection type. The row with the latest
 * updatetime is the current home.
 */
@DatabaseTable
public class RemoteHome {

	@DatabaseField(generatedId = true)
	public long _id;
	@DatabaseField
	public String name;
	@DatabaseField
	public String province_id;
	@DatabaseField
	public String province_name;
	@DatabaseField
	public String city_id;
	@DatabaseField
	public String city_name;
	@DatabaseField
	public String operator_id;
	@DatabaseField
	public String operator_name;
	/** Box name shown to the user. */
	@DatabaseField
	public String device_name;
	/** Remote key-code JSON text. */
	@DatabaseField
	public String device_model;
	/** Bluetooth address; empty means none. */
	@DatabaseField
	public String deviceAddress;
	/** "0" not chosen, "1" headset (sound), "2" Bluetooth. */
	@DatabaseField
	public String connectType;
	/** "1" after the remote test. */
	@DatabaseField
	public String accomplishState;
	/** "yyyy-MM-dd HH:mm:ss" */
	@DatabaseField
	public String updatetime;
	/** Tentative operator choice, in memory only. */
	public String tmpopId;
	public String tmpopName;

	public RemoteHome() {
	}

	/** The id as the string stored in Channel.remoteHomeId. */
	public String getId() {
		// _id is 0 until the row is first created, giving "0"; after that, for example, 7 gives
		// "7".
		return String.valueOf(_id);
	}

	public String getName() {
		return name;
	}

	/** "" while no city is chosen, since the city list compares each row with it. */
	public String getCity_name() {
		return city_name == null ? "" : city_name;
	}

	/** "" while no province is chosen, since the province list compares each row with it. */
	public String getProvince_name() {
		return province_name == null ? "" : province_name;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public String getOperator_name() {
		return operator_name;
	}

	/**
	 * Not a database field, so the tentative choice is lost whenever the home is loaded again.
	 */
	public String getTempOpId() {
		return tmpopId;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	/** True when the home uses the headset (sound) connection. */
	public boolean headPayer() {
		// Null and any value other than "1", including "2", mean not headset.
		return "1".equals(connectType);
	}

	/** True while no connection type has been chosen yet. */
	public boolean isSettingConnectType() {
		// Null, "" and "0" all count as unchosen; "1" and "2" do not.
		return connectType == null || connectType.length() == 0 || "0".equals(connectType);
	}
}
