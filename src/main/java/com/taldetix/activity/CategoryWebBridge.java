package com.taldetix.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.taldetix.caochang.CaoChangListActivity;

/**
 * JS object "list" of the service page: window.list.openList(categoryId) opens the playground
 * posts of that category.
 */
class CategoryWebBridge {
	final ServiceActivity activity;

	CategoryWebBridge(ServiceActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void openList(String categoryId) {
		CaoChangListActivity.categoryId = categoryId;
		Intent intent = new Intent(activity, CaoChangListActivity.class);
		activity.startActivity(intent);
	}
}
