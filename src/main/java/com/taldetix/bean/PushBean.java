/*
 * Plain holder for the fields of a push request: ten String fields and one nested PayLoad object,
 * each with a getter and setter that check nothing.
 */
package com.taldetix.bean;

/**
 * 推送实体类
 * 
 *
 */
public class PushBean {

	/**
	 * Every scalar here, including timestamp and production_mode, is a String. No field gets a
	 * default, so any field left unset stays null.
	 */
	private String appkey;
	private String timestamp;
	private String type;
	/**
	 * A single String despite the plural name; the class does no splitting or joining of it.
	 */
	private String device_tokens;
	private String alias;
	private String alias_type;
	private String file_id;
	private String description;
	private String thirdparty_id;
	private String production_mode;

	/**
	 * The only field that isn't a String. It is stored by reference, so edits to the PayLoad after
	 * setPayload are visible through getPayload.
	 */
	private PayLoad payload;

	public String getAlias() {
		return alias;
	}

	public String getAlias_type() {
		return alias_type;
	}

	public String getAppkey() {
		return appkey;
	}

	public String getDescription() {
		return description;
	}

	public String getDevice_tokens() {
		return device_tokens;
	}

	public String getFile_id() {
		return file_id;
	}

	public PayLoad getPayload() {
		return payload;
	}

	public String getProduction_mode() {
		return production_mode;
	}

	public String getThirdparty_id() {
		return thirdparty_id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setAlias_type(String alias_type) {
		this.alias_type = alias_type;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDevice_tokens(String device_tokens) {
		this.device_tokens = device_tokens;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public void setPayload(PayLoad payload) {
		this.payload = payload;
	}

	public void setProduction_mode(String production_mode) {
		this.production_mode = production_mode;
	}

	public void setThirdparty_id(String thirdparty_id) {
		this.thirdparty_id = thirdparty_id;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

}
