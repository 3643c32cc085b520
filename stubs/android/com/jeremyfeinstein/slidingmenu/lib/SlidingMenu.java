package com.jeremyfeinstein.slidingmenu.lib;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's menu, with only the members the app calls. The menu is
 * a panel laid over one side of the content; it is shown and hidden without animation.
 */
public class SlidingMenu {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout root;
    private View menu;
    private int mode = LEFT;
    private int touchMode;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;

    public SlidingMenu(FrameLayout root) {
        this.root = root;
    }

    /** Sets the view shown as the menu. */
    public void setMenu(View view) {
        if (menu != null) {
            root.removeView(menu);
        }
        menu = view;
        menu.setVisibility(View.GONE);
        // A tap on the panel stays on the panel and does not reach the content below it.
        menu.setClickable(true);
        root.addView(menu, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity()));
    }

    /** Sets the side the menu comes from: LEFT or RIGHT. */
    public void setMode(int mode) {
        // Unlike the library, which throws IllegalStateException for a mode other than LEFT, RIGHT
        // or LEFT_RIGHT, this stub takes any value unchecked.
        this.mode = mode;
        relayout();
    }

    /** Sets the touch mode above the content; the panel opens only through showMenu(). */
    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    /** Sets the menu's width in pixels. */
    public void setBehindWidth(int width) {
        this.width = width;
        relayout();
    }

    /** Tells whether the menu is open. */
    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    /** Closes the menu and shows the content. */
    public void showContent() {
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
    }

    /** Opens the menu. */
    public void showMenu() {
        if (menu != null) {
            menu.setVisibility(View.VISIBLE);
            menu.bringToFront();
        }
    }

    private int gravity() {
        return mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
    }

    private void relayout() {
        if (menu != null) {
            menu.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity()));
        }
    }
}
