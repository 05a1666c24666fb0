/*
 * Drives the address list screen against the stub server. Addresses are added through the real add
 * form: add opens the form from the intent the list started for a result, waits for it to finish
 * and hands its result back to the list. The tests then delete a row with a synthetic swipe or
 * tick a row's default box, and compare the list's adapter with what held reads from the server's
 * store. Each test signs in with its own phone number, so held sees only that user's addresses.
 */
package com.taldetix.myset.activity.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** The address list adds, sets the default and deletes by swiping. */
@RunWith(RobolectricTestRunner.class)
public class ManagerAddressActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The addresses the server holds for the signed-in user's token. */
	static List<Store.Address> held(String token) {
		// Maps the token to its owner id. Entries are filtered on that id, so other users'
		// addresses in the shared store are ignored.
		int owner = TestServer.server().store.tokens.get(token);
		List<Store.Address> held = new ArrayList<Store.Address>();
		for (Store.Address address : TestServer.server().store.addresses.values()) {
			// Deleted addresses stay in the store with their deleted flag set, so they must be
			// skipped here.
			if (address.ownerId == owner && !address.deleted)
				held.add(address);
		}
		return held;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Adds an address through the form the add button opens. */
	private static void add(ManagerAddressActivity manager, String name, String phone, String address) {
		// The add button starts the form for a result. Robolectric does not run that activity, so
		// the test builds the form itself from the started intent.
		manager.findViewById(R.id.btn_add).performClick();
		IntentForResult started = shadowOf(manager).getNextStartedActivityForResult();
		CreateAddressInfoActivity form = Robolectric.buildActivity(CreateAddressInfoActivity.class, started.intent).setup().get();
		form.contactEdit.setText(name);
		form.phoneEdit.setText(phone);
		form.addressEdit.setText(address);
		form.saveButton.performClick();
		// Saving goes through the server, so the form finishes only after the reply. Reading its
		// result earlier would give the default result.
		TestServer.until(form::isFinishing);
		// Delivers the form's result to the list by hand, as the framework would on return, so the
		// list can reload.
		shadowOf(manager).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	private static void swipe(ListView list, View row) {
		// Touches the vertical middle of the row, so the gesture stays inside that row.
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// A left-to-right drag: x goes 10, then 40, then 80% of the row width. For a 400 px row
		// that is 10, 40, 320, with events at 0, 20 and 40 ms.
		float[] xs = { 10, 40, row.getWidth() * 0.8f };
		for (int i = 0; i < xs.length; i++) {
			MotionEvent event = MotionEvent.obtain(down, down + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, xs[i], y, 0);
			list.dispatchTouchEvent(event);
		}
		// The finger lifts 80 ms after the down event at the last x, which completes the swipe.
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, xs[2], y, 0));
	}

	@Test
	public void addsTwoAddressesAndSwipesOneAway() {
		String token = TestServer.signIn(app, "13900400001");
		ManagerAddressActivity manager = Robolectric.buildActivity(ManagerAddressActivity.class).setup().get();
		ListView list = (ListView) manager.findViewById(R.id.address_list);
		add(manager, "张三", "13800000001", "东区1号楼");
		add(manager, "李四", "13800000002", "西区2号楼");
		// The adapter count rises before the rows are laid out, so the test waits for both before
		// reading a child view.
		TestServer.until(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		View second = list.getChildAt(1);
		assertEquals("13800000002", text(second, R.id.addrerss_item_phone));
		assertEquals("西区2号楼", text(second, R.id.addrerss_item_address));

		// Swipes the first row, the first address added, so only the second should remain on the
		// server and in the adapter.
		swipe(list, list.getChildAt(0));
		// Deletion is a server round trip, so the test waits until the store and the adapter both
		// show one address.
		TestServer.until(() -> held(token).size() == 1 && list.getAdapter().getCount() == 1);
		assertEquals("李四", held(token).get(0).name);
		assertEquals("李四", ((com.taldetix.bean.AddressInfo) list.getAdapter().getItem(0)).getName());
	}

	@Test
	public void checkingAnAddressMakesItTheDefault() {
		String token = TestServer.signIn(app, "13900400002");
		// Addresses are posted to the server before the screen opens, so the list loads them at
		// setup.
		TestServer.post("api/address_add", "access_token", token, "name", "张三", "address", "东区", "phone", "13800000003");
		TestServer.post("api/address_add", "access_token", token, "name", "李四", "address", "西区", "phone", "13800000004");
		ManagerAddressActivity manager = Robolectric.buildActivity(ManagerAddressActivity.class).setup().get();
		ListView list = (ListView) manager.findViewById(R.id.address_list);
		TestServer.until(() -> list.getChildCount() == 2);
		((CheckBox) list.getChildAt(1).findViewById(R.id.addprderss_item_default_check_box)).performClick();
		// Setting the default is confirmed by a toast only after the server replies, so the test
		// waits for that text before reading the store.
		TestServer.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// The second held address is the one whose box was ticked. Only it is the default
		// afterwards, and the first one is not.
		assertEquals("李四", held(token).get(1).name);
		assertEquals(true, held(token).get(1).isDefault);
		assertEquals(false, held(token).get(0).isDefault);
	}
}
