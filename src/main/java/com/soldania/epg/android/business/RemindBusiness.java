/*
 * Tracks which programs the user wants a reminder for and schedules those reminders. The shared
 * list DeviceHelper.remindPrograms holds the chosen programs. It is re-sorted by startMilis on
 * each add and written back under the key "remind" after each change. Each reminder is an
 * RTC_WAKEUP alarm that broadcasts to RemindReceiver one minute before the program's start_time.
 * The click methods toggle membership, which is decided by program id: they swap the icon, show a
 * toast, then either add the program and set its alarm or remove it and cancel. The show methods
 * only read membership to pick an icon.
 */
package com.soldania.epg.android.business;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.receiver.RemindReceiver;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.ProgramTimeUtil;
import com.soldania.epg.android.util.UiHelper;

import java.text.ParseException;

public class RemindBusiness {
	private static final int remind = R.drawable.remind_3;
	private static final int remindSelected = R.drawable.remind_press_3;
	
	/**
	 * Shows remind_press_3 when the program already has a reminder, which is exactly when
	 * isCollectOrNot is false, and remind_3 otherwise.
	 */
	public static void showRemindBg(ImageView iv,Program pro){
		if(!isCollectOrNot(pro)){
			iv.setBackgroundResource(R.drawable.remind_press_3);
		}else{
			iv.setBackgroundResource(R.drawable.remind_3);
		}
	}
	public static void showRemindImage(ImageView iv,Program pro){
		showRemindImage(iv,pro,R.drawable.remind_press_3,R.drawable.remind_3);
	}
	/**
	 * remindSelected is shown for a program already in the reminder list and remind for one that
	 * is not; the parameters shadow the static fields of the same names.
	 */
	public static void showRemindImage(ImageView iv,Program pro,int remindSelected,int remind){
		if(!isCollectOrNot(pro)){
			iv.setImageResource(remindSelected);
		}else{
			iv.setImageResource(remind);
		}
	}
	public static void showRemindBg(ImageView iv,Program pro,int remindSelected,int remind){
		if(!isCollectOrNot(pro)){
			iv.setBackgroundResource(remindSelected);
		}else{
			iv.setBackgroundResource(remind);
		}
	}
	
