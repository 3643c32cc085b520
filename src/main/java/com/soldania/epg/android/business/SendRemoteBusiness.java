/*
 * Turns channel changes and button presses into remote-control key codes and sends them to the
 * box. Each key goes either as bytes written to the Bluetooth DataManager or, when the "player"
 * preference is on and the current RemoteHome reports headPayer(), as audio. validate must pass
 * before a sequence is sent; when it fails it posts a numeric message to the UI handler instead.
 * validate and validateAuto share the static blueService and DeviceHelper.connectFailures across
 * calls. The static synchronized methods share the class lock, so another thread's sendRemoteKey
 * call cannot slip into a channel sequence from switchChannel.
 */
package com.soldania.epg.android.business;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.core.AppConfig;
import com.soldania.epg.android.core.DataManager;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.util.AudioPlayer;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.MessageHandler;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

public class SendRemoteBusiness {
    /**
     * Reassigned by validate and validateAuto on each call; its state tells them whether the
     * Bluetooth link is connected.
     */
    static DataManager blueService;

    /**
     * Looks up the Bluetooth device by MAC address and asks the DataManager to connect;
     * getRemoteDevice throws IllegalArgumentException for a malformed address.
     */
    public static void bindBlueService(String address, Context context,
                                       MessageHandler uiHandler) {
        BluetoothDevice device = DeviceHelper.getBluetoothAdapter()
                .getRemoteDevice(address);
        DeviceHelper.getDataManager(context, uiHandler).connect(device);
    }

    /**
     * Sends wake, then the channel digits padded to three. For example, "7" sends num0 num0 num7
     * and "45" sends num0 num4 num5. Codes longer than three digits are sent without padding. The
     * OK key follows when "isSendOk" is set. type 0 first posts message 29 carrying the channel.
     */
    synchronized static void switchChannel(final Channel chn, final String code,
                                           final MessageHandler uiHandler, final Activity context,
                                           final int type) {
        // When validate fails nothing is sent, and message 29 is not posted either.
        if (validate(uiHandler, context)) {
            if (type == 0) {
                Message msg = new Message();
                msg.what = 29;
                msg.obj = chn;
                uiHandler.sendMessage(msg);
            }
            // The "weekup" key starts every sequence, here and in sendRemoteKeyThread.
            sendRemoteKey("weekup", uiHandler, context);
            // 频道号不足三位时前面补0
            switch (code.length()) {
                case 1:
                    sendRemoteKey("num0", uiHandler, context);
                    sendRemoteKey("num0", uiHandler, context);
                    break;
                case 2:
                    sendRemoteKey("num0", uiHandler, context);
            }
            for (int i = 0; i < code.length(); i++) {
                sendRemoteKey("num" + code.charAt(i), uiHandler, context);
            }
            // isSendOk counts as true when the preference was never stored.
            if (PreferenceUtils.getBoolean("isSendOk", true, context)) {
                sendRemoteKey("ok", uiHandler, context);
            }
        }
    }

    /**
     * Validation and sending run later on the handler's thread rather than the caller's, as
     * "weekup" followed by key.
     */
    public static void sendRemoteKeyThread(final String key,
                                           final MessageHandler uiHandler, final Activity context) {
        uiHandler.post(new java.lang.Runnable() {

            @Override
            public void run() {
                if (validate(uiHandler, context)) {
                    sendRemoteKey("weekup", uiHandler, context);
                    sendRemoteKey(key, uiHandler, context);
                    if ("power".equals(key)) {
                        Channel chn = new Channel();

                        chn.code = "power";
                        Program pro = new Program();
                        pro.endDate = "";
                        pro.startDate = "";
                        pro.name = "";
                        if (chn.programs != null && chn.programs.size() > 0) {
                            sava(chn, chn.programs.get(0), context);
                        }
                    }
                }
            }
        });
    }

