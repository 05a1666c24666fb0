/*
 * Callback that both LoadingView click listeners invoke when the loading view is clicked.
 */
package com.taldetix.widget;

public interface OnRetryListener {
	void onRetry();
}
