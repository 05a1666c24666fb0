/*
 * Holds one user's profile as a mutable Serializable record, with a plain getter and setter per
 * field and no validation. Several facts are kept twice in different forms: a code and a display
 * text for sex and for identity, and an id and a name for school and for academy. The class never
 * reconciles the two halves, so code that changes one must also set the other. Int fields read 0
 * and String fields read null until they are set.
 */
package com.taldetix.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Numeric sex code stored beside sex_name; setSex leaves sex_name as it was.
     */
    private int sex;
    private String nickname;
    private String school;
    /**
     * User id held as a String, the same type as PostInfo's owner_id.
     */
    private String user_id;
    private String sex_name;
    private String luobo;
    private String birthday;

    /**
     * Display text paired with the int identity field; setIdentity doesn't update it.
     */
    private String identity_name;
    private String realname;

    private String avatar;

    private String device_token;
    /**
     * Like status, an int that reads 0 until set, which can't be told apart from a stored 0.
     */
    private int info_status;

    private String academy_name;

    /**
     * academy_id is a String while school_id below is an int, so the two ids need different
     * handling when compared or sent on.
     */
    private String academy_id;
    private String school_logo;
    private int school_id;

    private String admission;

    /**
     * Held as a String, not a boolean; the class doesn't define which values mean verified.
     */
    private String student_verified;

    private int status;

    private int identity;

    private String phone;

    private String student_card;

    public String getAcademy_id() {
        return academy_id;
    }

    public String getAcademy_name() {
        return academy_name;
    }

    public String getAdmission() {
        return admission;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDevice_token() {
        return device_token;
    }

    public int getIdentity() {
        return identity;
    }

    public String getIdentity_name() {
        return identity_name;
    }

    public int getInfo_status() {
        return info_status;
    }

    public String getLuobo() {
        return luobo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getSchool() {
        return school;
    }

    public int getSchool_id() {
        return school_id;
    }

    public String getSchool_logo() {
        return school_logo;
    }

    public int getSex() {
        return sex;
    }

    public String getSex_name() {
        return sex_name;
    }

    public int getStatus() {
        return status;
    }

    public String getStudent_card() {
        return student_card;
    }

    public String getStudent_verified() {
        return student_verified;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAcademy_id(String academy_id) {
        this.academy_id = academy_id;
    }

    public void setAcademy_name(String academy_name) {
        this.academy_name = academy_name;
    }

    public void setAdmission(String admission) {
        this.admission = admission;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIdentity_name(String identity_name) {
        this.identity_name = identity_name;
    }

    public void setInfo_status(int info_status) {
        this.info_status = info_status;
    }

    public void setLuobo(String luobo) {
        this.luobo = luobo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public void setSchool_logo(String school_logo) {
        this.school_logo = school_logo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSex_name(String sex_name) {
        this.sex_name = sex_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudent_card(String student_card) {
        this.student_card = student_card;
    }

    public void setStudent_verified(String student_verified) {
        this.student_verified = student_verified;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
