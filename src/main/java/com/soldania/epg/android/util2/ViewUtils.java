/*
 * Small view helpers: set text on a child found by id, and apply one text colour or visibility to
 * many views at once.
 */
package com.soldania.epg.android.util2;

import android.view.View;
import android.widget.TextView;

/**
 * View 工具类
 *
 */
public class ViewUtils {

    public static void setTextById(View parent, int id, String value) {
        if (parent == null) {
            return;
        }

        // A child with this id that is not a TextView makes the cast throw; a missing child is
        // skipped.
        TextView tv = (TextView) parent.findViewById(id);
        if (tv != null) {
            tv.setText(StringUtils.isEmpty(value) ? "" : value);
        }
    }

    public static void setTextColorAll(int color, TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(color);
        }
    }

    public static void setVisibilityAll(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
