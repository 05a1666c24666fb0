/*
 * Signs a user in, opens the new-address form, fills the contact and address but leaves the phone
 * unset, and presses save. It then checks that the form shows the refusal toast, that the server
 * holds no address for that user and that the form's result stays cancelled.
 */
package com.taldetix.myset.activity.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taldetix.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The new address form needs every field. */
@RunWith(RobolectricTestRunner.class)
public class CreateAddressInfoActivityTest {

	@Test
	public void emptyFieldIsRefused() {
		String token = TestServer.signIn(RuntimeEnvironment.getApplication(), "13900400003");
		CreateAddressInfoActivity form = Robolectric.buildActivity(CreateAddressInfoActivity.class).setup().get();
		form.contactEdit.setText("张三");
		form.addressEdit.setText("东区");
		form.saveButton.performClick();
		assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
		// held reads the stub server's store directly, so a size of zero means no address reached
		// the server for this token.
		assertEquals(0, ManagerAddressActivityTest.held(token).size());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
	}
}
