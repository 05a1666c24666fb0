/*
 * Pairs a display_type string with a Body value; both are set and returned as stored, with no
 * checks.
 */
package com.taldetix.bean;

public class PayLoad {

	private String display_type;

	private Body body;

	public Body getBody() {
		return this.body;
	}

	public String getDisplay_type() {
		return display_type;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public void setDisplay_type(String display_type) {
		this.display_type = display_type;
	}
}
