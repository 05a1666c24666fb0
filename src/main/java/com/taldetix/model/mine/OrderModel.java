/*
 * Extends BaseModel with one OrderResult held in results, alongside the inherited code and
 * reasons.
 */
package com.taldetix.model.mine;

import com.taldetix.bean.OrderResult;
import com.taldetix.model.base.BaseModel;

public class OrderModel extends BaseModel{
	private OrderResult results;

	public OrderResult getResults() {
		return results;
	}

	public void setResults(OrderResult results) {
		this.results = results;
	}
	
}
