/*
 * Holds one delivery address as plain string fields with getters and setters and no checks, so any
 * field may be null. Implementing Serializable lets it travel as an Intent extra or in a Bundle.
 */
package com.taldetix.bean;

import java.io.Serializable;

/**
 * 收货地址实体类; is_default is "1" for the default address.
 */
public class AddressInfo implements Serializable {

	private String id;
	private String name;
	private String address;
	private String phone;
	/**
	 * It is kept as a string, so callers compare it with "1" instead of testing a boolean.
	 */
	private String is_default;

	public String getAddress() {
		return address;
	}

	public String getId() {
		return id;
	}

	public String getIs_default() {
		return is_default;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
