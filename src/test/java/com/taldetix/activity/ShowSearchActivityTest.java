/*
 * Drives ShowSearchActivity under Robolectric against TestServer. Each test seeds posts through
 * api/publish_post with a signed-in token, then opens the screen with a search key and a channel
 * id as extras. Because results load asynchronously, it polls with TestServer.until on the
 * adapter, the loadingView, the list or the started intent. The pull and shows helpers shared with
 * TopicListActivityTest do the pull-to-refresh and the check of displayed text. Network loss is
 * faked by clearing ConnectivityManager's active network info and later putting the saved value
 * back.
 */
package com.taldetix.activity;

import static com.taldetix.topic.TopicListActivityTest.pull;
import static com.taldetix.topic.TopicListActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taldetix.TestServer;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.util.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The results screen: pages, refresh, no results, no network, an expired sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ShowSearchActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() takes the activity through create, start and resume, which starts the first search;
	 * it returns before any results arrive.
	 */
	private ShowSearchActivity open(String key, String channel) {
		Intent intent = new Intent(app, ShowSearchActivity.class).putExtra("key", key).putExtra("channel_id", channel);
		return Robolectric.buildActivity(ShowSearchActivity.class, intent).setup().get();
	}

	private static void publish(String token, String channel, String description) {
		TestServer.post("api/publish_post", "access_token", token, "channel_id", channel, "post_description", description);
	}

	@Test
	public void aPullStartsOverAndScrollingLoadsTheNextPage() {
		String token = TestServer.signIn(app, "13807000041");
		// Eleven posts is one more than the ten rows the first load shows, so the second page
		// holds exactly one post.
		for (int i = 1; i <= 11; i++) {
			publish(token, "2", "出售微积分课本 第" + i + "册");
		}
		final ShowSearchActivity found = open("微积分课本", "2");
		TestServer.until(() -> found.resultAdapter.getCount() == 10);
		pull(found.listView);
		// Right after the pull, page is back at 1 and the count is still ten. Once the reloaded
		// first page lands, page becomes 2 and the count stays ten, so a refresh replaces the rows
		// rather than appending to them.
		assertEquals(1, found.page);
		TestServer.until(() -> found.page == 2);
		assertEquals(10, found.resultAdapter.getCount());
		// Selecting the last of the ten rows scrolls to the end, which loads page 2. The single
		// eleventh post is appended and hasMore turns false.
		found.listView.setSelection(9);
		TestServer.until(() -> found.resultAdapter.getCount() == 11);
		assertFalse(found.hasMore);
	}

	@Test
	public void aPostOfAnotherChannelIsNotFound() {
		publish(TestServer.signIn(app, "13807000042"), "2", "独一无二的台球杆");
		// The post lives in channel 2 but the search runs in channel 1, so only the empty-state
		// text may appear.
		final ShowSearchActivity found = open("台球杆", "1");
		TestServer.until(() -> shows(found.loadingView, "暂无内容"));
	}

	@Test
	public void withoutANetworkARetryLoadsTheResults() {
		publish(TestServer.signIn(app, "13807000043"), "2", "转让一把尤克里里");
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is saved first so it can be restored for the retry.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		final ShowSearchActivity found = open("尤克里里", "2");
		// The toast is checked straight after setup with no waiting, so the offline check happens
		// while the screen is created.
		assertEquals("请检测网络链接!", ShadowToast.getTextOfLatestToast());
		assertTrue(shows(found.loadingView, "加载失败，点击重试"));
		shadowOf(manager).setActiveNetworkInfo(network);
		found.loadingView.performClick();
		TestServer.until(() -> shows(found.listView, "转让一把尤克里里"));
	}

	@Test
	public void anExpiredSignInLeadsToTheLogin() {
		// TestServer never issued this token, so the search request cannot be authorised and the
		// screen must send the user to LoginActivity.
		PreferencesHelper.getInstance(app).putString("access_token", "expired");
		final ShowSearchActivity found = open("自行车", "2");
		TestServer.until(() -> shadowOf(found).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
	}
}
