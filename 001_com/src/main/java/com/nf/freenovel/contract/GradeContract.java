/*
 * Declares fetching the member-package list, delivered through the model's CallBack to the view's
 * onGetMemberPackageListSuccess or onError, alongside a personal-integral request. The model
 * extends BaseModel and so inherits its shared serverApi field.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.MemberPackageListBean;
import com.nf.freenovel.bean.PersonIntegral;

public interface GradeContract {
    interface IView extends IBaseView {
        void onError(String msg);

        void onGetMemberPackageListSuccess(MemberPackageListBean bean);
    }

    interface IPresenter {

        void getMemberPackageList();

        void getPersonIntegral();
    }

    interface IModel extends BaseModel {

        /**
         * CallBack.onError(String) and the view's onError(String msg) share a name, so a failure
         * string can be forwarded directly.
         */
        void getMemberPackageList(final CallBack callBackDatas);

        void getPersonIntegral();

        interface CallBack {
            void onSuccess(MemberPackageListBean bean);

            void onError(String e);
        }

        interface onPersonIntegral {
            void onSuccess(PersonIntegral integral);

            void onError(String e);
        }

    }

}
