/*
 * Holds another user's profile as string fields, each with a plain getter and setter and no checks
 * or conversion. Several values appear twice, once as an id or code and once as a name: sex and
 * sex_name, academy_id and academy_name, category_id and category_name, identity and
 * identity_name. They are set independently, so nothing in the class keeps a pair consistent.
 */
package com.taldetix.bean;

public class OtherUserInfo {
	/**
	 * Status, auth, info_status and wishes_type are plain text; nothing here restricts which
	 * values they may take.
	 */
	private String status;

	private String nickname;

	private String realname;

	private String avatar;

	private String phone;

	private String sex;

	private String sex_name;

	private String school;

	private String school_id;

	private String info_status;

	/**
	 * The birthday and admission values are stored as text, so date comparisons or age
	 * calculations need parsing first.
	 */
	private String birthday;

	private String auth;

	private String wishes_type;

	private String admission;

	private String academy_name;

	/**
	 * Unlike Academy, where academy_id is an int, the id here is a String, so matching the two
	 * needs a conversion.
	 */
	private String academy_id;

	/**
	 * The category_id is a String here, while MineFabuPostInfo keeps its category_id as an int.
	 */
	private String category_id;

	private String category_name;

	private String identity;

	private String identity_name;

	public String getAcademy_id() {
		return academy_id;
	}

	public String getAcademy_name() {
		return academy_name;
	}

	public String getAdmission() {
		return admission;
	}

	public String getAuth() {
		return auth;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public String getIdentity() {
		return identity;
	}

	public String getIdentity_name() {
		return identity_name;
	}

	public String getInfo_status() {
		return info_status;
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

	public String getSchool_id() {
		return school_id;
	}

	public String getSex() {
		return sex;
	}

	public String getSex_name() {
		return sex_name;
	}

	public String getStatus() {
		return status;
	}

	public String getWishes_type() {
		return wishes_type;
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

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setIdentity_name(String identity_name) {
		this.identity_name = identity_name;
	}

	public void setInfo_status(String info_status) {
		this.info_status = info_status;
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

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSex_name(String sex_name) {
		this.sex_name = sex_name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setWishes_type(String wishes_type) {
		this.wishes_type = wishes_type;
	}

}
