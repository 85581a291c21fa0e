/*
 * Shows a member notice passed in the launching Intent, with its title, HTML summary and HTML
 * body, along with details of the linked book. initView reads the notice and the book id extras
 * and requests the book details from the presenter. It then fills the notice views and loads the
 * body into the WebView. onSuccess(DetailsBean) later fills in the cover, name, author and status
 * line. An infoType of "0" turns the page into a package promotion; other types offer to open
 * ReadActivity, and the bookshelf add and delete callbacks post a refresh event on EventBus.
 */
package com.nf.freenovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.welmetor.glreader.db.roomentity.MemberNotice;
import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.BookshelfListBean;
import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.bean.event.EventRefreshBookShelf;
import com.nf.freenovel.contract.BookShelfListContract;
import com.nf.freenovel.contract.CollectionContract;
import com.nf.freenovel.contract.DetailsContract;
import com.nf.freenovel.contract.EvaluateContract;
import com.nf.freenovel.presenter.DetailsPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.HtmlFormat;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.utils.util.NumberUtils;
import com.nf.freenovel.view.ReadActivity;

import org.greenrobot.eventbus.EventBus;

public class InfoDetailsActivity extends BaseActivity<DetailsPresenterImpl> implements DetailsContract.IView,
        EvaluateContract.IView, CollectionContract.IView, BookShelfListContract.IView {


    @BindView(R.id.title)
    TextView bigTitleTv;
    @BindView(R.id.details_name)
    TextView titleTv;
    @BindView(R.id.details_author)
    TextView authorTv;
    @BindView(R.id.isEnd)
    TextView endTv;
    @BindView(R.id.details_img)
    ImageView mDetailIv;
    @BindView(R.id.smallTitle)
    TextView mSmallTitle;
    @BindView(R.id.tx_more)
    TextView content;
    @BindView(R.id.bigPic)
    ImageView bigPic;
    @BindView(R.id.novelContainer)
    LinearLayout linearLayout;
    @BindView(R.id.startRead)
    TextView startTv;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.info_webview)
    WebView webView;
    private DetailsPresenterImpl detailsPresenter;
    /**
     * Book id read from the Intent extra keyed "1"; it is sent in the details request and passed
     * on to ReadActivity under the same key.
     */
    private String mBookid;
    private String title;
    private String subContent;
    private String contentString;
    /**
     * String form of the notice type, built with "" + so that whatever getInfoType returns can be
     * compared with "0".
     */
    private String infoType;
    private String bookCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ImmersionBar places the title bar below the status bar and sets a white navigation bar.
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        // Fills every @BindView field through InfoDetailsActivity_ViewBinding; it must run before
        // any view field is touched below.
        ButterKnife.bind(this);
        mBookid = getIntent().getStringExtra("1");
        // The notice must be present under "memberNotice", because its getters are called without
        // a null check.
        MemberNotice.Data data = (MemberNotice.Data) getIntent().getSerializableExtra("memberNotice");
        title = data.getTitle();
        contentString = data.getContent();
        subContent = data.getSubContent();
        Log.e(TAG, "initView: " + contentString);
        infoType = "" + data.getInfoType();
        bookCover = data.getBookCover();
        detailsPresenter = new DetailsPresenterImpl();
        detailsPresenter.attchView(this);
        // A logged-in user sends their own id as the first user argument, and a guest sends the
        // temp id there; the second argument is always the temp id.
        if (checkIsRealLogin()) {
            detailsPresenter.getDetails(mBookid, ((App) getApplication()).getCurrentUserId(), ((App) getApplication()).getTempUserId(), null);
        } else {
            detailsPresenter.getDetails(mBookid, ((App) getApplication()).getTempUserId(), ((App) getApplication()).getTempUserId(), null);
        }
        mSmallTitle.setText(title);
        // The summary is HTML and is rendered by Html.fromHtml; a null or empty summary clears the
        // text instead.
        if (!TextUtils.isEmpty(subContent)) {
            Spanned spanned = Html.fromHtml(subContent);
            content.setText(spanned);
        } else {
            content.setText("");
        }

        // Type "0" hides the novel block, shows the bundled promo image and gives the button the
        // text 去开通; any other type shows bookCover and the text 去阅读.
        if (infoType.equals("0")) {
            linearLayout.setVisibility(View.GONE);
            startTv.setText("去开通");
            bigTitleTv.setText("套餐推荐");
            Glide.with(this).load(R.mipmap.xianshicuxiao).into(bigPic);
        } else {
            startTv.setText("去阅读");
            bigTitleTv.setText("书籍推荐");
            Glide.with(this).load(bookCover).into(bigPic);
        }
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // infoType is checked again when the button is clicked, so the button matches the
                // mode chosen above.
                if (infoType.equals("0")) {
                    MyToast.showCenter("暂未开通!");
                } else {
                    Intent intent = new Intent(InfoDetailsActivity.this, ReadActivity.class);
                    intent.putExtra("1", mBookid);
                    startActivity(intent);
                }
            }
        });

        initWebview();
    }

    /**
     * Makes the WebView fit the page to the screen width and renders contentString from memory, so
     * it must run after initView has set that field.
     */
    private void initWebview() {
        WebSettings settings = webView.getSettings();
        settings.setDisplayZoomControls(false);//隐藏缩放按钮
        settings.setJavaScriptEnabled(true);

        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the notice content are not followed
                return true;
            }
        });
        // With a null base URL the HTML loads without an origin; HtmlFormat.getNewContent
        // transforms the raw body first.
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(contentString), "text/html", "UTF-8", null);

    }

    /**
     * Posts a new EventRefreshBookShelf on the default EventBus so any subscriber can reload the
     * bookshelf.
     */
    private void refreshBookShelfByEventBus() {
        EventRefreshBookShelf eventRefreshBookShelf = new EventRefreshBookShelf();
        EventBus.getDefault().post(eventRefreshBookShelf);
    }


    @Override
    protected void destoryData() {

    }

    @Override
    protected DetailsPresenterImpl setPresenter() {
        return new DetailsPresenterImpl();
    }

    @Override
    public void onSuccess(DetailsBean detailsBean) {
        // Nothing is filled when data is null, and a null cover leaves the image unchanged.
        DetailsBean.DataBean dataBean = detailsBean.getData();
        if (dataBean != null) {
            if (dataBean.getCover() != null) {
                Glide.with(this).load(dataBean.getCover()).into(mDetailIv);
            }
            titleTv.setText(dataBean.getName());
            authorTv.setText(detailsBean.getData().getAuthor());
            // isEnd 1 with price "0.00" gives grade·完结·<words>字·免费, and isEnd 0 with price "5"
            // gives grade·连载·<words>字·5元/章. Any isEnd other than 1 reads as 连载, and an empty price
            // adds nothing.
            String end = dataBean.getIsEnd() == 1 ? "完结" : "连载";
            String words = "·" + NumberUtils.amountConversion(dataBean.getTotalWordsNumber()) + "字";
            String price;
            // A price that is not numeric makes Double.parseDouble throw a NumberFormatException,
            // which is not caught here.
            if (TextUtils.isEmpty(dataBean.getChapterPrice())) {
                price = "";
            } else {
                // Compared as a number, so "0.0" and "0.00" both display as free and "10.00" does not.
                if (Double.parseDouble(dataBean.getChapterPrice()) == 0) {
                    price = "·免费";
                } else {
                    price = "·" + dataBean.getChapterPrice() + "元/章";
                }
            }
            endTv.setText(dataBean.getBaseGradeName() + "·" + end + words + price);

        }

    }


    @Override
    public void onErr(String errMsg) {

    }

    @Override
    public void onAddCollectionSuccess(boolean data) {

    }

    @Override
    public void onDelCollectionSuccess(boolean isSuccess) {

    }


    @Override
    public void onSuccess(CollectionBean model) {

    }

    @Override
    public void onBookEvaluateCountSuccess(int count) {

    }


    @Override
    public void onSuccess(BookshelfListBean model) {

    }

    @Override
    public void onEvaluateResult(boolean flag) {

    }

    @Override
    public void onSuccess(BookEvaluateBean model) {
        model.getData();

    }

    @Override
    public void onUpFabulousSuccess() {

    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    public void onSuccess() {
        Log.e(TAG, "onSuccess: ");
    }

    /**
     * The bookshelf refresh is posted without checking isSuccess.
     */
    @Override
    public void onDelSuccess(boolean isSuccess) {
        refreshBookShelfByEventBus();
    }

    /**
     * The refresh is posted whether isAdd is true or false.
     */
    @Override
    public void onAddBookShelfSuccess(boolean isAdd) {
        refreshBookShelfByEventBus();
    }

    /**
     * Detaches the presenter created in initView and destroys the WebView after super.onDestroy
     * runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailsPresenter != null) {
            detailsPresenter.dettchView();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

}
