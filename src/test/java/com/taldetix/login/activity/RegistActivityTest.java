/*
 * Tests the registration screen through the shared test server: sending a verification code, the
 * code button's countdown, registering with the code the server stored, and the refusals. sendCode
 * builds each screen and records its code button in countingDown, and the @After method stops
 * every recorded button when the test ends. The last two tests follow the agreement link into the
 * agreement screen, and check that pulling that screen loads the agreement page again.
 */
package com.taldetix.login.activity;

import static com.taldetix.login.activity.LoginActivityTest.next;
import static com.taldetix.login.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.ServiceActivityTest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.HashUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.CountDownTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.server.Store;

/** Registration: code with its countdown, check phone, register; the agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

	/**
	 * Code buttons counting down: their timer thread ticks for a minute, so each is stopped when its
	 * test ends, or a tick would lay out its old screen in the middle of a later test's start.
	 */
	static final List<CountDownTextView> countingDown = new ArrayList<>();

	/**
	 * Runs after each test. It resets every button sendCode recorded and then empties the list, so
	 * the next test starts with none and no earlier timer is left ticking.
	 */
	@After
	public void stopCountDowns() {
		for (CountDownTextView button : countingDown) {
			button.resetCountDown();
		}
		countingDown.clear();
	}

	/**
	 * Builds a fully set-up screen, types the phone and taps the code button. The button is
	 * recorded whether or not the tap started a countdown, because the cleanup resets every
	 * recorded button either way.
	 */
	static RegistActivity sendCode(String phone) {
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
		activity.registerPhoneInput.setText(phone);
		activity.sendCodeButton.performClick();
		countingDown.add(activity.sendCodeButton);
		return activity;
	}

	@Test
	public void registerWithTheCodeFromTheServerLog() {
		RegistActivity activity = sendCode("13900051001");
		// The tap disables the button and shows the 60-count label straight away, before the
		// server has answered.
		assertFalse(activity.sendCodeButton.isEnabled());
		assertEquals("重新获取(60)", activity.sendCodeButton.getText().toString());
		// The server keeps each sent code under the phone followed by "/1". The test waits for
		// that entry and types the stored code as a user would.
		TestServer.until(() -> TestServer.server().store.codes.containsKey("13900051001/1"));
		activity.registerPasswordInput.setText("abc123");
		activity.verificationCodeInput.setText(TestServer.server().store.codes.get("13900051001/1"));
		activity.nextStepButton.performClick();

		Intent next = next(activity);
		assertEquals(NormalComplementActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900051001", next.getStringExtra("phone"));
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		// Looks up the new user through the access token the client saved, so this checks the
		// account that this registration created.
		Store.User user = TestServer.server().store.users.get(TestServer.server().store.tokens.get(
				PreferencesHelper.getInstance(activity).getString("access_token")));
		assertEquals("13900051001", user.phone);
		// The server holds the MD5 of the typed password, so the client sends the hash and not the
		// plain text.
		assertEquals(HashUtil.md5("abc123"), user.password);
	}

	@Test
	public void aMalformedPhoneGetsNoCode() {
		RegistActivity activity = sendCode("1390005");
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.sendCodeButton.isEnabled());
	}

	@Test
	public void aRegisteredPhoneGetsNoCodeAndTheButtonIsFreed() {
		TestServer.newUser("13900051002");
		RegistActivity activity = sendCode("13900051002");
		toast("该手机号已注册");
		assertTrue(activity.sendCodeButton.isEnabled());
	}

	@Test
	public void anErrorPageForTheCodeFreesTheButton() {
		RegistActivity activity = sendCode("13900051005");
		// Feeds the callback an HTML error page instead of a server reply. The screen shows the
		// failure message and frees the button for another try.
		new RegistSendCodeCallback(activity, activity).onPostExecute("<html>502 Bad Gateway</html>");
		assertEquals("获取验证码失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.sendCodeButton.isEnabled());
	}

	@Test
	public void aWrongCodeIsRefused() {
		RegistActivity activity = sendCode("13900051003");
		activity.registerPasswordInput.setText("abc123");
		activity.verificationCodeInput.setText("000000");
		activity.nextStepButton.performClick();
		toast("验证码错误");
		// After the refusal the next-step button shows its normal label again.
		assertEquals("下一步", activity.nextStepButton.getText().toString());
	}

	@Test
	public void theCountdownStopsAtItsEnd() throws Exception {
		RegistActivity activity = sendCode("13900051004");
		// The countdown state is read through the private fields timer and remaining, because the
		// button exposes neither.
		Field timer = CountDownTextView.class.getDeclaredField("timer");
		timer.setAccessible(true);
		Object first = timer.get(activity.sendCodeButton);
		// the server's answer starts the countdown again
		TestServer.until(() -> timer.get(activity.sendCodeButton) != first);
		Field remaining = CountDownTextView.class.getDeclaredField("remaining");
		remaining.setAccessible(true);
		// With 1 tick left, the next tick reaches 0. That enables the button, drops the count from
		// the label and leaves remaining at 0.
		remaining.setInt(activity.sendCodeButton, 1);
		TestServer.until(() -> activity.sendCodeButton.isEnabled());
		assertEquals("重新获取", activity.sendCodeButton.getText().toString());
		assertEquals(0, remaining.getInt(activity.sendCodeButton));
	}

	@Test
	public void theAgreementLinkOpensTheAgreement() {
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
		android.widget.TextView link = (android.widget.TextView) activity.findViewById(R.id.agreement_text);
		Spanned text = (Spanned) link.getText();
		// Clicks the first clickable span in the agreement text, which is the link to the
		// agreement.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
		// Builds the agreement screen from the captured intent, as the system would start it.
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
		WebView web = ((PullToRefreshWebView) agreement.findViewById(R.id.agreement_webview)).getRefreshableView();
		assertEquals(ApiUrls.AGREEMENT_URL, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pullingTheAgreementLoadsItAgain() {
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
		PullToRefreshWebView refresh = (PullToRefreshWebView) agreement.findViewById(R.id.agreement_webview);
		ShadowWebView page = shadowOf(refresh.getRefreshableView());
		// Runs the page-load callbacks first, so the pull refreshes a page that has finished
		// loading.
		page.performSuccessfulPageLoadClientCallbacks();
		ServiceActivityTest.pull(refresh);
		// Child 0 of the pull view is its header. It is visible while the refresh runs, and idling
		// the main looper runs the queued work that hides it.
		View header = refresh.getChildAt(0);
		assertEquals(View.VISIBLE, header.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(ApiUrls.AGREEMENT_URL, page.getLastLoadedUrl());
	}
}
