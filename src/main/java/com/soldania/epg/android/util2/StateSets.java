/*
 * Subclasses View only to reach its protected state-set arrays and republish them for
 * StateListDrawable; the fields are read statically, so no instance is needed.
 */
package com.soldania.epg.android.util2;

import android.content.Context;
import android.view.View;

/**
 * 状态缓存
 *
 */
class StateSets extends View {

    public static int[] pressedEnabledState = View.PRESSED_ENABLED_STATE_SET;
    public static int[] enabledFocusedState = View.ENABLED_FOCUSED_STATE_SET;
    public static int[] enabledState = View.ENABLED_STATE_SET;
    public static int[] focusedState = View.FOCUSED_STATE_SET;
    public static int[] emptyState = View.EMPTY_STATE_SET;

    public StateSets(Context context) {
        super(context);
    }

}
