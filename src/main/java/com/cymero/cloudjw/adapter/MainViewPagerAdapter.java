/*
 * Serves pages and titles for a pager from two parallel lists: position i gives fragments[i] and
 * titles[i], and the count follows the fragment list. Both lists are stored by reference, so
 * changes made to them elsewhere show here.
 */
package com.cymero.cloudjw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cymero.cloudjw.base.BaseFragment;

import java.util.List;

/**
 * 频道页面
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public MainViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        // With this behavior only the visible page reaches RESUMED, and the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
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
