/*
 * Pager adapter that serves fragment i as page i and titles[i] as its title; both lists are kept
 * by reference, not copied. The page count comes from the fragment list, so titles needs at least
 * as many entries or getPageTitle throws.
 */
package com.e.library.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment Adapter，第i页标题为titles[i]；换新的Adapter时用它自己的Fragment（不沿用旧的）；可见性通过setUserVisibleHint分发（EBaseFragment依赖它）
 */
public class EFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public EFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index as getItem, so the two lists must stay aligned.
        return mTitles.get(position);
    }
}
