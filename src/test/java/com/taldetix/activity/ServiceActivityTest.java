/*
 * Checks the service tab: the rb4 tab intent from MainActivity builds ServiceActivity, whose
 * pull-to-refresh web view must load the service page. The page's HTML is fetched and scanned for
 * the arguments of its window.list.openList and window.post.openPost calls, which are then handed
 * to the bridge objects registered as "list" and "post"; each must start the matching screen. A
 * synthetic drag then shows the refresh header until the main looper is idled.
 */
package com.taldetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.caochang.CaoChangListActivity;
import com.taldetix.common.PlaygroundOrderDetailActivity;
import com.taldetix.util.ApiUrls;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The main screen's service tab shows the server's service page; its links open a category and a post. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

	/** The argument of the first call of the page's bridge method, as the served page makes it. */
	static String pageCall(String url, String call) throws Exception {
		// The "\\A" delimiter makes next() return the whole page as one token.
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// The pattern matches the call name literally, then a single-quoted argument in
			// parentheses, and captures the quoted text; only the first match is used.
			Matcher m = Pattern.compile(Pattern.quote(call) + "\\('([^']*)'\\)").matcher(page.useDelimiter("\\A").next());
			assertTrue(call + " on the page", m.find());
			return m.group(1);
		}
	}

	@Test
	public void serviceTabOpensACategoryAndAPost() throws Exception {
		String seller = TestServer.newUser("13900025001");
		// The post goes to channel 4 with category_id 44; its JSON answer holds the id the post
		// link must carry as post_id.
		String published = TestServer.post("api/publish_post", "access_token", seller, "channel_id", "4",
				"category_id", "44", "post_description", "周日篮球约场");
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900025002");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb4).performClick();
		// Robolectric's TabHost does not start the tab, so its intent is used to build the service
		// screen by hand.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, tab).setup().get();
		// refreshWebView wraps a WebView whose shadow records the loaded URL and the JavaScript
		// interfaces added by name.
		ShadowWebView page = shadowOf((WebView) service.refreshWebView.getRefreshableView());
		assertEquals(ApiUrls.serviceUrl, page.getLastLoadedUrl());

		String category = pageCall(ApiUrls.serviceUrl, "window.list.openList");
		((CategoryWebBridge) page.getJavascriptInterface("list")).openList(category);
		Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CaoChangListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("38", CaoChangListActivity.categoryId);

		String post = pageCall(ApiUrls.serviceUrl, "window.post.openPost");
		((PlaygroundWebBridge) page.getJavascriptInterface("post")).openPost(post);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PlaygroundOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(new Gson().fromJson(published, JsonObject.class).getAsJsonObject("results").get("id").getAsString(),
				detail.getStringExtra("post_id"));
	}

	private static void touch(View view, int action, float y) {
		// Each event sits at x 10 and the given y, with no meta state, and is recycled after
		// dispatch.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Pulls the view down from its top far enough to refresh, and lets go. */
	public static void pull(View view) {
		// Down at y 10, moves to 100 and 600, then up at 600: a 590-pixel drag that the test
		// relies on to pass the pull-to-refresh threshold.
		touch(view, MotionEvent.ACTION_DOWN, 10);
		touch(view, MotionEvent.ACTION_MOVE, 100);
		touch(view, MotionEvent.ACTION_MOVE, 600);
		touch(view, MotionEvent.ACTION_UP, 600);
	}

	@Test
	public void pullDownReloadsThePageUntilItHasLoaded() {
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		ShadowWebView page = shadowOf((WebView) service.refreshWebView.getRefreshableView());
		// Reporting a finished first load lets the pull start a refresh; the header shows until
		// the looper is idled and the reload completes.
		page.performSuccessfulPageLoadClientCallbacks();
		pull(service.refreshWebView);
		View header = service.refreshWebView.getChildAt(0);
		assertEquals(View.VISIBLE, header.getVisibility());
		// The refresh reloads the same service address rather than another page.
		assertEquals(ApiUrls.serviceUrl, page.getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, header.getVisibility());
	}
}
