/*
 * Feeds a ViewPager from a list of fragments. getItem and getCount read the current list, and
 * getItemPosition tells the pager every page is gone, so each notifyDataSetChanged rebuilds all
 * pages from the list.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list of fragments in list order. setFragmentList keeps the caller's list and refreshes
 * the pager.
 */
public class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public MyFrageStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        // The caller's list is kept, not copied, so later changes to it need another
        // notifyDataSetChanged.
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on a data change; with the
        // default POSITION_UNCHANGED, a replaced list would keep its old fragments.
        return POSITION_NONE;
    }
}
