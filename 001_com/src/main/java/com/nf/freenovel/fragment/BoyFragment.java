/*
 * Builds one home tab: a featured-picks block, a two-column ranking grid, a paged "guess you like"
 * list, a timed continue-reading banner and an app update check. attachView reads popularity and
 * sex from the arguments. An empty sex creates the hot presenter with its picks and high-score
 * grids; otherwise the ranking grid shows the popularity list. requestData starts every request,
 * and each presenter answers through the matching onSuccess overload, onHigScoreSuccess,
 * onContinueReadResult or onErr. pageNo and isHuanyihuan are shared by the change-batch button and
 * load-more, and the banner is driven by Handler messages 2 and then 1.
 */
package com.nf.freenovel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.App;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.adapter.HightRcAdapter;
import com.nf.freenovel.adapter.NiuwaJingXuanAdapter;
import com.nf.freenovel.adapter.RecomLikeAdapter;
import com.nf.freenovel.adapter.RecomRankAdapter;
import com.nf.freenovel.api.HeightScoreBean;
import com.nf.freenovel.bean.ContinueRead;
import com.nf.freenovel.bean.HotBookBean;
import com.nf.freenovel.bean.LikeBean;
import com.nf.freenovel.bean.PopularityBean;
import com.nf.freenovel.bean.event.EventRefreshBoyFragment;
import com.nf.freenovel.bean.event.UpdateApp;
import com.nf.freenovel.contract.HotBookContract;
import com.nf.freenovel.contract.LikeContract;
import com.nf.freenovel.contract.PopularityContract;
import com.nf.freenovel.contract.UpdateAppContract;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.loadsir.LoadingCallback;
import com.nf.freenovel.presenter.HotPresenterImpl;
import com.nf.freenovel.presenter.LikePresenterImpl;
import com.nf.freenovel.presenter.PopularbityPresenter;
import com.nf.freenovel.presenter.UpdateAppPresenterImpl;
import com.nf.freenovel.utils.NetWorkManager;
import com.nf.freenovel.utils.util.BaseDialog;
import com.nf.freenovel.utils.util.BaseFragment;
import com.nf.freenovel.utils.util.DateUtils;
import com.nf.freenovel.utils.util.GlideRoundTransform;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.NoFastClickUtils;
import com.nf.freenovel.utils.util.NumberUtils;
import com.nf.freenovel.view.ReadActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base presenter is null (see setPresenter), so the four presenters below are built and
 * detached by hand.
 */
public class BoyFragment extends BaseFragment<PopularbityPresenter> implements PopularityContract.IView, LikeContract.IView, UpdateAppContract.IView, HotBookContract.IView {
    /**
     * Refresh icon and text for the high-score grid; both are made visible only in the empty-sex
     * layout.
     */
    @BindView(R.id.gaofen_img_refresh)
    ImageView gaofenIv;
    @BindView(R.id.gaofen_refresh)
    TextView gaofenRefreshTv;
    @BindView(R.id.rc_like)
    RecyclerView rcLike;
    /**
     * Four-column grid for the picks after the first, featured one.
     */
    @BindView(R.id.rc_rank)
    RecyclerView rcRank;
    /**
     * Shows high-score books when sex is empty and the popularity ranking otherwise.
     */
    @BindView(R.id.hightRecRv)
    RecyclerView mhightRv;
    @BindView(R.id.gaofenTv)
    TextView gaofenTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Continue-reading banner, filled and shown by Handler message 2 and hidden by message 1.
     */
    @BindView(R.id.bottom_continue)
    ConstraintLayout bottomContinueCl;
    @BindView(R.id.details_img)
    ImageView details_img;
    @BindView(R.id.details_name)
    TextView titleTv;
    @BindView(R.id.details_author)
    TextView lastChapter;
    @BindView(R.id.continueTv)
    TextView continueTv;

    @BindView(R.id.iv_clear_search)
    ImageView closeContinue;
    @BindView(R.id.niuwajingxuanModuleLL)
    LinearLayout niuwaJxLl;
    @BindView(R.id.niiuwajingxuantv)
    TextView mBigJxTitle;

    @BindView(R.id.boyfragmentRl)
    RelativeLayout niuwajingxuanRl;

    @BindView(R.id.img_like_tu)
    ImageView img_tu;//网文模块图片

    @BindView(R.id.img_refresh)
    ImageView imgRefresh;//网文模块换一换

