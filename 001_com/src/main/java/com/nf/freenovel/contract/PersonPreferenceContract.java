package com.nf.freenovel.contract;

import com.nf.freenovel.bean.Result;

public interface PersonPreferenceContract {

    interface IMode {
        interface onPersonPreferenceCallBack {
            void onSuccess(Result result);

            void onFail();
        }

        /**
         * tag_ids is passed as a single string, not a list.
         */
        void setPersonPreference(String member_id, String tag_ids, PersonPreferenceContract.IMode.onPersonPreferenceCallBack personPreferenceCallBack);
    }

    interface IView extends IBaseView {
        /**
         * The view receives only a boolean, and onFail carries no message.
         */
        void onResult(boolean b);
    }

    interface IPreseter {
        void setPersonPreference(String member_id, String tag_ids);
    }
}
