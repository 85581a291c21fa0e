/*
 * Declares saving a user's sex preference. The model reports a Result or a bare failure, and the
 * view gets only a boolean.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.Result;

public interface PersonPreferenceContract {

    interface IMode {
        interface onPersonPreferenceCallBack {
            void onSuccess(Result result);

            /**
             * Carries no message.
             */
            void onFail();
        }

        void setPersonPreference(String userId, String sex, PersonPreferenceContract.IMode.onPersonPreferenceCallBack personPreferenceCallBack);
    }

    interface IView extends IBaseView {
        /**
         * The Result itself is not part of this signature.
         */
        void onResult(boolean success);
    }

    interface IPreseter {
        void setPersonPreference(String userId, String sex);
    }
}
