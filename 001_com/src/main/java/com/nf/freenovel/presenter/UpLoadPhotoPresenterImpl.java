/*
 * Uploads a member's avatar image and updates profile fields through UpLoadPhotoModelImpl. Each
 * request has its own callback type: the avatar upload relays a ShangChuanBean or an error
 * message, while the profile update reports a Result with a success flag. Results are dropped when
 * no view is attached.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ShangChuanBean;
import com.nf.freenovel.contract.UpLoadPhotoContract;
import com.nf.freenovel.model.UpLoadPhotoModelImpl;

import okhttp3.MultipartBody;

public class UpLoadPhotoPresenterImpl extends BasePresenter<UpLoadPhotoContract.IView> implements UpLoadPhotoContract.IPresenter {

    private UpLoadPhotoModelImpl model;

    public UpLoadPhotoPresenterImpl (){
       model = new UpLoadPhotoModelImpl();
    }

    @Override
    public void getTouXiang(String memberID, MultipartBody.Part part) {
        // part is the multipart image body, sent together with memberID as given.
        model.getTouXiang(memberID, part, new UpLoadPhotoContract.IMolde.CallBackData(){
            @Override
            public void onSuccess(ShangChuanBean shangChuanBean) {
                if (getView()!=null){
                    getView().onSuccess(shangChuanBean);
                }
            }

            @Override
            public void onErr(String msg) {
                if (getView()!=null){
                    getView().onErr(msg);
                }
            }
        });
    }

    @Override
    public void upLoadMemberInfo(String userId,String nickname,String gender,String birthday,String email,String signature) {
        // All six profile fields are strings passed unchanged, so the caller sets the birthday
        // format.
        model.upLoadMemberInfo(userId,nickname,gender,birthday,email,signature, new UpLoadPhotoContract.IMolde.UpLoadCallback() {
            @Override
            public void onSuccess(Result result) {
                if (getView()!=null){
                    getView().onUploadMemberInfo(result,true);
                }
            }

            @Override
            public void onErr() {
                if (getView()!=null){
                    // The failure branch gives the view a null Result and false, so the view must
                    // check the flag before reading the Result.
                    getView().onUploadMemberInfo(null,false);
                }
            }
        });
    }
}