    public static synchronized void sendRemoteKey(final String key,
                                                  final MessageHandler uiHandler, final Activity context,
                                                  final RemoteModel rm) {

        // Codes come from an AppConfig built for rm.model_remote instead of the shared AppConfig
        // instance, so keys can be sent for a model other than the current one.
        AppConfig config = new AppConfig(rm.model_remote);
        final boolean isHeadPayer = EpgApplication.getAppContext()
                .getCurrentRemoteHome().headPayer();
        // On the audio path the key's bytes are encoded and played at once; a key with no code in
        // the config sends nothing on either path.
        if (PreferenceUtils.getBoolean("player", false, context)
                && isHeadPayer) {
            byte[] b = config.getKeyCode(key);
            if (b != null) {
                AudioPlayer.playAudio(AudioPlayer.encodeAudio(b));
            }
        } else {
            final byte[] b = config.getKeyCode(key);
            if (b != null) {
                DeviceHelper.getDataManager(context, uiHandler).write(b);
            }
        }
    }

    public static synchronized void sendRemoteKey(final String key,
                                                  final MessageHandler uiHandler, final Activity context) {
        final boolean isHeadPayer = EpgApplication.getAppContext()
                .getCurrentRemoteHome().headPayer();
        // In audio mode only the key name is queued on the application's key queue. The Bluetooth
        // path resolves bytes from AppConfig.getInstance(), which must be non-null, as validate
        // checks.
        if (PreferenceUtils.getBoolean("player", false, context)
                && isHeadPayer) {
            EpgApplication.getAppContext().getKeyQueue().offer(key);
        } else {
            final byte[] b = AppConfig.getInstance().getKeyCode(key);
            if (b != null) {
                DeviceHelper.getDataManager(context, uiHandler).write(b);
            }
        }
    }

