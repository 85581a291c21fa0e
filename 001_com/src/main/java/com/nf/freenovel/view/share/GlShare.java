/*
 * Builds a bottom popup menu that shares a book to two platforms or opens a feedback form, and
 * acts as the report view that ReportPresenter calls back into. The constructor builds the menu
 * and asks the presenter for report codes, whose titles fill the shared strings list when the
 * callback arrives. Each feedback opening builds a new popup whose tags read that list and record
 * chosen code ids in codeMap. Submitting sends them through the presenter, and onSendReportResult
 * closes both popups on success. setDataBean must be called before sharing and setReportParams
 * before submitting.
 */
package com.nf.freenovel.view.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.ReportCodeListBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.ReportContract;
import com.nf.freenovel.presenter.ReportPresenter;
import com.nf.freenovel.utils.NetWorkManager;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.view.flowview.FlowLayout;
import com.nf.freenovel.view.flowview.TagAdapter;
import com.nf.freenovel.view.flowview.TagFlowLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlShare implements ReportContract.IView {
    /**
     * Anchor view that both popups are shown against, at the bottom of its window.
     */
    private View txComment;
    private Context context;
    private CustomPopWindow popWindow1;
    private CustomPopWindow popWindow2;
    /**
     * Logs each share outcome and nothing more, so the user gets no message on success, error or
     * cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("share", "onStart: ");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.e("share", "onResult: ");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("share", "onError: ");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("share", "onCancel: ");
        }
    };
    /**
     * Set to the chosen platform right before each share, so it holds the last target tapped.
     */
    private SHARE_MEDIA share_media;
    private DetailsBean.DataBean dataBean;
    private ReportPresenter reportPresenter;
    private String mBookId;
    private String mUserId;
    private EditText mContentEditext;
    private View contentView2;
    private TagFlowLayout tagFlowLayout;
    /**
     * Report codes from the presenter, null until the code list callback arrives; index i matches
     * index i of strings.
     */
    private List<ReportCodeListBean.Data> data;
    private TagAdapter<String> adapter;
    private String title;
    private String imageUrl;
    /**
     * Maps a tag's position to the code id of that selected tag, and is emptied on each feedback
     * opening.
     */
    private Map<Integer, String> codeMap = new HashMap<>();

    public GlShare(Context mContext, View txComment) {
        this.txComment = txComment;
        this.context = mContext;
        // The menu is built here, so show can display it as soon as the object exists.
        initMorePop();

        //加载反馈类型
        reportPresenter = new ReportPresenter();
        reportPresenter.attchView(this);
        // The reply comes back through onReportCodeListResult, which may happen after the feedback
        // popup is already open.
        reportPresenter.gerReportCodeList("11");

    }

    /**
     * Source of the cover, id, name and intro used by getUmWeb; while null, both share buttons do
     * nothing.
     */
    public void setDataBean(DetailsBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * These ids go straight into sendReport; if this is never called, null values are sent.
     */
    public void setReportParams(String mBookId, String mUserId) {
        this.mBookId = mBookId;
        this.mUserId = mUserId;
    }

    //弹窗
    public void show() {
        // Guards against a failed menu build; the menu is reused on every call, not rebuilt.
        if (popWindow1 != null) {
            popWindow1.showAtLocation(txComment, Gravity.BOTTOM, 0, 0);
        }
    }

    private void initMorePop() {
        contentView1 = LayoutInflater.from(context).inflate(R.layout.pop_setmore, null);
        contentView1.findViewById(R.id.fankui).setOnClickListener(new View.OnClickListener() {
            @Override  //意见反馈
            public void onClick(View view) {
                initFanKui();
            }
        });
        contentView1.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override  //分享朋友
            public void onClick(View view) {
                // Taps are ignored until setDataBean has supplied a book.
                if (dataBean != null) {
                    share_media = SHARE_MEDIA.WEIXIN;
                    UMWeb web = getUmWeb();
                    // ShareAction needs an Activity, so the context passed to the constructor must
                    // be one or this cast throws.
                    new ShareAction((Activity) context).withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();
                }

            }
        });
        contentView1.findViewById(R.id.FriendCircle).setOnClickListener(new View.OnClickListener() {
            @Override  //分享朋友圈
            public void onClick(View view) {
                if (dataBean != null) {
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    UMWeb web = getUmWeb();
                    new ShareAction((Activity) context).withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();
                }
            }
        });

        contentView1.findViewById(R.id.tx_pop_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow1.dissmiss();
            }
        });
        popWindow1 = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView1)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) //显示大小
                .setFocusable(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)   //设置样式
                .create();

    }

    private View contentView1;

    /**
     * @return 封装分享的model
     */
    private UMWeb getUmWeb() {
        // The link is SHAREURL with the book id appended, so id 42 gives SHAREURL followed by
        // "42"; the cover URL becomes the thumbnail.
        UMImage image = new UMImage(context.getApplicationContext(), dataBean.getCover());
        UMWeb web = new UMWeb(NetWorkManager.SHAREURL + dataBean.getId());
        //设置标题
        web.setTitle("好书推荐《" + dataBean.getName() + "》");
        //设置缩略图
        web.setThumb(image);
        //设置描述
        web.setDescription(dataBean.getIntro());
        return web;
    }

    /**
     * 显示反馈弹窗
     */
    private void initFanKui() {
        // A fresh popup is built and shown on every tap, replacing the earlier popWindow2
        // reference.
        contentView2 = LayoutInflater.from(context).inflate(R.layout.pop_feedback, null);
        popWindow2 = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView2)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) //显示大小
                .setFocusable(true)
                .setOutsideTouchable(false)
                .setAnimationStyle(R.style.CustomPopWindowStyle)   //设置样式
                .create()
                .showAtLocation(txComment, Gravity.BOTTOM, 0, 0);

        tagFlowLayout = contentView2.findViewById(R.id.flow);
        //关闭
        contentView2.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing dismisses the menu as well, so the user goes back to the screen instead
                // of the share menu.
                popWindow1.dissmiss();
                popWindow2.dissmiss();

            }
        });

        //提交
        contentView2.findViewById(R.id.tx_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text gives a toast; with text but no tag selected, the method returns with
                // no message and nothing is sent.
                if (!TextUtils.isEmpty(mContentEditext.getText().toString())) {

                    String codes = "";
                    // HashMap order is not tag order, and each id is followed by a comma, so ids
                    // "3" and "8" give "3,8," or "8,3,".
                    for (Integer key : codeMap.keySet()) {
                        Log.e("key:" + key + " ", "Value:" + codeMap.get(key));
                        codes += codeMap.get(key) + ",";
                    }
                    if (TextUtils.isEmpty(codes)) {
                        return;
                    }
                    // The phone number comes from the stored user; a guest or a user without a phone
                    // sends an empty one.
                    LoginBean user = MySp.getUser(context);
                    String phone = user == null || user.getUser() == null || user.getUser().getTelephone() == null ? "" : user.getUser().getTelephone();
                    reportPresenter.sendReport("1", mUserId, mBookId, codes, mContentEditext.getText().toString(), phone);
                } else {
                    MyToast.showCenter("请填写反馈内容");
                }

            }
        });

        //反馈内容编辑
        mContentEditext = contentView2.findViewById(R.id.ed_comment);
        // One params object is shared by every tag view the adapter builds, so all tags get the
        // same margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置间距
        layoutParams.setMargins(10, 5, 10, 5);

        //清除原有的标签
        if (tagFlowLayout != null) {
            // Clears tag views left in the layout before the new adapter fills it.
            tagFlowLayout.removeAllViews();
        }
        // Each opening builds a new popup and a new adapter over the same strings list, with no tag
        // selected, so codes chosen in an earlier opening are dropped.
        codeMap.clear();
        // The adapter wraps the shared strings list, so if the codes have not arrived yet it
        // starts empty and is refreshed by notifyDataChanged later.
        adapter = new TagAdapter<String>(strings) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(context);
                tv.setTextColor(Color.parseColor("#4B535B"));
                // Padding is in pixels, not density-independent units, so tag size varies with
                // screen density.
                tv.setPadding(60, 30, 60, 30);
                tv.setText(s);
                tv.setMaxEms(10);
                tv.setSingleLine();
                tv.setLayoutParams(layoutParams);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackground(context.getDrawable(R.color.blue));
                // Position indexes data directly, which works because strings was filled from data
                // in the same order.
                codeMap.put(position, data.get(position).getId());

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundColor(0);
                // Deselecting drops the entry, so its code id is left out of the next submit.
                codeMap.remove(position);
            }
        };
        tagFlowLayout.setAdapter(adapter);
    }

    @Override
    public void onSendReportResult(Result result, String type) {
        // Only a non-null result with status 0 counts as success; on any other result both popups
        // stay open so the user can retry.
        if (result != null && result.getStatus() == 0) {
            MyToast.showCenter("感谢您的宝贵意见，小哇收到后会及时反馈");
            popWindow1.dissmiss();
            popWindow2.dissmiss();
        } else {
            MyToast.showCenter("反馈失败,请检查网络稍后重试...");
        }
    }

    /**
     * Filled once the report codes arrive and read by every adapter built in initFanKui.
     */
    final List<String> strings = new ArrayList<>();

    @Override
    public void onReportCodeListResult(ReportCodeListBean codeList, String type) {
        if (codeList != null) {
            this.data = codeList.getData();
            // Titles are appended in data order, so index i in strings names entry i in data.
            for (int i = 0; i < this.data.size(); i++) {
                strings.add(this.data.get(i).getTitle());
            }
            // The adapter is null until the feedback popup has been opened; a later opening reads
            // strings directly, so no refresh is needed then.
            if (adapter != null) {
                adapter.notifyDataChanged();
            }
        }
    }

}
