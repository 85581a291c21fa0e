/*
 * Builds the book-city screen and reacts to presenter callbacks. initView sets up the immersive
 * toolbar, computes today's date key, attaches the presenter, wires the tab layout to the view
 * pager, preselects a tab from the saved "like" preference and hooks the search icon. A selected
 * tab shows a bold custom label, and an unselected one drops it. When a continue-read result
 * carries data, the fragment bumps a per-day counter under todayKey. It also shows a floating card
 * for the last book and chapter, and the handler dismisses that card five seconds later.
 */
package com.nf.freenovel.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.antiless.support.widget.TabLayout;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.SearchActivity;
import com.nf.freenovel.adapter.MyFragmentPagerAdapter2;
import com.nf.freenovel.bean.ContinueRead;
import com.nf.freenovel.bean.PopularityBean;
import com.nf.freenovel.contract.PopularityContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.PopularbityPresenter;
import com.nf.freenovel.utils.util.BaseFragment;
import com.nf.freenovel.utils.util.DateUtils;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.view.ReadActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookCityFragment extends BaseFragment implements View.OnClickListener, PopularityContract.IView {
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.pai)
    CheckBox pai;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.gl_toolbar)
    Toolbar myToolBar;
    private List<String> list;
    private PopularbityPresenter popularbityPresenter;

    /**
     * Date string of the day initView ran, used as the SPUtils key for the continue-read counter;
     * it stays null if the date conversion throws ParseException.
     */
    private String todayKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_city;
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(myToolBar).navigationBarAlpha(0f).navigationBarColor(R.color.white).init();
        try {
            // Computed once per initView, so a fragment kept alive past midnight keeps counting
            // under the earlier day's key.
            todayKey = DateUtils.dateTimeToDateString(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // setPresenter returns null, so this field is the only reference to the presenter here;
        // attaching this view lets it deliver onErr, onSuccess and onContinueReadResult.
        popularbityPresenter = new PopularbityPresenter();//人气流行
        popularbityPresenter.attchView(this);
        // Holds the strings "0" to "9", so List.toString puts "[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]" in
        // the text view.
        list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(i + "");
        }
        text.setText(list.toString());
        // The child fragment manager nests the pages in this fragment's lifecycle.
        MyFragmentPagerAdapter2 adapter = new MyFragmentPagerAdapter2(getChildFragmentManager(), getContext());
        // Registered before setupWithViewPager, so a selection made while the tabs are being
        // populated also gets the bold custom view.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                TextView textView = new TextView(getActivity());
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Converting 24 from COMPLEX_UNIT_PX returns 24 unchanged, and setTextSize reads
                // it as sp, so the label is 24sp, for example 72 px at density scale 3.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 24, getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setText(tab.getText());
                textView.setGravity(Gravity.CENTER);
                textView.requestFocus();
                // Replaces the tab's default view; onTabUnselected sets it back to null so the tab
                // falls back to its plain rendering.
                tab.setCustomView(textView);

            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                Log.e(TAG, "onTabUnselected: ");
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        viewpager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one attached instead of recreating
        // them on swipe.
        viewpager.setOffscreenPageLimit(2);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        Log.i(TAG, "initView: " + MySp.getString(getContext(), "like"));
        //标签页选中事件
        setSelected();
        initclick();
    }


    //标签默认选择事件
    private void setSelected() {

        // Maps the preference to a tab: null gives tab 0, "男生" tab 1, "女生" tab 2, and any other
        // value leaves the current selection. This assumes the adapter supplies at least three
        // pages.
        if (MySp.getString(getContext(), "like") == null) {
            TabLayout.Tab tab = tablayout.getTabAt(0);
            tab.select();
        } else if (MySp.getString(getContext(), "like").equals("男生")) {
            TabLayout.Tab tab = tablayout.getTabAt(1);
            tab.select();
        } else if (MySp.getString(getContext(), "like").equals("女生")) {
            TabLayout.Tab tab = tablayout.getTabAt(2);
            tab.select();
        }
    }

    //点击事件

    private void initclick() {
        // Only the search icon gets this listener, so onClick handles just img_search.
        imgSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                //搜索框
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onSuccess(PopularityBean popularityBean) {

    }

    /**
     * Any message dismisses the float tagged "easyfloat", whatever its what value; returning false
     * lets Handler fall through to its own handleMessage.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            EasyFloat.dismiss("easyfloat");
            return false;
        }
    });

    @Override
    public void onContinueReadResult(ContinueRead continueRead, String msg) {

        // Without data, nothing is shown and the counter is left unchanged.
        if (continueRead != null && continueRead.getData() != null) {
            // Counts the cards shown today: the first call reads the default 0 and stores 1, and
            // the next stores 2.
            SPUtils.getInstance().put(todayKey, SPUtils.getInstance().getInt(todayKey, 0) + 1);
            // The tag "easyfloat" must match the one used by the close button and the handler, or
            // their dismiss calls miss this window.
            EasyFloat.with(getActivity()).setTag("easyfloat").setLayout(R.layout.float_continue, new OnInvokeView() {
                @Override
                public void invoke(View view) {

                    view.findViewById(R.id.iv_clear_search).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyFloat.dismiss("easyfloat");
                        }
                    });
                    ImageView iv_continue_read = view.findViewById(R.id.details_img);
                    // The cover is loaded only when non-empty; otherwise the layout's own image
                    // stays.
                    if (!TextUtils.isEmpty(continueRead.getData().getCover())) {
                        Glide.with(getActivity()).load(continueRead.getData().getCover()).into(iv_continue_read);
                    }
                    TextView tv_bookname = view.findViewById(R.id.details_name);
                    tv_bookname.setText(continueRead.getData().getBookName());

                    TextView tv_stopchapter = view.findViewById(R.id.details_author);
                    // Prefixes "last read up to" and puts the chapter name on the next line.
                    tv_stopchapter.setText("上次阅读到\n" + continueRead.getData().getChapterName());
                    TextView continuetv = view.findViewById(R.id.continueTv);
                    continuetv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ReadActivity.class);
                            // The book id goes under extra key "1", which ReadActivity must read
                            // with the same key. Opening it does not dismiss the float; the timer
                            // still does.
                            intent.putExtra("1", continueRead.getData().getBookId());
                            startActivity(intent);

                        }
                    });
                }
            }).setAnimator(null).setGravity(Gravity.CENTER).show();
            // Schedules the dismissal five seconds after the card is shown.
            handler.sendEmptyMessageDelayed(1, 5000);
        }

    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    public String getPageName() {
        // Page name "书城", meaning book city.
        return "书城";
    }

    @Override
    protected void onLoadSirReload() {

    }

}