    /**
     * Checks run on the handler's thread: a missing operator id posts 21, an empty channelNum
     * posts 22, and otherwise the channel number goes to switchChannel. The catch covers only
     * posting the Runnable, not errors raised later inside run.
     */
    public static synchronized void sendNum(final Channel chn,
                                            final Activity context, final MessageHandler uiHandler, final
                                            int type) {

        try {
            uiHandler.post(new java.lang.Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isEmpty(PreferenceUtils
                            .getOperatorId(context))) {
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(21);
                        }
                    } else if (StringUtils.isEmpty(chn.channelNum)) {
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(22);
                        }
                    } else {

                        switchChannel(chn, chn.channelNum, uiHandler, context,
                                type);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a key can be sent now. Otherwise it posts a message code or starts a
     * reconnect; a null DataManager returns false silently. Checks run in order: 46 while the
     * connect type is being set, then 45 for a headPayer setup without "player", then 23 for a
     * setup that is not headPayer and has no device address. Once the link is ready, a missing
     * AppConfig posts 24.
     */
    public static boolean validate(MessageHandler uiHandler, Activity context) {
        boolean result = false;
        final boolean isNotBlueToothModel = PreferenceUtils.getBoolean(
                "player", false, context);
        if (EpgApplication.getAppContext().getCurrentRemoteHome().isSettingConnectType()) {
            uiHandler.sendEmptyMessage(46);
            return result;
        }
        final boolean is2IRHeader = EpgApplication.getAppContext()
                .getCurrentRemoteHome().headPayer();
        blueService = DeviceHelper.getDataManager(context, uiHandler);
        if (blueService != null) {
            final String deviceAddress = EpgApplication.getAppContext()
                    .getCurrentRemoteHome().deviceAddress;

            if (is2IRHeader) {
                if (!isNotBlueToothModel) {// 勾选 插头支持
                    uiHandler
                            .sendEmptyMessage(45);
                    return result;
                }

            } else {
                if (StringUtils.isEmpty(deviceAddress)) {
                    uiHandler.sendEmptyMessage(23);
                    return result;
                }
            }
            // Ready when audio mode is on, the setup is headPayer, or the Bluetooth link is
            // already connected. For example, a headPayer setup with "player" on reaches here with
            // no device address needed.
            if ((isNotBlueToothModel || is2IRHeader
                    || blueService.state == DataManager.STATE_CONNECTED)) {
                if (AppConfig.getInstance() == null) {
                    uiHandler.sendEmptyMessage(24);
                } else {
                    result = true;
                }
            } else if (StringUtils.isNotEmpty(deviceAddress)) {
                // Not connected but an address is known: 30 when an adapter exists and is switched
                // off, otherwise a reconnect attempt.
                if (DeviceHelper.getBluetoothAdapter() != null
                        && !DeviceHelper.getBluetoothAdapter().isEnabled()) {
                    uiHandler.sendEmptyMessage(30);
                } else {
                    // connectFailures grows on every failed attempt, so only the second attempt posts 28
                    // instead of reconnecting.
                    if (DeviceHelper.connectFailures == 1) {
                        uiHandler.sendEmptyMessage(28);
                    } else {
                        // Trace from connectFailures 0: the first failing call binds and leaves 1,
                        // the second posts 28 and leaves 2, and the third binds again. The call
                        // returns false either way, so the caller has to try again.
                        bindBlueService(deviceAddress, context, uiHandler);
                    }
                    DeviceHelper.connectFailures++;
                }
            } else {
                uiHandler.sendEmptyMessage(23);
            }
        }
        return result;
    }

    /**
     * Same checks and messages as validate, except that a missing AppConfig instance does not
     * block: readiness alone returns true and message 24 is never posted.
     */
    public static boolean validateAuto(MessageHandler uiHandler, Activity context) {
        boolean result = false;
        final boolean isNotBlueToothModel = PreferenceUtils.getBoolean(
                "player", false, context);
        if (EpgApplication.getAppContext().getCurrentRemoteHome().isSettingConnectType()) {
            uiHandler.sendEmptyMessage(46);
            return result;
        }
        final boolean is2IRHeader = EpgApplication.getAppContext()
                .getCurrentRemoteHome().headPayer();
        blueService = DeviceHelper.getDataManager(context, uiHandler);
        if (blueService != null) {
            final String deviceAddress = EpgApplication.getAppContext()
                    .getCurrentRemoteHome().deviceAddress;
            if (is2IRHeader) {
                if (!isNotBlueToothModel) {// 勾选 插头支持
                    uiHandler
                            .sendEmptyMessage(45);
                    return result;
                }

            } else {
                if (StringUtils.isEmpty(deviceAddress)) {
                    uiHandler.sendEmptyMessage(23);
                    return result;
                }
            }
            if ((isNotBlueToothModel || is2IRHeader
                    || blueService.state == DataManager.STATE_CONNECTED)) {

                result = true;
            } else if (StringUtils.isNotEmpty(deviceAddress)) {
                if (DeviceHelper.getBluetoothAdapter() != null
                        && !DeviceHelper.getBluetoothAdapter().isEnabled()) {
                    uiHandler.sendEmptyMessage(30);
                } else {
                    if (DeviceHelper.connectFailures == 1) {
                        uiHandler.sendEmptyMessage(28);
                    } else {
                        bindBlueService(deviceAddress, context, uiHandler);
                    }
                    DeviceHelper.connectFailures++;
                }
            } else {
                uiHandler.sendEmptyMessage(23);
            }
        }
        return result;
    }

    /**
     * Records the click on a new thread because saveChannelNum makes a blocking network request,
     * which must stay off the main thread. A null channel or program skips it, and the empty catch
     * covers only starting the thread.
     */
    static void sava(final Channel chn, final Program pro, final Activity context) {
        if (chn != null && pro != null) {
            try {
                new Thread() {
                    @Override
                    public void run() {
                        StatisticsBusiness.saveChannelNum(chn, pro, context);
                    }
                }.start();
            } catch (Exception ex) {
            }

        }
    }
}
