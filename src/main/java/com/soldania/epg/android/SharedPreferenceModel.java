package com.soldania.epg.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.soldania.epg.android.logging.LogUtil;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory copy of the "setting" preference file. Each setter updates its field and writes the
 * value through immediately, except during the initial load.
 */
@SuppressLint("DefaultLocale")
public class SharedPreferenceModel {

    /** The preference file name. */
    private static final String PREF_NAME = "setting";

    /**
     * Stays false while loadSettings calls the setters, so loading does not write every value
     * straight back to the file.
     */
    private boolean initialized = false;

    /** The province_name. #运营商所在省# */
    private String provinceName;
    /** The province_id. #运营商所在省的ID# */
    private String provinceId;
    /** The city_name. #运营商所在城市# */
    private String cityName;
    /** The city_id. #运营商所在城市的ID# */
    private String cityId;
    /** The frist start. #首次启动# */
    private boolean firstStart;
    /** The operator_name. #运营商# */
    private String operatorName;
    /** The operator_id. #运营商ID# */
    private String operatorId;
    /** The flush_date. #刷新频道数据的日期# */
    private String flushDate;
    /** The temp_operator_name. #暂存的运营商# */
    private String tempOperatorName;
    /** The temp_operator_id. #暂存的运营商ID# */
    private String tempOperatorId;
    /** The show_tips. #显示提示# */
    private String showTips;
    /** The flush_channel_data. #是否需要刷新频道数据# */
    private boolean flushChannelData;
    /** The download. #当前下载进度# */
    private String download;
    /** The download_length. #下载总进度# */
    private String downloadLength;
    /** The unimote_name. #Unimote遥控器名称# */
    private String unimoteName;
    /** The stb_name. #机顶盒名称# */
    private String stbName;
    /** The stb_brand_name. #机顶盒品牌# */
    private String stbBrandName;
    /** The stb_id. #机顶盒ID# */
    private String stbId;
    /** The isFrist. #首次启动# */
    private String isFrist;
    /** The isVidrate. #震动提示# */
    private boolean isVidrate;
    /** The speed. #网速# */
    private String speed;
    /** The screenReverse. #屏幕反转（180度）# */
    private boolean screenReverse;
    /** The isplayer. */
    private boolean isplayer;
    /** The player. #选用播放器#*/
    private boolean player;

    
    private SharedPreferences sharedPreferences = null;

    public SharedPreferenceModel() {
        // Needs EpgApplication.onCreate to have run first; before that, getAppContext() is null.
        this.sharedPreferences = EpgApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        loadSettings(sharedPreferences.getAll());
        System.out.println(this);
        // From this point on, every setter commits synchronously to disk.
        initialized = true;
    }

    /**
     * Load settings: every public setXxx method is invoked with the value
     * stored under the key it saves to (xxx, x_x or a PrefKeys name), if present.
     * 
     * @param data the data
     */
    private void loadSettings(Map<String, ?> data) {
        // An empty or missing preference file leaves every field at its Java default (null or
        // false).
        if (data == null || data.size() == 0) {
            return;
        }

        for (Method method : this.getClass().getMethods()) {
            if (method.getName().startsWith("set") == false) {
                continue;
            }
            // Builds the key from the setter name with its first letter lower-cased. For example,
            // setScreenReverse looks up "screenReverse"; when that is absent, the key the setter
            // saves to: "stb_remote" for setStbRemote, "fristStart" and "isNotSetValue".
            String name = method.getName().substring(4, method.getName().length());
            String firstLetter = method.getName().substring(3, 4);
            name = new StringBuilder(firstLetter.toLowerCase()).append(name).toString();
            if (data.containsKey(name) == false) {
                name = name.equals("firstStart") ? PrefKeys.KEY_FIRST_START : name.equals("notSetValue") ? "isNotSetValue"
                        : name.replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT);
            }
            if (data.containsKey(name) == false) {
                continue;
            }
            // Only String and Boolean (boxed) parameters are filled; setters with any other
            // parameter type are skipped. Each setter here takes exactly one parameter, so index 0
            // is safe.
            if (method.getParameterTypes()[0].isAssignableFrom(String.class)) {
                String value = data.get(name).toString();
                try {
                    method.invoke(this, value);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            } else if (method.getParameterTypes()[0].isAssignableFrom(Boolean.class)) {
                try {
                    // Goes through toString, so only the text "true" (any case) becomes true and
                    // anything else becomes false.
                    method.invoke(this, Boolean.valueOf(data.get(name).toString()));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }

        }
    }



    /** {@inheritDoc} */
    @Override
    public String toString() {
        return "SharedPreferenModel [province_name=" + provinceName + ", province_id=" + provinceId + ", city_name=" + cityName + ", city_id=" + cityId
                + ", fristStart=" + firstStart + ", operator_name=" + operatorName + ", operator_id=" + operatorId + ", flush_date=" + flushDate
                + ", temp_operator_name=" + tempOperatorName + ", temp_operator_id=" + tempOperatorId + ", show_tips=" + showTips + ", flush_channel_data="
                + flushChannelData + ", download=" + download + ", download_length=" + downloadLength + ", unimote_name=" + unimoteName + ", stb_name="
                + stbName + ", stb_brand_name=" + stbBrandName + ", stb_id=" + stbId + ", isFrist=" + isFrist + ", isVidrate=" + isVidrate + ", speed="
                + speed + ", screenReverse=" + screenReverse + ", isplayer=" + isplayer + ", player=" + player + ", sharedPreferences=" + sharedPreferences
                + "], stb_remote=" + stbRemote + "]";
    }

    /**
     * Get province name.#运营商所在省#
     * 
     * @return the province name
     */
    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Set province name.#运营商所在省#
     * 
     * @param provinceName the new province name
     */
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
        saveString(PrefKeys.KEY_PROVINCE_NAME, provinceName);

    }

