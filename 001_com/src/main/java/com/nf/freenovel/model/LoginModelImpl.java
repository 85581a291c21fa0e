/*
 * Runs four sign-in requests: logging in with a code and telephone, checking a mobile number,
 * saving a temporary member for the device, and registering with WeChat profile data. Each method
 * starts its own request on the io scheduler and reports on the Android main thread. No state is
 * shared between them, and the code enforces no order of calls. Three of the four forward
 * equipmentType, equipmentNo and jpushId unchanged.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.SaveTempMember;
import com.nf.freenovel.bean.ValidatePhone;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.LoginContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginModelImpl implements LoginContract.IMolde {
    @Override
    public void getLogin(String code, String telephone, String equipmentType, String equipmentNo, String jpushId, final CallBackDatas callBackData) {
        // Uses NetWorkManager's client, while saveTempMember and regWechatInfo go through
        // BaseModel.serverApi.
        NetWorkManager.getInstance().create().getLogin(code, telephone, equipmentType, equipmentNo, jpushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        callBackData.onSuccess(loginBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null, so onErr can receive null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void validatePhone(String mobile, final ValidatePhoneCallBack callBack) {
        NetWorkManager.getInstance().create().validatePhone(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValidatePhone>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ValidatePhone value) {
                        // Compares the response data with a fixed text by exact equals: a match
                        // sends "1", and any other text sends "0", so different wording or extra
                        // spaces from the server count as "0"; getData must be non-null for the
                        // comparison to run.
                        callBack.onSuccess(value.getData().equals("\u624b\u673a\u53f7\u5df2\u5b58\u5728") ? "1" : "0");
                        //手机号存在 为1
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No error text is forwarded, so a failed check reaches the caller as a
                        // separate outcome, distinct from both "1" and "0".
                        callBack.onValidateErr();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void saveTempMember(String equipmentType, String equipmentNo, String jpushId, final onSaveTempMemberCallBack onSaveTempMemberCallBack) {
        BaseModel.serverApi.saveTempMember(equipmentType, equipmentNo, jpushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveTempMember>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SaveTempMember value) {
                        // On success the value arrives with a null error; on failure the value is
                        // null and the error is the toString text, so exactly one argument is
                        // non-null.
                        onSaveTempMemberCallBack.onResult(value, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onSaveTempMemberCallBack.onResult(null, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void regWechatInfo(String openid,String nickname,String headimgurl,String gender,String equipmentType,String equipmentNo,String jpushId,final CallBackDatas callBackData) {
        // The WeChat fields go to the server as received, and gender is passed as a String with no
        // mapping here. The reply uses the same LoginBean type and callback as getLogin, so one
        // handler can serve both.
        BaseModel.serverApi.regWechatLogin(openid,nickname,headimgurl,gender,equipmentType,equipmentNo,jpushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        callBackData.onSuccess(loginBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null, so onErr can receive null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