    @BindView(R.id.like_tv_Name)
    TextView tv_name;//网文模块标题

    @BindView(R.id.like_tv_num)
    TextView tv_num;//网文模块网文第一个字后面的紫色字体

    @BindView(R.id.like_tv_desc)
    TextView tv_desc;//网文模块描述

    @BindView(R.id.like_tv_pingfen)
    TextView tv_pingfen;//网文模块图片后面的评分

    /**
     * Change-batch button for the guess-you-like list.
     */
    @BindView(R.id.tx_refresh)
    TextView txRefresh;
    /**
     * vars
     */
    private String popularity;
    /**
     * An empty value selects the layout that has the hot picks and high-score modules.
     */
    private String sex;
    private LikePresenterImpl likePresenter;
    private HotPresenterImpl hotPresenter;
    private PopularbityPresenter popularbityPresenter;
    /**
     * Page index of the guess-you-like list; both the change-batch tap and load-more advance it,
     * and neither resets it.
     */
    private int pageNo;
    /**
     * Empty when no stored user exists, else the stored user's id; sent with every like request.
     */
    private String loginid;
    /**
     * Date string used as the SPUtils key for today's banner count; it stays null if formatting
     * throws.
     */
    private String todayKey;
    /**
     * Advanced once per refresh tap and sent with a page size of 4.
     */
    private int hightNo = 0;//高分榜页码
    /**
     * Backing list handed to RecomLikeAdapter; cleared and refilled when a change-batch result
     * arrives.
     */
    private List<LikeBean.DataBean> mDatas = new ArrayList<>();


    private NiuwaJingXuanAdapter jingXuanAdapter;
    private RecomLikeAdapter recomLikeAdapter;
    //版本更新
    private UpdateAppPresenterImpl updateAppPresenter;

    private RecomRankAdapter renqiAdapter;//人气模块


    /**
     * Set to true before a change-batch request and to false before load-more, so
     * onSuccess(LikeBean) knows whether to replace the list.
     */
    private boolean isHuanyihuan;
    private int pageSize = 20;


    /**
     * Null arguments leave sex empty, so this instance takes the empty-sex layout.
     */
    public BoyFragment() {
        this(null, null);
    }

    /**
     * Set in onContinueReadResult before message 2 is posted; the handler reads it to fill the
     * banner.
     */
    private ContinueRead continueRead;
    /**
     * Message 1 hides the banner; message 2 binds the close button, cover, title, chapter and
     * continue button, then shows it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                bottomContinueCl.setVisibility(View.GONE);
            } else if (msg.what == 2) {
                {
                    closeContinue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomContinueCl.setVisibility(View.GONE);
                        }
                    });
                    // An empty cover skips the load, so the image view keeps whatever it already
                    // showed.
                    if (!TextUtils.isEmpty(continueRead.getData().getCover())) {
                        Glide.with(getContext()).load(continueRead.getData().getCover()).into(details_img);
                    }
                    titleTv.setText(continueRead.getData().getBookName());
                    lastChapter.setText("上次阅读到" + continueRead.getData().getChapterName());
                    continueTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ReadActivity.class);
                            // The book id travels under the key "1", the same key used for
                            // BookDetailsActivity.
                            intent.putExtra("1", continueRead.getData().getBookId());
                            startActivity(intent);
                            bottomContinueCl.setVisibility(View.GONE);
                        }
                    });

                    bottomContinueCl.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    });

    /**
     * todayKey is computed once here, so it names the day this fragment was built. The update
     * presenter is attached here rather than in attachView, which is why onDestroy, not
     * onDestroyView, detaches it.
     */
    public BoyFragment(String popularity, String sex) {
        this.popularity = popularity;
        this.sex = sex;
        // Kept in the arguments too, so a page that the system restores shows the same list.
        Bundle arguments = new Bundle();
        arguments.putString("popularity", popularity);
        arguments.putString("sex", sex);
        setArguments(arguments);

        try {
            todayKey = DateUtils.dateTimeToDateString(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        updateAppPresenter = new UpdateAppPresenterImpl();
        updateAppPresenter.attchView(this);
    }


    /**
     * Returning null leaves the base class without a presenter; every request goes through the
     * fields.
     */
    @Override
    protected PopularbityPresenter setPresenter() {
        return null;
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_boy;
    }

    @Override
    protected void initView() {

    }

    /**
     * Adapters are set before requestData because every callback writes into them, and the
     * arguments are read again so a restored fragment gets the same popularity and sex.
     */
    @Override
    public void attachView() {
        super.attachView();
        popularity = getArguments().getString("popularity");
        sex = getArguments().getString("sex");
        //设置男生添加推荐
        if (TextUtils.isEmpty(sex)) {
            niuwaJxLl.setVisibility(View.VISIBLE);//显示牛哇精选模块
            hotPresenter = new HotPresenterImpl();
            hotPresenter.attchView(this);
            jingXuanAdapter = new NiuwaJingXuanAdapter();
            // Four columns hold the four books after the featured one, taken by subList(1, 5).
            rcRank.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
            rcRank.setAdapter(jingXuanAdapter);


            setTextViewStyles(mBigJxTitle);

            hightRcAdapter = new HightRcAdapter();
            mhightRv.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
            mhightRv.setAdapter(hightRcAdapter);

            gaofenRefreshTv.setVisibility(View.VISIBLE);
            gaofenIv.setVisibility(View.VISIBLE);

            gaofenRefreshTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeated taps are dropped; otherwise each tap asks for the next page of
                    // four high-score books.
                    if (!NoFastClickUtils.isFastClick()) {
                        hightNo++;
                        hotPresenter.getHightScoreBook(hightNo, 4);
                    }
                }
            });


        } else {
            //设置女生的排行榜UI
            gaofenTv.setText("人气榜");//修改标题
            // With a non-empty sex, renqiAdapter is the only adapter that
            // onSuccess(PopularityBean) fills.
            renqiAdapter = new RecomRankAdapter();
            mhightRv.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
            mhightRv.setAdapter(renqiAdapter);

        }

