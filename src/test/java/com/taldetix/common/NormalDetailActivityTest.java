/*
 * Drives the post detail screens under Robolectric against the test server. Each test signs in a
 * viewer, publishes a post as another user through PostFixture, and opens the detail activity with
 * the post as its "PostInfo" extra. It then clicks views and checks both the screen and
 * server().store. Screens reached by clicks are built by replaying the intent the previous
 * activity started, read with shadowOf(...).getNextStartedActivity(). Results from the server
 * arrive later, so checks on them sit inside until(...) conditions rather than straight after the
 * click.
 */
package com.taldetix.common;

import static com.taldetix.TestServer.server;
import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.OtheruserInfoActivity;
import com.taldetix.adapter.PostAdapter;
import com.taldetix.bean.PostInfo;
import com.taldetix.util.HashUtil;
import com.taldetix.yougan.activity.YouGanDetailActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** A post's detail (and its second form YouGanDetailActivity), chat and share from it. */
@RunWith(RobolectricTestRunner.class)
public class NormalDetailActivityTest {

	/**
	 * Signs in the viewer first so the app's requests carry that user's token, then creates the
	 * owner and publishes a two-photo post on channel 2 with one comment by the owner; that
	 * comment is why comment counts in these tests start at 1.
	 */
	private PostInfo postOfAnother(String viewer, String owner) {
		TestServer.signIn(RuntimeEnvironment.getApplication(), viewer);
		String token = TestServer.newUser(owner);
		PostInfo post = PostFixture.publish(token, 2, 0, "出一辆自行车", "topic/avatar1.png,topic/avatar2.png");
		PostFixture.comment(token, post, "还在吗");
		return post;
	}

