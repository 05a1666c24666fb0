/*
 * Covers password recovery: a reset code is requested for a registered phone and checked, then the
 * new password screen sets the password. The change is proven by logging in to the stub server
 * with the old and the new password. Refusals for an unknown phone, a wrong code, an expired token
 * and mismatched passwords are checked too.
 */
package com.taldetix.login.activity;

import static com.taldetix.login.activity.LoginActivityTest.next;
import static com.taldetix.login.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.util.HashUtil;
import com.taldetix.widget.CountDownTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: code, verification, a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

	static ForgetPasswordActivity sendCode(String phone) {
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		activity.phoneEdit.setText(phone);
		activity.findViewById(R.id.code_btn).performClick();
		// The code button starts a countdown. It is put on RegistActivityTest's countingDown list
		// so the @After hook can stop it.
		RegistActivityTest.countingDown.add((CountDownTextView) activity.findViewById(R.id.code_btn));
		return activity;
	}

	@After
	public void stopCountDowns() {
		// countingDown is static, so a new RegistActivityTest instance reaches the same list.
		new RegistActivityTest().stopCountDowns();
	}

	@Test
	public void aVerifiedCodeSetsANewPassword() {
		TestServer.newUser("13900053001");
		ForgetPasswordActivity activity = sendCode("13900053001");
		toast("验证码已发送");
		// Reset codes are kept with type 2, so this phone's code is read from "13900053001/2".
		activity.codeEdit.setText(TestServer.server().store.codes.get("13900053001/2"));
		activity.actionButton.performClick();
		Intent next = next(activity);
		assertEquals(UpdatePasswordActivity.class.getName(), next.getComponent().getClassName());

		UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class, next).setup().get();
		update.newPasswordInput.setText("new123");
		update.confirmPasswordInput.setText("new123");
		update.submitButton.performClick();
		assertEquals(LoginActivity.class.getName(), next(update).getComponent().getClassName());
		assertEquals("密码更改成功,请重新登录", ShadowToast.getTextOfLatestToast());
		// After the change, the old password is refused with code 2 and the new one is accepted
		// with code 1.
		assertTrue(TestServer.post("api/login", "phone", "13900053001", "password", HashUtil.md5("123456")).contains("\"code\":2"));
		assertTrue(TestServer.post("api/login", "phone", "13900053001", "password", HashUtil.md5("new123")).contains("\"code\":1"));
	}

	@Test
	public void anUnknownPhoneGetsNoCode() {
		ForgetPasswordActivity activity = sendCode("13900053002");
		toast("该手机号未注册");
		// The button stays enabled, so no countdown was started for an unregistered phone.
		assertTrue(activity.findViewById(R.id.code_btn).isEnabled());
	}

	@Test
	public void aWrongCodeIsRefused() {
		TestServer.newUser("13900053003");
		ForgetPasswordActivity activity = sendCode("13900053003");
		toast("验证码已发送");
		activity.codeEdit.setText("000000");
		activity.actionButton.performClick();
		toast("验证码错误");
		assertEquals("下一步", activity.actionButton.getText().toString());
	}

	@Test
	public void aRefusedSubmitCanBeSentAgain() {
		UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class,
				new Intent().putExtra("access_token", "unknown")).setup().get();
		update.newPasswordInput.setText("new123");
		update.confirmPasswordInput.setText("new123");
		for (int i = 0; i < 2; i++) {
			// Toasts are cleared each round so the second pass cannot succeed on the first pass's
			// text. The button's label coming back shows it can be tapped again.
			ShadowToast.reset();
			update.submitButton.performClick();
			toast("登录已过期，请重新登录");
			assertEquals("确认修改", update.submitButton.getText().toString());
		}
	}

	@Test
	public void differentPasswordsAreRefused() {
		UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class,
				new Intent().putExtra("access_token", "unknown")).setup().get();
		update.newPasswordInput.setText("new123");
		update.confirmPasswordInput.setText("new124");
		update.submitButton.performClick();
		assertEquals("密码不匹配！", ShadowToast.getTextOfLatestToast());
	}
}
