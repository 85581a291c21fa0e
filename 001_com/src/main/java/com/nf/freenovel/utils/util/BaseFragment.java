/*
 * Gives fragments a shared lifecycle. Subclasses supply the layout, the LoadSir choice, the
 * presenter and the page name, and the base handles binding, EventBus registration and presenter
 * attach and detach around them. What onCreateView and onViewCreated set up (unbinder, EventBus
 * registration, mPresenter) is released in onDestroyView, so those steps must stay paired.
 * getPageName() is reported to analytics on each resume and pause.
 */
package com.nf.freenovel.utils.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.nf.freenovel.App;
import com.nf.freenovel.activity.LoginActivity;
import com.nf.freenovel.contract.IBaseView;
import com.nf.freenovel.loadsir.LoadingCallback;
import com.nf.freenovel.presenter.BasePresenter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fragment基类, the counterpart of BaseActivity: inflates getLayoutId(), binds the views, wraps the
 * layout in LoadSir when setShowLoadSir(), registers with EventBus, then runs initView() and
 * attachView().
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    protected T mPresenter;
    public LoadService loadService;
    public String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        if (setShowLoadSir()) {
            // The retry lambda only runs after a click, by which time loadService has been
            // assigned. It shows the loading state before the subclass reloads.
            loadService = LoadSir.getDefault().register(view, v -> {
                loadService.showCallback(LoadingCallback.class);
                onLoadSirReload();
            });
            // The LoadSir wrapper, not the inflated view, becomes the fragment's root, so status
            // screens replace the content in place.
            return loadService.getLoadLayout();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration follows the view rather than the fragment, matching the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        mPresenter = setPresenter();
        // initView runs before attachView, so code in initView cannot assume the presenter already
        // holds this view.
        initView();
        attachView();
    }

    /**
     * Runs once the views are bound; attaches the presenter that setPresenter gave.
     */
    @SuppressWarnings("unchecked")
    public void attachView() {
        if (mPresenter != null) {
            // The cast requires every subclass that returns a presenter to implement IBaseView;
            // otherwise it throws ClassCastException.
            mPresenter.attchView((IBaseView) this);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract boolean setShowLoadSir();

    protected abstract void onLoadSirReload();

    protected abstract T setPresenter();

    public abstract String getPageName();

    /**
     * Keeps register() valid for fragments without subscribers, as in BaseActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eixt(EventBus eventBus) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            // The presenter is detached before the views are unbound, so it stops reaching views
            // that are about to be released.
            mPresenter.dettchView();
        }
        unbinder.unbind();
    }

    /**
     * 前往登录页面
     */
    public void startLoginAct() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * 检查是否为真正的登录用户
     */
    public boolean checkIsRealLogin() {
        // A stored user whose data is null counts as not logged in.
        return MySp.getUser(App.getContext()) != null && MySp.getUser(App.getContext()).getData() != null;
    }
}
