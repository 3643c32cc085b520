/*
 * Supplies the remote screen's three pages in a fixed order: keys, numpad, functions.
 */
package com.soldania.epg.android.activity.remote;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class RemotePagerAdapter extends FragmentPagerAdapter {
  /**
   * Built once per adapter, so getItem returns the same fragment instance for a position each
   * time; position 0 is the keys page and 2 is the functions page.
   */
  private Fragment[] fragments = new Fragment[] {
      new RemoteKeysFragment(),
      new RemoteNumpadFragment(), new RemoteFunctionsFragment() };
  
  final RemoteFragmentActivity activity;

  public RemotePagerAdapter(RemoteFragmentActivity activity, FragmentManager fragmentManager) {
    super(fragmentManager);
    this.activity = activity;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments[position];
  }

  @Override
  public int getCount() {
    return fragments.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return "";
  }
}
