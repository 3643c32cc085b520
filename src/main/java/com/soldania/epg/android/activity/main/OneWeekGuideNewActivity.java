/*
 * Shows one channel's program guide for a chosen weekday, with the channel taken from the
 * "program" extra. The user can switch days through a weekday popup and change the channel's
 * favourite state from the toolbar's add button. On start it computes today's Monday-based index
 * and loads today's own 1-based day. Each load shows the loading view, hides the list and requests
 * the week data with GuideDataCallback.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.statistics.agent.StatisticsAgent;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.activity.user.WeiBoBind;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.business.CollectChannelBusiness;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class OneWeekGuideNewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int TYPE_WEEK = 2;
    public static final String CHANNEL_SHOW_PATH = "channel/show";
    ToolbarController toolbar;
    LinearLayout loadingView;
    /**
     * Holds the 1-based weekday being shown, from Monday = 1 to Sunday = 7.
     */
    int selectedDay;
    ListView listView;
    TextView weekView;
    /**
     * onItemClick dismisses this without a null check, so a day can be picked only after the popup
     * exists.
     */
    PopupWindow popup;
    public ArrayList<String> weekNames;
    private String channelCode;
    /**
     * Holds the 0-based Monday-first index of the current day, from Monday = 0 to Sunday = 6.
     */
    private int today;

    Channel channel;
    ArrayList<View> weekViews;
    AdapterView.OnItemClickListener itemClickListener = new ProgramItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oneweekguide_new);

        Intent i = getIntent();
        listView = (ListView) findViewById(R.id.lv_oneweek);
        loadingView = (LinearLayout) findViewById(R.id.show_loading_scan);

        // A missing extra leaves channel null, and reading its code then fails at once.
        channel = (Channel) i.getSerializableExtra("program");

        channelCode = channel.code;

        // loadWeekData must run last because it uses weekView from registerActivity, weekNames
        // from initViews and today from initToday.
        this.registerActivity();
        this.initViews();
        this.initToday();
        this.loadWeekData(today + 1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }


    @Override
    public void registerActivity() {
        super.registerActivity();
        weekView = (TextView) findViewById(R.id.oneweek);
        weekView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        super.initViews();
        listView.setDivider(null);
        listView.setOnItemClickListener(itemClickListener);
        toolbar = new ToolbarController(this);
        String title = channel.shortName;
        if (StringUtils.isEmpty(title)) {
            title = channel.name;
        }
        toolbar.getAddButton().setOnClickListener(this);
        toolbar.setTitle(title);
        toolbar.setBackButtonVisibility(View.VISIBLE);
        toolbar.setAddButtonVisibility(View.VISIBLE);
        // The local channel store overrides the passed favourite flag when it knows the code,
        // before the icon is set from it.
        Channel ch = ChannelBusiness.getChannelByCode(channel.code);
        if (ch != null) {
            channel.isMyChannel = ch.isMyChannel;
        }
        // Without a stored user id the icon always shows as not collected, whatever isMyChannel
        // holds.
        if (!StringUtils.isEmpty(PreferenceUtils.getString("X-Mz-Userid", ""))) {
            if (channel.isMyChannel) {
                toolbar.setAddButtonBackground(R.drawable.collect_33);
            } else {
                toolbar.setAddButtonBackground(R.drawable.collect_no_33);
            }
        } else {
            toolbar.setAddButtonBackground(R.drawable.collect_no_33);
        }
        toolbar.enableBackFinish();

        // Indices 0 to 6 run from Monday to Sunday and match day - 1 in loadWeekData.
        weekNames = new ArrayList<String>();
        weekNames.add("星期一");
        weekNames.add("星期二");
        weekNames.add("星期三");
        weekNames.add("星期四");
        weekNames.add("星期五");
        weekNames.add("星期六");
        weekNames.add("星期日");

        findViewById(R.id.oneweek).setOnClickListener(new WeekPopupClickListener(this));
    }

    // Converts Calendar's Sunday-first day of week to a Monday-based index (Monday = 0)
    private void initToday() {
        // Calendar gives 1 for Sunday, which becomes 6, and 4 for Wednesday, which becomes 2.
        today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        if (today == 1) {
            today = 6;
        } else {
            today = today - 2;
        }
        // selectedDay starts as the 1-based current day, so Wednesday gives 3.
        selectedDay = today + 1;
    }

    private void loadWeekData(int day) {
        // day is 1-based while today is 0-based: the counter is kept only for the current day.
        if (day != today + 1) {
            DeviceHelper.guideSelection = 0;
        }
        // A day outside 1 to 7 throws inside get. The exception is printed, and the request still
        // goes out with that day.
        try {
            selectedDay = day;
            weekView.setText(weekNames.get(day - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }


        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        // The day goes as a string inside the arguments array together with the code and the
        // channel object, and also as selectedDay.
        NetworkDataBusiness.getWeekData(this, CHANNEL_SHOW_PATH, TYPE_WEEK, new Object[]{channel.code, String.valueOf(day), channel}, selectedDay, new GuideDataCallback(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        // List position 0 is Monday, so it maps to day 1.
        loadWeekData(position + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_add:
                // An empty user id means no login. The user is then sent to WeiBoBind with edit
                // false and asked to log in first. Otherwise checkCollect asks
                // CollectChannelBusiness.isChecked about this user and channel and hands the
                // answer to CollectToggleCallback.
                String xMzUserId = PreferenceUtils.getString("X-Mz-Userid", "");
                if (StringUtils.isEmpty(xMzUserId)) {
                    Intent intent = new Intent(this, WeiBoBind.class);
                    intent.putExtra("edit", false);
                    startActivity(intent);
                    UiHelper.showAppToast("请先登陆");
                } else {
                    checkCollect(xMzUserId);
                }
                break;
        }

    }

    private void checkCollect(final String xMzUserId) {
        final String code = channel.code;
        CollectChannelBusiness.isChecked(this, xMzUserId, code, new CollectToggleCallback(this, xMzUserId, code));
    }
}
