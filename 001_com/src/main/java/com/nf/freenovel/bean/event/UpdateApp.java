package com.nf.freenovel.bean.event;

/**
 * The reply of the version check. newVersion is a version code written as text.
 */
public class UpdateApp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String newVersion;
        private String updateDescription;
        private String apkUrl;
        /**
         * Nonzero means the update is forced; 0 lets the user close the dialog.
         */
        private int forceUpdate;

        public String getNewVersion() {
            return newVersion;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }
    }
}
