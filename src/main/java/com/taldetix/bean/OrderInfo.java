/*
 * Extends PostInfo with order fields: creation time, a total price, price_luobo, quantity and a
 * remark, each with a plain getter and setter.
 */
package com.taldetix.bean;

public class OrderInfo extends PostInfo {
	
	/**
	 * Every added field is a String, so the quantity and both prices hold text and need parsing
	 * before any calculation.
	 */
	private String create_time;
	private String price_total;
	private String price_luobo;
	private String quantity;
	private String remark;

	
	public String getCreate_time() {
		return create_time;
	}
	public String getPrice_luobo() {
		return price_luobo;
	}
	public String getPrice_total() {
		return price_total;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getRemark() {
		return remark;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setPrice_luobo(String price_luobo) {
		this.price_luobo = price_luobo;
	}
	public void setPrice_total(String price_total) {
		this.price_total = price_total;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