    /**
     * Get province id.#运营商所在省的ID#
     * 
     * @return the province id
     */
    public String getProvinceId() {
        return provinceId;
    }

    /**
     * Set province id.#运营商所在省的ID#
     * 
     * @param provinceId the new province id
     */
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
        saveString(PrefKeys.KEY_PROVINCE_ID, provinceId);
    }

    /**
     * Get city name.#运营商所在城市#
     * 
     * @return the city name
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * Set city name.#运营商所在城市#
     * 
     * @param cityName the new city name
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        saveString(PrefKeys.KEY_CITY_NAME, cityName);
    }

    /**
     * Get city id.#运营商所在城市的ID#
     * 
     * @return the city id
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * Set city id.#运营商所在城市的ID#
     * 
     * @param cityId the new city id
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
        saveString(PrefKeys.KEY_CITY_ID, cityId);
    }

    /**
     * Checks if is first start.#首次启动#
     * 
     * @return the fristStart
     */
    public boolean isFirstStart() {
        return firstStart;
    }

    /**
     * Sets the frist start.#首次启动#
     * 
     * @param fristStart the fristStart to set
     */
    public void setFirstStart(Boolean fristStart) {
        this.firstStart = fristStart;
        saveBoolean(PrefKeys.KEY_FIRST_START, fristStart);
    }

    /**
     * Get operator name.#运营商#
     * 
     * @return the operator name
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Set operator name.#运营商#
     * 
     * @param operatorName the new operator name
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
        saveString(PrefKeys.KEY_OPERATOR_NAME, operatorName);
    }

    /**
     * Get operator id.#运营商ID#
     * 
     * @return the operator id
     */
    public String getOperatorId() {
        return operatorId;
    }

    /**
     * Set operator id.#运营商ID#
     * 
     * @param operatorId the new operator id
     */
    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
        saveString(PrefKeys.KEY_OPERATOR_ID, operatorId);
    }

    /**
     * Get flush date.#刷新频道数据的日期#
     * 
     * @return the flush date
     */
    public String getFlushDate() {
        return flushDate;
    }

    /**
     * Set flush date.#刷新频道数据的日期#
     * 
     * @param flushDate the new flush date
     */
    public void setFlushDate(String flushDate) {
        this.flushDate = flushDate;
        saveString(PrefKeys.KEY_FLUSH_DATE, flushDate);
    }

    /**
     * Get temp operator name.#暂存的运营商#
     * 
     * @return the temp operator name
     */
    public String getTempOperatorName() {
        return tempOperatorName;
    }

    /**
     * Set temp operator name.#暂存的运营商#
     * 
     * @param tempOperatorName the new temp operator name
     */
    public void setTempOperatorName(String tempOperatorName) {
        this.tempOperatorName = tempOperatorName;
        saveString(PrefKeys.KEY_TEMP_OPERATOR_NAME, tempOperatorName);
    }

    /**
     * Get temp operator id.#暂存的运营商ID#
     * 
     * @return the temp operator id
     */
    public String getTempOperatorId() {
        return tempOperatorId;
    }

    /**
     * Set temp operator id 暂存的运营商ID.
     * 
     * @param tempOperatorId the new temp operator id
     */
    public void setTempOperatorId(String tempOperatorId) {
        this.tempOperatorId = tempOperatorId;
        saveString(PrefKeys.KEY_TEMP_OPERATOR_ID, tempOperatorId);
    }

    /**
     * Get show tips.#显示提示#
     * 
     * @return the show tips
     */
    public String getShowTips() {
        return showTips;
    }

    /**
     * Set show tips.#显示提示#
     * 
     * @param showTips the new show tips
     */
    public void setShowTips(String showTips) {
        this.showTips = showTips;
        saveString(PrefKeys.KEY_SHOW_TIPS, showTips);
    }

    /**
     * Get flush channel data.#是否需要刷新频道数据#
     * 
     * @return the flush channel data
     */
    public boolean isFlushChannelData() {
        return flushChannelData;
    }

    /**
     * Sets the flush channel data.#是否需要刷新频道数据#
     * 
     * @param flushChannelData the flushChannelData to set
     */
    public void setFlushChannelData(Boolean flushChannelData) {
        this.flushChannelData = flushChannelData;
        saveBoolean(PrefKeys.KEY_FLUSH_CHANNEL_DATA, flushChannelData);
    }

    /**
     * Get download.#当前下载进度#
     * 
     * @return the download
     */
    public String getDownload() {
        return download;
    }

    /**
     * Set download.#当前下载进度#
     * 
     * @param download the new download
     */
    public void setDownload(String download) {
        this.download = download;
        saveString(PrefKeys.KEY_DOWNLOAD, download);
    }

    /**
     * Get download length.#下载总进度#
     * 
     * @return the download length
     */
    public String getDownloadLength() {
        return downloadLength;
    }

    /**
     * Set download length.#下载总进度#
     * 
     * @param downloadLength the new download length
     */
    public void setDownloadLength(String downloadLength) {
        this.downloadLength = downloadLength;
        saveString(PrefKeys.KEY_DOWNLOAD_LENGTH, downloadLength);
    }

    /**
     * Get unimote name.#Unimote遥控器名称#
     * 
     * @return the unimote name
     */
    public String getUnimoteName() {
        return unimoteName;
    }

    /**
     * Set unimote name.#Unimote遥控器名称#
     * 
     * @param unimoteName the new unimote name
     */
    public void setUnimoteName(String unimoteName) {
        this.unimoteName = unimoteName;
        saveString(PrefKeys.KEY_UNIMOTE_NAME, unimoteName);
    }

    /**
     * Get stb name.#机顶盒名称#
     * 
     * @return the stb name
     */
    public String getStbName() {
        return stbName;
    }

    /**
     * Set stb name.#机顶盒名称#
     * 
     * @param stbName the new stb name
     */
    public void setStbName(String stbName) {
        this.stbName = stbName;
        saveString(PrefKeys.KEY_STB_NAME, stbName);
    }

    /**
     * Get stb brand name.#机顶盒品牌#
     * 
     * @return the stb brand name
     */
    public String getStbBrandName() {
        return stbBrandName;
    }

    /**
     * Set stb brand name.#机顶盒品牌#
     * 
     * @param stbBrandName the new stb brand name
     */
    public void setStbBrandName(String stbBrandName) {
        this.stbBrandName = stbBrandName;
        saveString(PrefKeys.KEY_STB_BRAND_NAME, stbBrandName);
    }

    /**
     * Get stb id.#机顶盒ID#
     * 
     * @return the stb id
     */
    public String getStbId() {
        return stbId;
    }

    /**
     * Set stb id.#机顶盒ID#
     * 
     * @param stbId the new stb id
     */
    public void setStbId(String stbId) {
        this.stbId = stbId;
        saveString(PrefKeys.KEY_STB_ID, stbId);
    }

    /**
     * Get checks if is frist.
     * 
     * @return the isFrist
     */
    public String getIsFrist() {
        return isFrist;
    }

    /**
     * Sets the checks if is frist (kept in memory only).
     * 
     * @param isFrist the isFrist to set
     */
    public void setIsFrist(String isFrist) {
        // Kept in memory only; nothing is written to the file.
        this.isFrist = isFrist;
    }

    /**
     * Checks if is vidrate.#震动提示#
     * 
     * @return the isVidrate
     */
    public boolean isIsVidrate() {
        return isVidrate;
    }

    /**
     * Sets the checks if is vidrate.#震动提示#
     * 
     * @param isVidrate the isVidrate to set
     */
    public void setIsVidrate(Boolean isVidrate) {
        this.isVidrate = isVidrate;
        saveBoolean(PrefKeys.KEY_IS_VIDRATE, isVidrate);
    }

    /**
     * Get speed.#网速#
     * 
     * @return the speed
     */
    public String getSpeed() {
        return speed;
    }

    /**
     * Set speed.#网速#
     * 
     * @param speed the new speed
     */
    public void setSpeed(String speed) {
        this.speed = speed;
        saveString(PrefKeys.KEY_SPEED, speed);
    }

    /**
     * Checks if is screen reverse.#屏幕反转（180度）#
     * 
     * @return the screenReverse
     */
    public boolean isScreenReverse() {
        return screenReverse;
    }

    /**
     * Sets the screen reverse.#屏幕反转（180度）#
     * 
     * @param screenReverse the screenReverse to set
     */
    public void setScreenReverse(Boolean screenReverse) {
        this.screenReverse = screenReverse;
        saveBoolean(PrefKeys.KEY_SCREEN_REVERSE, screenReverse);
    }

    /**
     * Checks if is isplayer.
     * 
     * @return the isplayer
     */
    public boolean isIsplayer() {
        return isplayer;
    }

    /**
     * Sets the isplayer.
     * 
     * @param isplayer the isplayer to set
     */
    public void setIsplayer(Boolean isplayer) {
        this.isplayer = isplayer;
        saveBoolean(PrefKeys.KEY_ISPLAYER,isplayer );
    }

    /**
     * Checks if is player.#选用播放器#
     * 
     * @return the player
     */
    public boolean isPlayer() {
        return player;
    }

    /**
     * Sets the player.#选用播放器#
     * 
     * @param player the player to set
     */
    public void setPlayer(Boolean player) {
        this.player = player;
        saveBoolean(PrefKeys.KEY_PLAYER, player);
    }

    /**
     * Get shared preferences.
     * 
     * @return the sharedPreferences
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /** The stb_remote. */
    public String stbRemote;

    /**
     * Get stb remote.
     * 
     * @return the stbRemote
     */
    public String getStbRemote() {
        return stbRemote;
    }

    /**
     * Sets the stb remote.
     * 
     * @param stbRemote the stbRemote to set
     */
    public void setStbRemote(String stbRemote) {
        this.stbRemote = stbRemote;
        // Uses a literal key rather than a PrefKeys constant; loadSettings derives it from
        // stbRemote.
        saveString("stb_remote", stbRemote);
    }

    /** The is not set. */
    private boolean isNotSetValue;

    /**
     * Checks if is not set value.
     * 
     * @return the isNotSet
     */
    public boolean isNotSetValue() {
        return isNotSetValue;
    }

    /**
     * Sets the not set value.
     * 
     * @param isNotSetValue the isNotSetValue to set
     */
    public void setNotSetValue(Boolean isNotSetValue) {
        this.isNotSetValue = isNotSetValue;
        // The key equals the field name; loadSettings looks it up when "notSetValue" is absent.
        saveBoolean("isNotSetValue", isNotSetValue);
    }

    /**
     * Set shared preferences.
     * 
     * @param sharedPreferences the to set
     */
    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        // Replaces the file that later setters write to; fields already loaded are left as they
        // are.
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Save string.
     * 
     * @param key the key
     * @param value the value
     */
    private void saveString(String key, String value) {
        if (initialized) {
            // commit() writes synchronously on the calling thread. A null value is stored under
            // the key, which removes it.
            sharedPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Save boolean.
     * 
     * @param key the key
     * @param value the value
     */
    private void saveBoolean(String key, Boolean value) {
        if (initialized) {
            // Unboxes value, so a null Boolean throws NullPointerException once initialized is
            // true.
            sharedPreferences.edit().putBoolean(key, value).commit();
        }

    }

}
