/*
 * Seeds two addresses on the server, opens the picker and taps its second row. It then checks that
 * the picker finishes at once with RESULT_OK and returns the tapped address as a Serializable
 * AddressInfo extra.
 */
package com.taldetix.myset.activity.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a delivery address returns it to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressActivityTest {

	@Test
	public void tappedAddressIsReturned() {
		String token = TestServer.signIn(RuntimeEnvironment.getApplication(), "13900400007");
		TestServer.post("api/address_add", "access_token", token, "name", "张三", "address", "东区", "phone", "13800000006");
		TestServer.post("api/address_add", "access_token", token, "name", "李四", "address", "西区", "phone", "13800000007");
		SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
		ListView list = (ListView) select.findViewById(R.id.address_list);
		// The list loads from the server after setup, so the test waits until both rows exist
		// before tapping.
		TestServer.until(() -> list.getChildCount() == 2);
		// Taps position 1, the second address posted.
		list.performItemClick(list.getChildAt(1), 1, 0);
		// Checked with no wait: picking finishes the screen directly, without a server call.
		assertEquals(true, select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// The chosen address travels under the extra key "AddressInfo".
		AddressInfo picked = (AddressInfo) shadowOf(select).getResultIntent().getSerializableExtra("AddressInfo");
		assertEquals("李四", picked.getName());
		assertEquals("西区", picked.getAddress());
	}
}