	/**
	 * Removes a reminder without checking that one exists. The PendingIntent is rebuilt as in the
	 * click methods, with the same receiver class and request code pro.hashCode(), because
	 * AlarmManager.cancel only removes an alarm whose PendingIntent matches. The shortened list is
	 * then written back under "remind".
	 */
	public static void delRemind(Activity mContext,Program pro){
		AlarmManager alarmManager=(AlarmManager)mContext.getSystemService(Service.ALARM_SERVICE);
		Intent intent=new Intent(mContext, RemindReceiver.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("pro", pro);
		intent.putExtras(bundle);
		PendingIntent sender = PendingIntent.getBroadcast(mContext, pro.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		DeviceHelper.remindPrograms.remove(pro);
		alarmManager.cancel(sender);
		DeviceHelper.writeObject(mContext, DeviceHelper.remindPrograms, "remind");
	}
	
	/**
	 * Toggles the reminder for pro and mirrors the new state in iv's image; iv may be null, in
	 * which case only the list, the alarm and storage change.
	 */
	public static void clickRemindImg(Activity mContext,Program pro,ImageView iv){
		AlarmManager alarmManager=(AlarmManager)mContext.getSystemService(Service.ALARM_SERVICE);
		Intent intent=new Intent(mContext, RemindReceiver.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("pro", pro);
		intent.putExtras(bundle);
		PendingIntent sender = PendingIntent.getBroadcast(mContext, pro.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// True means pro's id is not yet in the list, so this branch creates the reminder.
		if(isCollectOrNot(pro)){
			UiHelper.showToastRes(R.string.tv_remindsuccess, mContext);
			if(iv!=null){
				iv.setImageResource(R.drawable.remind_press_3);
			}
			addRemind(pro);
			intent.setAction("android.epg.remind");
			// A parse failure leaves firstTime at 0, which puts the trigger below at -60000 ms, a
			// time already past.
			long firstTime =0;
			try {
				firstTime = ProgramTimeUtil.parseTimeMillis(pro.start_time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Fires one minute early: a start_time that parses to 1,000,000,000,000 ms gives a
			// trigger of 999,999,940,000 ms. Setting an alarm with the same PendingIntent replaces
			// any earlier one for it.
			alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime-DateUtils.MINUTE_IN_MILLIS, sender);//定时
		}else{
			UiHelper.showToastRes(R.string.tv_remindalready, mContext);
			if(iv!=null){
				iv.setImageResource(R.drawable.remind_3);
			}
			DeviceHelper.remindPrograms.remove(pro);
			alarmManager.cancel(sender);
		}
		// Runs after either branch, so storage is rewritten whether a reminder was added or
		// removed.
		DeviceHelper.writeObject(mContext, DeviceHelper.remindPrograms, "remind");
	}
	
    /**
     * Same toggle as clickRemindImg, but it sets iv's background to the caller's remindSelected or
     * remind drawable instead of a fixed image.
     */
    public static void clickRemind(Activity mContext,Program pro,ImageView iv,int remindSelected,int remind){
        AlarmManager alarmManager=(AlarmManager)mContext.getSystemService(Service.ALARM_SERVICE);
        Intent intent=new Intent(mContext, RemindReceiver.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("pro", pro);
        intent.putExtras(bundle);
        PendingIntent sender = PendingIntent.getBroadcast(mContext, pro.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(isCollectOrNot(pro)){
            UiHelper.showToastRes(R.string.tv_remindsuccess, mContext);
            if(iv!=null){
                iv.setBackgroundResource(remindSelected);
            }
            addRemind(pro);
            intent.setAction("android.epg.remind");
            long firstTime =0;
            try {
                firstTime = ProgramTimeUtil.parseTimeMillis(pro.start_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime-DateUtils.MINUTE_IN_MILLIS, sender);//定时
        }else{
            UiHelper.showToastRes(R.string.tv_remindalready, mContext);
            if(iv!=null){
                iv.setBackgroundResource(remind);
            }
            DeviceHelper.remindPrograms.remove(pro);
            alarmManager.cancel(sender);
        }
        DeviceHelper.writeObject(mContext, DeviceHelper.remindPrograms, "remind");
    }
    
    /**
     * Same toggle for a dialog. The icon with id icon_dialog_remind is looked up inside parent and
     * switched between the active and plain bell drawables; a null parent skips only the icon.
     */
    public static void clickDialogRemind(Activity mContext,Program pro,RelativeLayout parent){
        AlarmManager alarmManager=(AlarmManager)mContext.getSystemService(Service.ALARM_SERVICE);
        Intent intent=new Intent(mContext, RemindReceiver.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("pro", pro);
        intent.putExtras(bundle);
        PendingIntent sender = PendingIntent.getBroadcast(mContext, pro.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(isCollectOrNot(pro)){
            UiHelper.showToastRes(R.string.tv_remindsuccess, mContext);
            if(parent!=null){
                ((ImageView) parent.findViewById(R.id.icon_dialog_remind)).setImageResource(R.drawable.icon_bell_active_check);
            }
            addRemind(pro);
            intent.setAction("android.epg.remind");
            long firstTime =0;
            try {
                firstTime = ProgramTimeUtil.parseTimeMillis(pro.start_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime-DateUtils.MINUTE_IN_MILLIS, sender);//定时
        }else{
            UiHelper.showToastRes(R.string.tv_remindalready, mContext);
            if(parent!=null){
                ((ImageView) parent.findViewById(R.id.icon_dialog_remind)).setImageResource(R.drawable.icon_bell_check);
            }
            DeviceHelper.remindPrograms.remove(pro);
            alarmManager.cancel(sender);
        }
        DeviceHelper.writeObject(mContext, DeviceHelper.remindPrograms, "remind");
    }
	
	/**
	 * True when pro has no reminder yet; the click methods take that as the cue to add one.
	 */
	public static boolean isCollectOrNot(Program pro) {
		return !isSetRemindOrNot(pro);
	}

	/**
	 * Linear scan that compares ids with equals and stops at the first match; an empty list gives
	 * false. Every stored program needs a non-null id, since equals is called on it.
	 */
	public static boolean isSetRemindOrNot(Program pro) {
		boolean hasRemind=false;
		for(int i=0;i<DeviceHelper.remindPrograms.size();i++){
			if(DeviceHelper.remindPrograms.get(i).id.equals(pro.id)){
				hasRemind=true;
				break;
			}
		}
		return hasRemind;
	}
	
	/**
	 * Appends without a duplicate check, so callers test isCollectOrNot first; it then re-sorts
	 * the whole list by start time.
	 */
	public static void addRemind(Program pro){
		DeviceHelper.remindPrograms.add(pro);
		getNewQueue();
	}
	
	/**
	 * In-place bubble sort of the shared list by startMilis, ascending; the strict comparison
	 * keeps equal start times in their existing order. Example: [30, 10, 20] becomes [10, 30, 20]
	 * and then [10, 20, 30] during the first pass, and the second pass makes no swaps.
	 */
	public static void getNewQueue(){
		if(DeviceHelper.remindPrograms.size()>=2){
			for(int i =0;i<DeviceHelper.remindPrograms.size() - 1;i++){
				for(int j =1;j<DeviceHelper.remindPrograms.size() - i;j++){
					if(DeviceHelper.remindPrograms.get(j).startMilis<DeviceHelper.remindPrograms.get(j-1).startMilis){
						Program tmp = (DeviceHelper.remindPrograms.get(j-1));
						DeviceHelper.remindPrograms.set(j-1,DeviceHelper.remindPrograms.get(j));
						DeviceHelper.remindPrograms.set(j,tmp);
					}
				}
			}
		}
	}
}
