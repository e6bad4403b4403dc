package com.bravavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.bravavan.DdpvFragment;

import java.util.ArrayList;

public class DdpAdapter extends SmartFragmentStatePagerAdapter {

  public int numItems;
  public ArrayList<String> titles;
  public ArrayList<Integer> ids;
  public ArrayList<String> prices;
  public ArrayList<String> descs;


  /**
   * numItems is taken as the page count. It must not exceed data.size(), since getItem indexes
   * titles by position.
   */
  public DdpAdapter(FragmentManager fm, ArrayList<String> data, int numItems) {
    super(fm);
    this.numItems = numItems;
    titles = data;
  }

  @Override
  public int getCount() {
    return numItems;
  }

  @Override
  public Fragment getItem(int position) {
    Log.d("LOAD POS", titles.get(position));
    return DdpvFragment.newInstance(position, titles.get(position));
  }

  // Returns the page title

  @Override
  public CharSequence getPageTitle(int position) {
    // Titles are zero-based, so the first page is "Page 0".
    return "Page " + position;
  }

}
