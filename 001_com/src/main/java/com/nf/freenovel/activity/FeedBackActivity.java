/*
 * A feedback form where the user types text, attaches up to four images and must choose a specific
 * scenario before sending. `initView` asks `questionPresenter` for the top-level categories.
 * `onSuccess(QuestionBean)` stores them in `mDatas` and then asks `scenarioPresenter` for
 * scenarios. `onSuccess(ScenarioBean)` groups those scenarios under the categories for the
 * expandable list that the dialog shows. Picking a child sets `helpId`. Submitting checks the text
 * and `helpId`, then uploads the text and image files through `upFeedBack`; `onSuccess(Result,
 * String)` reports the outcome.
 */
package com.nf.freenovel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.MyExtendableListViewAdapter;
import com.nf.freenovel.adapter.SelectPlotAdapter;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.QuestionBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ScenarioBean;
import com.nf.freenovel.contract.QuestionContract;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.contract.ScenarioContract;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.QuestionPresenterImpl;
import com.nf.freenovel.presenter.ScenarioPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.GlideEngine;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.utils.util.Tools;
import com.nf.freenovel.view.NestedExpandaleListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackActivity extends BaseActivity<BasePresenter<ReadContract.View>> implements ScenarioContract.IView, QuestionContract.IView {
    @BindView(R.id.ed_comment)
    EditText edComment;
    @BindView(R.id.tx_num)
    TextView txNum;
    @BindView(R.id.rc_photo)
    RecyclerView rcPhoto;
    @BindView(R.id.ll_feedlist)
    LinearLayout llFeedlist;
    @BindView(R.id.please_select)
    TextView selectTv;

    @BindView(R.id.feedback_titlebar)
    FrameLayout titleBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tx_commit)
    TextView txCommit;
    @BindView(R.id.feedBackRoot)
    LinearLayout fatherCOntainer;

    /**
     * Shows `allSelectList` as thumbnails with an add tile, and calls back for add, delete and
     * preview.
     */
    private SelectPlotAdapter adapter;
    /**
     * Local paths of the picked images, in the order they were picked; the same list drives the
     * thumbnails and the upload.
     */
    private ArrayList<String> allSelectList;
    /**
     * Kept in step with `allSelectList`: every add and remove goes to both lists at the same
     * index.
     */
    private ArrayList<String> categoryLists;
    private AlertDialog alertDialog;
    private NestedExpandaleListView expandableListView;
    private MyExtendableListViewAdapter myExtendableListViewAdapter;
    /**
     * Reused for each preview: it is cleared and rebuilt from `allSelectList` every time an image
     * is tapped.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private QuestionPresenterImpl questionPresenter;
    private ScenarioPresenterImpl scenarioPresenter;
    /**
     * Id of the chosen scenario child, set only by the list callback; submitting is blocked while
     * it is empty.
     */
    private String helpId;
    /**
     * Categories from the question response, which `onSuccess(ScenarioBean)` reads to build the
     * groups; it is null until that response arrives.
     */
    List<QuestionBean.DataBean> mDatas;
    private List<ScenarioBean.DataBean> specificscenesArray = new ArrayList<>();
    private List<String> result = new ArrayList<>();

    public void onSpecificscenes(View view) {
        // Each call builds and shows a new dialog around the same adapter, so the list contents
        // persist between openings.
        initDialog();
    }

    private void initDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.activity_dialog_expendlistview, null, false);
        //从自定义视图中获取对话框的控件
        expandableListView = customView.findViewById(R.id.edl_question);
        // The adapter is created in `initView` and filled by `onSuccess(ScenarioBean)`, so an
        // early open shows whatever it holds at that moment.
        expandableListView.setAdapter(myExtendableListViewAdapter);

        // 创建一个AlertDialog
        alertDialog = new AlertDialog.Builder(this).setView(customView).create();
        alertDialog.show();

        //设置宽度，一定要在show方法后面使用
        Window dialogWindow = alertDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); //获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参考值
        // On a 1080×1920 display this gives a dialog 1026 wide and 1536 high.
        p.width = (int) (d.getWidth() * 0.95); //宽度设置为屏幕的0.95
        p.height = (int) (d.getHeight() * 0.80);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onLoadSirReload() {
        // Retrying only restarts the question request; a successful question response then
        // requests the scenarios again.
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置状态栏字体颜色
        ImmersionBar.with(this).titleBar(getBaseAppBar()).navigationBarColor(R.color.white).init();
        //改为标题栏
        fatherCOntainer.removeView(titleBar);
        // The form's own title bar is moved into the base app bar so it shows as the screen's
        // title bar; it is removed from its parent first.
        getBaseAppBar().removeAllViews();
        getBaseAppBar().addView(titleBar);

        questionPresenter = new QuestionPresenterImpl();
        questionPresenter.attchView(this);//获取配置问题
        // Requests the categories right away; the presenter must be attached first because the
        // result comes back through this view.
        getData();

        edComment.setTextIsSelectable(true);
        edComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 400, e.g. 37 characters gives "37/400"; this only
                // displays the count and limits nothing.
                txNum.setText(s.length() + "/400");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both lists must exist before `initAdapter` hands `allSelectList` to the adapter.
        if (null == allSelectList) {
            allSelectList = new ArrayList<>();
        }
        if (null == categoryLists) {
            categoryLists = new ArrayList<>();
        }

        Tools.requestPermissions(this);
        initAdapter();
        txCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edComment.getText().toString();
                // The checks run in this order: text present, at least 15 characters (14 is
                // rejected), then a scenario chosen; the first failure shows a toast and stops.
                if (TextUtils.isEmpty(content)) {
                    MyToast.showCenter("请输入上传内容");
                    return;
                }
                if (content.length() < 15) {
                    MyToast.showCenter("至少输入15个字");
                    return;
                }
                if (TextUtils.isEmpty(helpId)) {
                    MyToast.showCenter("请选择具体场景");
                    return;
                }
                upPicture(content);
            }
        });
        // Created after the question request has been sent; `onSuccess(QuestionBean)` calls
        // `getScenario` on it, so it must be set by the time that response arrives.
        scenarioPresenter = new ScenarioPresenterImpl();
        scenarioPresenter.attchView(this);
        myExtendableListViewAdapter = new MyExtendableListViewAdapter(this, true);
        myExtendableListViewAdapter.setOnCallBack(new MyExtendableListViewAdapter.onCallBack() {
            @Override
            public void onChildPoint(int index, int postion, String id, String title) {
                // Stores the chosen child's id for submission, closes the dialog if one was shown,
                // and puts the child's title in the selector text.
                helpId = id;
                if (null != alertDialog) {
                    alertDialog.dismiss();
                }
                selectTv.setText(title);
            }
        });
    }

    private void getData() {
        questionPresenter.getQuestion("0");
    }

    private void upPicture(String content) {
        // One multipart part per picked path, all under the key "fileKey" with type image/jpg
        // whatever the real format; with no images the list is empty and only the text is sent.
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < allSelectList.size(); i++) {  //对集合进行遍历
            File file = new File(allSelectList.get(i));  //获取集合中的每个文件
            //创建RequestBody，把file封装进去
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            //把文件与文件名封装进file当中，给他一个key，方便服务器获取内容
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileKey", file.getName(), requestBody);
            parts.add(part); //把multipartbody.part类型的数据放进集合当中
        }
        // A guest or a user without a phone sends an empty phone.
        LoginBean user = MySp.getUser(this);
        // Any missing level (no stored user, no inner user, no telephone) falls back to the empty
        // string.
        String phone = user == null || user.getUser() == null || user.getUser().getTelephone() == null ? "" : user.getUser().getTelephone();
        // Sends the current user id from the application object, the text, the phone, `helpId` and
        // the image parts; the result comes back in `onSuccess(Result, String)`.
        scenarioPresenter.upFeedBack(((App) getApplication()).getCurrentUserId(), content, phone, helpId, parts);
    }

    private void initAdapter() {
        // A limit of 4 images, the same figure `add()` subtracts from.
        adapter = new SelectPlotAdapter(this, 4);
        rcPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setImageList(allSelectList);
        rcPhoto.setAdapter(adapter);
        adapter.setListener(new SelectPlotAdapter.CallbackListener() {
            @Override
            public void add() {
                // How many more images the gallery may return, e.g. with 1 already picked, 4 − 1 =
                // 3.
                int size = 4 - allSelectList.size();//还可选张数
                Tools.galleryPictures(FeedBackActivity.this, size);
            }

            @Override
            public void delete(int index) {
                // The same index is removed from both lists so they stay parallel, then the
                // thumbnails are refreshed.
                allSelectList.remove(index);
                categoryLists.remove(index);
                adapter.setImageList(allSelectList);
            }

            @Override
            public void item(int position, List<String> allSelectList) {
                selectList.clear();
                // Builds the preview from the activity's own list, not from the callback's
                // parameter of the same name.
                for (int i = 0; i < FeedBackActivity.this.allSelectList.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(FeedBackActivity.this.allSelectList.get(i));
                    selectList.add(localMedia);
                }
                PictureSelector.create(FeedBackActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }


    @Override
    protected void destoryData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result is read as the picker's result.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectMedias = PictureSelector.obtainMultipleResult(data);
            showSelectPic(selectMedias);
        }
    }

    private void showSelectPic(List<LocalMedia> medias) {
        for (int i = 0; i < medias.size(); i++) {
            String path = "";
            // On Android Q and later the path from `getAndroidQToPath` is used; before Q the plain
            // path is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = medias.get(i).getAndroidQToPath();
            } else {
                path = medias.get(i).getPath();
            }
            allSelectList.add(path);
            categoryLists.add(path);
            Log.e(TAG, "图片链接: " + path);
        }
        // The adapter is refreshed once, after all new paths have been appended.
        adapter.setImageList(allSelectList);
    }

    @Override
    public void onSuccess(ScenarioBean info) {
        // One group per category, copying only its title and id.
        List<ScenarioBean.DataBean> list = new ArrayList<>();//父布局
        for (int i = 0; i < mDatas.size(); i++) {
            ScenarioBean.DataBean dataBean = new ScenarioBean.DataBean();
            dataBean.setTitle(mDatas.get(i).getTitle());
            dataBean.setId(mDatas.get(i).getId());
            list.add(dataBean);
        }
        List<List<ScenarioBean.DataBean>> childrenList = new ArrayList<>();
        // For each category, its children are the scenarios whose `parentId` equals the category
        // id. For example, categories A and B with scenarios whose parents are A, A and C give
        // groups A with two children and B with none; the scenario under C is dropped.
        for (int i = 0; i < mDatas.size(); i++) {
            List<ScenarioBean.DataBean> childrenItems = new ArrayList<>();
            for (int j = 0; j < info.getData().size(); j++) {
                if (info.getData().get(j).getParentId().equals(mDatas.get(i).getId())) {
                    childrenItems.add(info.getData().get(j));

                }
            }
            childrenList.add(childrenItems);
        }
        myExtendableListViewAdapter.setGroupString(list, childrenList);
    }

    @Override
    public void onSuccess(QuestionBean info) {
        // Only the question response switches the page to its success state; the scenario response
        // only fills the list.
        loadService.showCallback(SuccessCallback.class);
        mDatas = info.getData();
        // The scenario request is sent only after `mDatas` is set, so the grouping above always
        // finds the categories.
        scenarioPresenter.getScenario("1");
    }

    @Override
    public void onErr(String msg) {
        // Shared by both contracts, so a failure in the question, scenario or upload request shows
        // the error page.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void onSuccess(Result result, String info) {
        // A result with code 0 thanks the user and closes the screen. A non-empty info string is
        // logged and shown as a busy message; both branches can run on the same call.
        if (null != result && result.getCode() == 0) {
            MyToast.showCenter("感谢您提的宝贵意见，反馈成功！");
            finish();
        }
        if (!TextUtils.isEmpty(info)) {
            Log.e(TAG, "onSuccess: " + info);
            MyToast.showCenter("系统繁忙，请稍后再试!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both presenters and drops the adapter callback so that late responses or clicks
        // do not reach this destroyed activity.
        if (null != scenarioPresenter) {
            scenarioPresenter.dettchView();
        }
        if (null != questionPresenter) {
            questionPresenter.dettchView();
        }
        if (null != myExtendableListViewAdapter) {
            myExtendableListViewAdapter.setOnCallBack(null);
        }
    }
}
