/*
 * Walks the playground order flow across several screens by hand. Robolectric does not launch
 * started activities, so each screen is built with open(), started intents are read from shadows,
 * and results are handed back with receiveResult. pricedPost publishes a channel-4, category-43
 * post priced at 12, and orderScreen opens its detail screen and presses the order button to reach
 * OrderDetailActivity. The main test creates an address through the address screens, orders a
 * quantity of 2, and reads the newest order from MinePublishActivity as both buyer and seller. The
 * other tests check that no request is sent without an address and that ordering your own post is
 * refused.
 */
package com.taldetix.caochang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.AddressInfo;
import com.taldetix.bean.OrderInfo;
import com.taldetix.common.PlaygroundOrderDetailActivity;
import com.taldetix.myset.activity.MinePublishActivity;
import com.taldetix.myset.activity.address.CreateAddressInfoActivity;
import com.taldetix.myset.activity.address.ManagerAddressActivity;
import com.taldetix.util.PreferencesHelper;
import com.zrc.widget.ZrcListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A playground post ordered to a new address shows in the buyer's orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	/** A priced (代购) playground post of the seller; returns its id. */
	static String pricedPost(String seller) {
		String reply = TestServer.post("api/publish_post", "access_token", seller, "channel_id", "4",
				"category_id", "43", "price", "12", "post_description", "代购一盒茶叶");
		// The new post's id is read from results.id in the server's JSON reply.
		return new Gson().fromJson(reply, JsonObject.class).getAsJsonObject("results").get("id").getAsString();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Saving or submitting finishes the screen only after the server replies, so the test polls
	 * isFinishing.
	 */
	static void waitUntilFinished(final Activity activity) {
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** The order screen of the post, opened from the post's order button. */
	static OrderDetailActivity orderScreen(String postId) {
		final ListView comments = (ListView) open(PlaygroundOrderDetailActivity.class,
				new Intent().putExtra("post_id", postId)).findViewById(R.id.list_view);
		// The order button in row 0 is shown only once the post detail has loaded.
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter().getView(0, null, comments).findViewById(R.id.order_button).isShown();
			}
		});
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.order_button).performClick();
		// The intent is read from the application's shadow rather than from the detail screen's.
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return open(OrderDetailActivity.class, order);
	}

	@Test
	public void orderToANewAddressShowsInMyOrders() {
		String seller = TestServer.newUser("13900027001");
		String postId = pricedPost(seller);
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900027002");
		OrderDetailActivity order = orderScreen(postId);
		assertEquals("￥12", ((TextView) order.findViewById(R.id.text_price)).getText().toString());

		order.findViewById(R.id.layout_address).performClick();
		// The request is read as a for-result start so its intent can later be matched in
		// receiveResult.
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		final ManagerAddressActivity addresses = open(ManagerAddressActivity.class, pick);
		addresses.findViewById(R.id.btn_add).performClick();
		Intent create = shadowOf(addresses).getNextStartedActivityForResult().intent;
		CreateAddressInfoActivity form = open(CreateAddressInfoActivity.class, create);
		((EditText) form.findViewById(R.id.et_contact)).setText("王小明");
		((EditText) form.findViewById(R.id.et_phone)).setText("13900027002");
		((EditText) form.findViewById(R.id.et_addr)).setText("东区宿舍3号楼201");
		form.findViewById(R.id.btn_save_order).performClick();
		waitUntilFinished(form);
		// The form's result code and intent are forwarded to the address list as if the form had
		// returned to it.
		shadowOf(addresses).receiveResult(create, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		final ListView list = (ListView) addresses.findViewById(R.id.address_list);
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		// Ticking the default box picks the address and finishes the list with it as its result.
		list.getAdapter().getView(0, null, list).findViewById(R.id.addprderss_item_default_check_box).performClick();
		assertTrue(addresses.isFinishing());
		shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertTrue(((TextView) order.findViewById(R.id.text_address)).getText().toString().contains("东区宿舍3号楼201"));

		((EditText) order.findViewById(R.id.edit_quantity)).setText("2");
		((EditText) order.findViewById(R.id.edit_remark)).setText("周末送到");
		order.findViewById(R.id.button_submit).performClick();
		waitUntilFinished(order);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());

		OrderInfo bought = newestOrder(0);
		// The order's id field is expected to equal the ordered post's id.
		assertEquals(postId, "" + bought.getId());
		assertEquals("2", bought.getQuantity());
		// The total of 24 is the quantity of 2 times the price of 12.
		assertEquals("24", bought.getPrice_total());
		// Storing the seller's token makes the next MinePublishActivity load as the seller, whose
		// sale must carry the buyer's remark.
		PreferencesHelper.getInstance(order).putString("access_token", seller);
		assertEquals("周末送到", newestOrder(1).getRemark());
	}

	/** The newest order on a tab of "my orders" (0 我买的, 1 我卖的), once it has loaded. */
	private static OrderInfo newestOrder(int tab) {
		MinePublishActivity mine = Robolectric.buildActivity(MinePublishActivity.class).setup().get();
		mine.getActionBar().setSelectedNavigationItem(tab);
		final ZrcListView orders = (ZrcListView) mine.findViewById(R.id.listView);
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				// The check waits until the first item is an OrderInfo, not only until the count
				// is above zero.
				return orders.getAdapter().getCount() > 0 && orders.getAdapter().getItem(0) instanceof OrderInfo;
			}
		});
		return (OrderInfo) orders.getAdapter().getItem(0);
	}

	@Test
	public void noAddressChosenSendsNothing() {
		String postId = pricedPost(TestServer.newUser("13900027003"));
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900027004");
		// The order count is taken before the attempt so it can be compared afterwards.
		int orders = TestServer.server().store.orders.size();
		OrderDetailActivity order = orderScreen(postId);
		order.findViewById(R.id.button_submit).performClick();
		// The toast is read with no wait, so the missing-address check happens before any request
		// is made.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertFalse(order.isFinishing());
		assertEquals(orders, TestServer.server().store.orders.size());
	}

	@Test
	public void refusedOrderShowsTheReasonAndStays() {
		String token = TestServer.signIn(RuntimeEnvironment.getApplication(), "13900027005");
		// The signed-in user publishes the post, so the order is for their own post.
		String postId = pricedPost(token);
		// The address is created directly through the API to skip the address screens. Only its id
		// goes into the AddressInfo returned as RESULT_OK.
		String address = new Gson().fromJson(TestServer.post("api/address_add", "access_token", token, "name", "李四",
				"address", "西区食堂", "phone", "13900027005"), JsonObject.class).getAsJsonObject("results").get("id").getAsString();
		final OrderDetailActivity order = orderScreen(postId);
		order.findViewById(R.id.layout_address).performClick();
		shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("AddressInfo", new Gson().fromJson("{id:'" + address + "'}", AddressInfo.class)));
		order.findViewById(R.id.button_submit).performClick();
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return "不能订购自己发布的信息".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the refusal, the order screen must stay open.
		assertFalse(order.isFinishing());
	}
}
