/*
 * Answers connectivity questions through the system ConnectivityManager and builds a device
 * identifier for the app. isNetworkConnected reuses isWifiConnected and adds the mobile check,
 * getMacAddress falls back to getDeviceId whenever the Wi-Fi route fails, and the settings dialog
 * wires this package's two listeners to its buttons.
 */
package com.soldania.epg.android.util2;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.Md5Util;
import com.soldania.epg.android.logging.LogUtil;

public class NetworkUtils {


    /**
     * 判断网络连接是否有效
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // WIFI
        boolean isConnectWIFI = isWifiConnected(context);

        // mobile 3G (no info on a device without a mobile radio)
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isConnected3g = mobileInfo != null && NetworkInfo.State.CONNECTED == mobileInfo.getState();

        // True when either mobile or Wi-Fi reports CONNECTED; a connecting or disconnected state
        // counts as no network.
        return isConnected3g ? true : isConnectWIFI;
    }

    /**
     * 判断WIFI是否已连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && NetworkInfo.State.CONNECTED == wifiInfo.getState();
    }



    public static String getDeviceId() {
        // Stays empty if the telephony lookup throws; the error is only logged.
        String result = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) EpgApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            result = telephonyManager.getDeviceId();
        } catch (Exception e) {
            LogUtil.error(e);
        }

        return result;
    }



    public static void showNetworkSettingsDialog(Context context) {
        // Positive opens the wireless settings screen and neutral cancels; the dialog is shown at
        // once, so the context must be able to host a window.
        new AlertDialog.Builder(context).setTitle("没有可用的网络")

                .setMessage("是否对网络进行设置？")

                .setPositiveButton("是", new WirelessSettingsListener(context))

                .setNeutralButton("否", new CancelDialogListener()).show();
    }

    /**
     * Returns Md5Util.md5 of the Wi-Fi MAC address, or of the device ID when the Wi-Fi manager or
     * its connection info is null or the lookup throws.
     */
    public static String getMacAddress() {
        String macAddress = "";

        try {
            WifiManager wifiManager = (WifiManager) EpgApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            if (null != wifiManager) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (null != wifiInfo) {
                    macAddress = wifiInfo.getMacAddress();
                    macAddress = Md5Util.md5(macAddress);
                } else {
                    macAddress = Md5Util.md5(getDeviceId());
                }
            } else {
                macAddress = Md5Util.md5(getDeviceId());
            }
        } catch (Exception e) {
            LogUtil.error(e);
            //未获取到wifi mac地址时获取IMEI
            macAddress = Md5Util.md5(getDeviceId());
        }

        return macAddress;
    }

}
