/*
 * Thin wrappers that style views: backgrounds from cached skin images via ImageResources, and
 * background or text colours from an int or from separate ARGB parts.
 */
package com.soldania.epg.android.util2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * 界面样式工具类，用来处理View颜色，背景图片等样式
 *
 */
public class ViewStyles {

    public static void setBackgroundImage(View view, String imgSrc) {
        Drawable bgImage = ImageResources.getDrawable(imgSrc);
        // If the image file cannot be loaded the drawable is null and the view's background is
        // removed.
        setBackground(view, bgImage);
    }

    public static void setBackground(View view, Drawable bgImage) {
        view.setBackgroundDrawable(bgImage);
    }

    public static void setBackgroundArgb(View view, int alpha, int red,
                                         int green, int blue) {
        view.setBackgroundColor(toArgb(alpha, red, green, blue));
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void setTextColorArgb(TextView view, int alpha, int red,
                                        int green, int blue) {
        view.setTextColor(toArgb(alpha, red, green, blue));
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /**
     * Each part is expected in 0 to 255; toArgb(255, 255, 0, 0) gives 0xFFFF0000, opaque red.
     */
    public static int toArgb(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
