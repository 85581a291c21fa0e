/*
 * Lets a user edit his profile. initView fills the fields from SPUtils keys and the stored login,
 * picking an image copies it into the cache and uploads it at once through the upload presenter,
 * and 保存 sends name, gender, birthday, email and signature. Each reply is handled in its own
 * callback: a new portrait is written into the stored login and posted as a sticky event, and a
 * saved profile is written back to the same SPUtils keys initView reads, then the page closes with
 * RESULT_OK. The save button is disabled from the request until its reply.
 */
package com.nf.freenovel.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ShangChuanBean;
import com.nf.freenovel.bean.User;
import com.nf.freenovel.bean.event.EventRefreshUser;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.contract.UpLoadPhotoContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.UpLoadPhotoPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.DateUtils;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息页面. Shows the profile stored by MyFragment, uploads a picked avatar at once and saves the
 * other fields with 保存; on success the new values are stored under the keys MyFragment reads.
 */
public class PersonInformActivity extends BaseActivity implements UpLoadPhotoContract.IView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.personHeadIv)
    ImageView headIv;
    @BindView(R.id.nickNameEt)
    AppCompatEditText nickNameEt;
    @BindView(R.id.signEt)
    AppCompatEditText signEt;
    @BindView(R.id.maleRb)
    RadioButton maleRb;
    @BindView(R.id.femaleRb)
    RadioButton femaleRb;
    @BindView(R.id.birthdayTv)
    TextView birthdayTv;
    @BindView(R.id.emailEt)
    AppCompatEditText emailEt;
    @BindView(R.id.saveBt)
    Button saveBt;

    /**
     * A presenter of its own, attached in initView and detached in destoryData; all uploads and
     * saves go through it.
     */
    private UpLoadPhotoPresenterImpl upLoadPhotoPresenter;

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_inform;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pads the title bar for the immersive status bar and paints the navigation bar white.
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        title.setText("个人信息");
        upLoadPhotoPresenter = new UpLoadPhotoPresenterImpl();
        upLoadPhotoPresenter.attchView(this);

        // The name falls back to the stored login, which is what MyFragment shows before its first
        // refresh.
        User user = MySp.getUser(this).getUser();
        // These keys are written in onUploadMemberInfo after a save; a key never saved reads as
        // empty text here.
        String nickName = SPUtils.getInstance().getString("nickName");
        nickNameEt.setText(TextUtils.isEmpty(nickName) ? user.getNickname() : nickName);
        signEt.setText(SPUtils.getInstance().getString("PERSONSIGN"));
        String gender = SPUtils.getInstance().getString("Gender");
        // Gender is kept as the text 男 or 女; any other stored value leaves both buttons unchecked,
        // and save then asks for a choice.
        maleRb.setChecked("男".equals(gender));
        femaleRb.setChecked("女".equals(gender));
        birthdayTv.setText(SPUtils.getInstance().getString("BIRSDAY"));
        emailEt.setText(SPUtils.getInstance().getString("EMAIL"));
        showPortrait(user.getPortrait());
    }

    private void showPortrait(String url) {
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .apply(new RequestOptions().error(R.drawable.ic_people))
                .into(headIv);
    }

    /**
     * Opens the system picker for one image; the result comes back in onActivityResult.
     */
    public void pickPortrait(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chooser's result returns with the PHOTO request code, which onActivityResult checks.
        startActivityForResult(Intent.createChooser(intent, "选择头像"), PHOTO);
    }

    /**
     * Starts at the shown birthday, or at today when none is shown.
     */
    public void pickBirthday(View v) {
        Calendar calendar = Calendar.getInstance();
        String birthday = birthdayTv.getText().toString();
        if (!TextUtils.isEmpty(birthday)) {
            try {
                // A birthday that fails to parse leaves the calendar at today.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker's month is zero-based like Calendar's, so picking 1 March gives month
                // 2 and the text yyyy-03-01.
                picked.set(year, month, dayOfMonth);
                try {
                    birthdayTv.setText(DateUtils.dateFormat(picked.getTime(), "yyyy-MM-dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after now cannot be picked, so no birthday lies in the future.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Sends the fields in the order the server reads them: userId, nickname, gender ("0" 男, "1"
     * 女, as the member info returns it), birthday (yyyy-MM-dd), email, signature.
     */
    public void save(View v) {
        // Trimmed first, so a name of spaces only counts as empty.
        String nickName = nickNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            MyToast.showCenter("请输入昵称");
            return;
        }
        if (!maleRb.isChecked() && !femaleRb.isChecked()) {
            MyToast.showCenter("请选择性别");
            return;
        }
        // Stays disabled until onUploadMemberInfo, so one tap sends one request.
        saveBt.setEnabled(false);
        // Male sends "0" and female "1"; birthday may be empty text when none was picked.
        upLoadPhotoPresenter.upLoadMemberInfo(((App) getApplication()).getCurrentUserId(), nickName,
                maleRb.isChecked() ? "0" : "1", birthdayTv.getText().toString(),
                emailEt.getText().toString().trim(), signEt.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri uploads nothing.
        if (requestCode == PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upLoadPortrait(data.getData());
        }
    }

    /**
     * The picked content is copied into the cache first, because a content Uri has no file path
     * to upload from.
     */
    private void upLoadPortrait(Uri uri) {
        // One fixed name, so each pick overwrites the copy made by the previous one.
        File file = new File(getCacheDir(), "portrait.jpg");
        // try-with-resources closes both streams, also when the copy fails part way.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyToast.showCenter("读取图片失败");
            return;
        }
        // The part is labelled image/jpg whatever format the picked image has.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // Uses the logged-in id when there is a login, otherwise the guest id.
        upLoadPhotoPresenter.getTouXiang(((App) getApplication()).getCurrentUserId(), part);
    }

    @Override
    public void onSuccess(ShangChuanBean shangChuanBean) {
        // The server keeps the new portrait at once, so it is stored locally and announced to
        // MyFragment (sticky) without waiting for 保存.
        if (shangChuanBean != null && shangChuanBean.getStatus() == 0 && !TextUtils.isEmpty(shangChuanBean.getData())) {
            showPortrait(shangChuanBean.getData());
            LoginBean loginBean = MySp.getUser(this);
            // The portrait is written into the stored login so screens that read MySp see the new
            // picture.
            User user = loginBean.getUser();
            user.setPortrait(shangChuanBean.getData());
            loginBean.setUser(user);
            MySp.setUser(this, loginBean);
            EventRefreshUser event = new EventRefreshUser();
            event.setContent(shangChuanBean.getData());
            EventBus.getDefault().postSticky(event);
            MyToast.showCenter("头像上传成功");
        } else {
            // Shows the server's message when there is one, otherwise a general failure text.
            MyToast.showCenter(shangChuanBean == null || TextUtils.isEmpty(shangChuanBean.getMessage())
                    ? "头像上传失败" : shangChuanBean.getMessage());
        }
    }

    @Override
    public void onUploadMemberInfo(Result result, boolean success) {
        // Re-enabled on success and on failure, so a failed save can be tried again.
        saveBt.setEnabled(true);
        if (success && result != null && result.getStatus() == 0) {
            String nickName = nickNameEt.getText().toString().trim();
            SPUtils.getInstance().put("nickName", nickName);
            SPUtils.getInstance().put("PERSONSIGN", signEt.getText().toString().trim());
            // Stored as 男 or 女 text for initView, while the server was sent "0" or "1".
            SPUtils.getInstance().put("Gender", maleRb.isChecked() ? "男" : "女");
            SPUtils.getInstance().put("BIRSDAY", birthdayTv.getText().toString());
            SPUtils.getInstance().put("EMAIL", emailEt.getText().toString().trim());
            // MyFragment shows the stored login's name when it is created again.
            LoginBean loginBean = MySp.getUser(this);
            User user = loginBean.getUser();
            user.setNickname(nickName);
            // Same mapping as the request: 0 for male, 1 for female.
            user.setGender(maleRb.isChecked() ? 0 : 1);
            loginBean.setUser(user);
            MySp.setUser(this, loginBean);
            MyToast.showCenter("保存成功");
            // RESULT_OK tells the screen that opened this page that the profile changed.
            setResult(RESULT_OK);
            finish();
        } else {
            // Failure keeps the page open with the user's edits and shows the server's message
            // when it has one.
            MyToast.showCenter(result == null || TextUtils.isEmpty(result.getMessage()) ? "保存失败，请稍后重试" : result.getMessage());
        }
    }

    @Override
    public void onErr(String msg) {
        // Every error the presenter reports here shows the avatar failure text.
        MyToast.showCenter("头像上传失败");
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }

    @Override
    protected void destoryData() {
        if (upLoadPhotoPresenter != null) {
            // Detaches the view that initView attached, so the presenter no longer holds this
            // activity.
            upLoadPhotoPresenter.dettchView();
        }
    }
}
