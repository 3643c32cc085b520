/*
 * Enables the activity's sliding only while the pager is on the last page, rechecked at every
 * scroll-state change.
 */
package com.soldania.epg.android.activity.main;

import android.support.v4.view.ViewPager;

import java.util.List;

class LastPageListener implements ViewPager.OnPageChangeListener {
    final ChannelFragment fragment;
    private final List pageList;

    /**
     * With three pages in pageList only index 2 enables sliding; an empty list never does, since
     * the last index is then -1.
     */
    LastPageListener(ChannelFragment channelFragment, List pageList) {
        fragment = channelFragment;
        this.pageList = pageList;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Flags the last page: the pager's current page compared with the last index.
        fragment.activity.setSlidingEnabled(fragment.pager.getCurrentItem() == pageList.size() - 1);
    }
}
