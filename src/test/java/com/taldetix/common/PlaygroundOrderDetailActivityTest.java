/*
 * Tests PlaygroundOrderDetailActivity's two ways in. One is an intent with the list's action and
 * the whole post as "PostInfo"; the other carries only "post_id", from which the screen fetches
 * the post and its owner. Each test builds a channel 4, category 43 post with one image and tags
 * the owner's stored user with a device token, so the fetched owner can be recognised on the
 * screen.
 */
package com.taldetix.common;

import static com.taldetix.TestServer.server;
import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.PostInfo;
import com.taldetix.caochang.OrderDetailActivity;
import com.taldetix.util.HashUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A playground post, handed over whole by its list or fetched by its id; its chat button. */
@RunWith(RobolectricTestRunner.class)
public class PlaygroundOrderDetailActivityTest {

	/**
	 * Sets deviceToken on the owner's server record, found by parsing the post's owner_id as the
	 * users key, to "device-" plus the owner's phone, e.g. device-13800083104.
	 */
	private PostInfo playgroundPost(String viewer, String owner) {
		TestServer.signIn(RuntimeEnvironment.getApplication(), viewer);
		PostInfo post = PostFixture.publish(TestServer.newUser(owner), 4, 43, "代购一盒茶叶", "topic/avatar1.png");
		server().store.users.get(Integer.parseInt(post.getOwner_id())).deviceToken = "device-" + owner;
		return post;
	}

	private static PlaygroundOrderDetailActivity open(Intent intent) {
		// setClass gives the intent an explicit component while keeping any action and extras it
		// already carries.
		intent.setClass(RuntimeEnvironment.getApplication(), PlaygroundOrderDetailActivity.class);
		return Robolectric.buildActivity(PlaygroundOrderDetailActivity.class, intent).setup().get();
	}

	@Test
	public void aPostFromTheListShowsWithItsOrderButton() {
		PostInfo post = playgroundPost("13800083101", "13800083102");
		PlaygroundOrderDetailActivity activity = open(new Intent("com.taldetix.list.detail").putExtra("PostInfo", post));
		assertEquals("代购一盒茶叶", ((TextView) activity.findViewById(R.id.post_description)).getText().toString());
		// The order button opens OrderDetailActivity with the post under the lowercase key
		// "postInfo".
		assertEquals(View.VISIBLE, activity.findViewById(R.id.order_button).getVisibility());
		activity.findViewById(R.id.order_button).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(post.getId(), ((PostInfo) order.getSerializableExtra("postInfo")).getId());
		// The chat icon starts a chat keyed by the MD5 of the owner's phone and named with the
		// fixed prefix and the phone's last four digits, 3102.
		activity.findViewById(R.id.post_chat_icon).performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(HashUtil.md5("13800083102"), chat.getStringExtra("userId"));
		assertEquals("用户3102", chat.getStringExtra("name"));
	}

	@Test
	public void aPostByIdIsFetchedWithItsOwnerAndTakesAComment() {
		PostInfo post = playgroundPost("13800083103", "13800083104");
		// Only the id is passed, as a string; ownerDeviceToken matching proves the owner was
		// fetched, after which the loading bar is gone.
		PlaygroundOrderDetailActivity activity = open(new Intent().putExtra("post_id", "" + post.getId()));
		until(() -> "device-13800083104".equals(activity.ownerDeviceToken));
		assertEquals(View.GONE, activity.loadingBar.getVisibility());
		assertEquals(post.getName(), ((TextView) activity.findViewById(R.id.post_name)).getText().toString());

		((EditText) activity.findViewById(R.id.edit_comment)).setText("几号能到？");
		activity.findViewById(R.id.button_comment).performClick();
		// This post has no comments yet, so the first comment makes the count 1 and sits at index
		// 0 on the server.
		until(() -> activity.commentAdapter.getCount() == 1);
		assertEquals("几号能到？", server().store.posts.get(post.getId()).comments.get(0).content);
	}

	@Test
	public void anUnknownPostIdShowsTheServersReason() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800083105");
		// An id with no stored post ends in the server's reason shown as a toast.
		open(new Intent().putExtra("post_id", "999999"));
		until(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aCommentSentOfflineSaysSo() {
		PostInfo post = playgroundPost("13800083106", "13800083107");
		PlaygroundOrderDetailActivity activity = open(new Intent("com.taldetix.list.detail").putExtra("PostInfo", post));
		// With no active network the comment is refused on the device with the offline toast;
		// resetting first keeps earlier toasts out of the check.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowToast.reset();
		((EditText) activity.findViewById(R.id.edit_comment)).setText("几号能到？");
		activity.findViewById(R.id.button_comment).performClick();
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}
}
