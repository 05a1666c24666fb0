/*
 * Tests the screen that lists the user's posts and follows when given extras, and the orders
 * bought and sold when given none. The helpers create posts, addresses and orders through the
 * server API, read the list through its adapter, and wait until the expected rows appear. The
 * tests cover opening a row's detail screen, deleting a post after confirming, loading the next
 * page of orders, and retrying after a failed load.
 */
package com.taldetix.myset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.common.PlaygroundOrderDetailActivity;
import com.taldetix.topic.TopicListActivityTest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** With extras: my posts and my follows; without: orders bought and sold. */
@RunWith(RobolectricTestRunner.class)
public class MinePublishActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads results.id from a JSON reply; posts and addresses are both identified this way.
	 */
	private static String id(String reply) {
		return new Gson().fromJson(reply, JsonObject.class).getAsJsonObject("results").get("id").getAsString();
	}

	/** Publishes a playground post of the token's user; returns its id. */
	private static String publish(String token, String title) {
		// Publishes in channel "4" with price "5", which makes a post that the order API in
		// order() accepts.
		return id(TestServer.post("api/publish_post", "access_token", token, "channel_id", "4", "post_title", title, "price", "5"));
	}

	/** The token's user orders the post to a new address of theirs. */
	private static void order(String token, String postId) {
		// Each order gets a fresh address, so repeated orders by one user never share one.
		String address = id(TestServer.post("api/address_add", "access_token", token, "name", "张三", "address", "1号楼", "phone", "13800000000"));
		TestServer.post("api/order_add", "access_token", token, "post_id", postId, "address_id", address);
	}

	/**
	 * The list may wrap its adapter to add header or footer rows. Unwrapping it leaves only the
	 * post rows, so counts and positions exclude those extra rows.
	 */
	private static List<PostInfo> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		List<PostInfo> rows = new ArrayList<PostInfo>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add((PostInfo) adapter.getItem(i));
		return rows;
	}

	/**
	 * Waits for exactly one row and then returns its title. Each test sets up a single matching
	 * item per tab, so one row is the expected state.
	 */
	private static String titleOfOnlyRow(ListView list) {
		TestServer.until(() -> rows(list).size() == 1);
		return rows(list).get(0).getPost_title();
	}

	private MinePublishActivity open(Intent intent) {
		return Robolectric.buildActivity(MinePublishActivity.class, intent).setup().get();
	}

	@Test
	public void myPostsAndFollowsAreListedAndOpen() {
		String token = TestServer.signIn(app, "13900380001");
		publish(token, "我的台灯");
		String other = publish(TestServer.newUser("13900380002"), "别人的书");
		// Follows the other user's post with dest_type "1"; the second tab lists this post.
		TestServer.post("api/favourite", "access_token", token, "dest_type", "1", "id", other);
		MinePublishActivity activity = open(new Intent(app, MinePublishActivity.class)
				.putExtra("title", "我的发布").putExtra("channel_id", "0").putExtra("category_id", "0"));
		ListView list = (ListView) activity.findViewById(R.id.listView);
		assertEquals("我的台灯", titleOfOnlyRow(list));

		// Tab 1 swaps the list to the follows, and the same ListView object is reused, so the
		// waits poll that list.
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
		TestServer.until(() -> rows(list).size() == 1 && rows(list).get(0).getPost_title().equals("别人的书"));
		// The detail screen receives the whole PostInfo as a serializable extra, not only its id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NormalDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("别人的书", ((PostInfo) detail.getSerializableExtra("PostInfo")).getPost_title());
	}

	@Test
	public void longPressDeletesOwnPostAfterConfirming() {
		String token = TestServer.signIn(app, "13900380003");
		String post = publish(token, "旧自行车");
		MinePublishActivity activity = open(new Intent(app, MinePublishActivity.class)
				.putExtra("title", "我的发布").putExtra("channel_id", "0").putExtra("category_id", "0"));
		ListView list = (ListView) activity.findViewById(R.id.listView);
		titleOfOnlyRow(list);
		// Calls the long-click listener directly, and that opens the confirmation dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除这条发布信息?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Both the success toast and the emptied list are waited for, because the delete runs
		// through the server.
		TestServer.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).isEmpty());
		// The server marks the post deleted instead of removing it from the store.
		assertTrue(TestServer.server().store.posts.get(Integer.parseInt(post)).deleted);
	}

	@Test
	public void ordersBoughtAndSoldAreListedAndOpen() {
		String token = TestServer.signIn(app, "13900380004");
		String mine = publish(token, "我卖的台灯");
		order(TestServer.newUser("13900380005"), mine);
		String theirs = publish(TestServer.newUser("13900380006"), "我买的书");
		order(token, theirs);
		// With no extras, the screen lists orders, and the first tab holds the orders this user
		// placed.
		MinePublishActivity activity = open(new Intent(app, MinePublishActivity.class));
		ListView list = (ListView) activity.findViewById(R.id.listView);
		assertEquals("我买的书", titleOfOnlyRow(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlaygroundOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// An order row opens the order detail screen with only the post id.
		assertEquals(theirs, detail.getStringExtra("post_id"));

		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
		// Tab 1 lists the sold orders: the post this user published and the other user ordered.
		TestServer.until(() -> rows(list).size() == 1 && rows(list).get(0).getPost_title().equals("我卖的台灯"));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageOfOrdersOnce() {
		String token = TestServer.signIn(app, "13900380007");
		String seller = TestServer.newUser("13900380008");
		// Twelve orders: a first page of 10 plus 2 more, so a second page is needed.
		for (int i = 0; i < 12; i++)
			order(token, publish(seller, "书" + i));
		MinePublishActivity activity = open(new Intent(app, MinePublishActivity.class));
		ListView list = (ListView) activity.findViewById(R.id.listView);
		TestServer.until(() -> rows(list).size() == 10);
		// Selecting row 9, the last of the first page, triggers loading the next page.
		list.setSelection(9);
		TestServer.until(() -> rows(list).size() == 12);
		HashSet<Integer> ids = new HashSet<Integer>();
		for (PostInfo row : rows(list))
			ids.add(row.getId());
		// 12 distinct ids among the rows show that the second page was added once, with no page
		// loaded twice.
		assertEquals(12, ids.size());
	}

	@Test
	public void aFailedOrderLoadOffersARetryThatLoadsThem() {
		String token = TestServer.signIn(app, "13900380009");
		order(token, publish(TestServer.newUser("13900380010"), "一盒茶叶"));
		RequestQueue queue = DemoApplication.requestQueue;
		// Swaps in a request queue whose URL rewriter sends every request to a local address on
		// port 1. The load fails, and the retry message appears in the empty view.
		DemoApplication.requestQueue = Volley.newRequestQueue(app, new HurlStack(url -> "http://127.0.0.1:1/"));
		MinePublishActivity activity = open(new Intent(app, MinePublishActivity.class));
		TestServer.until(() -> TopicListActivityTest.shows(activity.findViewById(android.R.id.empty), "加载失败，点击重试"));
		// The substitute queue is stopped and the original restored before the retry, so the retry
		// goes to the real test server.
		DemoApplication.requestQueue.stop();
		DemoApplication.requestQueue = queue;
		activity.findViewById(android.R.id.empty).performClick();
		assertEquals("一盒茶叶", titleOfOnlyRow((ListView) activity.findViewById(R.id.listView)));
	}
}
