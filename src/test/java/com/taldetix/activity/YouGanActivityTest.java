/*
 * Runs YouGanActivity for channel 2 against TestServer. It borrows BusinessActivityTest's helpers
 * to reach pager pages, their lists, row texts, row counts, visible text and the next started
 * screen. The first test publishes one channel-1 post and one channel-2 post. It checks the
 * channel-2 post on the first page and on the third tab, checks that the row shows the post's time
 * and distance, and checks which screens the row, search and publish controls start. The second
 * test uses a school with no posts and checks that the empty page still shows the topic header.
 */
package com.taldetix.activity;

import static com.taldetix.activity.BusinessActivityTest.list;
import static com.taldetix.activity.BusinessActivityTest.next;
import static com.taldetix.activity.BusinessActivityTest.page;
import static com.taldetix.activity.BusinessActivityTest.publish;
import static com.taldetix.activity.BusinessActivityTest.row;
import static com.taldetix.activity.BusinessActivityTest.rows;
import static com.taldetix.activity.BusinessActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.adapter.PostAdapter;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.topic.TopicHeaderView;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.yougan.activity.YouganZengyanFabuActivity;
import com.zrc.widget.ZrcListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The yougan tab lists channel-2 posts on three pages, with search and publish. */
@RunWith(RobolectricTestRunner.class)
public class YouGanActivityTest {

	@Test
	public void listsYouganPostsAndOffersSearchAndPublish() {
		publish("13900062000", 0, "1", "交易不在有感里");
		publish("13900062001", 0, "2", "今天的晚霞很好看");
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900062002");
		// The channel is a static field, so it is set before the activity is built and the
		// screen's loads ask for channel 2.
		MainActivity.channelId = 2;
		YouGanActivity activity = Robolectric.buildActivity(YouGanActivity.class).setup().get();
		ZrcListView list = list(page(activity, 0));
		assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof PostAdapter);
		assertEquals("今天的晚霞很好看", row(list, 0));
		assertTrue(text(list).contains("今天的晚霞很好看"));
		// The list's adapter wraps the post adapter with header rows, so the first post sits at
		// the header count. The call below asks the wrapped adapter directly, which starts at 0.
		PostInfo post = (PostInfo) list.getAdapter().getItem(list.getHeaderViewsCount());
		View shown = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals(post.getTime(), ((TextView) shown.findViewById(R.id.iv_last)).getText().toString());
		assertEquals(post.getDistance(), ((TextView) shown.findViewById(R.id.tv_distance)).getText().toString());

		// The third radio button selects pager item 2, since pager items count from zero.
		activity.findViewById(R.id.tab_radio3).performClick();
		assertEquals(2, activity.viewPager.getCurrentItem());
		ZrcListView hottest = list(page(activity, 2));
		String posts = "";
		// Each row is followed by a separator, so the contains check below matches a whole
		// description rather than a fragment of a longer one.
		for (int i = 0; i < rows(hottest); i++) {
			posts += row(hottest, i) + "|";
		}
		assertTrue(posts.contains("今天的晚霞很好看|"));

		// Child and position 1 are used because position 0 holds the topic header.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NormalDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Each getNextStartedActivity call consumes the intent it returns, so this read sees the
		// search intent rather than the detail intent.
		activity.findViewById(R.id.imageview_search).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The channel is passed on as the string "2", not as an int.
		assertEquals("2", search.getStringExtra("channel_id"));
		activity.findViewById(R.id.publishLayout).performClick();
		assertEquals(YouganZengyanFabuActivity.class.getName(), next(activity));
	}

	@Test
	public void emptyListKeepsTheTopicHeader() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900062010");
		// This test publishes no posts under school 9999, so the first page loads no rows.
		PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("change_schoolid", 9999);
		YouGanActivity activity = Robolectric.buildActivity(YouGanActivity.class).setup().get();
		View page = page(activity, 0);
		assertEquals(0, rows(list(page)));
		assertTrue(text(page).contains("暂无内容"));
		// Even with zero post rows, the header stays as child 0 and is shown above the empty text.
		assertTrue(list(page).getChildAt(0) instanceof TopicHeaderView);
		assertTrue(list(page).getChildAt(0).isShown());
	}
}
