/*
 * Mirrors WebView load progress onto the activity's progress bar, hiding the bar once loading
 * completes.
 */
package com.taldetix.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PullRadishChromeClient extends WebChromeClient{

	final PullRadishActivity activity;

	PullRadishChromeClient(PullRadishActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onProgressChanged(WebView view, int progress) {
		// A value below 100, such as 40, only moves the bar. At 100 the bar is set to GONE, so it
		// leaves the layout.
		if(progress == 100){
			activity.progressBar.setVisibility(View.GONE);
		}else{
			activity.progressBar.setProgress(progress);
		}
        super.onProgressChanged(view, progress);
    }
}
