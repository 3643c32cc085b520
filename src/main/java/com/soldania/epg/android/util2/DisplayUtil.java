/*
 * Converts between dp and pixels using the display density and reads the screen size.
 * applyScreenConfig fills the static size fields of DeviceHelper and EpgApplication that other
 * code reads for logos, posters, covers and placeholder images. It first picks logo sizes and
 * placeholder drawables from the exact screen width and height, then derives recommend image,
 * poster and landscape cover sizes from the width alone and copies the results into the alias
 * fields. It must run before those fields are read, and each run overwrites them.
 */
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
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Uses the same rounding but takes the density from the application context held by
	 * EpgApplication, so no caller context is needed.
	 */
	public static int dipToPx(float dipValue) {
		final float scale = EpgApplication.getAppContext().getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Deprecated
	public static int pxToDip(Context context, float pxValue) {
		// At density 1.5, 100 px gives 66.67 + 0.5 = 67.17, truncated to 67 dp.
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
		// Returns heightPixels from the resources' display metrics, widened to a float.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int getDisplayHeight(Context context) {
		return getDisplay(context).getHeight();
	}

	public static int getDisplayWidth(Context context) {
		return getDisplay(context).getWidth();
	}

	/**
	 * getDisplayHeight and getDisplayWidth read the pixel size of this default display from the
	 * window manager.
	 */
	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public static void applyScreenConfig(Context context) {
		// 根据屏幕分辨率设置界面尺寸
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DeviceHelper.screenWidth = display.getWidth();
		// Only exact width and height pairs match these branches, so a screen reported as 800 x
		// 480 skips them and lands in the final else branch.
		if (display.getWidth() == 320 && display.getHeight() == 480) {
			DeviceHelper.baseLogoWidth = 66;
			DeviceHelper.baseLogoHeight = 36;
			DeviceHelper.posterWidth = 60;
			DeviceHelper.posterHeight = 90;
			DeviceHelper.channelPlaceholderRes = R.drawable.icon_channel_320_480;
			DeviceHelper.programPlaceholderRes = R.drawable.icon_program_320_480;
			DeviceHelper.recommendImageWidth = 320;
			DeviceHelper.recommendImageHeight = (DeviceHelper.recommendImageWidth) / 2;
			DeviceHelper.commentCoverWidth = 120;
			DeviceHelper.commentCoverHeight = 140;
		} else if (display.getWidth() == 480 && display.getHeight() == 800) {
			DeviceHelper.baseLogoWidth = 90;
			DeviceHelper.baseLogoHeight = 45;
			DeviceHelper.posterWidth = 90;
			DeviceHelper.posterHeight = 135;
			DeviceHelper.channelPlaceholderRes = R.drawable.icon_channel_480_800;
			DeviceHelper.programPlaceholderRes = R.drawable.icon_program_480_800;
			DeviceHelper.recommendImageHeight = 350;
			DeviceHelper.recommendImageWidth = 480;
			DeviceHelper.commentCoverWidth = 120;
			DeviceHelper.commentCoverHeight = 140;
		} else if (display.getWidth() == 480 && display.getHeight() == 854) {
			DeviceHelper.baseLogoWidth = 100;
			DeviceHelper.baseLogoHeight = 50;
			DeviceHelper.posterWidth = 90;
			DeviceHelper.posterHeight = 135;
			DeviceHelper.channelPlaceholderRes = R.drawable.icon_channel_480_800;
			DeviceHelper.programPlaceholderRes = R.drawable.icon_program_480_800;
			DeviceHelper.recommendImageHeight = 350;
			DeviceHelper.recommendImageWidth = 480;
			DeviceHelper.commentCoverWidth = 120;
			DeviceHelper.commentCoverHeight = 140;
		} else if (display.getWidth() == 540 && display.getHeight() == 960) {
			DeviceHelper.baseLogoWidth = 100;
			DeviceHelper.baseLogoHeight = 50;
			DeviceHelper.posterWidth = 135;
			DeviceHelper.posterHeight = (DeviceHelper.posterWidth / 2) * 3;
			DeviceHelper.channelPlaceholderRes = R.drawable.icon_channel_540_960;
			DeviceHelper.programPlaceholderRes = R.drawable.icon_program_540_960;
			DeviceHelper.recommendImageHeight = 400;
			DeviceHelper.recommendImageWidth = 540;
			DeviceHelper.commentCoverWidth = 120;
			DeviceHelper.commentCoverHeight = 140;
		} else if (display.getWidth() == 640 && display.getHeight() == 960) {
			DeviceHelper.baseLogoWidth = 120;
			DeviceHelper.baseLogoHeight = 72;
			DeviceHelper.posterWidth = 160;
			DeviceHelper.posterHeight = 240;
			DeviceHelper.channelPlaceholderRes = R.drawable.icon_channel_540_960;
			DeviceHelper.programPlaceholderRes = R.drawable.icon_program_540_960;
			DeviceHelper.recommendImageHeight = 300;
			DeviceHelper.recommendImageWidth = 640;
			DeviceHelper.commentCoverWidth = 120;
			DeviceHelper.commentCoverHeight = 140;
		} else if (display.getWidth() == 720 && display.getHeight() == 1280) {
			DeviceHelper.baseLogoWidth = 120;
			DeviceHelper.baseLogoHeight = 72;
			// This branch leaves posterWidth and posterHeight unchanged, but they are set after the
			// branches anyway.
			DeviceHelper.channelPlaceholderRes = R.drawable.icon_channel_540_960;
			DeviceHelper.programPlaceholderRes = R.drawable.icon_program_540_960;
			DeviceHelper.recommendImageHeight = 720;
			DeviceHelper.recommendImageWidth = 720;
			DeviceHelper.commentCoverWidth = 120;
			DeviceHelper.commentCoverHeight = 140;
		} else if (display.getWidth() <= 640 && display.getHeight() < 960) {
			if (display.getWidth() >= 320 && display.getHeight() >= 480) {
			} else {
				DeviceHelper.baseLogoWidth = 66;
				DeviceHelper.baseLogoHeight = 36;
				DeviceHelper.posterWidth = 60;
				DeviceHelper.posterHeight = 90;
				DeviceHelper.channelPlaceholderRes = R.drawable.icon_channel_320_480;
				DeviceHelper.programPlaceholderRes = R.drawable.icon_program_320_480;
				DeviceHelper.recommendImageHeight = 120;
				DeviceHelper.recommendImageWidth = 240;
				DeviceHelper.commentCoverWidth = 120;
				DeviceHelper.commentCoverHeight = 140;
				// Replaces the 240 x 120 set just above with the full screen width and half of it.
				DeviceHelper.recommendImageWidth = display.getWidth();
				DeviceHelper.recommendImageHeight = (DeviceHelper.recommendImageWidth) / 2;
			}
		} else {
			// Every remaining screen, including any wider than 640 or at least 960 tall, takes the
			// 120 x 72 logo and the 540_960 placeholders.
			DeviceHelper.baseLogoWidth = 120;
			DeviceHelper.baseLogoHeight = 72;
			DeviceHelper.posterWidth = 160;
			DeviceHelper.posterHeight = 240;
			DeviceHelper.channelPlaceholderRes = R.drawable.icon_channel_540_960;
			DeviceHelper.programPlaceholderRes = R.drawable.icon_program_540_960;
			DeviceHelper.recommendImageHeight = 300;
			DeviceHelper.recommendImageWidth = 640;
			DeviceHelper.commentCoverWidth = 120;
			DeviceHelper.commentCoverHeight = 140;
		}
		// Applied for every resolution, replacing the recommendImageWidth and recommendImageHeight set
		// in the branches. For example, width 480 gives recommendImageWidth 460 and
		// recommendImageHeight 230.
		DeviceHelper.recommendImageWidth = display.getWidth() - 20;
		DeviceHelper.recommendImageHeight = (DeviceHelper.recommendImageWidth) / 2;
		// Fits two landscape covers side by side with 40 px left over: width 720 gives (720 - 40)
		// / 2 = 340 wide and 170 high.
		EpgApplication.landscapeCoverWidth = (display.getWidth() - 40) / 2;
		EpgApplication.landscapeCoverHeight = EpgApplication.landscapeCoverWidth / 2;
		// For example, width 480 gives posterWidth 100 and posterHeight 150. Integer division halves
		// posterWidth first, so 135 gives 67 * 3 = 201.
		DeviceHelper.posterWidth = (int) (display.getWidth() / 4.8);
		DeviceHelper.posterHeight = (DeviceHelper.posterWidth / 2) * 3;
		// The sizes sent to the server and used for views: channel logo, portrait poster,
		// landscape cover (landscapeCoverWidth x landscapeCoverHeight) and the programme placeholder.
		DeviceHelper.channelLogoWidth = DeviceHelper.logoWidth = DeviceHelper.baseLogoWidth;
		DeviceHelper.channelLogoHeight = DeviceHelper.logoHeight = DeviceHelper.baseLogoHeight;
		DeviceHelper.coverWidth = DeviceHelper.wikiCoverWidth = DeviceHelper.imageMinWidth = DeviceHelper.posterWidth;
		DeviceHelper.coverHeight = DeviceHelper.wikiCoverHeight = DeviceHelper.imageMinHeight = DeviceHelper.posterHeight;
		DeviceHelper.horizontalCoverWidth = EpgApplication.landscapeCoverWidth;
		DeviceHelper.horizontalCoverHeight = EpgApplication.landscapeCoverHeight;
		DeviceHelper.defaultImageRes = DeviceHelper.programPlaceholderRes;
	}
}
