/*
 * Provides a three-tab pager whose pages are all BoyFragment, told apart by constructor arguments:
 * the first tab gets nulls and the next two get "1" and "2". Titles come from tableTitle by the
 * same index, so the order of fragments added in initFragmentTab must match the title order 推荐,
 * 男生, 女生.
 */
package com.nf.freenovel.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nf.freenovel.fragment.BoyFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter2 extends FragmentPagerAdapter {
    /**
     * Must equal the sizes of tableTitle and mFragmentTab; getItem and getPageTitle index them
     * directly.
     */
    private final int PAGE_COUNT = 3;
    private BoyFragment boyFragment;
    private BoyFragment girlFragment;
    private BoyFragment recomFragment;
    private String tableTitle[] = new String[]{"推荐", "男生", "女生"};
    private List<Fragment> mFragmentTab;
    private Context mContext;

    public MyFragmentPagerAdapter2(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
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

    private void initFragmentTab() {
        // The first tab passes null for both arguments, while the other two pass matching "1" or
        // "2" pairs lined up with the 男生 and 女生 titles.
        recomFragment = new BoyFragment(null, null);

        boyFragment = new BoyFragment("1", "1");
        girlFragment = new BoyFragment("2", "2");
        mFragmentTab = new ArrayList<>();
        mFragmentTab.add(recomFragment);
        mFragmentTab.add(boyFragment);
        mFragmentTab.add(girlFragment);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
