/*
 * Exercises the search screen and its result screen against the stub server. The key box is the
 * platform SearchView's text field, found by its framework id; a search action with a word starts
 * ShowSearchActivity with key and channel_id, while an empty box only shows a toast. The tests
 * publish through the real publish screen, seed history through api/search, check suggestions
 * while typing and the failure text without a network, and open a result's detail.
 */
package com.taldetix.activity;

import static com.taldetix.topic.TopicListActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.common.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search keys while typing, the search itself, and the results (ShowSearchActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static TextView box(SearchActivity activity) {
		// The search text field has no app id, so getIdentifier resolves the framework's
		// search_src_text id inside the SearchView.
		return (TextView) activity.findViewById(activity.getResources().getIdentifier("android:id/search_src_text", null, null));
	}

	private SearchActivity open(String channel) {
		return Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("channel_id", channel)).setup().get();
	}

	@Test
	public void aNewUserFindsTheirPostByAWordOfIt() {
		TestServer.signIn(app, "13807000031");
		// These are the extras PublishActivity reads: channel 2, category 0 and a title.
		Intent publishing = new Intent(app, PublishActivity.class).putExtra("channelId", 2).putExtra("categoryId", 0).putExtra("title", "兔槽");
		PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, publishing).setup().get();
		((EditText) publish.findViewById(R.id.edit_description)).setText("出一辆八成新的山地自行车");
		publish.findViewById(R.id.button_submit).performClick();
		// The publish answers on a background request; its success toast is the signal waited for
		// before searching.
		TestServer.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

		SearchActivity search = open("2");
		// The word is only part of the description, so a match on part of the text is what finds
		// the post.
		box(search).setText("自行车");
		box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(ShowSearchActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("自行车", results.getStringExtra("key"));
		assertEquals("2", results.getStringExtra("channel_id"));

		final ShowSearchActivity found = Robolectric.buildActivity(ShowSearchActivity.class, results).setup().get();
		// shows, from TopicListActivityTest, is polled until the results list displays the post.
		TestServer.until(() -> shows(found.listView, "出一辆八成新的山地自行车"));
		// The first result opens the detail screen with its post as the PostInfo extra.
		found.listView.performItemClick(found.listView.getChildAt(0), 0, 0);
		Intent detail = shadowOf(found).getNextStartedActivity();
		assertEquals(NormalDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("出一辆八成新的山地自行车", ((PostInfo) detail.getSerializableExtra("PostInfo")).getPost_description());
	}

	@Test
	public void typingSuggestsKeysAndAnEmptyBoxShowsMyHistory() {
		String token = TestServer.signIn(app, "13807000032");
		// A search made directly through the API records 羽毛球拍 in this user's history for channel
		// 2, which the empty box then lists under the 搜索历史 heading.
		TestServer.post("api/search", "access_token", token, "channel_id", "2", "search_name", "羽毛球拍");
		final SearchActivity search = open("2");
		TestServer.until(() -> shows(search.listView, "羽毛球拍") && shows(search.listView, "搜索历史"));

		box(search).setText("羽毛");
		// Typing a prefix switches the list from history to matching keys, so the heading goes
		// while the key stays.
		TestServer.until(() -> shows(search.listView, "羽毛球拍") && !shows(search.listView, "搜索历史"));
		search.listView.performItemClick(search.listView.getChildAt(1), 1, 0);
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals("羽毛球拍", results.getStringExtra("key"));
		assertEquals("2", results.getStringExtra("channel_id"));
	}

	@Test
	public void anEmptyBoxIsNotSearchedAndAWordKeepsTheCallersChannel() {
		TestServer.signIn(app, "13807000033");
		SearchActivity search = open("1");
		// The search action on an empty box starts nothing; the same box with a word then keeps
		// the channel passed in, "1".
		box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入关键字再搜索", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		box(search).setText("书桌");
		box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("1", shadowOf(search).getNextStartedActivity().getStringExtra("channel_id"));
	}

	@Test
	public void withoutANetworkTheKeysFailToLoad() {
		TestServer.signIn(app, "13807000034");
		// The network is removed before the screen opens, so its first load of keys fails and the
		// loading view shows the retry text.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SearchActivity search = open("2");
		assertTrue(shows(search.loadingView, "加载失败，点击重试"));
	}
}
