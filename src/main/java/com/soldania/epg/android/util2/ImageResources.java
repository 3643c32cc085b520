/*
 * Loads skin images from files under the external storage root and keeps them in weak caches, so
 * repeated lookups of the same file name reuse the decoded object while something else still holds
 * it. getBitmap and getDrawable follow one pattern: check the cache, fall back to loading the
 * file, and cache only a non-null result. createStateDrawable builds on getDrawable to pair a
 * normal and a focused image into one state-aware background.
 */
package com.soldania.epg.android.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 资源图片工具类
 */
public final class ImageResources {
    public static final String skinDir = "/skin/";
    public static final String separator = "/";

    protected static final String resourceTag = "ImageResource";

    public static final String externalRoot = Environment.getExternalStorageDirectory().getPath();

    /**
     * Values are weak references too, so an entry whose image has been collected can still exist
     * but yield null, which sends the lookup back to the file.
     */
    private static WeakHashMap<String, WeakReference<Bitmap>> bitmapCache = new WeakHashMap<String, WeakReference<Bitmap>>();
    private static WeakHashMap<String, WeakReference<Drawable>> drawableCache = new WeakHashMap<String, WeakReference<Drawable>>();

    public static Drawable createStateDrawable(final String enabledImg,
                                               final String enabledFocusImg) {

        Drawable enabled = getDrawable(enabledImg);
        Drawable enabledFocus = getDrawable(enabledFocusImg);

        StateListDrawable stateDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set the view's state matches, so the focus image
        // is listed before the plain enabled one and the empty set comes last as a catch-all.
        stateDrawable.addState(StateSets.pressedEnabledState, enabledFocus);
        stateDrawable.addState(StateSets.enabledFocusedState, enabledFocus);
        stateDrawable.addState(StateSets.enabledState, enabled);
        stateDrawable.addState(StateSets.focusedState, enabledFocus);
        stateDrawable.addState(StateSets.emptyState, enabled);

        return stateDrawable;
    }

    private static Bitmap decodeBitmap(String filename) {
        // A file name such as skin/a.png resolves to the external storage path plus /skin/a.png; a
        // missing or undecodable file gives null.
        return BitmapFactory.decodeFile(externalRoot + ImageResources.separator + filename);
    }

    public static Drawable createDrawable(String filename) {
        return BitmapDrawable.createFromPath(externalRoot
                + ImageResources.separator + filename);
    }

    public static Bitmap getBitmap(String filename) {
        Bitmap bitmap;
        boolean contained = bitmapCache.containsKey(filename);

        if (contained) {
            bitmap = bitmapCache.get(filename).get();
            // A recycled bitmap can no longer be drawn, so it is treated like a cache miss and
            // decoded again.
            if (null != bitmap && !bitmap.isRecycled()) {
                return bitmap;
            }
        }

        bitmap = decodeBitmap(filename);
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmapCache.put(filename, new WeakReference<Bitmap>(bitmap));
        }

        return bitmap;
    }

    public static Drawable getDrawable(String filename) {
        Drawable drawable;
        boolean contained = drawableCache.containsKey(filename);

        if (contained) {
            drawable = drawableCache.get(filename).get();
            if (null != drawable) {
                return drawable;
            }
        }

        drawable = createDrawable(filename);

        if (null != drawable) {
            drawableCache.put(filename, new WeakReference<Drawable>(drawable));
        }
        return drawable;
    }

    public static boolean isImageFile(String filename) {
        // Only the ending letters are compared, case-insensitively, so Logo.JPG counts as an
        // image.
        String lowfilename = filename.toLowerCase();
        return lowfilename.endsWith("png") || lowfilename.endsWith("jpg") || lowfilename.endsWith("jpeg")
                || lowfilename.endsWith("gif") || lowfilename.endsWith("bmp");
    }
}
