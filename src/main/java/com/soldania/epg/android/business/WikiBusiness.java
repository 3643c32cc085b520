/*
 * Fetches a wiki entry's programme listings and details from the server and turns the JSON replies
 * into Program and Wiki objects. Each fetch posts a form through ApiClient, with logo or cover
 * sizes taken from DeviceHelper. Each program is marked playing, played or unplay against the
 * current clock, and its channel gets a number, and in most paths a short name, from
 * ChannelBusiness. The weekly variants put programs into weekday buckets 1 to 7, sort each bucket
 * and flag where the channel changes. The activity-bound async overloads clear activity.mActive
 * while their task runs, so a second request made before the first finishes or is cancelled
 * returns without doing anything.
 */
package com.soldania.epg.android.business;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.ProgramTimeUtil;
import com.soldania.epg.android.util2.DateUtil;
import com.soldania.epg.android.util2.JsonMapper;
import com.soldania.epg.android.util2.ProgramComparator;
import com.soldania.epg.android.util2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WikiBusiness {

    /**
     * Relative endpoint paths passed to ApiClient.postForm: the first is used for program listings
     * of a wiki, the second for the wiki's own details.
     */
    private final static String WIKI_WIKIPROGRAM = "wiki/wikiprogram";
    private final static String WIKI_SHOW = "wiki/show";


    /**
     * Blocking call that returns the wiki's current and upcoming programs, each linked to the
     * given Wiki, and skips programs that have already ended. Any failure (network, JSON, a
     * missing key, an unparseable time) is logged and ends the loop, and the list built so far is
     * returned, so the result can be partial.
     */
    public static ArrayList<Program> getProgram(String id, Wiki wiki) {
        ArrayList<Program> list = new ArrayList<Program>();
        String channelCode = ChannelBusiness.getChannelCodes();
        // Names and values are matched by position, so both arrays must keep the same order.
        Object[] params = {"wiki_id", "channel_logo_width", "channel_logo_height", "channel_code"};
        Object[] values = {id, DeviceHelper.channelLogoWidth, DeviceHelper.channelLogoHeight, channelCode};

        try {
            String json = ApiClient.postForm(WIKI_WIKIPROGRAM, params, values);
            JSONArray array = new JSONArray(json);
            JsonMapper<Program> mapper = new JsonMapper<Program>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Program p = mapper.fromJson(jsonObject, Program.class, null, null);

                Date startDate = DateUtil.parseDateTime(p.start_time);

                Date endDate = DateUtil.parseDateTime(p.end_time);
                long currentTime = System.currentTimeMillis();

                // Both bounds are inclusive: with a start of 20:00 and an end of 21:00, a clock at
                // exactly 21:00 still counts as playing, and only a later time counts as played.
                if (currentTime >= startDate.getTime() && currentTime <= endDate.getTime()) {
                    p.play_status = "playing";
                } else if (currentTime > endDate.getTime()) {
                    p.play_status = "played";
                    // finished programs are left out of the list
                    continue;
                } else if (currentTime < startDate.getTime()) {
                    p.play_status = "unplay";
                }

                // getString throws if name, logo_url or code is missing, which aborts the whole
                // loop through the catch below.
                JSONObject channel = jsonObject.getJSONObject("channel");

                Channel c = new Channel();
                c.name = channel.getString("name");
                c.logo = channel.getString("logo_url");
                c.code = channel.getString("code");
                // The locally known channel supplies channelNum and shortName. For an unknown code
                // these stay at the Channel defaults.
                Channel tmpChannel = ChannelBusiness.getChannelByCode(c.code);
                if (tmpChannel != null) {
                    c.channelNum = tmpChannel.channelNum;
                    c.shortName = tmpChannel.shortName;
                }

                p.startDate = DateUtil.formatTime(p.start_time);
                p.endDate = DateUtil.formatTime(p.end_time);
                p.channel = c;
                p.wiki = wiki;
                // The program id is the channel code followed by the raw start_time string, so the
                // same channel and start give the same id. getProgramDetail rebuilds it the same
                // way.
                p.id = c.code + p.start_time;
                // startMilis keeps the start as epoch milliseconds alongside the formatted
                // startDate and endDate strings.
                p.startMilis = ProgramTimeUtil.parseTimeMillis(p.start_time);
                list.add(p);
            }

        } catch (Exception e) {
            LogUtil.error(e);
        }
        return list;
    }


    /**
     * Blocking form of the weekly listing, run from the background task of the overload below. On
     * success the map always has keys 1 to 7, each possibly holding an empty list. On any failure
     * it returns an empty map with no keys at all, so callers must handle both shapes.
     */
    public static HashMap<Integer, ArrayList<Program>> getWikiData(String id) {

        HashMap<Integer, ArrayList<Program>> map = new HashMap<Integer, ArrayList<Program>>();
        String channelCode = ChannelBusiness.getChannelCodes();
        Object[] params = {"wiki_id", "channel_logo_width", "channel_logo_height", "channel_code"};
        Object[] values = {id, DeviceHelper.channelLogoWidth, DeviceHelper.channelLogoHeight, channelCode};

        try {
            // Buckets are created before the fetch, so the lookup further down accepts only
            // weekdays 1 to 7.
            for (int j = 1; j < 8; j++)
                map.put(j, new ArrayList<Program>());

            String json = ApiClient.postForm(WIKI_WIKIPROGRAM, params, values);
            JSONArray array = new JSONArray(json);
            JsonMapper<Program> mapper = new JsonMapper<Program>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Program p = mapper.fromJson(jsonObject, Program.class, null, null);

                Date startDate = DateUtil.parseDateTime(p.start_time);

                Date endDate = DateUtil.parseDateTime(p.end_time);
                long currentTime = System.currentTimeMillis();

                if (currentTime >= startDate.getTime() && currentTime <= endDate.getTime()) {
                    p.play_status = "playing";
                } else if (currentTime > endDate.getTime()) {
                    // Unlike getProgram, programs that have already ended are kept here, so past
                    // days of the week stay filled.
                    p.play_status = "played";
                } else if (currentTime < startDate.getTime()) {
                    p.play_status = "unplay";
                }

                JSONObject channel = jsonObject.getJSONObject("channel");

                Channel c = new Channel();
                c.name = channel.getString("name");
                c.logo = channel.getString("logo_url");
                c.code = channel.getString("code");
                Channel tmpChannel = ChannelBusiness.getChannelByCode(c.code);
                if (tmpChannel != null) {
                    c.channelNum = tmpChannel.channelNum;
                    c.shortName = tmpChannel.shortName;
                }

                p.channel = c;
                // No Wiki is passed in, so each program gets a fresh one that holds only the id.
                Wiki wiki = new Wiki();
                wiki.id = id;
                p.wiki = wiki;
                p.id = c.code + p.start_time;
                p.startMilis = ProgramTimeUtil.parseTimeMillis(p.start_time);


                // Any weekday value outside 1 to 7 finds no bucket, and that program is silently
                // dropped.
                int weekNum = DateUtil.getWeekdayFromDate(p.start_time);

                ArrayList<Program> list = map.get(weekNum);
                if (list != null) {
                    list.add(p);
                }
            }

        } catch (Exception e) {
            LogUtil.error(e);
            return new HashMap<Integer, ArrayList<Program>>();
        }

        // After sorting, a program whose channel code differs from the previous program's is
        // flagged with isShowGroup. Because the walk starts from "", the first program of a
        // non-empty bucket is flagged. For example, codes A, A, B, A give true, false, true, true.
        // The flag is only ever set, never cleared.
        for (Integer dayStr : map.keySet()) {
            String code = "";
            List<Program> list = map.get(dayStr);
            Collections.sort(list, new ProgramComparator());

            for (Program p : list) {
                if (!code.equals(p.channel.code))
                    p.isShowGroup = true;
                code = p.channel.code;
            }
        }
        return map;
    }


    /**
     * Runs getWikiData(id) in a LoadingTask that is not bound to an activity and delivers the
     * result in onPostExecute. A null callback just discards the result.
     */
    public static void getWikiData(final String id,
                                   final ResultCallback<HashMap<Integer, ArrayList<Program>>> onComplete) {
        LoadingTask<Void, Void, HashMap<Integer, ArrayList<Program>>> task = new LoadingTask<Void, Void, HashMap<Integer, ArrayList<Program>>>() {

            @Override
            protected HashMap<Integer, ArrayList<Program>> doInBackground(
                    Void... params) {
                return getWikiData(id);
            }

            @Override
            protected void onPostExecute(
                    HashMap<Integer, ArrayList<Program>> result) {
                if (onComplete != null) {
                    onComplete.onResult(result);
                }

            }

        };

        task.execute();
    }


    public static void getProgramDetail(final BaseActivity activity, final String wikiId, final int contentSize, final Program program,
                                        final ResultCallback<Program> onComplete) {
        // The request is ignored while another activity-bound task is running. onPreExecute clears
        // the flag, and onPostExecute or onCancelled sets it back.
        if (!activity.mActive) return;
        LoadingTask<Void, Void, Program> task = new LoadingTask<Void, Void, Program>(activity, "正在获取数据列表......") {

            @Override
            protected void onCancelled() {
                activity.mActive = true;
            }

            @Override
            protected void onPreExecute() {
                activity.mActive = false;
            }

            @Override
            protected Program doInBackground(Void... params) {
                // The blocking overload takes program before wikiId, unlike this method's
                // parameter order. The result is null if the fetch failed, and that null is passed
                // to the callback.
                return getProgramDetail(activity, program, wikiId, contentSize);
            }

            @Override
            protected void onPostExecute(Program result) {

                activity.mActive = true;
                if (onComplete != null) {
                    onComplete.onResult(result);
                }

            }

        };

        task.execute();
    }


    /**
     * Fills the given program in place from the wiki details and returns that same instance. On
     * any failure it returns null, and the program may already be partly filled. The program's
     * channel and wiki must be non-null, or the exception lands in the catch and null is returned.
     */
    public static Program getProgramDetail(BaseActivity activity, Program program, String wikiId, int contentSize) {
        String coverSize = DeviceHelper.coverWidth + "," + DeviceHelper.coverHeight;
        Object[] params = {"id", "column", "cover_size"};
        Object[] values = {wikiId, "htmlCache,release,runtime,episodes,director,writer,starring,country,model", coverSize};
        Object[] params1 = {"id", "column", "content_size", "cover_size"};
        Object[] values1 = {wikiId, "htmlCache,release,runtime,episodes,director,writer,starring,country,model", contentSize, coverSize};
        try {
            // A contentSize of 0 leaves content_size out of the request; any other value is sent
            // as is.
            String json = contentSize == 0 ? ApiClient.postForm(WIKI_SHOW, params, values) : ApiClient.postForm(WIKI_SHOW, params1, values1);
            JSONArray array = new JSONArray(json);
            JSONObject object = array.getJSONObject(0);
            program.content = object.getString("htmlCache");
            // Eight non-breaking spaces are added after every opening paragraph tag, which indents
            // the first line of each paragraph when the HTML is shown.
            program.content = program.content.replaceAll("<p>", "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

            // For tags, director, starring and writer, isNull is true for both an absent key and a
            // JSON null, and either case gives an empty string. Otherwise the array is joined with
            // StringUtils.joinJsonArray.
            if (!array.getJSONObject(0).isNull("tags")) {
                program.tags = StringUtils.joinJsonArray(array.getJSONObject(0).getJSONArray("tags"));
            } else {
                program.tags = "";
            }

            if (!array.getJSONObject(0).isNull("director")) {
                program.director = StringUtils.joinJsonArray(array.getJSONObject(0).getJSONArray("director"));
            } else {
                program.director = "";
            }
            if (!array.getJSONObject(0).isNull("starring")) {
                program.starring = StringUtils.joinJsonArray(array.getJSONObject(0).getJSONArray("starring"));
            } else {
                program.starring = "";
            }
            if (!array.getJSONObject(0).isNull("writer")) {
                program.writer = StringUtils.joinJsonArray(array.getJSONObject(0).getJSONArray("writer"));
            } else {
                program.writer = "";
            }


            // These getString calls throw if a key is missing, which sends the method to the catch
            // and a null result.
            program.country = object.getString("country");
            program.release = object.getString("release");
            program.episodes = object.getString("episodes");
            program.runtime = object.getString("runtime");
            program.id = program.channel.code + program.start_time;
            program.wiki.cover = object.getString("cover");
            program.model = object.getString("model");
            return program;
        } catch (Exception e) {
            LogUtil.error(e);
            return null;
        }
    }


    /**
     * Same weekly bucketing, sorting and flagging as getWikiData(String), except that the caller
     * chooses the endpoint, and only channelNum is copied from the known channel, so shortName
     * stays unset.
     */
    public static HashMap<Integer, ArrayList<Program>> getWikiDataByApi(BaseActivity activity, String api, String id) {
        HashMap<Integer, ArrayList<Program>> map = new HashMap<Integer, ArrayList<Program>>();
        String channelCode = ChannelBusiness.getChannelCodes();
        Object[] params = {"wiki_id", "channel_logo_width", "channel_logo_height", "channel_code"};
        Object[] values = {id, DeviceHelper.channelLogoWidth, DeviceHelper.channelLogoHeight, channelCode};

        try {
            for (int j = 1; j < 8; j++)
                map.put(j, new ArrayList<Program>());

            String json = ApiClient.postForm(api, params, values);
            JSONArray array = new JSONArray(json);
            JsonMapper<Program> mapper = new JsonMapper<Program>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Program p = mapper.fromJson(jsonObject, Program.class, null, null);

                Date startDate = DateUtil.parseDateTime(p.start_time);

                Date endDate = DateUtil.parseDateTime(p.end_time);
                long currentTime = System.currentTimeMillis();

                if (currentTime >= startDate.getTime() && currentTime <= endDate.getTime()) {
                    p.play_status = "playing";
                } else if (currentTime > endDate.getTime()) {
                    p.play_status = "played";
                } else if (currentTime < startDate.getTime()) {
                    p.play_status = "unplay";
                }

                JSONObject channel = jsonObject.getJSONObject("channel");

                Channel c = new Channel();
                c.name = channel.getString("name");
                c.logo = channel.getString("logo_url");
                c.code = channel.getString("code");
                Channel tmpChannel = ChannelBusiness.getChannelByCode(c.code);
                if (tmpChannel != null) {
                    c.channelNum = tmpChannel.channelNum;
                }
                p.channel = c;
                Wiki wiki = new Wiki();
                wiki.id = id;
                p.wiki = wiki;
                p.id = c.code + p.start_time;
                p.startMilis = ProgramTimeUtil.parseTimeMillis(p.start_time);

                int weekNum = DateUtil.getWeekdayFromDate(p.start_time);

                ArrayList<Program> list = map.get(weekNum);
                if (list != null) {
                    list.add(p);
                }
            }

        } catch (Exception e) {
            LogUtil.error(e);
            // As in getWikiData, a failure gives a map with no keys, unlike the seven keys of a
            // successful result.
            return new HashMap<Integer, ArrayList<Program>>();
        }

        for (Integer dayStr : map.keySet()) {
            String code = "";
            List<Program> list = map.get(dayStr);
            Collections.sort(list, new ProgramComparator());

            for (Program p : list) {
                if (!code.equals(p.channel.code))
                    p.isShowGroup = true;
                code = p.channel.code;
            }
        }
        return map;
    }


    public static void getWikiDataByApi(final BaseActivity activity, final String api, final String id,
                                    final ResultCallback<HashMap<Integer, ArrayList<Program>>> onComplete) {
        // The same busy guard as getProgramDetail. Here onCancelled also calls the superclass
        // before restoring the flag.
        if (!activity.mActive) return;

        LoadingTask<Void, Void, HashMap<Integer, ArrayList<Program>>> task = new LoadingTask<Void, Void, HashMap<Integer, ArrayList<Program>>>(activity, "正在获取数据列表......") {

            @Override
            protected void onCancelled() {
                super.onCancelled();
                activity.mActive = true;
            }

            @Override
            protected void onPreExecute() {
                activity.mActive = false;
            }

            @Override
            protected HashMap<Integer, ArrayList<Program>> doInBackground(
                    Void... params) {
                return getWikiDataByApi(activity, api, id);
            }

            @Override
            protected void onPostExecute(
                    HashMap<Integer, ArrayList<Program>> result) {

                activity.mActive = true;
                if (onComplete != null) {
                    onComplete.onResult(result);
                }

            }

        };

        task.execute();
    }

    public static ArrayList<Wiki> getWikiInfo(String id) {
        // The horizontal cover is requested at half height, e.g. screenWidth 480 gives "480,240".
        return getWikiInfo(id, DeviceHelper.screenWidth + "," + (DeviceHelper.screenWidth / 2));
    }


    /**
     * Posts to the show endpoint for the content column and builds one Wiki per element of the
     * reply. A failure is logged, and the wikis parsed before it are returned.
     */
    public static ArrayList<Wiki> getWikiInfo(String id, String hounrizontalCoverSize) {
        ArrayList<Wiki> list = new ArrayList<Wiki>();
        Object[] params = {"id", "column", "horizontal_cover_size", "cover_size"};
        // cover_size is sent as "landscapeCoverWidth,landscapeCoverHeight", the same two values
        // written into the cover URL segments below.
        Object[] values = {id, "content", hounrizontalCoverSize, EpgApplication.landscapeCoverWidth + "," + EpgApplication.landscapeCoverHeight};
        try {
            String json = ApiClient.postForm(WIKI_SHOW, params, values);
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                Wiki wiki = new Wiki();
                JSONObject object = array.getJSONObject(i);
                wiki.id = object.getString("id");
                // A wiki counts as hot when any of its tags equals the literal compared below; the
                // loop stops at the first match.
                if (object.has("tags")) {
                    JSONArray array2 = object.getJSONArray("tags");
                    if (array2 != null && array2.length() > 0) {
                        for (int j = 0; j < array2.length(); j++) {
                            if ("热门".equals(array2.get(j).toString())) {
                                wiki.ishot = true;
                                break;
                            }
                        }
                    }
                }
                wiki.horizontal_cover = object.getString("horizontal_cover");
                // The cover URL is split on "/", and parts 4 and 5 are replaced with the landscape
                // width and height. For example, "a/b/c/d/e/f/g" becomes "a/b/c/d/W/H/g". At least
                // six parts are needed; with fewer, wiki.cover stays unset. split drops trailing
                // empty parts, so a trailing slash in the URL is lost.
                String[] covers = wiki.horizontal_cover.split("/");
                // replace the size segments of the cover URL
                if (covers != null && covers.length > 5) {
                    covers[4] = EpgApplication.landscapeCoverWidth + "";
                    covers[5] = EpgApplication.landscapeCoverHeight + "";
                    StringBuffer buff = new StringBuffer();

                    for (String str : covers) {
                        buff.append(str).append("/");
                    }
                    // Removes the "/" appended after the last part.
                    if (buff.length() > 1) {
                        buff.deleteCharAt(buff.length() - 1);
                    }
                    wiki.cover = buff.toString();
                }
                if (object.has("title")) {
                    wiki.title = object.getString("title");
                }

                // A missing or null content is replaced with a fixed placeholder text, so
                // wiki.content is never left unset.
                if (object.has("content") && !object.isNull("content")) {
                    wiki.content = object.getString("content");
                } else {
                    wiki.content = "暂无详情";
                }

                list.add(wiki);

            }

        } catch (Exception e) {
            LogUtil.error(e);
        }
        return list;
    }
}
