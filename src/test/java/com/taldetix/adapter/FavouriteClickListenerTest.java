/*
 * Puts six post-list adapters through the same checks, using the IDS and PHOTOS tables to find
 * each layout's views: PostAdapter, PostListAdapter3, PostListAdapter, PostListAdapter2,
 * OrderAdapter and PostInfoAdapter, indexed 0 to 5. adapter() builds list i's adapter on a plain
 * Activity, and add() fills it, turning posts into OrderInfo through a Gson round trip for
 * OrderAdapter. Every test starts with signedInWithAPost, which must come first because it creates
 * the activity that adapter() and row() inflate into. Server-side results are read back from
 * server().store.
 */
package com.taldetix.adapter;

import static com.taldetix.TestServer.server;
import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.google.gson.Gson;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.OtheruserInfoActivity;
import com.taldetix.bean.OrderInfo;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.PostFixture;
import com.taldetix.util.HashUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The favourite button of every post list's row; what the row's other buttons open; and its photos. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteClickListenerTest {

	/** Each post list: its row's favourite button, count, body, avatar and chat button (0: none). */
	private static final int[][] IDS = {
			{ R.id.ll_post_favorite, R.id.tv_favourite_count, R.id.ll_content, R.id.riv_avatar, R.id.ll_post_chat },
			{ R.id.favourite_button, R.id.tv_favouritecount, R.id.ll_postdetail, R.id.iv_avatar, R.id.chat_button },
			{ R.id.forum_favourite_button, R.id.forum_favourite_count, R.id.forum_detail_row, 0, R.id.forum_share_button },
			{ R.id.item_post_favourite_row, R.id.item_post_like_count, R.id.item_post_detail_row,
					R.id.item_post_user_avatar, R.id.item_post_chat_row },
			{ R.id.order_right_three_layout, R.id.order_item_like_text, R.id.order_item_detail_row,
					R.id.order_item_avatar, R.id.order_right_two_layout },
			{ R.id.like_icon, R.id.post_list_item_like_count, R.id.comment_icon, 0, 0 } };

	/** Each post list's large single photo and its row of small photos (PostInfoAdapter has neither). */
	private static final int[][] PHOTOS = { { R.id.iv_post_photo, R.id.ll_thumb_group },
			{ R.id.iv_bigPhoto, R.id.small_photo_row }, { R.id.forum_photo_one, R.id.forum_photo_row },
			{ R.id.item_post_image1, R.id.item_post_image_row }, { R.id.order_item_image, R.id.order_item_image_row } };

	private Activity activity;

	/** List i's adapter holding the posts. */
	private BaseAdapter adapter(int i, PostInfo... posts) {
		BaseAdapter adapter;
		// The case order must match the row order of IDS and PHOTOS. The default branch gives
		// index 5 its PostInfoAdapter.
		switch (i) {
		case 0: adapter = new PostAdapter(activity); break;
		case 1: adapter = new PostListAdapter3(activity); break;
		case 2: adapter = new PostListAdapter(activity); break;
		case 3: adapter = new PostListAdapter2(activity); break;
		case 4: adapter = new OrderAdapter(activity); break;
		default: adapter = new PostInfoAdapter(activity);
		}
		add(adapter, posts);
		return adapter;
	}

	private static void add(BaseAdapter adapter, PostInfo... posts) {
		if (adapter instanceof OrderAdapter) {
			// OrderAdapter only takes OrderInfo, so each post is converted and added one at a
			// time.
			for (PostInfo post : posts) {
				((OrderAdapter) adapter).addOrders(Collections.singletonList(copy(post, OrderInfo.class)));
			}
		} else if (adapter instanceof PostInfoAdapter) {
			((PostInfoAdapter) adapter).addPosts(new ArrayList<PostInfo>(Arrays.asList(posts)));
		} else {
			((com.taldetix.adapter.base.PostListAdapter) adapter).addAll(Arrays.asList(posts));
		}
	}

	/**
	 * The JSON round trip builds a new object of the requested type from the post's serialized
	 * fields. Changing the copy therefore leaves the source post as it was.
	 */
	private static <T extends PostInfo> T copy(PostInfo post, Class<T> type) {
		return new Gson().fromJson(new Gson().toJson(post), type);
	}

	/** The row of list i showing the post. */
	private View row(int i, PostInfo post) {
		// A FrameLayout parent is passed so the row can be inflated with layout params. The row
		// shows position 0.
		return adapter(i, post).getView(0, null, new FrameLayout(activity));
	}

	private PostInfo signedInWithAPost(String viewer, String owner) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		TestServer.signIn(activity, viewer);
		// The viewer signs in on the activity while a separate owner publishes the post, so the
		// viewer is acting on someone else's post.
		return PostFixture.publish(TestServer.newUser(owner), 1, 0, "二手台灯", "");
	}

	@Test
	public void everyListsFavouriteButtonTogglesOnTheServerAndShowsTheCount() {
		PostInfo post = signedInWithAPost("13800082101", "13800082102");
		// All six lists click the same server post, so each click flips its favourite state. Index
		// 0 adds a favourite (1), index 1 removes it (0), index 2 adds it again (1), which is what
		// i % 2 encodes.
		for (int i = 0; i < IDS.length; i++) {
			View row = row(i, post);
			// Clearing the toast makes the wait below end on this list's reply rather than on the
			// previous list's toast.
			ShadowToast.reset();
			row.findViewById(IDS[i][0]).performClick();
			until(() -> ShadowToast.getTextOfLatestToast() != null);
			int favourites = server().store.posts.get(post.getId()).favourites.size();
			assertEquals(i % 2 == 0 ? 1 : 0, favourites);
			assertEquals("" + favourites, ((TextView) row.findViewById(IDS[i][1])).getText().toString());
		}
	}

	@Test
	public void aRefusedFavouriteShowsTheReasonAndLeavesTheRow() {
		PostInfo post = signedInWithAPost("13800082103", "13800082104");
		// Marking the post deleted in the server store makes every favourite request fail. The
		// expected toast text must then appear and the count must stay at "0".
		server().store.posts.get(post.getId()).deleted = true;
		for (int i = 0; i < IDS.length; i++) {
			View row = row(i, post);
			ShadowToast.reset();
			row.findViewById(IDS[i][0]).performClick();
			until(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("0", ((TextView) row.findViewById(IDS[i][1])).getText().toString());
		}
	}

	@Test
	public void everyListsRowOpensItsPostItsOwnerAndAChatWithTheOwner() {
		PostInfo post = signedInWithAPost("13800082105", "13800082106");
		for (int i = 0; i < IDS.length; i++) {
			View row = row(i, post);
			// The body view must start a screen that carries this post as the serializable
			// "PostInfo" extra.
			row.findViewById(IDS[i][2]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(post.getId(), ((PostInfo) intent.getSerializableExtra("PostInfo")).getId());
			// A 0 in IDS means the layout has no such view, so the check is skipped: list 2 has no
			// avatar, and list 5 has no avatar or chat button.
			if (IDS[i][3] != 0) {
				row.findViewById(IDS[i][3]).performClick();
				intent = shadowOf(activity).getNextStartedActivity();
				assertEquals(OtheruserInfoActivity.class.getName(), intent.getComponent().getClassName());
				assertEquals(post.getOwner_id(), intent.getStringExtra("owner_id"));
			}
			if (IDS[i][4] != 0) {
				row.findViewById(IDS[i][4]).performClick();
				intent = shadowOf(activity).getNextStartedActivity();
				assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
				// The chat is expected to use the MD5 of the owner's phone number as the user id,
				// and a name ending in the phone's last four digits.
				assertEquals(HashUtil.md5("13800082106"), intent.getStringExtra("userId"));
				assertEquals("用户2106", intent.getStringExtra("name"));
			}
		}
	}

	@Test
	public void aRemovedOrRefilledRowLeavesItsFavouriteStateBehind() {
		PostInfo first = signedInWithAPost("13800082107", "13800082108");
		// The copy is marked as favourited with a count of 7, while first keeps a count of 0, so
		// the two rows show different favourite state.
		PostInfo second = copy(first, PostInfo.class);
		second.setFavorite_you("1");
		second.setFavorite_count("7");
		for (int i = 0; i < IDS.length; i++) {
			BaseAdapter adapter = adapter(i, first, second);
			FrameLayout parent = new FrameLayout(activity);
			// Both positions are rendered so any state the adapter keeps per position is set for
			// each of them before the removal.
			adapter.getView(0, null, parent);
			adapter.getView(1, null, parent);
			if (adapter instanceof OrderAdapter) {
				((OrderAdapter) adapter).removeOrder(0);
			} else if (adapter instanceof PostInfoAdapter) {
				((PostInfoAdapter) adapter).delete(1);
			} else {
				((com.taldetix.adapter.base.PostListAdapter) adapter).removeAt(0);
			}
			// After the removal, position 0 must show second's "7", so the favourite state follows
			// the post and not the position.
			assertEquals("7", ((TextView) adapter.getView(0, null, parent).findViewById(IDS[i][1])).getText().toString());
			if (adapter instanceof OrderAdapter) {
				((OrderAdapter) adapter).clearOrders();
			} else if (adapter instanceof PostInfoAdapter) {
				((PostInfoAdapter) adapter).clearPosts();
			} else {
				((com.taldetix.adapter.base.PostListAdapter) adapter).clear();
			}
			// After clearing and re-adding only first, position 0 must show "0" again, not the 7
			// left from second.
			add(adapter, first);
			assertEquals("0", ((TextView) adapter.getView(0, null, parent).findViewById(IDS[i][1])).getText().toString());
		}
	}

	@Test
	public void aRowReusedForAPostWithFourPhotosShowsThemInTheRow() {
		PostInfo one = signedInWithAPost("13800082109", "13800082110");
		// One post carries a single image path and its copy carries four comma-separated paths.
		one.setPost_images("topic/avatar1.png");
		PostInfo four = copy(one, PostInfo.class);
		four.setPost_images("topic/avatar1.png,topic/avatar2.png,topic/avatar1.png,topic/avatar2.png");
		// PHOTOS has five rows, so PostInfoAdapter at index 5 is not checked here.
		for (int i = 0; i < PHOTOS.length; i++) {
			BaseAdapter adapter = adapter(i, one, four);
			View row = adapter.getView(0, null, new FrameLayout(activity));
			// Passing the first row as convertView makes the adapter reuse a view built for one
			// photo. For four photos, the big photo must be hidden and the small-photo row shown.
			adapter.getView(1, row, new FrameLayout(activity));
			assertEquals(View.GONE, row.findViewById(PHOTOS[i][0]).getVisibility());
			assertEquals(View.VISIBLE, row.findViewById(PHOTOS[i][1]).getVisibility());
		}
	}
}
