/*
 * Robolectric tests that drive TopicsDetailActivity against the shared TestServer. Each test seeds
 * posts through the publish API, opens the activity with a topic id and name, and waits with
 * TestServer.until for the asynchronous loads. It then compares what the header and list show with
 * the server's Store. Expected counts come from postsIn, which reads the store directly, so the
 * tests do not depend on how many posts earlier tests left behind. Some tests swap global state,
 * either MainActivity.channelId or DemoApplication.requestQueue, before opening the screen.
 */
package com.taldetix.topic;

import static com.taldetix.topic.TopicListActivityTest.pull;
import static com.taldetix.topic.TopicListActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.MainActivity;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.common.PublishActivity;
import com.taldetix.common.RecruitmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** A topic's header and posts (paged), publishing into it, my school, join us. */
@RunWith(RobolectricTestRunner.class)
public class TopicsDetailActivityTest {

	/**
	 * The Robolectric application, used as the context for intents and for signing in.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static void publish(String token, String description) {
		// No topic id is sent; the tests expect the server to file the post under the topic named
		// by the description's #name# prefix.
		TestServer.post("api/publish_post", "access_token", token, "channel_id", "2", "post_description", description);
	}

	private TopicsDetailActivity open(String id, String name) {
		Intent intent = new Intent(app, TopicsDetailActivity.class).putExtra("TopicId", id).putExtra("TopicName", name);
		// setup() runs create, start and resume, so the first page request is already queued when
		// this returns.
		return Robolectric.buildActivity(TopicsDetailActivity.class, intent).setup().get();
	}

	/** The descriptions of the topic's posts on the server (of one school, or of all: 0). */
	private static List<String> postsIn(String topicId, int school) {
		// Posts marked deleted are skipped. A school of 0 means every school. For example,
		// postsIn("3", 0) counts the topic's posts from both schools.
		List<String> posts = new ArrayList<String>();
		for (Store.Post post : TestServer.server().store.posts.values()) {
			if (post.topicId.equals(topicId) && !post.deleted && (school == 0 || post.schoolId == school)) {
				posts.add(post.description);
			}
		}
		return posts;
	}

	@Test
	public void showsTheTopicAndPublishesIntoIt() {
		// A second user writes the post, so the signed-in viewer is not its author.
		publish(TestServer.newUser("13807000011"), "#社团活动#摄影社周六外拍");
		TestServer.signIn(app, "13807000012");
		MainActivity.channelId = 2; // the topics sit on the yougan tab
		TopicsDetailActivity activity = open("5", "社团活动");
		TestServer.until(() -> shows(activity.listView, "摄影社周六外拍"));
		assertEquals("#社团活动#", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		// The discussion count shown must equal the store's live posts in topic 5 across all
		// schools. For example, three such posts must show "3".
		assertEquals("" + postsIn("5", 0).size(), ((TextView) activity.findViewById(R.id.discuss_count)).getText().toString());

		activity.findViewById(R.id.publish).performClick();
		Intent publishing = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publishing.getComponent().getClassName());
		// The publish screen receives the name wrapped in # marks, which becomes the prefix of the
		// new post's description.
		assertEquals("#社团活动#", publishing.getStringExtra("TopicName"));
		PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, publishing).setup().get();
		((EditText) publish.findViewById(R.id.edit_description)).setText("吉他社招新啦");
		publish.findViewById(R.id.button_submit).performClick();
		// Publishing is asynchronous, so the store is checked only after the success toast
		// appears.
		TestServer.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(postsIn("5", 0).contains("#社团活动#吉他社招新啦"));