	/**
	 * Starts NormalDetailActivity the way a list does, with the post as its "PostInfo" extra;
	 * setup() takes it through its start-up lifecycle so its views and first loads exist.
	 */
	private static NormalDetailActivity open(PostInfo post) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalDetailActivity.class).putExtra("PostInfo", post);
		return Robolectric.buildActivity(NormalDetailActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** From a list row to the post, its report, its owner and a chat. */
	@Test
	public void fromAListRowToTheCommentedFavouritedReportedPostItsOwnerAndAChat() {
		PostInfo post = postOfAnother("13800081115", "13800081116");
		// A bare Activity hosts the PostAdapter so that activities started by clicks on its row
		// can be read from this activity's shadow.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		PostAdapter posts = new PostAdapter(list);
		posts.addAll(Collections.singletonList(post));
		View row = posts.getView(0, null, new FrameLayout(list));
		// Clicking the row's content area starts the detail screen; that intent is replayed to
		// build the real activity.
		row.findViewById(R.id.ll_content).performClick();
		NormalDetailActivity detail = Robolectric.buildActivity(NormalDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// One comment already exists (the owner's), so a count of 1 means the first page has
		// arrived.
		until(() -> detail.commentAdapter.getCount() == 1);
		assertEquals("出一辆自行车", text(detail, R.id.text_description));
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp_photo_pop)).getAdapter().getCount());
		((EditText) detail.findViewById(R.id.edit_comment)).setText("周末能看车吗");
		detail.findViewById(R.id.button_comment).performClick();
		// The new comment makes two; the toast is checked only after the list has refreshed.
		until(() -> detail.commentAdapter.getCount() == 2);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.img_like).performClick();
		until(() -> text(detail, R.id.text_favorite_count).equals("1"));
		((ViewGroup) detail.findViewById(R.id.action_bar)).getChildAt(2).performClick();
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		((EditText) report.findViewById(R.id.et_report)).setText("重复发布");
		report.findViewById(R.id.btn_report).performClick();
		// The report screen finishes once the server has taken the report.
		until(report::isFinishing);

		// The avatar in the same list row opens the owner's profile; the nickname expected is the
		// fixed prefix followed by the last four digits of the owner's phone, 13800081116 giving
		// 1116.
		row.findViewById(R.id.riv_avatar).performClick();
		OtheruserInfoActivity profile = Robolectric.buildActivity(OtheruserInfoActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		until(() -> text(profile, R.id.me_info_nickname).equals("用户1116"));
		ListView owned = ((PullToRefreshListView) profile.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The pull-to-refresh list wraps its adapter with header views, so the posts are read from
		// the wrapped adapter.
		ListAdapter ownedPosts = ((HeaderViewListAdapter) owned.getAdapter()).getWrappedAdapter();
		until(() -> ownedPosts.getCount() == 1);
		// In the owner's post row on the profile, forum_share_button starts ChatActivity.
		ownedPosts.getView(0, null, owned).findViewById(R.id.forum_share_button).performClick();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("车还在吗？");
		chat.findViewById(R.id.btn_send).performClick();

		// Server-side checks: the new comment sits at index 1 after the owner's, there is one
		// favourite, the newest report ends with the typed reason, and the conversation keyed by
		// the MD5 of the owner's phone holds the sent text as its first message.
		Store.Post held = server().store.posts.get(post.getId());
		assertEquals("周末能看车吗", held.comments.get(1).content);
		assertEquals(1, held.favourites.size());
		assertTrue(server().store.reports.get(server().store.reports.size() - 1).endsWith(": 重复发布"));
		assertEquals("车还在吗？", EMChatManager.getInstance().getConversation(HashUtil.md5("13800081116"))
				.getAllMessages().get(0).getBody().getMessage());
	}

	@Test
	public void swipingThroughThreePhotosKeepsOnlyTheNearPages() {
		// Three image keys give the photo pager three pages.
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800081117");
		NormalDetailActivity activity = open(PostFixture.publish(TestServer.newUser("13800081118"), 2, 0, "三张照片",
				"topic/avatar1.png,topic/avatar2.png,topic/avatar1.png"));
		ViewPager photos = (ViewPager) activity.findViewById(R.id.vp_photo_pop);
		// Jumping to the last page and back to the first, then idling the main looper, lets the
		// pager drop pages beyond its offscreen limit; at page 0 only pages 0 and 1 stay as
		// children, and page 2 is removed.
		photos.setCurrentItem(2);
		photos.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, photos.getChildCount());
	}

	@Test
	public void commentsComeInPages() {
		PostInfo post = postOfAnother("13800081103", "13800081104");
		// Ten more users comment, with phones 13800081200 to 13800081209, giving 11 comments in
		// all.
		for (int i = 0; i < 10; i++) {
			PostFixture.comment(TestServer.newUser("1380008120" + i), post, "第" + i);
		}
		NormalDetailActivity activity = open(post);
		// The first load shows 10 of the 11; onLoadMore fetches the next page, which holds the
		// remaining one.
		until(() -> activity.commentAdapter.getCount() == 10);
		activity.onLoadMore();
		until(() -> activity.commentAdapter.getCount() == 11);
	}

	@Test
	public void anEmptyOrOfflineCommentIsNotSent() {
		PostInfo post = postOfAnother("13800081105", "13800081106");
		NormalDetailActivity activity = open(post);
		// With the comment field empty the click only toasts; the server still has just the
		// owner's comment.
		activity.findViewById(R.id.button_comment).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server().store.posts.get(post.getId()).comments.size());
		// Clearing the active network makes the connectivity check fail; the toast is reset so the
		// next assertion sees only the toast from this second click.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowToast.reset();
		((EditText) activity.findViewById(R.id.edit_comment)).setText("还在吗");
		activity.findViewById(R.id.button_comment).performClick();
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRemovedPostShowsTheServersReason() {
		PostInfo post = postOfAnother("13800081107", "13800081108");
		// Marking the stored post deleted makes the server answer with its reason, which the
		// screen shows as a toast on load.
		server().store.posts.get(post.getId()).deleted = true;
		NormalDetailActivity activity = open(post);
		until(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		// Liking the removed post gets the same reason and leaves the favourite count at 0.
		activity.findViewById(R.id.img_like).performClick();
		until(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", text(activity, R.id.text_favorite_count));
	}

	@Test
	public void chatButtonOpensTheChatWithTheOwnerWhereATextIsSent() {
		PostInfo post = postOfAnother("13800081109", "13800081110");
		NormalDetailActivity activity = open(post);
		// The ask button starts a chat with the owner, identified by the MD5 hash of the owner's
		// phone.
		activity.findViewById(R.id.img_ask).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HashUtil.md5("13800081110"), intent.getStringExtra("userId"));

		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		// The chat title shows the post's name.
		assertEquals(post.getName(), text(chat, R.id.name));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("自行车还在吗？");
		chat.findViewById(R.id.btn_send).performClick();
		// After sending, the message list has one entry and the conversation held by the chat
		// manager contains the text.
		assertEquals(1, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals("自行车还在吗？", EMChatManager.getInstance().getConversation(HashUtil.md5("13800081110"))
				.getAllMessages().get(0).getBody().getMessage());
	}

	@Test
	public void shareButtonHandsThePostToTheShareChooser() {
		PostInfo post = postOfAnother("13800081111", "13800081112");
		NormalDetailActivity activity = open(post);
		// Sharing starts a chooser wrapping an ACTION_SEND intent whose text is the description, a
		// newline, and a link ending in page/site.
		activity.findViewById(R.id.img_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("出一辆自行车\n"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("page/site"));
	}

	@Test
	public void youGanDetailShowsThePostAndTakesAComment() {
		PostInfo post = postOfAnother("13800081113", "13800081114");
		// YouGanDetailActivity takes the same "PostInfo" extra but uses its own view ids for the
		// list, the name, the input and the send button.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouGanDetailActivity.class).putExtra("PostInfo", post);
		YouGanDetailActivity activity = Robolectric.buildActivity(YouGanDetailActivity.class, intent).setup().get();
		ListView comments = (ListView) activity.findViewById(R.id.detail_list);
		// As on the normal screen, the owner's comment makes the initial count 1; the new one is
		// stored at index 1.
		until(() -> comments.getAdapter().getCount() == 1);
		assertEquals(post.getName(), text(activity, R.id.nickname));
		((EditText) activity.findViewById(R.id.communetEdit)).setText("我也想要");
		activity.findViewById(R.id.sendButton).performClick();
		until(() -> comments.getAdapter().getCount() == 2);
		assertEquals("我也想要", server().store.posts.get(post.getId()).comments.get(1).content);
	}
}
