package com.soldania.epg.android.util2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;

public class DisplayUtil {
	@Deprecated
	public static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 1.5 gives 15.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int dipToPx(float dipValue) {
		final float scale = EpgApplication.getAppContext().getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Deprecated
	public static int pxToDip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int pxToDipDefault(float pxValue) {
		final float scale = EpgApplication.getAppContext().getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param activity
	 *            上下文
	 * @return 屏幕高度
	 */
	public static float getScreenHeight(Context activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int getDisplayHeight(Context context) {
		return getDisplay(context).getHeight();
	}

	public static int getDisplayWidth(Context context) {
		return getDisplay(context).getWidth();
	}

	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	/**
	 * Writes layout sizes into static fields based on the screen resolution. Several values are
	 * overwritten after the branches.
	 */
	public static void applyScreenConfig(Context context) {
		// 根据屏幕分辨率设置界面尺寸
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DeviceHelper.pageSize = display.getWidth();
		if (display.getWidth() == 320 && display.getHeight() == 480) {
			DeviceHelper.counterH = 66;
			DeviceHelper.counterI = 36;
			DeviceHelper.counterJ = 60;
			DeviceHelper.counterK = 90;
			DeviceHelper.counterM = R.drawable.icon_channel_320_480;
			DeviceHelper.counterL = R.drawable.icon_program_320_480;
			DeviceHelper.counterF = 320;
			DeviceHelper.counterE = (DeviceHelper.counterF) / 2;
			DeviceHelper.counterC = 120;
			DeviceHelper.counterD = 140;
		} else if (display.getWidth() == 480 && display.getHeight() == 800) {
			DeviceHelper.counterH = 90;
			DeviceHelper.counterI = 45;
			DeviceHelper.counterJ = 90;
			DeviceHelper.counterK = 135;
			DeviceHelper.counterM = R.drawable.icon_channel_480_800;
			DeviceHelper.counterL = R.drawable.icon_program_480_800;
			DeviceHelper.counterE = 350;
			DeviceHelper.counterF = 480;
			DeviceHelper.counterC = 120;
			DeviceHelper.counterD = 140;
		} else if (display.getWidth() == 480 && display.getHeight() == 854) {
			DeviceHelper.counterH = 100;
			DeviceHelper.counterI = 50;
			DeviceHelper.counterJ = 90;
			DeviceHelper.counterK = 135;
			DeviceHelper.counterM = R.drawable.icon_channel_480_800;
			DeviceHelper.counterL = R.drawable.icon_program_480_800;
			DeviceHelper.counterE = 350;
			DeviceHelper.counterF = 480;
			DeviceHelper.counterC = 120;
			DeviceHelper.counterD = 140;
		} else if (display.getWidth() == 540 && display.getHeight() == 960) {
			DeviceHelper.counterH = 100;
			DeviceHelper.counterI = 50;
			DeviceHelper.counterJ = 135;
			DeviceHelper.counterK = (DeviceHelper.counterJ / 2) * 3;
			DeviceHelper.counterM = R.drawable.icon_channel_540_960;
			DeviceHelper.counterL = R.drawable.icon_program_540_960;
			DeviceHelper.counterE = 400;
			DeviceHelper.counterF = 540;
			DeviceHelper.counterC = 120;
			DeviceHelper.counterD = 140;
		} else if (display.getWidth() == 640 && display.getHeight() == 960) {
			DeviceHelper.counterH = 120;
			DeviceHelper.counterI = 72;
			DeviceHelper.counterJ = 160;
			DeviceHelper.counterK = 240;
			DeviceHelper.counterM = R.drawable.icon_channel_540_960;
			DeviceHelper.counterL = R.drawable.icon_program_540_960;
			DeviceHelper.counterE = 300;
			DeviceHelper.counterF = 640;
			DeviceHelper.counterC = 120;
			DeviceHelper.counterD = 140;
		} else if (display.getWidth() == 720 && display.getHeight() == 1280) {
			DeviceHelper.counterH = 120;
			DeviceHelper.counterI = 72;
			// This branch leaves counterJ and counterK unchanged, but they are set after the
			// branches anyway.
			DeviceHelper.counterM = R.drawable.icon_channel_540_960;
			DeviceHelper.counterL = R.drawable.icon_program_540_960;
			DeviceHelper.counterE = 720;
			DeviceHelper.counterF = 720;
			DeviceHelper.counterC = 120;
			DeviceHelper.counterD = 140;
		} else if (display.getWidth() <= 640 && display.getHeight() < 960) {
			// Screens at least 320x480 but smaller than 640x960 keep their earlier values apart
			// from the common values set below.
			if (display.getWidth() >= 320 && display.getHeight() >= 480) {
			} else {
				DeviceHelper.counterH = 66;
				DeviceHelper.counterI = 36;
				DeviceHelper.counterJ = 60;
				DeviceHelper.counterK = 90;
				DeviceHelper.counterM = R.drawable.icon_channel_320_480;
				DeviceHelper.counterL = R.drawable.icon_program_320_480;
				DeviceHelper.counterE = 120;
				DeviceHelper.counterF = 240;
				DeviceHelper.counterC = 120;
				DeviceHelper.counterD = 140;
				DeviceHelper.counterF = display.getWidth();
				DeviceHelper.counterE = (DeviceHelper.counterF) / 2;
			}
		} else {
			DeviceHelper.counterH = 120;
			DeviceHelper.counterI = 72;
			DeviceHelper.counterJ = 160;
			DeviceHelper.counterK = 240;
			DeviceHelper.counterM = R.drawable.icon_channel_540_960;
			DeviceHelper.counterL = R.drawable.icon_program_540_960;
			DeviceHelper.counterE = 300;
			DeviceHelper.counterF = 640;
			DeviceHelper.counterC = 120;
			DeviceHelper.counterD = 140;
		}
		// Applied for every resolution, replacing the counterF and counterE set in the branches.
		// For example, width 480 gives counterF 460 and counterE 230.
		DeviceHelper.counterF = display.getWidth() - 20;
		DeviceHelper.counterE = (DeviceHelper.counterF) / 2;
		EpgApplication.currentTab = (display.getWidth() - 40) / 2;
		EpgApplication.tabIndex = EpgApplication.currentTab / 2;
		// For example, width 480 gives counterJ 100 and counterK 150. Integer division halves
		// counterJ first, so 135 gives 67 * 3 = 201.
		DeviceHelper.counterJ = (int) (display.getWidth() / 4.8);
		DeviceHelper.counterK = (DeviceHelper.counterJ / 2) * 3;
		// The sizes sent to the server and used for views: channel logo, portrait poster,
		// landscape cover (currentTab x tabIndex) and the programme placeholder.
		DeviceHelper.channelLogoWidth = DeviceHelper.logoWidth = DeviceHelper.counterH;
		DeviceHelper.channelLogoHeight = DeviceHelper.logoHeight = DeviceHelper.counterI;
		DeviceHelper.coverWidth = DeviceHelper.wikiCoverWidth = DeviceHelper.imageMinWidth = DeviceHelper.counterJ;
		DeviceHelper.coverHeight = DeviceHelper.wikiCoverHeight = DeviceHelper.imageMinHeight = DeviceHelper.counterK;
		DeviceHelper.horizontalCoverWidth = EpgApplication.currentTab;
		DeviceHelper.horizontalCoverHeight = EpgApplication.tabIndex;
		DeviceHelper.defaultImageRes = DeviceHelper.counterL;
	}
}
