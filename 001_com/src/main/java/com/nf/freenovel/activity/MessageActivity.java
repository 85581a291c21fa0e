/*
 * Shows three message tabs (comments, likes, notifications) over a ViewPager, each backed by a
 * fragment created once here. Selecting a tab swaps in a bold custom label and decides whether
 * loginLinear, a login prompt, is shown. The prompt is hidden on the notification tab; on the
 * other tabs it appears only when checkIsRealLogin is false. startLogin opens LoginActivity for a
 * result.
 */
package com.nf.freenovel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.antiless.support.widget.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.R;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.fragment.CommentFragment;
import com.nf.freenovel.fragment.HandFragment;
import com.nf.freenovel.fragment.InformFragment;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

public class MessageActivity extends BaseActivity<BasePresenter<ReadContract.View>> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tablayout_mes)
    TabLayout tablayoutMes;
    @BindView(R.id.viewpager_mes)
    ViewPager viewpagerMes;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.inform_loginLL2)
    LinearLayout loginLinear;
    @BindView(R.id.todo_textTv2)
    TextView todoTv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        title.setText("我的消息");
        // Fragments and titles are matched by index, so both arrays must keep the same order and
        // length; getCount uses the fragment array.
        Fragment fragments[] = new Fragment[]{new CommentFragment(), new HandFragment(), new InformFragment()};
        String[] titles = new String[]{"评论", "获赞", "通知"};
        viewpagerMes.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return titles[position];
            }
        });
        tablayoutMes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabTextView = new TextView(getApplicationContext());
                // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the label is
                // 16 sp.
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                tabTextView.setTextColor(getResources().getColor(R.color.black));
                tabTextView.setText(tab.getText());
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTextView.setGravity(Gravity.CENTER);
                tabTextView.requestFocus();
                // The custom label is used only while the tab is selected; onTabUnselected removes
                // it again.
                tab.setCustomView(tabTextView);
                // The notification tab is found by its title text, not its position, so this
                // string must match the entry in titles.
                if (tab.getText().equals("通知")) {
                    loginLinear.setVisibility(View.GONE);
                } else {
                    if (!checkIsRealLogin()) {
                        // For example, the 评论 tab shows 登录后才可以查看评论@_@.
                        todoTv.setText("登录后才可以查看" + tab.getText()+"@_@");
                        loginLinear.setVisibility(View.VISIBLE);
                    } else {
                        loginLinear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs are created here from the adapter's page titles, after the listener has been
        // attached.
        tablayoutMes.setupWithViewPager(viewpagerMes);
        tablayoutMes.setTabMode(TabLayout.MODE_FIXED);
        // Sets the prompt from the login state without waiting for a tab event.
        if (!checkIsRealLogin()) {
            loginLinear.setVisibility(View.VISIBLE);
        } else {
            loginLinear.setVisibility(View.GONE);
        }
        // Any non-empty "sales" extra selects the third tab (index 2, notifications).
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sales"))) {
            tablayoutMes.getTabAt(2).select();
        }
    }


    @Override
    protected void destoryData() {

    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    public void startLogin(View view) {
        // Request code 108 identifies the result when the login screen returns.
        startActivityForResult(new Intent(this, LoginActivity.class), 108);
    }
}
