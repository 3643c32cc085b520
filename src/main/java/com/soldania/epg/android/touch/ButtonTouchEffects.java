package com.soldania.epg.android.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listeners that swap a view's drawables while it is pressed. They return false, so the
 * view's click listener still fires.
 */
public class ButtonTouchEffects {

	/**
	 * Sets the pressed background on touch down and the normal one on release or cancel.
	 */
	public static View.OnTouchListener createPressEffect(int pressedRes, int normalRes) {
		// Icon resources of 0 leave any icon untouched, so only the background swaps.
		return createPressEffectWithBackground(pressedRes, normalRes, 0, 0);
	}

	/**
	 * The first pair sets the background, the second pair the icon of an ImageView (0 leaves the
	 * icon as it is).
	 */
	public static View.OnTouchListener createPressEffectWithBackground(final int bgPressed, final int bgNormal,
			final int iconPressed, final int iconNormal) {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Move and other actions keep the pressed drawables; only up or cancel restore the
				// normal ones.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setDrawables(v, bgPressed, iconPressed);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					setDrawables(v, bgNormal, iconNormal);
					break;
				}
				return false;
			}
		};
	}

	private static void setDrawables(View v, int bgRes, int iconRes) {
		v.setBackgroundResource(bgRes);
		// Only ImageViews get the icon; other views change their background alone.
		if (iconRes != 0 && v instanceof ImageView) {
			((ImageView) v).setImageResource(iconRes);
		}
	}
}
