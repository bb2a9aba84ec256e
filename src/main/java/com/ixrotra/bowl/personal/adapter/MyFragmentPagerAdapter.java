/*
 * Serves a list of fragments, and optionally page titles, to the project's FragmentPagerAdapter by
 * position.
 */
package com.ixrotra.bowl.personal.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.ixrotra.bowl.personal.util.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * getItem and getCount read fragments and getPageTitle reads titles, so the chosen constructor
     * must set each one used; titles should match fragments in order and length.
     */
    List<Fragment> fragments;
    List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
