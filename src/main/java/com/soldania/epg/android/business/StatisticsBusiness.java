/*
 * Reports usage to the server: a remote being registered and a channel being switched. Each report
 * posts parallel key and value arrays as a form through ApiClient.postForm and reads the boolean
 * "status" from the JSON reply. Any exception, including a missing status field, yields false. The
 * calls block, and the LoadingTask overload of saveRemote runs one off the calling thread while
 * marking the activity inactive.
 */
package com.soldania.epg.android.business;

import android.app.Activity;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util2.DateUtil;
import com.soldania.epg.android.util2.NetworkUtils;

import org.json.JSONObject;

public class StatisticsBusiness {
    /**
     * 插入一个遥控器使用记录
     * 
     * @param device_name
     *            遥控器名称
     * @param mac
     *            遥控器蓝牙MAC
     * @return 服务器返回的状态
     */
    public static boolean saveRemote(String device_name, String mac,
                                     Activity context) {
        String mobile_id = NetworkUtils.getDeviceId();
        String operator_id = EpgApplication.getAppContext()
                .getCurrentRemoteHome().getOperator_id();
        String model = android.os.Build.MODEL;
        boolean result = false;
        // keys and values pair up by index, so a new field must go at the same position in both
        // arrays; the operator id comes from the current RemoteHome.
        Object[] keys = { "mobile_id", "device_name", "model", "mac",
                "operator_id" };
        Object[] values = { mobile_id, device_name, model, mac, operator_id, };
        try {
            String json = ApiClient.postForm("remote_user/index", keys, values);
            JSONObject object = new JSONObject(json);
            result = object.getBoolean("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * thisActivity.mActive is false while the request runs and is set back to true on completion
     * or cancellation; resultCallback, when given, receives the result on completion.
     */
    public static void saveRemote(final BaseActivity thisActivity,
            final String device_name, final String mac,
            final ResultCallback<Boolean> resultCallback) {
        new LoadingTask<Void, Void, Boolean>(thisActivity, "正在获取数据列表......") {
            @Override
            protected void onCancelled() {
                thisActivity.mActive = true;
            }

            @Override
            protected void onPreExecute() {
                thisActivity.mActive = false;
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Runs the blocking overload; its primitive result is boxed, so the result passed
                // on is never null.
                return saveRemote(device_name, mac, thisActivity);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                thisActivity.mActive = true;
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
            }
        }.execute();
    }
    /**
     * 记录遥控器点击记录
     */
    @Deprecated
    public static boolean saveChannelNum(final Channel chn, final Program pro,
    		Activity context) {
    	// A program without a wiki sends an empty wiki_id; sava calls this overload.
    	final String wiki_id = (pro.wiki != null) ? pro.wiki.id : "";
    	final String operator_id = EpgApplication.getAppContext().getCurrentRemoteHome()
    			.getOperator_id();
    	
    	Object[] keys = { "mobile_id", "mobile_brand", "mobile_model",
    			"channel_code", "click_time", "wiki_id", "program_name",
    			"program_start_time", "program_end_time", "operator_id" };
    	// click_time is taken from DateUtil.now() when the report is built, while the program's
    	// own times go in separate fields.
    	Object[] values = { NetworkUtils.getDeviceId(),
    			android.os.Build.MANUFACTURER, android.os.Build.MODEL, chn.code,
    			DateUtil.now(), wiki_id, pro.name, pro.start_time, pro.end_time,
    			operator_id, };
    	boolean result = false;
    	try {
    		String json = ApiClient.postForm("analytics/program_action", keys,
    				values);
    		JSONObject data = new JSONObject(json);
    		// A reply without a boolean status throws JSONException, which is caught below, so the
    		// result stays false.
    		result = data.getBoolean("status");
    	
    	} catch (Exception e) {
    		LogUtil.error(e);
    	}
    	return result;

    }
    /**
     * 记录遥控器点击记录
     * 
     * @param chn
     *            频道
     * @param pro
     *            节目
     * @return 服务器返回的状态
     */
    public static boolean saveChannelNum(final Channel chn, final Program pro) {
        // Builds the same report as the deprecated overload above, without an Activity parameter.
        final String wiki_id = (pro.wiki != null) ? pro.wiki.id : "";
        final String operator_id = EpgApplication.getAppContext()
                .getCurrentRemoteHome().getOperator_id();
        
        Object[] keys = { "mobile_id", "mobile_brand", "mobile_model",
                "channel_code", "click_time", "wiki_id", "program_name",
                "program_start_time", "program_end_time", "operator_id" };
        Object[] values = { NetworkUtils.getDeviceId(),
                android.os.Build.MANUFACTURER, android.os.Build.MODEL,chn.code,
                DateUtil.now(), wiki_id, pro.name, pro.start_time,
                pro.end_time, operator_id, };
        boolean result = false;
        try {
            String json = ApiClient.postForm("analytics/program_action", keys,
                    values);
            JSONObject data = new JSONObject(json);
            result = data.getBoolean("status");
        	
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return result;

    }
}
