package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity, with only the members the app
 * calls. The content and the menu panel share one frame.
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private FrameLayout content;
    private SlidingMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        content = new FrameLayout(this);
        root.addView(content);
        menu = new SlidingMenu(root);
        super.setContentView(root);
    }

    /** Sets the layout shown in the menu. */
    public void setBehindContentView(int layoutResId) {
        // Optional in this stub; the library throws IllegalStateException after onCreate if this
        // was never called.
        menu.setMenu(getLayoutInflater().inflate(layoutResId, content, false));
    }

    /** Returns the menu. */
    public SlidingMenu getSlidingMenu() {
        return menu;
    }

    @Override
    public void setContentView(int layoutResId) {
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResId, content, true);
    }
}