		// The open list is not updated by the publish; a pull-to-refresh reload is needed before
		// the new post can appear.
		pull(activity.listView);
		TestServer.until(() -> shows(activity.listView, "吉他社招新啦"));
		activity.listView.performItemClick(activity.listView.getChildAt(1), 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NormalDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the whole PostInfo, whose description keeps the #topic# prefix.
		assertEquals("#社团活动#吉他社招新啦", ((PostInfo) detail.getSerializableExtra("PostInfo")).getPost_description());
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPage() {
		String token = TestServer.signIn(app, "13807000013");
		// Eleven posts are one more than the first page of 10 awaited below, so a second page must
		// exist.
		for (int i = 1; i <= 11; i++) {
			publish(token, "#寻物启事#丢了一把钥匙 " + i);
		}
		final TopicsDetailActivity activity = open("4", "寻物启事");
		TestServer.until(() -> activity.adapter.getCount() == 10);
		// Selecting the position just past the last row scrolls to the end, which triggers loading
		// the next page.
		activity.listView.setSelection(activity.adapter.getCount());
		TestServer.until(() -> activity.adapter.getCount() == postsIn("4", 0).size());
		// With 11 posts, 10 plus 1 fills the list, and the short last page leaves hasMore false.
		assertFalse(activity.hasMore);
	}

	@Test
	public void mySchoolShowsTheTopicPostsOfMySchoolOnly() {
		String other = TestServer.newUser("13807000014");
		// The other user moves to the school at index 1. The signed-in user is expected at index
		// 0, as read below.
		TestServer.post("api/update_user_info", "access_token", other, "school",
				"" + TestServer.server().store.schools.get(1).school_id);
		publish(other, "#二手好物#旧台灯出售");
		publish(TestServer.signIn(app, "13807000015"), "#二手好物#九成新电饭煲");
		TopicsDetailActivity activity = open("3", "二手好物");
		// The topic screen itself lists posts from every school.
		TestServer.until(() -> activity.adapter.getCount() == postsIn("3", 0).size());
		activity.findViewById(R.id.my_school).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		final TopicMySchoolActivity mySchool = Robolectric.buildActivity(TopicMySchoolActivity.class, intent).setup().get();
		TestServer.until(() -> shows(mySchool.listView, "九成新电饭煲"));
		int mine = TestServer.server().store.schools.get(0).school_id;
		assertEquals(postsIn("3", mine).size(), mySchool.adapter.getCount());
		// The count must match school 0 only and be smaller than the total, so the other school's
		// post was filtered out.
		assertTrue(mySchool.adapter.getCount() < postsIn("3", 0).size());
	}

	@Test
	public void thePartnerTopicOffersJoiningAndLetsOnlyPartnersPublish() {
		TestServer.signIn(app, "13807000016");
		TopicsDetailActivity activity = open("1", "校园合伙人");
		TestServer.until(() -> shows(activity.listView, "加入我们"));
		activity.findViewById(R.id.publish).performClick();
		// The partner topic refuses publishing with a toast at once; no publish screen is started.
		assertEquals("加入合伙人可以发布该话题", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.join).performClick();
		assertEquals(RecruitmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUnknownTopicShowsTheServersReason() {
		TestServer.signIn(app, "13807000017");
		open("99", "没有这个话题");
		// Topic 99 is unknown, and the server's reason is shown as a toast.
		TestServer.until(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedCallOffersARetryThatReloads() {
		publish(TestServer.signIn(app, "13807000018"), "#社团活动#辩论队训练");
		RequestQueue queue = DemoApplication.requestQueue;
		// A request queue whose URL rewriter sends every request to port 1 on localhost, where the
		// connection fails.
		DemoApplication.requestQueue = Volley.newRequestQueue(app, new HurlStack(url -> "http://127.0.0.1:1/"));
		final TopicsDetailActivity activity = open("5", "社团活动");
		TestServer.until(() -> shows(activity.loadingView, "加载失败，点击重试"));
		DemoApplication.requestQueue.stop();
		// The failing queue is stopped and the original restored before the retry, so the reload
		// reaches TestServer.
		DemoApplication.requestQueue = queue;
		// Tapping the failure view reloads from the start.
		activity.loadingView.performClick();
		TestServer.until(() -> shows(activity.listView, "辩论队训练"));
	}
}
