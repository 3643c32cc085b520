/*
 * Loads recommended programs for a tag from program_recommend/index, either synchronously or
 * through RecommendTask, which calls the synchronous method off the caller's thread and delivers
 * the list to a callback. Each reply item becomes a Program with channel details from
 * ChannelBusiness, live ids from ChannelTvBusiness and a play status from the clock. This variant
 * sets startDate but not endDate, reads no slogan, and stores the wiki's horizontal_cover in
 * wiki.cover.
 */
package com.soldania.epg.android.business;

import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.ProgramTimeUtil;
import com.soldania.epg.android.util2.DateUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendBusiness {

    private static final String PROGRAM_RECOMMEND_INDEX = "program_recommend/index";

    /**
     * Returns immediately; the result reaches onComplete later through
     * RecommendTask.onPostExecute.
     */
    public static void getRecomData(String tag_str, ResultCallback<ArrayList<Program>> onComplete) {
        new RecommendTask(tag_str, onComplete).execute();
    }

    /**
     * Returns an empty list, never null, when the request or parsing fails, and keeps programs
     * whose wiki block is broken by giving them a placeholder wiki.
     */
    public static ArrayList<Program> getRecomData(String tag_str) {
        Object[] pairs = new Object[]{"channel_logo_width",
                "channel_logo_height", "horizontal_cover_width",
                "horizontal_cover_height", "tags", "channel_code"};
        Object[] values = new Object[]{DeviceHelper.channelLogoWidth,
                DeviceHelper.channelLogoHeight, DeviceHelper.horizontalCoverWidth,
                DeviceHelper.horizontalCoverHeight, tag_str,
                ChannelBusiness.getChannelCodes()};
        ArrayList<Program> programs = null;
        try {
            String response = ApiClient.postForm(PROGRAM_RECOMMEND_INDEX, pairs, values);
            JSONArray array = new JSONArray(response);
            programs = new ArrayList<Program>();
            for (int j = 0; j < array.length(); j++) {
                JSONObject obj = array.getJSONObject(j);
                Program program = new Program();
                program.channel = new Channel();
                program.code = obj.getString("channel_code");
                program.name = obj.getString("name");
                program.channel.logo = obj.getString("channel_logo");
                program.start_time = obj.getString("start_time");
                program.end_time = obj.getString("end_time");
                program.comment_count = obj.getString("comment_count");
                program.track_count = obj.getString("track_count");
                program.play_count = obj.getString("play_count");
                Channel channel = ChannelBusiness.getChannelByCode(program.code);
                program.channel.code = program.code;
                // Unknown channel codes get empty strings, so list views always have non-null
                // name, short name and number.
                if (channel != null) {
                    program.channel.name = channel.name;
                    program.channel.shortName = channel.shortName;
                    program.channel.channelNum = channel.channelNum;
                } else {
                    program.channel.name = "";
                    program.channel.shortName = "";
                    program.channel.channelNum = "";
                }
                program.ctv = ChannelTvBusiness.getChannelTvByCode(program.code);
                program.startDate = ProgramTimeUtil.extractTime(program.start_time);
                Date startTime = DateUtil.parseDateTime(program.start_time);
                Date endTime = DateUtil.parseDateTime(program.end_time);
                long now = System.currentTimeMillis();
                // Inclusive on both ends: a program from 20:00 to 21:00 is "playing" at exactly
                // 20:00 and at exactly 21:00.
                if (now >= startTime.getTime() && now <= endTime.getTime()) {
                    program.play_status = "playing";
                } else if (now > endTime.getTime()) {
                    program.play_status = "played";
                } else if (now < startTime.getTime()) {
                    program.play_status = "unplay";
                }
                // Only the wiki parsing is guarded here, so one malformed wiki yields a
                // placeholder with empty id and cover instead of emptying the whole list.
                try {
                    if (obj.has("wiki") && !obj.isNull("wiki")) {
                        JSONObject wikiObject = obj.getJSONObject("wiki");
                        Wiki wiki = new Wiki();
                        wiki.id = wikiObject.getString("id");
                        wiki.cover = wikiObject.getString("horizontal_cover");
                        wiki.title = wikiObject.getString("title");
                        program.wiki = wiki;
                    }
                } catch (Exception e) {
                    Wiki wiki = new Wiki();
                    wiki.id = "";
                    wiki.cover = "";
                    program.wiki = wiki;
                    LogUtil.error(e);
                }
                programs.add(program);
            }
        } catch (Exception e) {
            LogUtil.error(e);
            programs = new ArrayList<Program>();
        }

        return programs;
    }
}
