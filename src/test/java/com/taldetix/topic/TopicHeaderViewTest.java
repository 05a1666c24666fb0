/*
 * Signs in and opens the yougan tab, whose header holds a banner ViewPager and a topic GridView,
 * both filled from the server. It waits for both, checks the banner count, which pages stay
 * attached and the grid labels, then taps the last cell and a topic cell. The activities those
 * taps start, and their extras, are checked.
 */
package com.taldetix.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.YouGanActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The yougan tab's topic header shows the server's banners and topics and opens them. */
@RunWith(RobolectricTestRunner.class)
public class TopicHeaderViewTest {

	@Test
	public void showsBannersAndTopicsAndOpensThem() {
		// The header's data comes from the server only for a signed-in user.
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900063000");
		YouGanActivity activity = Robolectric.buildActivity(YouGanActivity.class).setup().get();
		final ViewPager banners = (ViewPager) activity.findViewById(R.id.view_pager);
		final GridView topics = (GridView) activity.findViewById(R.id.grid_view);
		// Banners and topics arrive through separate calls, so the test waits for both.
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return banners.getAdapter().getCount() > 0 && topics.getChildCount() == 5;
			}
		});
		assertEquals(3, banners.getAdapter().getCount());
		// With ViewPager's default limit of one page on each side, moving to item 2 keeps pages 1
		// and 2. Moving back to 0 keeps pages 0 and 1 and drops page 2, which is why 2 children
		// remain once the main looper is idle.
		banners.setCurrentItem(2);
		banners.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, banners.getChildCount());
		// Cells 0 and 3 hold server topics; cell 4 is the "more" entry, not a topic.
		assertEquals("校园合伙人", ((TextView) topics.getChildAt(0).findViewById(R.id.tv_topic_name)).getText().toString());
		assertEquals("寻物启事", ((TextView) topics.getChildAt(3).findViewById(R.id.tv_topic_name)).getText().toString());
		assertEquals("更多", ((TextView) topics.getChildAt(4).findViewById(R.id.tv_topic_name)).getText().toString());

		// The "more" cell opens the full topic list.
		topics.performItemClick(topics.getChildAt(4), 4, 0);
		assertEquals(TopicListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A topic cell opens that topic's detail screen, passing its name and its id as string
		// extras.
		topics.performItemClick(topics.getChildAt(1), 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("毕业季", detail.getStringExtra("TopicName"));
		assertEquals("2", detail.getStringExtra("TopicId"));
	}
}
