/*
 * Fetches TV channel, program and wiki data from the server API and turns the JSON replies into
 * Program, Wiki, ChannelTv and ProgramSubject objects. Each public fetch method builds form
 * parameters from DeviceHelper image sizes and ChannelBusiness channel codes, posts them through
 * ApiClient, and parses the reply with org.json, JsonMapper or Gson. Some lists are enriched in a
 * second pass: wiki ids gathered while parsing go to WikiBusiness.getWikiInfo in one comma-joined
 * request, and channel names or numbers are copied from ChannelBusiness. getChanneltv is shared by
 * the channel and tag readers to decode per-provider live ids. On failure, searchProgram,
 * getChannelData, getProgramSubject and getProgramDetail log or print the error and return null,
 * while getRecomData, getTagData and getTagNextData return an empty list, so callers must handle
 * both.
 */
package com.soldania.epg.android.business;

import com.google.gson.Gson;
import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.ChannelTv;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.ProgramSubject;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.ProgramTimeUtil;
import com.soldania.epg.android.util2.DateUtil;
import com.soldania.epg.android.util2.JsonMapper;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramBusinessNew {

    private static final String CHANNEL_LIVE = "channel/live";

    private static final String PROGRAM_SUBJECT = "program_subject/list";

    /**
     * Endpoint used by getProgramDetail; like CHANNEL_LIST and PROGRAM_SEARCH it is public, while
     * the other paths are private to this class.
     */
    public static final String METHOD_URL = "wiki/show";

    public static final String CHANNEL_LIST = "channel/list";

    private static final String PROGRAM_RECOMMEND_INDEX = "program_recommend/index";

    public static final String PROGRAM_SEARCH = "program/search";

    private static final String TAG_ADVANCE_NOTICE_PROGRAM = "tag/advance_notice_program";
    
    /**
     * Uses ChannelBusiness's channel codes as the single comma-style code argument of the overload
     * below.
     */
    public static List<Program> getChannelData() {
        return getChannelData(ChannelBusiness.getChannelCodes());
    }
    
    /**
     * Searches wikis by text; a wiki whose title equals the text is put first.
     */
    public static List<Program> searchProgram(String local_sync_text, List<Wiki> local_sync_result) {
        String horizontal_cover_size = String.valueOf(DeviceHelper.coverWidth)
                + "," + String.valueOf(DeviceHelper.coverHeight);
        Object[] pairs = new Object[]{"q", "wikilimit",
                "column", "cover_size"};
        Object[] values = new Object[]{local_sync_text, 10,
                "content,horizontal_cover", horizontal_cover_size};
        String response;
        List<Program> programList = new ArrayList<Program>();
        try {
            response = ApiClient.postForm(PROGRAM_SEARCH, pairs, values);
            JSONObject jsonObj = new JSONObject(response);
            JSONObject searchObj = jsonObj.getJSONObject("wiki");
            JSONArray dataArray = searchObj.getJSONArray("data");
            Program group = new Program();

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject vObject = dataArray.getJSONObject(i);
                Wiki wiki = new Wiki(vObject);
                // Builds the id list for the cover lookup; ids 3 and 7 give "3,7," before the
                // trailing comma is removed below.
                buffer.append(wiki.id).append(",");
                if (local_sync_text.equals(wiki.title)) {
                    local_sync_result.add(0, wiki);
                } else {
                    local_sync_result.add(wiki);
                }
            }
            buffer.deleteCharAt(buffer.length() - 1);
            List<Wiki> cwikis = WikiBusiness.getWikiInfo(buffer.toString());
            if (cwikis != null && cwikis.size() > 0) {
                for (Wiki wiki : local_sync_result) {
                    // Matching uses List.indexOf, so it depends on Wiki.equals; only the cover is
                    // copied onto the search results, the rest of each wiki stays as the search
                    // returned it.
                    int index = cwikis.indexOf(wiki);
                    if (index != -1) {
                        Wiki cWiki = cwikis.get(index);
                        wiki.cover = cWiki.cover;
                    }
                }
            }

            // Takes index 0 of the caller's list, which is the last exact title match if any,
            // otherwise the first wiki in that list.
            group.wiki = local_sync_result.get(0);
            group.name = group.wiki.title;

            group.isShowGroup = true;
            programList.add(group);
            programList.addAll(WikiBusiness.getProgram(
                    group.wiki.id, local_sync_result.get(0)));
        } catch (Exception e) {
            LogUtil.error(e);
            programList = null;
        }
        return programList;
    }
    
    
    /**
     * Asks for one program per channel ("program_num" 1) and builds a list holding only channels
     * that report a live_program. Each Program is first mapped from JSON with only its wiki id
     * set; the full wikis are fetched afterwards in one getWikiInfo call and swapped in, and the
     * list is then handed to MyProgramBusiness.getProgramIndex. Any exception, including a list
     * with no live programs (empty id buffer), results in null.
     */
    public static List<Program> getChannelData(String channel_codes) {
        String response;
        Object[] pairs = new Object[]{"channel_code", "type",
                "program_num", "channel_logo_width", "channel_logo_height"};
        Object[] values = new Object[]{channel_codes, "channel_code", 1,
                DeviceHelper.channelLogoWidth, DeviceHelper.channelLogoHeight};
        List<Program> programList = new ArrayList<Program>();
        try {
            response = ApiClient.postForm(CHANNEL_LIST, pairs,
                    values);
            JSONArray array = new JSONArray(response);
            ChannelTv ctv;
            Channel channel;
            JsonMapper<Program> mapper = new JsonMapper<Program>();
            JSONObject live_program = null;
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < array.length(); i++) {
                Program pro = new Program();
                JSONObject obj = array.getJSONObject(i);
                // The channel object comes from ChannelBusiness and is updated in place with the
                // server's name, logo and, when present and not null, short name.
                channel = ChannelBusiness.getChannelByCode(obj.getString("code"));
                channel.name = obj.getString("name");
                channel.logo = obj.getString("logo_url");
                if(obj.has("short_name") && !obj.isNull("short_name")) {
                    channel.shortName = obj.getString("short_name");
                }
                if (obj.has("live_program")) {
                    live_program = obj.getJSONObject("live_program");
                    pro = mapper.fromJson(live_program, Program.class, null, null);
                    pro.channelId = channel._id;
                    pro.startDate = DateUtil.formatTime(pro.start_time);
                    pro.endDate = DateUtil.formatTime(pro.end_time);
                    int progress = ProgramTimeUtil.computeProgress(pro.start_time, pro.end_time);
                    Wiki wiki = new Wiki();
                    wiki.id = pro.wiki_id;
                    pro.wiki = wiki;
                    // Collects wiki ids into one comma-separated string so that all wikis are
                    // resolved in a single request after the loop.
                    buffer.append(pro.wiki.id).append(",");
                    pro.progress = progress;
                    programList.add(pro);
                }
                ctv = getChanneltv(obj);
                channel.ctv = ctv;
                // These assignments run after pro was added to the list; because the list holds
                // the same object reference, the listed Program still receives its id (channel
                // code followed directly by start time) and its channel.
                pro.id = channel.code + pro.start_time;
                pro.channel = channel;
            }
            buffer.deleteCharAt(buffer.length() - 1);
            List<Wiki> cwikis = WikiBusiness.getWikiInfo(buffer.toString());
            // Replaces each placeholder wiki with the fetched one when indexOf finds a match via
            // Wiki.equals; unmatched programs keep the wiki that carries only an id.
            for (Program programNow : programList) {
                int index = cwikis.indexOf(programNow.wiki);
                if (index != -1) {
                    programNow.wiki = cwikis.get(index);
                }
            }
            // Passes the stored user id, or an empty string when none is saved, together with the
            // finished list.
            MyProgramBusiness.getProgramIndex(PreferenceUtils.getString("X-Mz-Userid", ""), programList);
        } catch (Exception e) {
            LogUtil.error(e);
            programList = null;
        }
        return programList;
    }
    
    /**
     * Reads the subject list with Gson through ProgramSubjectListType and sorts it in place with
     * ProgramSubject's comparator before returning it. A reply that Gson maps to null makes the
     * sort throw, so that case and any request or parse error return null.
     */
    public static List<ProgramSubject> getProgramSubject() {
        try {
            NameValuePair pair1 = new BasicNameValuePair("cover_size",
                    String.valueOf(DeviceHelper.coverWidth) + ","
                            + String.valueOf(DeviceHelper.coverHeight));
            String response = ApiClient.postPairs(PROGRAM_SUBJECT, pair1);
            List<ProgramSubject> ps = new Gson().fromJson(response,
                    new ProgramSubjectListType().getType());
            Collections.sort(ps, new ProgramSubject.ComparatorProgramSubject());
            return ps;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Reads a field holding a JSON array (or its text form), re-parses it and joins the items with
     * StringUtils.joinJsonArray. Returns "" when the key is missing or JSON null, when its text is
     * empty, or when parsing fails (the error is logged).
     */
    private static String getArrayString(JSONObject jsonObject, String key) {
        String str = "";
        if (!jsonObject.isNull(key)) {
            try {
                String arr_str = jsonObject.getString(key);
                if (StringUtils.isNotEmpty(arr_str)) {
                    JSONArray arr = new JSONArray(arr_str);
                    str = StringUtils.joinJsonArray(arr);
                }
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
        return str;
    }
    
    /**
     * Posts one wiki id to wiki/show and reads the first object of the reply array, asking for two
     * image sizes: cover_size from the cover dimensions and horizontal_cover_size from the
     * horizontal cover dimensions. The four array-valued fields go through getArrayString and so
     * tolerate absence; every other getString throws when its key is missing, which makes the
     * whole method return null.
     */
    public static Program getProgramDetail(String wikis_id) {
        Program program = new Program();
        String horizontal_cover_size = String.valueOf(DeviceHelper.coverWidth)
                + "," + String.valueOf(DeviceHelper.coverHeight);
        Object[] pairs = new Object[]{"id",
                "column", "cover_size", "horizontal_cover_size"};
        Object[] values = new Object[]{
                wikis_id,
                "htmlCache,release,runtime,episodes,director,writer,starring,country,model",
                horizontal_cover_size,
                String.valueOf(DeviceHelper.horizontalCoverWidth) + ","
                        + String.valueOf(DeviceHelper.horizontalCoverHeight)

        };
        String response;
        try {
            response = ApiClient.postForm(METHOD_URL, pairs, values);
            JSONArray wikisArray = new JSONArray(response);
            JSONObject wikisObj = wikisArray.getJSONObject(0);
            program.content = wikisObj.getString("htmlCache");
            // Each paragraph opening tag gets eight non-breaking spaces after it, indenting the
            // first line of every paragraph in the HTML content.
            program.content = program.content.replaceAll("<p>",
                    "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            program.tags = getArrayString(wikisObj, "tags");
            program.director = getArrayString(wikisObj, "director");
            program.starring = getArrayString(wikisObj, "starring");
            program.writer = getArrayString(wikisObj, "writer");
            program.country = wikisObj.getString("country");
            program.release = wikisObj.getString("release");
            program.episodes = wikisObj.getString("episodes");
            program.runtime = wikisObj.getString("runtime");
            JsonMapper<Wiki> mapper = new JsonMapper<Wiki>();
            program.wiki = mapper.fromJson(wikisObj, Wiki.class);
            program.model = wikisObj.getString("model");
            return program;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Unlike the tag readers, this builds each Program by hand: channel fields come partly from
     * the reply and partly from ChannelBusiness, ctv from ChannelTvBusiness, and play_status from
     * the current clock. A failure anywhere outside the per-item wiki block discards all items and
     * returns an empty list.
     */
    public static List<Program> getRecomData(String tag_str) {
        Object[] pairs = new Object[]{"channel_logo_width",
                "channel_logo_height", "horizontal_cover_width",
                "horizontal_cover_height", "tags", "channel_code", "wiki_column"};
        Object[] values = new Object[]{DeviceHelper.channelLogoWidth,
                DeviceHelper.channelLogoHeight, DeviceHelper.horizontalCoverWidth,
                DeviceHelper.horizontalCoverHeight, tag_str,
                ChannelBusiness.getChannelCodes(), "content"};
        ArrayList<Program> programs = null;
        try {
            String response = ApiClient.postForm(PROGRAM_RECOMMEND_INDEX,
                    pairs, values);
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
                program.slogan = obj.getString("slogan");
                Channel channel = ChannelBusiness.getChannelByCode(program.code);
                program.channel.code = program.code;
                // A channel code not known locally gets empty strings for name, short name and
                // number, never null.
                if (channel != null) {
                    program.channel.name = channel.name;
                    program.channel.shortName = channel.shortName;
                    program.channel.channelNum = channel.channelNum;
                } else {
                    program.channel.name = "";
                    program.channel.shortName = "";
                    program.channel.channelNum = "";
                }
                program.ctv = ChannelTvBusiness
                        .getChannelTvByCode(program.code);
                program.startDate = ProgramTimeUtil.extractTime(program.start_time);
                program.endDate = ProgramTimeUtil.extractTime(program.end_time);
                Date startTime = DateUtil.parseDateTime(program.start_time);
                Date endTime = DateUtil.parseDateTime(program.end_time);
                long now = System.currentTimeMillis();
                // Both bounds count as playing: with start 20:00 and end 21:00, a clock at exactly
                // 21:00 is "playing" and one second later is "played".
                if (now >= startTime.getTime() && now <= endTime.getTime()) {
                    program.play_status = "playing";
                } else if (now > endTime.getTime()) {
                    program.play_status = "played";
                } else if (now < startTime.getTime()) {
                    program.play_status = "unplay";
                }
                // A broken wiki object does not drop the program: it gets a placeholder wiki with
                // empty id and cover. When the reply has no wiki or a null one, program.wiki keeps
                // whatever value a new Program has.
                try {
                    if (obj.has("wiki") && !obj.isNull("wiki")) {
                        JSONObject wikiObject = obj.getJSONObject("wiki");
                        Wiki wiki = new Wiki();
                        wiki.id = wikiObject
                                .getString("id");
                        wiki.horizontal_cover = wikiObject.getString("horizontal_cover");
                        wiki.title = wikiObject.getString("title");
                        wiki.content = wikiObject.getString("content");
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
    
    /**
     * Fetches the live programs for a tag from channel/live and marks every one "playing" without
     * checking the clock. Program and its nested Channel are mapped by JsonMapper; short name,
     * live ids and the local channel number are then added from the channel JSON and
     * ChannelBusiness. An error on any item, including a channel whose live_config cannot be
     * decoded, empties the whole result.
     */
    public static List<Program> getTagData(String tag_str) {
        String response;
        List<Program> array = null;
        try {
            NameValuePair tag = new BasicNameValuePair("tag", tag_str);
            NameValuePair channel_logo_width = new BasicNameValuePair("channel_logo_width", String.valueOf(DeviceHelper.channelLogoWidth));
            NameValuePair channel_logo_height = new BasicNameValuePair("channel_logo_height", String.valueOf(DeviceHelper.channelLogoHeight));
            NameValuePair wiki_cover_width = new BasicNameValuePair("wiki_cover_width", String.valueOf(DeviceHelper.coverWidth));
            NameValuePair wiki_cover_height = new BasicNameValuePair("wiki_cover_height", String.valueOf(DeviceHelper.coverHeight));
            NameValuePair channel_code = new BasicNameValuePair("channel_code", ChannelBusiness.getChannelCodes());
            NameValuePair wiki_fields = new BasicNameValuePair("wiki_fields", "content");
            response = ApiClient.postPairs(CHANNEL_LIVE, tag, channel_logo_width,
                    channel_logo_height,
                    wiki_cover_width,
                    wiki_cover_height,
                    channel_code, wiki_fields);
            JSONArray jsonArray = new JSONArray(response);
            array = new ArrayList<Program>();
            JsonMapper<Program> programMapper = new JsonMapper<Program>();
            JsonMapper<Wiki> wikiMapper = new JsonMapper<Wiki>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Program program = programMapper.fromJson(obj, Program.class, Channel.class, null);
                program.play_status = "playing";
                program.wiki = wikiMapper.fromJson(obj.getJSONObject("wiki"), Wiki.class);
                program.startDate = DateUtil.formatTime(program.start_time);
                program.endDate = DateUtil.formatTime(program.end_time);
                // Same id scheme as getChannelData: channel code joined directly to the start
                // time.
                program.id = program.channel.code + program.start_time;
                program.progress = DateUtil.progressPercent(program.start_time, program.end_time);
                JSONObject channelJson = obj.getJSONObject("channel");
                if (channelJson.has("short_name") && !channelJson.isNull("short_name")) {
                    program.channel.shortName = channelJson.getString("short_name");
                }
                ChannelTv ctv = getChanneltv(channelJson);
                Channel channel = ChannelBusiness.getChannelByCode(program.channel.code);
                if (channel != null) {
                    program.channel.channelNum = channel.channelNum;
                }
                program.channel.ctv = ctv;
                array.add(program);
            }
        } catch (Exception e) {
            LogUtil.error(e);
            array = new ArrayList<Program>();
        }
        return array;
    }

    /**
     * Returns null when live_config is missing or null; otherwise a ChannelTv whose sohuId,
     * topwayId and pptvId are set only for the providers present, each read from that provider's
     * own key. A present provider lacking its key throws, and all three callers catch this in
     * their outer try.
     */
    public static ChannelTv getChanneltv(JSONObject channelJson) {
        try {
            ChannelTv ctv = null;
            if (channelJson.has("live_config") && !channelJson.isNull("live_config")) {
                ctv = new ChannelTv();
                JSONObject config = channelJson.getJSONObject("live_config");
                if (config.has("sohu") && !config.isNull("sohu")) {
                    JSONObject sohu = config.getJSONObject("sohu");
                    ctv.sohuId = sohu.getString("tvid");
                }
                if (config.has("topway") && !config.isNull("topway")) {
                    JSONObject topway = config.getJSONObject("topway");
                    ctv.topwayId = topway.getString("programid");
                }
                if (config.has("pptv") && !config.isNull("pptv")) {
                    JSONObject pptv = config.getJSONObject("pptv");
                    ctv.pptvId = pptv.getString("live2Id");
                }
            }
            return ctv;
        } catch (Exception e) {
            // the JSON exception reaches the caller unchanged
            throw sneakyThrow(e);
        }
    }

    /**
     * Fetches up to 10 upcoming programs for a tag from the "datas" array of an object reply and
     * marks each "unplay". Mapping follows getTagData, except short_name is not copied and the
     * channel number is looked up before the wiki is mapped; progress is still computed from the
     * times. Any failure yields an empty list.
     */
    public static List<Program> getTagNextData(String tag_str) {
        Object[] pairs = new Object[]{"tag", "channel_logo_width",
                "channel_logo_height", "wiki_cover_width", "wiki_cover_height",
                "channel_code", "wiki_fields", "limit"};
        Object[] values = new Object[]{
                tag_str,
                DeviceHelper.channelLogoWidth,
                DeviceHelper.channelLogoHeight,
                DeviceHelper.coverWidth,
                DeviceHelper.coverHeight,
                ChannelBusiness.getChannelCodes(), "content", 10};
        List<Program> array = null;
        try {
            String response = ApiClient.postForm(TAG_ADVANCE_NOTICE_PROGRAM,
                    pairs, values);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            array = new ArrayList<Program>();
            JsonMapper<Program> programMapper = new JsonMapper<Program>();
            JsonMapper<Wiki> wikiMapper = new JsonMapper<Wiki>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Program pro = programMapper.fromJson(obj, Program.class, Channel.class, null);
                pro.play_status = "unplay";
                Channel channel = ChannelBusiness.getChannelByCode(pro.channel.code);
                if (channel != null) {
                    pro.channel.channelNum = channel.channelNum;
                }
                pro.wiki = wikiMapper.fromJson(obj.getJSONObject("wiki"), Wiki.class, null, null);
                pro.startDate = DateUtil.formatTime(pro.start_time);
                pro.endDate = DateUtil.formatTime(pro.end_time);
                pro.progress = DateUtil.progressPercent(pro.start_time, pro.end_time);
                pro.id = pro.channel.code + pro.start_time;
                pro.channel.ctv = getChanneltv(obj.getJSONObject("channel"));
                array.add(pro);
            }
        } catch (Exception e) {
            LogUtil.error(e);
            array = new ArrayList<Program>();
        }
        return array;
    }

    /**
     * Throws the given throwable as is, checked or not, without wrapping it: T is inferred as
     * RuntimeException at the call site, and the cast is unchecked. It never returns; the
     * RuntimeException return type only lets callers write "throw sneakyThrow(e)" so the compiler
     * sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
