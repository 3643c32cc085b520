/*
 * Binds a list of programmes into rows whose single layout holds two halves: a group card (tip1
 * with container) showing a programme's cover, name and summary, and an entry row (tip2) showing
 * the channel logo, name and number with the programme's time, date and status. Each item's
 * isShowGroup picks which half is visible. Entry rows follow play_status: playing shows a
 * now-playing button that vibrates and sends the channel through SendRemoteBusiness, unplay shows
 * a reminder toggle from RemindBusiness, and played hides the button, the reminder and the
 * progress bar. Covers load through a fetcher built in the constructor, logos through the fetcher
 * the caller passes in.
 */
package com.soldania.epg.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.image.ImageCacheParams;
import com.soldania.epg.android.image.ImageCache;
import com.soldania.epg.android.image.ImageFetcher;
import com.soldania.epg.android.activity.main.ProgramIntroActivity;
import com.soldania.epg.android.business.RemindBusiness;
import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.MessageHandler;
import com.soldania.epg.android.util.ProgramTimeUtil;
import com.soldania.epg.android.util2.DateUtil;
import com.soldania.epg.android.util2.StringUtils;
import com.soldania.epg.android.util2.ViewUtils;

import java.util.List;

/**
 * 我的节目列表适配器
 */
public class MyProjectAdapter extends BaseAdapter {

    /**
     * The backing list, in display order; getView reads the item at each position.
     */
    private List<Program> programs;
    /**
     * Loads cover images for group cards. The constructor builds it with its own cache and the
     * programme placeholder.
     */
    private ImageFetcher wikiImage;
    private ImageFetcher channelImage;
    Activity act;

