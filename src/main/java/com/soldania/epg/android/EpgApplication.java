package com.soldania.epg.android;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.RadioButton;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.soldania.epg.android.image.ImageCacheParams;
import com.soldania.epg.android.image.ImageCache;
import com.soldania.epg.android.image.ImageFetcher;
import com.soldania.epg.android.business.RemoteHomeBusiness;
import com.soldania.epg.android.business.UserBusiness;
import com.soldania.epg.android.business.UserStateBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.entity.UserInfo;
import com.soldania.epg.android.entity.UserState;
import com.soldania.epg.android.core.AppConfig;
import com.soldania.epg.android.core.CommandWorker;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.DisplayUtil;
import com.soldania.epg.android.util2.StringUtils;
import com.soldania.epg.android.ocn.R;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Process-wide state holder. Most fields are static, so their values outlive any single Activity
 * and are shared by every caller.
 */
public class EpgApplication extends Application {

    public static final int TAB_PRIMARY = 0;
    public static final int TAB_SECONDARY = 1;
    public static final int TAB_TERTIARY = 2;
    /**
     * Set with landscapeCoverWidth from the screen width by DisplayUtil.applyScreenConfig.
     */
    public static int landscapeCoverHeight ;

    /** The current remote home.#远程设置# */
    private RemoteHome currentRemoteHome;
    /** The pending remote home. #待保存的远程设置# */
    private RemoteHome pendingRemoteHome;

    /**
     * Static, so setRemoteModels on any instance replaces the one list every caller sees.
     */
    public static List<RemoteModel> remoteModels;
    /** The selected radio button. #首页当前选中的TAB# */
    private RadioButton selectedRadio;
    /** The user info. #用户信息# */
    public static UserInfo userInfo;
    /** The user state. #用户状态信息# */
    public static UserState userState;
    
    /** The landscape cover width. */
    public static int landscapeCoverWidth;
    /** The current instance. #全局对象# */
    private static EpgApplication instance;

    /** The settings. #设置信息SharedPreference# */
    private SharedPreferenceModel settings;

    /** The channel image fetcher. #频道图片下载器# */
    private ImageFetcher channelImageFetcher;
    /** The wiki image fetcher. #维基图片下载器# */
    private ImageFetcher wikiImageFetcher;

    private ImageFetcher recommendImageFetcher;

