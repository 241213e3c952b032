/*
 * Feeds a ViewPager with pre-built fragments and takes each page's title from a parallel list of
 * categories.
 */
package com.alrono.vip.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alrono.vip.model.ClassifyBean;

import java.util.List;

/**
 * 分类页：第 i 页对应第 i 个分类，标题为分类名。
 */
public class PracticePageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<ClassifyBean> classifies;

    public PracticePageAdapter(FragmentManager fm, List<Fragment> fragments, List<ClassifyBean> classifies) {
        super(fm);
        this.fragments = fragments;
        this.classifies = classifies;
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
        // classifies must hold at least as many entries as fragments, in the same order; otherwise
        // this throws IndexOutOfBoundsException for the later pages.
        return classifies.get(position).name;
    }
}
