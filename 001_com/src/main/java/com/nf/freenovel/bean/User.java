/*
 * Holds a member's profile as plain fields with getters and setters, most of which return the
 * stored value unchanged. Defaults and substitution appear in three places: nickname starts as an
 * empty string, loginFlag starts at -1, and getTelephone turns a null or empty number into an
 * empty string. Flag-like fields such as isVip, isValid and locked are ints rather than booleans,
 * while integral is a String.
 */
package com.nf.freenovel.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class User {

    private String id;
    private boolean isNewRecord;
    private String createDate;
    private String creator;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * The annotation names the JSON key portrait explicitly, matching the field name. This field's
     * getter and setter sit above its declaration rather than below it.
     */
    @SerializedName(value = "portrait")
    private String portrait;
    private String username;
    /**
     * Starts as an empty string, so a new User returns "" from getNickname until it is set;
     * setNickname(null) still stores null.
     */
    private String nickname = "";

    private String telephone;
    private int gender;
    private int memberLabelId;
    private int memberLevelId;
    private int isVip;
    private int isValid;
    private int locked;

    public int getLoginFlag() {
        return loginFlag;
    }

    /**
     * Defaults to -1 rather than the 0 that the other int fields start with, so an object whose
     * flag was never set reads -1, not 0.
     */
    private int loginFlag = -1;

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    public int getPreference() {
        return Preference;
    }

    public void setPreference(int preference) {
        Preference = preference;
    }

    private String flag1;
    /**
     * The field name is capitalised, unlike its neighbours; getPreference and setPreference read
     * and write it.
     */
    private int Preference;
    /**
     * Stored as a String, unlike the int counters above, and getIntegral returns it as given, null
     * included.
     */
    private String integral;

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    /**
     * This boolean's getter is named getIsNewRecord rather than isNewRecord, so code looking for
     * the usual boolean getter name will not find it.
     */
    public boolean getIsNewRecord() {
        return isNewRecord;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreator() {
        return creator;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }


    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        // TextUtils.isEmpty is true for both null and "", so both inputs return ""; any other
        // value comes back unchanged.
        return TextUtils.isEmpty(telephone) ? "" : telephone;
    }


    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setMemberLabelId(int memberLabelId) {
        this.memberLabelId = memberLabelId;
    }

    public int getMemberLabelId() {
        return memberLabelId;
    }

    public void setMemberLevelId(int memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public int getMemberLevelId() {
        return memberLevelId;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getLocked() {
        return locked;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral() {
        return integral;
    }
}