    /**
     * Get application instance.
     * 
     * @return the instance
     */
    public static EpgApplication getInstance() {
        // Stays null until onCreate has run, so anything that calls this earlier gets null.
        return instance;
    }
    
    
    /**
     * Get image fetcher by TYPE.
     * Android的图片加载器ImageFetcher
     * 参见 {@link com.soldania.epg.android.image.ImageFetcher}
     * @param type 0 频道 , 1 维基百科 , 其他 推荐
     * @return the image fetcher
     */
    public ImageFetcher getImageFetcher(int type) {
        // Any type other than 0 or 1 falls through to the recommend fetcher, so an unknown type
        // never returns null once onCreate has finished.
        if (type == 0) {
            return channelImageFetcher;
        }

        if (type == 1) {
            return wikiImageFetcher;
        }

        return recommendImageFetcher;
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate() {
        super.onCreate();
        DisplayUtil.applyScreenConfig(this);
        // Must be set before the steps below: ImageCacheParams is built from getAppContext(), which
        // returns this field.
        instance = this;

        // Has to run before initDeviceModel, which reads device_model from the current remote
        // home.
        currentRemoteHome = RemoteHomeBusiness.getCurrenRemoteHome();
        initDeviceModel();
        
        // Passes the static field to its own setter, so the list is left unchanged.
        setRemoteModels(remoteModels);
        userInfo = UserBusiness.getUserInfo();
        userState = UserStateBusiness.getUserState();

        // One disk and memory cache, taking half of the memory budget (0.5F), is shared by all
        // three fetchers below, so an image cached by one fetcher is reused by the others.
        ImageCacheParams cacheParams = new ImageCacheParams(getAppContext(), "images");
        cacheParams.setMemoryCachePercent(getAppContext(), 0.5F);
        ImageCache imageCache = new ImageCache(cacheParams);
        imageCache.init();

        // 维基 200
        wikiImageFetcher = new ImageFetcher(this, 200);
        wikiImageFetcher.setLoadingImage(R.drawable.default_wiki);
        wikiImageFetcher.setImageCache(imageCache);
        wikiImageFetcher.setImageFadeIn(false);

        // 处理推荐位 400
        this.recommendImageFetcher = new ImageFetcher(this, 400);
        recommendImageFetcher.setImageCache(imageCache);
        recommendImageFetcher.setLoadingImage(R.drawable.default_remmend);
        recommendImageFetcher.setImageFadeIn(false);

        // 加载频道台标 100
        channelImageFetcher = new ImageFetcher(this, 100);
        channelImageFetcher.setImageCache(imageCache);
        channelImageFetcher.setImageFadeIn(false);
        
        // 直接实例化队列
        keyQueue = new LinkedBlockingQueue<String>(20);       
        // The queue holds at most 20 key names. Producers that block on put() wait for this worker
        // to drain it.
        keyWorker = new CommandWorker(keyQueue);        
        keyWorker.start();
    }

    /** {@inheritDoc} Releases the shared database helper that onCreate opened. */
    @Override
    public void onTerminate() {
        super.onTerminate();
        OpenHelperManager.releaseHelper();
    }


	/**
     * Get remote models.#遥控器品牌型号列表#
     * 
     * @return the remote models
     */
    public List<RemoteModel> getRemoteModels() {
        return remoteModels;
    }

    /**
     * Set remote models.#遥控器品牌型号列表#
     * 
     * @param remoteModels the new remote models
     */
    public void setRemoteModels(List<RemoteModel> remoteModels) {
        EpgApplication.remoteModels = remoteModels;
    }

    /**
     * Get application context.
     * 
     * @return the app context
     */
    public static EpgApplication getAppContext() {
        return instance;
    }

    /**
     * Get selected radio button.#首页当前选中的TAB#
     * 
     * @return the selected radio
     */
    public RadioButton getSelectedRadio() {
        return selectedRadio;
    }

    /**
     * Set selected radio button.#首页当前选中的TAB#
     * 
     * @param selectedRadio the new selected radio
     */
    public void setSelectedRadio(RadioButton selectedRadio) {
        this.selectedRadio = selectedRadio;
    }

    /**
     * Get user information.
     * 
     * @return the user info
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Get user state.
     * 
     * @return the user state
     */
    public UserState getUserState() {
        return userState;
    }

    /**
     * Set user information.
     * 
     * @param userInfo the new user info
     */
    public void setUserInfo(UserInfo userInfo) {
        // The static field is updated before the save, so it changes even if the save fails.
        EpgApplication.userInfo = userInfo;
        // 保存用户信息方法
        UserBusiness.saveOrUpdateUserInfo(userInfo);
    }

    /**
     * Set user state.
     * 
     * @param userState the new user state
     */
    public static void setUserState(UserState userState) {
        EpgApplication.userState = userState;
        // Null clears memory but not the database row. The row with _id 1 is overwritten by an
        // empty UserState instead of being deleted.
        if (userState == null) {
            // 用空的状态覆盖ID为1的记录
            userState = new UserState();
            userState._id = 1L;
            try {
                UserStateBusiness.getDao().update(userState);
            } catch (SQLException e) {
                // The failure is only printed; the in-memory state is already null whether or not
                // the update succeeds.
                e.printStackTrace();
            }

        } else {
            UserStateBusiness.updateUserState(userState);
        }
    }

    /** The key queue. #URL对象队列# */
    protected BlockingQueue<String> keyQueue;

    /**
     * Get key queue.#URL对象队列#
     * 
     * @return the key queue
     */
    public BlockingQueue<String> getKeyQueue() {
        return this.keyQueue;
    }

    /** The key worker. #执行URL对象队列的工作者命令类#*/
    protected CommandWorker keyWorker;


    /**
     * @return PackageInfo instance, or an empty one if it cannot be found.
     */
    public PackageInfo getPackageInfo() {
        // Never returns null. When the package cannot be resolved, callers get an empty
        // PackageInfo whose fields hold defaults.
        PackageInfo packageInfo = null;
        try {
            PackageManager manager = getPackageManager();
            String packageName = getPackageName();
            
            packageInfo = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
        }
        return packageInfo;
    }

    /**
     * Get settings.#设置信息SharedPreference#
     * 
     * @return the settings
     */
    public SharedPreferenceModel getSettings() {
        if (settings == null) {
            settings = new SharedPreferenceModel();
        }
        return settings;
    }

    /**
     * Get current remote home.#远程设置#
     * 
     * @return the current remote home
     */
    public RemoteHome getCurrentRemoteHome() {
        // Lazily creates an empty RemoteHome so callers never get null. This object is kept in
        // memory and is not saved.
        if (null == currentRemoteHome) {
            currentRemoteHome = new RemoteHome();
        }
        return currentRemoteHome;
    }

    /**
     * Get current remote.#远程设置#
     * 
     * @return the current remote home, never null
     */
    public RemoteHome getRemoteHome() {
        return getCurrentRemoteHome();
    }

    /**
     * Get current remote.#远程设置#
     * 
     * @param reload the reload
     * @return the remote home
     */
    public RemoteHome getRemoteHome(boolean reload) {

        // true: the current remote home, which may be null unlike getCurrentRemoteHome; false: the
        // pending one while there is one, as saveRemoteHome keeps them.
        return reload || pendingRemoteHome == null ? currentRemoteHome : pendingRemoteHome;
    }

    /**
     * Set current remote home and will saved to SQLite.#远程设置#
     * 
     * @param currentRemoteHome the new current remote home
     */
    public void setCurrentRemoteHome(RemoteHome currentRemoteHome) {
        // Memory is updated first. A database failure is only logged, so memory and SQLite can
        // then disagree.
        this.currentRemoteHome = currentRemoteHome;

        try {
            RemoteHomeBusiness.getDao().createOrUpdate(currentRemoteHome);
        } catch (Throwable e) {
            LogUtil.printStackTrace(e);
        }

    }

    /**
     * Save remote home.#远程设置#
     * 
     * @param remoteHome the remote home
     * @param defaultRemote true: set as current and save to SQLite;
     *            false: keep as pending remote home
     */
    public void saveRemoteHome(RemoteHome remoteHome, boolean defaultRemote) {

        if (defaultRemote) {
            setCurrentRemoteHome(remoteHome);
        } else {
            /*
             * Only put in memory.
             */
            this.pendingRemoteHome = remoteHome;
        }

    }

    /**
     * Set pending remote home.#待保存的远程设置#
     * 
     * @param pendingRemoteHome the new pending remote home
     */
    public void setPendingRemoteHome(RemoteHome pendingRemoteHome) {
        this.pendingRemoteHome = pendingRemoteHome;
    }

    /**
     * Get pending remote home.#待保存的远程设置#
     * 
     * @return the pending remote home
     */
    public RemoteHome getPendingRemoteHome() {
        return pendingRemoteHome;
    }

    /**
     * Init device.#初始化配置#
     * 
     * @param model the model
     */
    public void initDevice(String model) {
        // An empty or null model leaves the existing cached config in place rather than clearing
        // it.
        if (StringUtils.isNotEmpty(model)) {
            DeviceHelper.cachedConfig = new AppConfig(model);
        }
    }

    /**
     * Init device model.#初始化机型#
     */
    public void initDeviceModel() {
        // Goes through getCurrentRemoteHome, so it never hits a null remote home; an empty one
        // leaves the model unset.
        initDevice(getCurrentRemoteHome().device_model);
    }
}
