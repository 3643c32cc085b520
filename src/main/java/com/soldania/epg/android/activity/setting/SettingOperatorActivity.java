/*
 * Lets the user pick a TV operator for the home's city. Each onResume re-runs registerActivity and
 * initViews: the first wires the next button and operator list to listener classes holding this
 * activity, and the second shows the city and starts an async operator query whose result goes to
 * OperatorListCallback. fetchChannels runs OperatorSaveTask for a chosen operator, and
 * saveChannels stores channels through ChannelBusiness with an OperatorSaveCallback.
 */
package com.soldania.epg.android.activity.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.adapter.OperatorAdapter;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.business.CityBusiness;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.StringUtils;

public class SettingOperatorActivity extends BaseActivity {

    public static final int REQUEST_CODE_OPERATOR = 12;

    protected ListView operatorListView;
    protected OperatorAdapter operatorAdapter;

    private Button nextButton;
    boolean isFirstStart;
    boolean isEdit = false;

    /**
     * Both listeners hold this activity, so the click and item logic lives in
     * OperatorClickListener and OperatorItemClickListener.
     */
    View.OnClickListener clickListener = new OperatorClickListener(this);

    AdapterView.OnItemClickListener itemClickListener = new OperatorItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_operator);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
        registerActivity();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    @Override
    public void registerActivity() {
        super.registerActivity();
        SharedPreferences mPrefs = getDefaultPreferences();
        // The default here is true, unlike in SettingNewActivity, where a missing "fristStart"
        // counts as false.
        isFirstStart = mPrefs.getBoolean("fristStart", true);
        ToolbarController controller = new ToolbarController(this);
        controller.setTitle("运营商设置");
        controller.enableBackFinish();
        controller.setAddButtonVisibility(View.GONE);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(clickListener);
        operatorListView = (ListView) findViewById(R.id.lv_operator);
        operatorListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The flag is re-read on every resume, since initViews runs from onResume.
        isEdit = getIntent().getBooleanExtra("edit", false);

        RelativeLayout root = (RelativeLayout) findViewById(R.id.city_setting);
        root.setOnClickListener(clickListener);
        SharedPreferences mPrefs = getDefaultPreferences();
        // The city comes from whichever home the edit flag selects; an empty name is shown as
        // "未选择".
        String city = getApp().getRemoteHome(isEdit).getCity_name();
        if (StringUtils.isEmpty(city)) {
            city = "未选择";
        }
        TextView cityTextView = (TextView) findViewById(R.id.city_name);
        cityTextView.setText(city);

        String city_id = mPrefs.getString("city_id", null);
        // Loading runs if a city_id is stored or the shown text is not "没有设置". For example, an
        // empty city becomes "未选择", which differs from "没有设置", so the query still runs with "未选择"
        // as the city.
        if (StringUtils.isNotEmpty(city_id) || !"没有设置".equals(city)) {
            loadOperatorsForCity(city);
        }
        // In edit mode the next button is relabelled to confirm instead of continue.
        if (isEdit) {
            nextButton.setText("确定");
        }
    }

    /**
     * 重新加载运营商
     */
    protected void loadOperatorsForCity(String city) {
        // The query method, its class, a callback bound to this activity and the city are handed
        // to executeAsync, so the list fills when OperatorListCallback runs.
        executeAsync(CityBusiness.getOperatorMethod(), CityBusiness.class, new OperatorListCallback(this), city);
    }

    /**
     * An empty operator id only shows the failure toast; otherwise OperatorSaveTask gets both the
     * id and the display name.
     */
    private void fetchChannels(final String id, final String name) {
        String operator_id = id;
        if (StringUtils.isEmpty(operator_id)) {
            onLoadFailed();
        } else {
            new OperatorSaveTask(this, this, operator_id, name).execute(new Void[0]);
        }
    }

    final void onLoadFailed() {
        UiHelper.showAppToast("加载失败，请重新选择运营商");
    }

    void saveChannels(String id, String name) {
        // The callback receives the name and id, so it can apply the saved operator once channels
        // are stored.
        ChannelBusiness.saveTomblie(id, name, this, new OperatorSaveCallback(this, name, id));
    }

}
