/*
 * Each test opens the edit form the way a user reaches it. form signs in, seeds one address, opens
 * the list, taps the row and builds the form from the intent the list started, so the form arrives
 * filled with that address. The tests then save an edited address, try to save an unchanged one,
 * or delete, and check the stub store's entry under the form's addressId.
 */
package com.taldetix.myset.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldetix.R;
import com.taldetix.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A tapped address is edited or deleted. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAddressInfoActivityTest {

	/** The form as the address list opens it for the user's only address. */
	private UpdateAddressInfoActivity form(String phone) {
		// Each test passes its own phone number, so each user has exactly one address and the list
		// shows one row.
		String token = TestServer.signIn(RuntimeEnvironment.getApplication(), phone);
		TestServer.post("api/address_add", "access_token", token, "name", "张三", "address", "东区", "phone", "13800000005");
		ManagerAddressActivity manager = Robolectric.buildActivity(ManagerAddressActivity.class).setup().get();
		ListView list = (ListView) manager.findViewById(R.id.address_list);
		TestServer.until(() -> list.getChildCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The list opens the form with a plain start, not for a result, so getNextStartedActivity
		// returns the form's intent.
		Intent intent = shadowOf(manager).getNextStartedActivity();
		return Robolectric.buildActivity(UpdateAddressInfoActivity.class, intent).setup().get();
	}

	@Test
	public void editedAddressIsSaved() {
		UpdateAddressInfoActivity form = form("13900400004");
		// Confirms the form was filled from the tapped address before it is edited.
		assertEquals("东区", form.addressEdit.getText().toString());
		form.addressEdit.setText("南区3号楼");
		form.saveButton.performClick();
		// Saving is a server call, so the form finishes only after the reply.
		TestServer.until(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// addressId is a string; it is parsed to the integer key of the store's address map.
		assertEquals("南区3号楼", TestServer.server().store.addresses.get(Integer.parseInt(form.addressId)).address);
	}

	@Test
	public void unchangedAddressIsNotSent() {
		UpdateAddressInfoActivity form = form("13900400005");
		// Writes the same contact name back, so nothing differs from the loaded address.
		form.contactEdit.setText("张三");
		form.saveButton.performClick();
		// The refusal is checked with no wait, so no request is sent and the form stays open.
		assertEquals("当前信息未修改", ShadowToast.getTextOfLatestToast());
		assertEquals(false, form.isFinishing());
	}

	@Test
	public void deleteButtonRemovesTheAddress() {
		UpdateAddressInfoActivity form = form("13900400006");
		form.deleteButton.performClick();
		TestServer.until(form::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The entry is still in the map after deletion; only its deleted flag is set.
		assertTrue(TestServer.server().store.addresses.get(Integer.parseInt(form.addressId)).deleted);
	}
}
