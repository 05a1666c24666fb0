/*
 * Bare page that loads ApiUrls.advUrl in the WebView of the shared ad_activity layout, with no
 * title change and no analytics calls.
 */
package com.taldetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.taldetix.R;
import com.taldetix.util.ApiUrls;

public class BusinessActivity$AdvActivity extends Activity {
  private WebView webView;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.ad_activity);
    this.webView = ((WebView)findViewById(R.id.ad_webview));
    this.webView.loadUrl(ApiUrls.advUrl);
  }
}
