package com.taldetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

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

/** J25: the service tab shows the server's service page; its links open a category and a post. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

	/** The argument of the first call of the page's bridge method, as the served page makes it. */
	static String pageCall(String url, String call) throws Exception {
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			Matcher m = Pattern.compile(Pattern.quote(call) + "\\('([^']*)'\\)").matcher(page.useDelimiter("\\A").next());
			assertTrue(call + " on the page", m.find());
			return m.group(1);
		}
	}

	@Test
	public void serviceTabOpensACategoryAndAPost() throws Exception {
		String seller = TestServer.newUser("13900025001");
		TestServer.post("api/publish_post", "access_token", seller, "channel_id", "4", "category_id", "43",
				"price", "12", "post_description", "代购一盒茶叶");
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900025002");
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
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
		assertEquals("代购一盒茶叶", TestServer.server().store.posts.get(Integer.parseInt(detail.getStringExtra("post_id"))).description);
	}

	private static void touch(View view, int action, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void pullDownReloadsThePageUntilItHasLoaded() {
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		ShadowWebView page = shadowOf((WebView) service.refreshWebView.getRefreshableView());
		page.performSuccessfulPageLoadClientCallbacks();
		touch(service.refreshWebView, MotionEvent.ACTION_DOWN, 10);
		touch(service.refreshWebView, MotionEvent.ACTION_MOVE, 100);
		touch(service.refreshWebView, MotionEvent.ACTION_MOVE, 600);
		touch(service.refreshWebView, MotionEvent.ACTION_UP, 600);
		View header = service.refreshWebView.getChildAt(0);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(ApiUrls.serviceUrl, page.getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, header.getVisibility());
	}
}