    public MyProjectAdapter(List<Program> programs, Activity act, ImageFetcher wikiImage, ImageFetcher channelImage) {
        this.programs = programs;
        this.act = act;
        
        // The cache is built from the application context under the name "images", so it is not
        // tied to the activity.
        ImageCacheParams cacheParams = new ImageCacheParams(
                EpgApplication.getAppContext(), "images");
        // Cache is sized with a 0.5 fraction passed to setMemoryCachePercent.
        cacheParams.setMemoryCachePercent(EpgApplication.getAppContext(), 0.5f);
        ImageCache cache = new ImageCache(cacheParams);
        
        // Created with the activity and 200, shows the programme placeholder while a cover loads,
        // and stores results in the cache above.
        this.wikiImage = new ImageFetcher(act, 200);
        this.wikiImage.setLoadingImage(DeviceHelper.programPlaceholderRes);
        this.wikiImage.setImageCache(cache);
        this.wikiImage.setExitTasksEarly(false);
        
        // Used as given for channel logos, so it must be non-null when any entry row is drawn.
        this.channelImage = channelImage;
    }

    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public Object getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must tell rows apart by position, not by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Program program = programs.get(position);
        ViewHold viewHold = null;
        // The first use inflates the row and finds every view of both halves once; recycled rows
        // get them back from the tag.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = act.getLayoutInflater().inflate(
                    R.layout.mychannel_item, null);
            viewHold.container = convertView.findViewById(R.id.view);

            viewHold.tv_program = (TextView) convertView.findViewById(R.id.programName);
            viewHold.tv_time = (TextView) convertView.findViewById(R.id.endTime);
            viewHold.iv_remind = (ImageView) convertView.findViewById(R.id.iv_remind);// 设置提醒
            viewHold.sk_live = (SeekBar) convertView.findViewById(R.id.sb_live);// 播出百分比
            viewHold.rb = (Button) convertView.findViewById(R.id.rb);// 正在播出
            
            viewHold.startTime = (TextView) convertView.findViewById(R.id.startTime); // 开始时间
            viewHold.title = (TextView) convertView.findViewById(R.id.title);// 节目标题
            viewHold.endTime = (TextView) convertView.findViewById(R.id.tv_endtime); // 结束时间
            viewHold.starring = (TextView) convertView.findViewById(R.id.starring); // 星期
            
            viewHold.tip1 = (LinearLayout) convertView.findViewById(R.id.tip1);
            
            viewHold.tip2 = (LinearLayout) convertView.findViewById(R.id.tip2);
            
            viewHold.channelImage = (ImageView) convertView.findViewById(R.id.channelImage);// logo
            viewHold.channelNum = (TextView) convertView.findViewById(R.id.num); // 频道号
            viewHold.programName = (TextView) convertView.findViewById(R.id.programName1); // 节目名称
            
            viewHold.wikiImage = (ImageView) convertView.findViewById(R.id.iv_program);// 节目封面
            viewHold.channelName = (TextView) convertView.findViewById(R.id.channelName);// 频道名称
            viewHold.programInfo = (TextView) convertView.findViewById(R.id.programInfo);// 节目简介
            
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // A group item shows only the card half, and an entry item shows only the channel half.
        if(program.isShowGroup) {
            viewHold.container.setVisibility(View.VISIBLE);
            viewHold.tip1.setVisibility(View.VISIBLE);
            // A click on the card opens ProgramIntroActivity with this programme stored under the
            // key "program". putSerializable requires the programme to be Serializable.
            viewHold.tip1.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(act, ProgramIntroActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("program", program);
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }
            });
            viewHold.tip2.setVisibility(View.GONE);
            viewHold.programName.setText(program.name);
            
            // Group items need a non-null wiki, since both the cover and the summary are read from
            // it.
            wikiImage.loadImage(program.wiki.horizontal_cover, viewHold.wikiImage);
            viewHold.programInfo.setText(program.wiki.content);
        } else {
            viewHold.container.setVisibility(View.GONE);
            viewHold.tip1.setVisibility(View.GONE);
            viewHold.tip2.setVisibility(View.VISIBLE);
            
            viewHold.channelName.setText(program.channel.name);
            // A channel number of "12" shows as "[12]"; an empty one shows "[暂无]".
            viewHold.channelNum.setText(StringUtils.isEmpty(program.channel.channelNum)?"[暂无]":"["+program.channel.channelNum+"]");
            channelImage.loadImage(program.channel.logo, viewHold.channelImage);
            
            viewHold.container.setVisibility(View.GONE);
            viewHold.tip1.setVisibility(View.GONE);
            viewHold.tv_program.setText(program.name);
            // Disabled so the bar only displays progress and cannot be dragged.
            viewHold.sk_live.setEnabled(false);
            // Shown for every entry row; only a played programme hides it below.
            viewHold.sk_live.setVisibility(View.VISIBLE);
            
            // Any exception thrown while styling by status is logged, and the row keeps whatever
            // styling ran before it. The click listeners below are still attached.
            try {
                if (program.play_status.equals("playing")) {
                    viewHold.iv_remind.setVisibility(View.GONE);// 提醒图标隐藏
                    viewHold.rb.setVisibility(View.VISIBLE); // 正在播出按钮显示
                    // ProgramTimeUtil works out the bar's position from the programme.
                    ProgramTimeUtil.updateProgressBar(program, viewHold.sk_live);
                    
                    ViewUtils.setTextColorAll(act.getResources().getColor(R.color.currentColor),new TextView[] {viewHold.startTime,viewHold.tv_program});
                    
                    // 截取开始时间显示
                    viewHold.startTime.setText(ProgramTimeUtil.extractTime(program.start_time));
                    viewHold.starring.setTextColor(act.getResources().getColor(R.color.color_blue));
                    viewHold.starring.setText("正在播出");
                } else if (program.play_status.equals("unplay")) { // 未播出的节目
                    viewHold.iv_remind.setVisibility(View.VISIBLE);//设置提醒图标显示
                    // Resets progress that a recycled row may carry from a playing programme.
                    viewHold.sk_live.setProgress(0);
                    viewHold.rb.setVisibility(View.GONE);// 播出按钮隐藏
                    RemindBusiness.showRemindImage(viewHold.iv_remind, program, R.drawable.oneweek_remind_selected, R.drawable.oneweek_remind);
                    // 名称  设置字体样式
                    ViewUtils.setTextColorAll(act.getResources().getColor(R.color.currentColor),new TextView[] {viewHold.tv_program});
                    
                    viewHold.startTime.setText(ProgramTimeUtil.extractTime(program.start_time));
                    // The date line shows the start time formatted by DateUtil.toMonthDayWeek.
                    viewHold.starring.setText(DateUtil.toMonthDayWeek(program.start_time)); // 显示 日期
                    ViewUtils.setTextColorAll(act.getResources().getColor(R.color.currentColor),new TextView[] {viewHold.starring});
                } else if (program.play_status.equals("played")) {
                    // 日期            
                    ViewUtils.setTextColorAll(act.getResources().getColor(R.color.currentColor),new TextView[] {viewHold.starring});
                    // 名称  设置字体样式
                    ViewUtils.setTextColorAll(act.getResources().getColor(R.color.currentColor),new TextView[] {viewHold.tv_program});
                    
                    viewHold.rb.setVisibility(View.GONE);
                    viewHold.iv_remind.setVisibility(View.GONE);
                    // Hidden only for played programmes; the setVisibility call before the try
                    // shows it again when the row is reused.
                    viewHold.sk_live.setVisibility(View.GONE);
                    viewHold.startTime.setText(ProgramTimeUtil.extractTime(program.start_time));
                    
                    viewHold.starring.setText(DateUtil.toMonthDayWeek(program.start_time)); // 显示 日期
                }
            } catch (Exception e) {
                LogUtil.error(e);
            }
            // Both listeners are attached to every entry row, whatever its status. Hidden views
            // receive no clicks, so only the visible one acts. A failed send is printed and does
            // not stop the click.
            viewHold.rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceHelper.vibrate(act);
                    try {
                        SendRemoteBusiness.sendNum(program.channel, act, MessageHandler.getDefaultInstance(), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHold.iv_remind.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemindBusiness.clickRemind(act, program, (ImageView) v, R.drawable.oneweek_remind, R.drawable.oneweek_remind_selected);
                    // Rebinds the visible rows so the reminder icon shows the new state.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;

    }

    /**
     * Static holder of view references for both halves of the row, so binding never has to search
     * the layout again.
     */
    static class ViewHold {
        View container;
        ImageView iv_remind;// 设置提醒
        SeekBar sk_live;// 播出百分比
        TextView tv_program;// 节目名称
        TextView tv_time;
        
        LinearLayout tip1;
        LinearLayout tip2;

        Button rb;// 播出
        TextView startTime; // 开始时间
        TextView title; // 节目标题
        TextView endTime; // 结束时间
        TextView starring; // 星期

        ImageView channelImage; // 频道图标
        TextView channelNum;
        TextView programName;
        
        TextView channelName;
        TextView programInfo;
        ImageView wikiImage;
    }
}
