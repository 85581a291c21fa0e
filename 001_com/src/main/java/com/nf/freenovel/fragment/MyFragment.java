/*
 * Shows the "my" page. At setup it checks login state and fills the header from the locally cached
 * user and the stored signature; when logged in, it also asks UserPresenterImpl for fresh user
 * info. The reply arrives in onSuccess, which rewrites the header, saves nickname, signature,
 * gender, birthday and email through SPUtils, and writes the new portrait back into the MySp user.
 * Menu rows and the header area route clicks through onClick to other activities. The profile
 * screen is opened for a result, and on return onActivityResult redraws name and signature from
 * SPUtils; a sticky EventRefreshUser event reloads only the avatar.
 */
package com.nf.freenovel.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BuyVIpActivity;
import com.nf.freenovel.activity.EyeActivity;
import com.nf.freenovel.activity.FeedBackHelpActivity;
import com.nf.freenovel.activity.HistoryActivity;
import com.nf.freenovel.activity.MessageActivity;
import com.nf.freenovel.activity.PersonInformActivity;
import com.nf.freenovel.activity.SetActivity;
import com.nf.freenovel.activity.StarActivity;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.User;
import com.nf.freenovel.bean.UserInfo;
import com.nf.freenovel.bean.event.EventRefreshUser;
import com.nf.freenovel.contract.UserContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.UserPresenterImpl;
import com.nf.freenovel.utils.util.BaseFragment;
import com.nf.freenovel.utils.util.DateUtils;
import com.nf.freenovel.utils.util.MySp;

