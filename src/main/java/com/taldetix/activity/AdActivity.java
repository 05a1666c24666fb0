/*
 * Full-screen page titled "加入校园季" that loads ApiUrls.joinUrl in a WebView under a TitleBar. The
 * onPause and onResume overrides report the page to Umeng analytics.
 */
package com.taldetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.util.ApiUrls;
import com.taldetix.widget.TitleBar;

public class AdActivity extends Activity {
    private TitleBar titleBar;
    private TextView titleText;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // The title text comes from the TitleBar's own TextView, so the layout must contain a
        // TitleBar with id titlebar.
        titleText = titleBar.getTitleTv();
        titleText.setText("加入校园季");
        webView = (WebView) findViewById(R.id.ad_webview);
        webView.loadUrl(ApiUrls.joinUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session timing needs each onPause matched with an onResume on the same activity,
        // which these two overrides provide.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