        //热度排行
        popularbityPresenter = new PopularbityPresenter();
        popularbityPresenter.attchView(this);
        //猜你喜欢
        likePresenter = new LikePresenterImpl();
        likePresenter.attchView(this);
        recomLikeAdapter = new RecomLikeAdapter(mDatas);
        rcLike.setLayoutManager(new LinearLayoutManager(getContext()));
        rcLike.setAdapter(recomLikeAdapter);


        // MySp.getUser is called again on each check; a missing user or a missing inner user both
        // give an empty id.
        if (MySp.getUser(getContext()) == null || MySp.getUser(getContext()).getUser() == null) {
            loginid = "";
        } else {
            loginid = MySp.getUser(getContext()).getUser().getId();
        }


        requestData();

        txRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NoFastClickUtils.isFastClick()) {
                    // The flag is set before the request, so the reply replaces the list instead
                    // of going through setmDatas.
                    isHuanyihuan = true;
                    pageNo++;
                    //猜你喜欢
                    likePresenter.getLike(sex, loginid,pageNo, pageSize);
                }
            }
        });

        mRefrshLoad();


    }

    /**
     * Shows the loading state and fires every request. The first call uses page 0 from the field
     * default; a reload uses whatever pageNo has reached by then. The success state is switched on
     * only when the like list answers.
     */
    private void requestData() {
        //显示正在加载动画
        loadService.showCallback(LoadingCallback.class);
        //牛哇热选
        if (hotPresenter != null) {//只有男生页面才有该对象
            // Asks for five books, the exact count onSuccess(HotBookBean) needs before it shows
            // anything.
            hotPresenter.getHotBokk(null, null, pageNo, 5);
            //获取高分榜
            hotPresenter.getHightScoreBook(hightNo, 4);
        }
        //热度排行
        if (popularbityPresenter != null) {
            popularbityPresenter.getPopularity(popularity);
        }

        //猜你喜欢
        likePresenter.getLike(sex, loginid,pageNo, pageSize);

        //继续阅读提示,一天最多展示20次
        getContinue();
    }

    /**
     * The cast assumes the host is MainActivity; it asks for a temp user, then repeats every
     * request.
     */
    @Override
    protected void onLoadSirReload() {
        ((MainActivity) getActivity()).requestTempUser();
        requestData();//请求接口信息
    }

    @Override
    public String getPageName() {
        return "男生";
    }

    //公共刷新,加载
    private void mRefrshLoad() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//上拉加载
                isHuanyihuan = false;
                pageNo++;
                likePresenter.getLike(sex, loginid,pageNo, pageSize);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    public void onSuccess(PopularityBean popularityBean) {
        ArrayList<PopularityBean.DataBean> data = popularityBean.getData();
        if (renqiAdapter != null) {
            renqiAdapter.setmDatas(data);
        }


    }




    /**
     * Gated twice: by the static App.hasShowContinue, which this sets after its first run so later
     * calls skip both the continue-read request and the update check, and by a daily count below
     * 20. For example, with 19 stored under todayKey one more result can show, and that result
     * raises the count to 20, which blocks the rest of the day. A logged-in user sends the
     * all-user id; otherwise a non-empty temp id is sent, or nothing is sent.
     */
    private void getContinue() {
        if (!App.hasShowContinue) {//是否已经显示
            int value = SPUtils.getInstance().getInt(todayKey, 0);
            if (value < 20) {//如果今日小于20次
                if (checkIsRealLogin()) {
                    popularbityPresenter.continueRead(((App) getActivity().getApplication()).getAllUserId());
                } else {
                    if (!TextUtils.isEmpty(((App) getActivity().getApplication()).getTempUserId())) {
                        popularbityPresenter.continueRead(((App) getActivity().getApplication()).getTempUserId());
                    }
                }
                //检测是否有新版本
               updateAppPresenter.checkUpdateApp("com.nf.freenovel");
                App.hasShowContinue = true;
            }
        }

    }

    /**
     * The first of the five books becomes the featured entry: cover with rounded corners, intro,
     * name, and a grade with the converted word count. Its click opens the details screen.
     */
    private void setNiuWaJingXuanData(HotBookBean books) {

        if (books != null && books.getData().size() > 0) {
            Glide.with(this).load(books.getData().get(0).getCover())
                    .apply(new RequestOptions()//圆角
                            .transform(new GlideRoundTransform(null, 2)))
                    .into(img_tu);

            tv_desc.setText(books.getData().get(0).getIntro());
            tv_name.setText(books.getData().get(0).getName());
            tv_num.setText(books.getData().get(0).getBaseGradeName() + "·" + NumberUtils.amountConversion(Integer.valueOf(books.getData().get(0).getTotalWordsNumber())) + "字");
            tv_pingfen.setVisibility(View.GONE);//隐藏图片后面的字
            niuwajingxuanRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BookDetailsActivity.class);
                    intent.putExtra("1", books.getData().get(0).getId());
                    // NEW_TASK is added to this intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

        }

    }


    @Override
    public void onSuccess(LikeBean likeBean) {
        loadService.showCallback(SuccessCallback.class);
        List<LikeBean.DataBean> data = likeBean.getData();
        if (data != null) {
            if (isHuanyihuan) {
                mDatas.clear();
                mDatas.addAll(data);
                recomLikeAdapter.notifyDataSetChanged();
            } else {
                recomLikeAdapter.setmDatas(data);
            }

        }

    }

    @Override
    public void onSuccess(UpdateApp updateApp) {
        if (updateApp == null || updateApp.getData() == null) return;
        //转换newVersion
        int targetVersionCode = Integer.parseInt(updateApp.getData().getNewVersion());
        if (targetVersionCode > 20) {
            builder = AllenVersionChecker
                    .getInstance()
                    .requestVersion()
                    .setRequestUrl(NetWorkManager.HOST + "app/personal/latestVersion")
                    .request(new RequestVersionListener() {
                        @Override
                        public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                            Log.e(TAG, "onRequestVersionSuccess: " + result);
                            return crateUIData("牛哇更新啦!", updateApp.getData().getUpdateDescription(), updateApp.getData().getApkUrl());
                        }

                        @Override
                        public void onRequestVersionFailure(String message) {
                            Log.e(TAG, "onRequestVersionSuccess: " + message);
                        }
                    });
            //强制升级
            if(updateApp.getData().getForceUpdate()!=0){
                builder.setForceUpdateListener(()->{});//用作强制跟新,需要设置强制更新的监听
            }
            //自定义更新弹窗
            builder.setCustomVersionDialogListener(createCustomDialogTwo(updateApp.getData().getForceUpdate()==0));
            //自定义下载进度弹窗
            builder.setCustomDownloadingDialogListener(createCustomDownloadingDialog());
            //开始任务
            builder.executeMission(getActivity());
        }
    }

    /**
     * Builds the download dialog from a custom layout; each progress callback writes the value
     * into its NumberProgressBar.
     */
    private CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                return new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                NumberProgressBar numberProgressBar = dialog.findViewById(R.id.number_progress_bar);
                numberProgressBar.setProgress(progress);
            }
        };
    }

    @Override
    public void onSuccess(HotBookBean books) {//牛哇热选

        List<HotBookBean.DataBean> dataBeans = books.getData();
        int size = dataBeans.size();
        if (size == 5) {
            setNiuWaJingXuanData(books);//第一个网文设置


            //设置后面4个
            jingXuanAdapter.setmDatas(dataBeans.subList(1, 5));

        }

    }


    @Override
    public void onErr(String err) {
        Log.e(TAG, "onErr: " + err);
        loadService.showCallback(ErrorCallback.class);

    }

    //高分榜
    private HightRcAdapter hightRcAdapter;

    @Override
    public void onHigScoreSuccess(HeightScoreBean heightScoreBean) {
        if (heightScoreBean != null && heightScoreBean.getData() != null) {
            hightRcAdapter.setmDatas(heightScoreBean.getData());
            hightRcAdapter.notifyDataSetChanged();
            return;
        }
    }


    @Override
    public void onHigScoreErr(String err) {

    }

    /**
     * Packs the title, message and download URL into the UIData the version checker shows.
     */
    private UIData crateUIData(String title, String msg, String downloadUrl) {
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(msg);
        return uiData;
    }

    /**
     * Kept so the force-update and dialog listeners can be set on it after request() returns it.
     */
    private DownloadBuilder builder;

    /**
     * The cancel button's click handler is empty, and its visibility follows showDismiss. The
     * dialog ignores outside touches and is centred when its window and attributes exist.
     */
    private CustomVersionDialogListener createCustomDialogTwo(boolean showDismiss) {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_update_layout);
            TextView msgView = baseDialog.findViewById(R.id.tv_msg);
            TextView titleView = baseDialog.findViewById(R.id.tv_title);
            msgView.setText(versionBundle.getContent());
            titleView.setText(versionBundle.getTitle());
            ImageButton imageButton = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            if (showDismiss) {
                imageButton.setVisibility(View.VISIBLE);
            } else {
                imageButton.setVisibility(View.GONE);
            }
            baseDialog.setCanceledOnTouchOutside(false);
            Window window = baseDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.gravity = Gravity.CENTER;
                }
            }
            return baseDialog;
        };
    }

    @Override
    public void onContinueReadResult(ContinueRead continueRead, String msg) {
        if (continueRead != null && continueRead.getData() != null) {
            int value = SPUtils.getInstance().getInt(todayKey, 0);
            SPUtils.getInstance().put(todayKey, ++value);
            this.continueRead = continueRead;
            Log.e("TAG", "onContinueReadResult:---- ");
            handler.sendEmptyMessageDelayed(2,1000);
            handler.sendEmptyMessageDelayed(1, 6000);//6000毫秒后消失

        }
    }

    /**
     * Sticky and delivered on the main thread. It asks for page 0 only while the like list is
     * still empty, leaving pageNo and isHuanyihuan unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RefreshBoyFragment(EventRefreshBoyFragment event) {
        Log.e(TAG, "临时用户登录成功 刷新ui");
        // Both presenters exist only after attachView, so an event delivered before then is
        // ignored.
        if (popularbityPresenter != null && likePresenter != null) {
            if (mDatas.size() == 0) {//猜你喜欢还没有数据时才重新请求
                if (MySp.getUser(getContext()) == null
                        || MySp.getUser(getContext()).getUser() == null) {
                    loginid = "";
                } else {
                    loginid = MySp.getUser(getContext()).getUser().getId();
                }
                //猜你喜欢
                likePresenter.getLike(sex, loginid,0, pageSize);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (popularbityPresenter != null) {
            popularbityPresenter.dettchView();
        }
        if (likePresenter != null) {
            likePresenter.dettchView();
        }
        if (hotPresenter != null) {
            hotPresenter.dettchView();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (updateAppPresenter != null) {
            updateAppPresenter.dettchView();
        }

    }


    /**
     * The gradient width is estimated as text size times character count; for example, 16 px times
     * 4 characters gives 64 px, and CLAMP holds the end colour past that point.
     */
    private void setTextViewStyles(TextView textView) {

        LinearGradient linearGradient = new LinearGradient(0, 0, textView.getPaint().getTextSize() * textView.getText().length(), 0,
                Color.parseColor("#5A5DE6"), Color.parseColor("#4E8CD7"), Shader.TileMode.CLAMP);

        textView.getPaint().setShader(linearGradient);

        textView.invalidate();

    }
}