import java.sql.Timestamp;
import java.text.ParseException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements View.OnClickListener, UserContract.IView {
    /**
     * Created and attached in initView rather than handed over through setPresenter, so this
     * fragment detaches it itself in onDestroy.
     */
    private UserPresenterImpl userPresnt;

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tx_login)
    TextView txLogin;
    @BindView(R.id.tx_name)
    TextView txName;
    @BindView(R.id.tx_content)
    TextView txContent;
    @BindView(R.id.img_login)
    ImageView imgLogin;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tx_message)
    TextView txMessage;
    @BindView(R.id.tx_star)
    TextView txStar;
    @BindView(R.id.tx_eye)
    TextView txEye;
    @BindView(R.id.tx_history)
    TextView txHistory;
    @BindView(R.id.tx_feed_back)
    TextView txFeedBack;
    @BindView(R.id.tx_set)
    TextView txSet;
    @BindView(R.id.my_ConstraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.buyvipCL)
    ConstraintLayout buyVipCl;

    @Override
    protected void initView() {
        // Attaching comes before the getUserInfo request below, so the view is registered before
        // any reply can arrive.
        userPresnt = new UserPresenterImpl();
        userPresnt.attchView(this);
        if (checkIsRealLogin()) {
            // The request uses the id held by App and the telephone of the user cached in MySp;
            // until it answers, the lines below show the cached portrait and nickname and the
            // stored "PERSONSIGN" signature.
            userPresnt.getUserInfo(((App) getActivity().getApplication()).getCurrentUserId(), MySp.getUser(getActivity().getApplicationContext()).getUser().getTelephone());

            txLogin.setVisibility(View.GONE);
            imgLogin.setVisibility(View.GONE);
            imgHead.setVisibility(View.VISIBLE);
            RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(this).load(MySp.getUser(getActivity().getApplicationContext()).getUser().getPortrait()).apply(bitmapTransform).into(imgHead);
            txName.setVisibility(View.VISIBLE);
            txName.setText(MySp.getUser(getActivity().getApplicationContext()).getUser().getNickname());
            txContent.setVisibility(View.VISIBLE);
            txContent.setText(SPUtils.getInstance().getString("PERSONSIGN"));
            imgRight.setVisibility(View.VISIBLE);
        } else {
            // Logged out: the login prompt is shown and the name, signature and right arrow are
            // hidden; imgHead stays visible in both branches.
            txLogin.setVisibility(View.VISIBLE);
            imgLogin.setVisibility(View.VISIBLE);
            imgHead.setVisibility(View.VISIBLE);
            txName.setVisibility(View.GONE);
            txContent.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
        }
        txMessage.setOnClickListener(this);
        txStar.setOnClickListener(this);
        txEye.setOnClickListener(this);
        txHistory.setOnClickListener(this);
        txFeedBack.setOnClickListener(this);
        txSet.setOnClickListener(this);
        imgLogin.setOnClickListener(this);
        constraintLayout.setOnClickListener(this);
        initDrawableLeft();
        buyVipCl.setOnClickListener(this);
    }

    /**
     * Sizes are given in dp and converted to pixels because setBounds takes pixels. For example,
     * at density 2.0 dp2px(20) gives 40, so most icons are 40×40 px, the eye icon 40×28 and the
     * settings icon 38×44.
     */
    private void initDrawableLeft() {
        setDrawableLeft(txMessage, R.drawable.ic_message, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
        setDrawableLeft(txStar, R.drawable.ic_my_star, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
        setDrawableLeft(txEye, R.drawable.ic_eye, ConvertUtils.dp2px(20), ConvertUtils.dp2px(14));
        setDrawableLeft(txHistory, R.drawable.ic_my_history, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
        setDrawableLeft(txFeedBack, R.drawable.ic_feed_back, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
        setDrawableLeft(txSet, R.drawable.ic_set, ConvertUtils.dp2px(19), ConvertUtils.dp2px(22));
    }

    // drawableleft属性设置
    private void setDrawableLeft(TextView textView, int icon, int width, int height) {
        // Each row gets its own icon on the left and the shared right-arrow drawable on the right.
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the bounds set
        // here, so both drawables need bounds before the call or they would not appear.
        Drawable drawable = getResources().getDrawable(icon);
        Drawable rightArrow = getResources().getDrawable(R.drawable.ic_btn_right);
        // 两个属性：drawleft的宽和高，单位是像素px，要转换dp才行
        drawable.setBounds(0, 0, width, height);
        rightArrow.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(drawable, null, rightArrow, null);
    }

    @Override
    protected boolean setShowLoadSir() {
        // Returns false to the base class's LoadSir switch; the reload hook below is accordingly
        // empty.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected BasePresenter setPresenter() {
        // No presenter is handed to the base class; userPresnt is managed here instead.
        return null;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    public void onClick(View v) {
        // Only the profile area checks login; every other row opens its screen directly.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.my_ConstraintLayout: // 个人
                if (checkIsRealLogin()) {
                    intent = new Intent(getContext(), PersonInformActivity.class);
                    // Request code 100 marks the profile screen; onActivityResult refreshes the
                    // header when it returns.
                    startActivityForResult(intent, 100);
                } else {
                    startLoginAct();
                }

                break;
            case R.id.img_login: // 登录
                startLoginAct();
                break;
            case R.id.tx_message: //站内信
                intent = new Intent(getContext(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tx_star:// 我的收藏
                intent = new Intent(getContext(), StarActivity.class);
                startActivity(intent);
                break;
            case R.id.tx_eye://  阅读设置
                intent = new Intent(getContext(), EyeActivity.class);
                startActivity(intent);
                break;
            case R.id.tx_history://  观看历史
                intent = new Intent(getContext(), HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tx_feed_back://  反馈帮助
                intent = new Intent(getContext(), FeedBackHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.tx_set://  设置
                intent = new Intent(getContext(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.buyvipCL:
                intent = new Intent(getContext(), BuyVIpActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are both ignored, so any returning result, including a
        // cancelled one, re-reads name and signature.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: ");
        setNickName();
    }

    /**
     * Reads the "nickName" and "PERSONSIGN" keys, so it shows the latest values stored under them,
     * such as those saved by onSuccess.
     */
    private void setNickName() {
        txName.setText(SPUtils.getInstance().getString("nickName"));
        txContent.setText(SPUtils.getInstance().getString("PERSONSIGN"));
    }

    @Override
    public String getPageName() {
        return "我的";
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        // The whole update is skipped when the reply, its data or its nickname is null, leaving
        // the cached header unchanged.
        if (userInfo != null && userInfo.getData() != null && userInfo.getData().getNickname() != null) {

            txName.setText(userInfo.getData().getNickname());
            txContent.setText(userInfo.getData().getSignature());
            SPUtils.getInstance().put("PERSONSIGN", userInfo.getData().getSignature());
            SPUtils.getInstance().put("nickName", userInfo.getData().getNickname());
            int gender = userInfo.getData().getGender();
            // Maps the gender code to a label: 0 gives 男, 1 gives 女, and any other value (e.g. 2)
            // gives 未知. The label, not the code, is stored under "Gender".
            String sex = gender == 0 ? "男" : gender == 1 ? "女" : "未知";
            SPUtils.getInstance().put("Gender", sex);
            try {
                if (userInfo.getData().getBirthday() != null) {
                    // The birthday string is read as epoch milliseconds for Timestamp and stored
                    // as yyyy-MM-dd text; with no birthday, the previous "BIRSDAY" value is kept.
                    SPUtils.getInstance().put("BIRSDAY", DateUtils.dateFormat(new Timestamp(Long.parseLong(userInfo.getData().getBirthday())), "yyyy-MM-dd"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SPUtils.getInstance().put("EMAIL", userInfo.getData().getEmail());
            // ic_people is shown if the portrait fails to load; the circle crop and this error
            // option are applied as two separate option sets.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_people);
            Glide.with(this)
                    .load(userInfo.getData().getPortrait())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).
                    apply(requestOptions)
                    .into(imgHead);
            // Writes the new portrait into the cached login user, so the next initView loads it
            // from MySp before any reply arrives.
            LoginBean user = MySp.getUser(getActivity());
            User data = user.getUser();
            data.setPortrait(userInfo.getData().getPortrait());
            user.setUser(data);
            MySp.setUser(getActivity(), user);
        }
    }

    @Override
    public void onErr(String err) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView has run.
        if (userPresnt != null) {
            userPresnt.dettchView();
        }
    }


    /**
     * Main-thread delivery lets Glide update imgHead directly. Because the subscription is sticky,
     * the most recently posted event is also delivered when the subscriber registers after it was
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void EventRefreshUser(EventRefreshUser event) {
        Log.e(TAG, "RefreshBookShelf: 刷新头像");
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CircleCrop());
        // Only the avatar is refreshed, using the event content as the image source.
        Glide.with(this).load(event.getContent()).apply(bitmapTransform).into(imgHead);
    }
}
