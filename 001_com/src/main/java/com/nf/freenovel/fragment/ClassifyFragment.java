/*
 * Hosts the category screen: a toolbar with a search icon over a ViewPager whose pages come from
 * MyFragmentPagerAdapter, with a TabLayout that mirrors those pages. initView sets up the status
 * bar styling, the pager, the tab listener and the click handling, in that order. The tab listener
 * puts a bold custom title into whichever tab is selected and removes it from the tab left behind.
 * The screen uses no LoadSir views and no presenter.
 */
package com.nf.freenovel.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.antiless.support.widget.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.SearchActivity;
import com.nf.freenovel.adapter.MyFragmentPagerAdapter;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseFragment;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.mtablayout)
    TabLayout tabLayout;
    @BindView(R.id.mviewpager)
    ViewPager viewPager;
    @BindView(R.id.classify_titleBar)
    Toolbar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected void initView() {
        // titleBar hands the toolbar to ImmersionBar so it is laid out clear of the status bar,
        // and the navigation bar takes the white color.
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(fragmentPagerAdapter);
        // The listener is registered before setupWithViewPager, so it is already in place when the
        // tabs are created from the adapter.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = new TextView(getActivity());
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so 16 is passed
                // on and the label is 16sp at any screen density.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setText(tab.getText());
                textView.setGravity(Gravity.CENTER);
                textView.requestFocus();
                // Replaces the tab's default label with this bold black one; the text is copied
                // from the tab, so it follows the pager's titles.
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view brings back the tab's default label styling.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // MODE_FIXED spreads the tabs across the width, and selecting tab 0 starts the first page
        // with the bold title.
        tabLayout.getTabAt(0).select();
        initclick();
    }

    private void initclick() {
        imgSearch.setOnClickListener(this);
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    public String getPageName() {
        return "分类";
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The search icon is the only view registered with this listener, so it is the only case
        // handled; it opens SearchActivity from the hosting activity.
        switch (v.getId()) {
            case R.id.img_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
        }

    }
}
