package com.taldetix.bean;

import java.io.Serializable;

/**
 * Profile of a third-party (Wechat / QQ / Weibo) account, passed under the extra "mThirdInfo".
 */
public class ThirdInfo implements Serializable {

	private String userName;
	private String sex;
	private String headUrl;

	public ThirdInfo(String userName, String sex, String headUrl) {
		this.userName = userName;
		this.sex = sex;
		this.headUrl = headUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getSex() {
		return sex;
	}

	public String getHeadUrl() {
		return headUrl;
	}

}
