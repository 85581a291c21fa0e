/*
 * Provides a two-tab pager: tab 0 is ClassifyBoyFragment titled 男生 and tab 1 is
 * ClassifyGirlFragment titled 女生. Both fragments are created once in the constructor and handed
 * out by index. PAGE_COUNT, tableTitle and mFragmentTab must keep the same length and order.
 */
package com.nf.freenovel.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nf.freenovel.fragment.ClassifyBoyFragment;
import com.nf.freenovel.fragment.ClassifyGirlFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must equal the sizes of tableTitle and mFragmentTab, since getItem and getPageTitle index
     * them directly and a larger count would throw.
     */
    private final int PAGE_COUNT = 2;
    private ClassifyBoyFragment classifyBoyFragment;
    private ClassifyGirlFragment classifyGirlFragment;
    private String tableTitle[] = new String[]{"男生", "女生"};
    private List<Fragment> mFragmentTab;

    public MyFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        initFragmentTab();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentTab.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tableTitle[position];
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold a
     * fragment for that position, so these instances are used on first display.
     */
    private void initFragmentTab() {
        classifyBoyFragment = new ClassifyBoyFragment();
        classifyGirlFragment = new ClassifyGirlFragment();
        mFragmentTab = new ArrayList<>();
        mFragmentTab.add(classifyBoyFragment);
        mFragmentTab.add(classifyGirlFragment);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
