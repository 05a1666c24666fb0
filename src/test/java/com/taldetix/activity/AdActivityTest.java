/*
 * Opens the join screen and the ad screen through Robolectric and checks each one's web view
 * against the address constants. loadedPage reads the last URL the shadow web view recorded,
 * requires it to lie under the API base address, and then fetches that URL over HTTP, so a page
 * the stub server does not serve fails with a status other than 200.
 */
package com.taldetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.taldetix.R;
import com.taldetix.util.ApiUrls;
import com.taldetix.widget.TitleBar;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The join page and the ad page open under their title bar with the server's page. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

	/** The page the screen's web view loaded; the server serves it. */
	private static String loadedPage(Activity screen) throws Exception {
		String url = shadowOf((WebView) screen.findViewById(R.id.ad_webview)).getLastLoadedUrl();
		assertTrue(url.startsWith(ApiUrls.BASE_URL));
		// A real request is needed because the shadow web view only records the URL and never
		// fetches it.
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		return url;
	}

	@Test
	public void joinPageOpensUnderItsTitleAndBackCloses() throws Exception {
		AdActivity join = Robolectric.buildActivity(AdActivity.class).setup().get();
		TitleBar title = (TitleBar) join.findViewById(R.id.titlebar);
		assertTrue(title.getTitleTv().getText().toString().startsWith("加入"));
		assertEquals(ApiUrls.joinUrl, loadedPage(join));
		// The title bar's first child acts as its back control; the screen must be finishing after
		// the click.
		title.getChildAt(0).performClick();
		assertTrue(join.isFinishing());
	}

	@Test
	public void adPageOpensUnderTheTitleBar() throws Exception {
		BusinessActivity.AdvActivity ad = Robolectric.buildActivity(BusinessActivity.AdvActivity.class).setup().get();
		assertEquals(View.VISIBLE, ad.findViewById(R.id.titlebar).getVisibility());
		assertEquals(ApiUrls.advUrl, loadedPage(ad));
	}
}
