/*
 * Opens the full topic list against the stub server and covers four paths: a pull-to-refresh and a
 * tap on a topic, paging when the list is scrolled to its end, a failed call whose retry view
 * loads the topics, and an expired token whose server message is shown as a toast. The shows and
 * pull helpers are public so other tests can use them.
 */
package com.taldetix.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.PreferencesHelper;
import com.zrc.widget.ZrcListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** The list of all topics, refreshed by a pull, paged by a scroll to its end, opens a topic; a failed call, an expired sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

	/** Some visible text under root contains text. */
	public static boolean shows(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT collects every view in the subtree whose text contains the given
		// text, so a partial label is enough.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	/** A finger pulls the list down from its top and lets go. */
	public static void pull(View list) {
		// A drag straight down at x 100 from y 10 to y 400: ten moves at y 40, 80 … 400, with
		// event times offset by the same numbers, then a release at t + 500.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 400; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void listsTheTopicsRefreshesAndOpensOne() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13807000001");
		final TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
		final ZrcListView list = (ZrcListView) activity.findViewById(R.id.lvTopics);
		// The list loads after setup, so the test waits for a known topic and a count of 5.
		TestServer.until(() -> shows(list, "毕业季") && list.getCount() == 5);
		pull(list);
		// page is still 1 right after the pull, because the refresh request has not been answered
		// yet.
		assertEquals(1, activity.page);
		// page reaches 2 once the refresh reply has been handled; the list still holds the same 5
		// rows.
		TestServer.until(() -> activity.page == 2);
		assertEquals(5, list.getCount());

		// Tapping row 1 opens the same topic as tapping cell 1 in the header grid.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("毕业季", next.getStringExtra("TopicName"));
		assertEquals("2", next.getStringExtra("TopicId"));
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPage() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13807000003");
		List<Store.Topic> topics = TestServer.server().store.topics;
		// Topics are added from the seeded count up to 20 inclusive, so the store ends with 21.
		// With 5 seeded, 16 are added, with ids 105 to 120.
		int seeded = topics.size();
		for (int i = seeded; i <= 20; i++) {
			Store.Topic topic = new Store.Topic();
			topic.topic_id = "" + (100 + i);
			topic.topic_name = "话题" + i;
			topic.topic_avatar = "topic/avatar1.png";
			topics.add(topic);
		}
		try {
			final TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
			// The first page fills with 20 topics, one fewer than the store holds.
			TestServer.until(() -> activity.adapter.getCount() == 20);
			// Selecting the last row counts as scrolling to the end, which requests the next page.
			activity.listView.setSelection(activity.adapter.getCount() - 1);
			TestServer.until(() -> activity.adapter.getCount() == 21);
			// The second page brings the one remaining topic, and hasMore is then false.
			assertFalse(activity.hasMore);
		} finally {
			// The store is shared by later tests, so the added topics are removed even when an
			// assertion fails.
			topics.subList(seeded, topics.size()).clear();
		}
	}

	@Test
	public void aFailedCallOffersARetryThatLoadsTheTopics() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13807000002");
		RequestQueue queue = DemoApplication.requestQueue;
		// Swaps in a queue whose HurlStack rewrites every URL to port 1 on localhost, so each call
		// fails to connect.
		DemoApplication.requestQueue = Volley.newRequestQueue(RuntimeEnvironment.getApplication(), new HurlStack(url -> "http://127.0.0.1:1/"));
		final TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
		// The loading view shows its retry text after the failure.
		TestServer.until(() -> shows(activity.loadingView, "加载失败，点击重试"));
		// The failing queue is stopped and the app's own queue is restored before the retry, so
		// the retry reaches the stub server.
		DemoApplication.requestQueue.stop();
		DemoApplication.requestQueue = queue;
		activity.loadingView.performClick();
		TestServer.until(() -> activity.adapter.getCount() == 5);
	}

	@Test
	public void anExpiredSignInShowsTheServersReason() {
		// Stores a token the server rejects, with no sign-in, so the first call gets the expired
		// reply.
		PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putString("access_token", "expired");
		TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
		// The toast carries the server's reason, so the test waits for any toast before comparing
		// its text.
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		// A rejected call adds nothing to the adapter.
		assertEquals(0, activity.adapter.getCount());
	}
}
