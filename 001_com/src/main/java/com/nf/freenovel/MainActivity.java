/*
 * Hosts the four main tabs in one RadioGroup: a checked tab is mapped to its index and showTab
 * hides every other tab fragment, then shows that one or, on its first visit, creates it and adds
 * it under the tag "tab" plus its index. On start, and again when the shelf leads back to 书城, a
 * device with no stored guest id asks the presenter for one. A successful reply stores the id and
 * posts a sticky refresh event. The login callbacks of the view contract have empty bodies here.
 */
package com.nf.freenovel;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.SaveTempMember;
import com.nf.freenovel.bean.event.EventRefreshBoyFragment;
import com.nf.freenovel.contract.LoginContract;
import com.nf.freenovel.fragment.BookCityFragment;
import com.nf.freenovel.fragment.BookRackFragment;
import com.nf.freenovel.fragment.ClassifyFragment;
import com.nf.freenovel.fragment.MyFragment;
import com.nf.freenovel.presenter.LoginPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MySp;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 主页: the four tabs 书城, 分类, 书架 and 我的. Each tab's fragment is made on its first visit and
 * then only hidden and shown.
 */
public class MainActivity extends BaseActivity<LoginPresenterImpl> implements LoginContract.IView {
    /**
     * Position in this array is the tab index used by tabs, newTab and the fragment tags, so 书城 is
     * 0 and 我的 is 3.
     */
    private static final int[] TAB_IDS = {R.id.tab_book_city, R.id.tab_classify, R.id.tab_book_rack, R.id.tab_my};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private RadioGroup mainTabs;
    /**
     * Starts at -1 so the first check of 书城 is not taken for a repeat and does build tab 0.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        mainTabs = findViewById(R.id.main_tabs);
        // Compares the checked id with each tab id; an id not in TAB_IDS matches nothing and
        // changes no tab.
        mainTabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        // Checking fires the listener above, so tab 0 is shown before the guest id request below
        // is sent.
        mainTabs.check(R.id.tab_book_city);
        if (TextUtils.isEmpty(((App) getApplication()).getTempUserId())) {
            requestTempUser();
        }
    }

    private void showTab(int index) {
        // Checking the tab that is already shown opens no transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After a restore the system has brought the tabs back already; they are found by tag.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == null) {
                tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            // Hides every other tab that exists, including ones found again by tag, so two tabs
            // never show at once.
            if (tabs[i] != null && i != index) {
                ft.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            // This tag is what findFragmentByTag looks for after a restore.
            ft.add(R.id.main_container, tabs[index], "tab" + index);
        } else {
            ft.show(tabs[index]);
        }
        // commitAllowingStateLoss does not throw when the state was already saved; the tab change
        // may then be lost on restore.
        ft.commitAllowingStateLoss();
        // Set only after the transaction is committed, for the repeat check at the top.
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new BookCityFragment();
            case 1:
                return new ClassifyFragment();
            case 2:
                return new BookRackFragment();
            default:
                // Index 3, and any index not listed, gives the 我的 fragment.
                return new MyFragment();
        }
    }

    /**
     * The shelf's "add a book" tile leads to the 书城 tab.
     */
    public void onBookrack() {
        mainTabs.check(R.id.tab_book_city);
        if (TextUtils.isEmpty(((App) getApplication()).getTempUserId())) {
            requestTempUser();
        }
    }

    /**
     * Asks the server for this device's guest account.
     */
    public void requestTempUser() {
        // The device's ANDROID_ID identifies this device to the server for its guest account.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mPresenter.saveTempMember("0", androidId, JPushInterface.getRegistrationID(getApplicationContext()));
    }

    /**
     * Keeps the guest id and lets the 书城 pages reload for it.
     */
    @Override
    public void onTempCustomrsRegResult(SaveTempMember saveTempMember, String errMsg) {
        // Only status 0 with data counts; on any other reply nothing is stored, so the next start
        // or shelf visit asks again.
        if (saveTempMember != null && saveTempMember.getStatus() == 0 && saveTempMember.getData() != null) {
            MySp.putString(this, "tempUserId", saveTempMember.getData().getId());
            // Sticky, so a 书城 page that registers after this reply still receives the refresh.
            EventBus.getDefault().postSticky(new EventRefreshBoyFragment());
        }
    }

    @Override
    public void onValidatePhoneSuccess(String exists) {
    }

    @Override
    public void onValidateErr() {
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
    }

    @Override
    public void onErr(String err) {
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {
    }

    @Override
    protected LoginPresenterImpl setPresenter() {
        LoginPresenterImpl presenter = new LoginPresenterImpl();
        // Attaching the view is what routes the presenter's results back to
        // onTempCustomrsRegResult.
        presenter.attchView(this);
        return presenter;
    }

    @Override
    protected void destoryData() {
    }
}
