package com.nf.freenovel.bean;

/**
 * The profile of one member.
 */
public class UserInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * gender is 0 for male, 1 for female. birthday is epoch milliseconds written as text.
     */
    public static class DataBean {

        private String nickname;
        private String signature;
        private int gender;
        private String birthday;
        private String email;
        private String portrait;

        public String getNickname() {
            return nickname;
        }

        public String getSignature() {
            return signature;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
