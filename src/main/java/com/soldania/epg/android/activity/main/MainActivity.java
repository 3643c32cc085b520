/*
 * Hosts the main tabbed screen inside a sliding-menu activity. A right-side menu holds
 * RemoteMenuFragment, and the channel, program and settings buttons swap cached fragments in the
 * content area. The toolbar's add button toggles the menu, and Back goes to the home screen
 * instead of closing the app. Each resume resets the MessageHandler instance and calls headPayer
 * on the current RemoteHome. onCreate starts a VersionCheckTask.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.statistics.agent.StatisticsAgent;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.business.SensorBusiness;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.MessageHandler;
import com.soldania.epg.android.util2.DisplayUtil;
import com.soldania.epg.android.util2.PreferenceUtils;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener {
    private ToolbarController toolbar;
    private ImageView iconView;
    private ChannelFragment channelFragment;
    private ChannelPagerFragment channelPagerFragment;
    private Fragment currentFragment;
    private SettingsFragment settingsFragment;
    public MessageHandler messageHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is set before super.onCreate and again on every resume.
        SensorBusiness.setOrientation(this);
        super.onCreate(savedInstanceState);
        setupSlidingMenu();
        setBehindContentView(R.layout.menu_frame);
        setContentView(R.layout.main_tabs);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new RemoteMenuFragment()).commit();
        // TOUCHMODE_NONE stops swipes on the content from opening the right-side menu, so it opens
        // only through the add button.
        getSlidingMenu().setMode(SlidingMenu.RIGHT);
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        findViewById(R.id.channel).setOnClickListener(this);
        findViewById(R.id.program).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.img_icon);
        iconView.setVisibility(View.VISIBLE);
        toolbar = new ToolbarController(this);
        toolbar.setBackButtonVisibility(View.GONE);
        toolbar.setTitleVisibility(View.GONE);
        toolbar.setTitle("节目");
        toolbar.resetAddButtonStyle();
        toolbar.getAddButton().setOnClickListener(this);
        // resetInstance binds the handler to this activity, and onResume repeats it.
        messageHandler = MessageHandler.resetInstance(this);
        channelFragment = new ChannelFragment();
        // currentFragment is still null here, so this first switch commits without a back-stack
        // entry.
        this.showFragment(channelFragment);
        checkVersion();
    }

    // Sliding menu leaves 130dp of the content visible
    private void setupSlidingMenu() {
        // If the screen is 1080 px wide and 130 dp converts to 260 px, the menu is 820 px wide.
        getSlidingMenu().setBehindWidth(DeviceHelper.screenWidth - DisplayUtil.dipToPx(130.0F));
    }

    private void showFragment(Fragment fragment) {
        replaceFragment(R.id.content, fragment);
    }

    /**
     * Every switch after the first detaches the current fragment, puts the new one in viewId,
     * attaches it and adds the transaction to the back stack. currentFragment is updated in both
     * branches, and onClick compares it by identity to skip re-showing the visible tab.
     */
    public void replaceFragment(int viewId, Fragment fragment) {
        if (currentFragment != null)
            getSupportFragmentManager().beginTransaction().detach(currentFragment).replace(viewId, fragment).attach(fragment).addToBackStack(null).commit();
        else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(viewId, fragment);
            transaction.commit();
        }
        currentFragment = fragment;
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
        SensorBusiness.setOrientation(this);
        messageHandler = MessageHandler.resetInstance(this);
        EpgApplication.getAppContext().getCurrentRemoteHome().headPayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of leaving the activity, so the key is
        // not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            this.startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setSlidingEnabled(boolean isEnabled) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.program:
                // The program tab hides the logo but leaves the title as it is, and showTitle can
                // make the title visible.
                iconView.setVisibility(View.GONE);
                if (currentFragment != channelPagerFragment) {
                    // A true "flush_date" preference forces a fresh ChannelPagerFragment even when
                    // one is cached. The flag is then cleared, so the next tap reuses that
                    // fragment.
                    boolean flush = PreferenceUtils.getBoolean("flush_date", false);
                    if (channelPagerFragment == null || flush) {
                        channelPagerFragment = new ChannelPagerFragment();
                        if (flush) {
                            PreferenceUtils.putBoolean("flush_date", false);
                        }
                    }
                    this.showFragment(channelPagerFragment);
                }
                break;
            case R.id.channel:
                toolbar.setTitleVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                // Cached fragments are reused, and a tab is shown again only when it is not
                // already current.
                if (currentFragment != channelFragment) {
                    if (channelFragment == null) {
                        channelFragment = new ChannelFragment();
                    }
                    this.showFragment(channelFragment);
                }
                break;
            case R.id.setting:
                toolbar.setTitleVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                if (currentFragment != settingsFragment) {
                    if (settingsFragment == null) {
                        settingsFragment = new SettingsFragment();
                    }
                    this.showFragment(settingsFragment);
                }
                break;
            case R.id.iv_add:
                // The add button opens the right-side menu or, when it is already showing, returns
                // to the content.
                if (getSlidingMenu().isMenuShowing()) {
                    getSlidingMenu().showContent();
                } else {
                    getSlidingMenu().showMenu();
                }
                break;
        }
    }

    private void checkVersion() {
        new VersionCheckTask(this).execute(new Void[0]);
    }

    /**
     * Shows the given text as the toolbar title. The channel and settings tabs hide the title
     * again.
     */
    public void showTitle(String text) {
        this.toolbar.setTitle(text);
        this.toolbar.setTitleVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

}
