/*
 * Declares uploading an avatar image as a multipart part and updating a member's profile fields.
 * The avatar result comes back as a ShangChuanBean or an error text. The profile update comes back
 * as a Result or a bare error, and the view receives it as a Result plus a success flag.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ShangChuanBean;

import okhttp3.MultipartBody;

public interface UpLoadPhotoContract {
    interface IMolde{
        interface CallBackData{
            void onSuccess(ShangChuanBean shangChuanBean);
            void onErr(String errMsg);
        }
        void getTouXiang(String userId,MultipartBody.Part body,CallBackData callBackData);

        interface UpLoadCallback{
            void onSuccess(Result result);
            /**
             * No message is passed, unlike CallBackData.onErr.
             */
            void onErr();
        }
        /**
         * birthday and the other profile fields are all Strings, so their format is left to the
         * caller.
         */
        void upLoadMemberInfo(String userId,String nickname,String gender,String birthday,String email,String signature,UpLoadCallback upLoadCallback);
    }

    interface IView extends IBaseView {
        void onSuccess(ShangChuanBean shangChuanBean);
        void onUploadMemberInfo(Result result,boolean success);
        void onErr(String s);

    }

    interface IPresenter{
        void getTouXiang(String userId,MultipartBody.Part body);
        void upLoadMemberInfo(String userId,String nickname,String gender,String birthday,String email,String signature);
    }
}
