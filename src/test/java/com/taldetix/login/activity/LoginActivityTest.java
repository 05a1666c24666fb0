/*
 * Covers sign-in: phone and password leading to the main screen or to the profile form, refusals
 * from the form and from the server, and WeChat sign-in through its own profile form. One case
 * runs from the first start screen through registration, profile, logout and a second login. The
 * next and toast helpers, shared with the other login tests, wait on started activities and toasts
 * so each step can follow asynchronous server answers.
 */
package com.taldetix.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.GuideActivity;
import com.taldetix.activity.MainActivity;
import com.taldetix.activity.StartActivity;
import com.taldetix.common.PublishActivityTest;
import com.taldetix.bean.ThirdInfo;
import com.taldetix.myset.activity.SettingActivity;
import com.taldetix.util.HashUtil;
import com.taldetix.util.PreferencesHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Login with phone and password, third-party login; the whole new-user path. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	static Intent next(Activity activity) {
		// Peeks until something is queued, then takes it off the queue. Each call therefore
		// returns a start only once, and two calls in a row see two different starts.
		TestServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static void toast(String text) {
		TestServer.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Taps login without waiting; callers use next or toast to wait for the outcome.
	 */
	static LoginActivity login(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.phoneInput.setText(phone);
		activity.passwordInput.setText(password);
		activity.loginButton.performClick();
		return activity;
	}

	@Test
	public void phoneAndPasswordOpenTheMainScreen() {
		TestServer.newUser("13900050001");
		LoginActivity activity = login("13900050001", "123456");
		assertNull(activity.getCurrentFocus()); // the button works with no field focused
		assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
		PreferencesHelper prefs = PreferencesHelper.getInstance(activity);
		// The nickname saved for 13900050001 is "用户0001", made of the phone's last four digits
		// after the prefix.
		assertEquals("用户0001", prefs.getString("nickname"));
		assertEquals("13900050001", TestServer.server().store.users.get(
				TestServer.server().store.tokens.get(prefs.getString("access_token"))).phone);
		// The chat login uses the MD5 of the phone as its user name.
		assertEquals(HashUtil.md5("13900050001"), EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void anIncompleteProfileGoesToItsCompletion() {
		// The account is registered but its profile is not completed, so login leads to the
		// profile form with the phone passed along.
		TestServer.post("api/send_code", "phone", "13900050002", "type", "1");
		TestServer.post("api/register", "phone", "13900050002", "password", HashUtil.md5("123456"),
				"verification_code", TestServer.server().store.codes.get("13900050002/1"));
		Intent next = next(login("13900050002", "123456"));
		assertEquals(NormalComplementActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900050002", next.getStringExtra("phone"));
	}

	@Test
	public void emptyFieldsAreRefused() {
		LoginActivity activity = login("13900050003", "");
		// The refusal happens in the click itself: there is no toast wait and nothing is started.
		assertEquals("账号密码不能为空!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aWrongPasswordShowsTheServersReason() {
		TestServer.newUser("13900050004");
		login("13900050004", "654321");
		toast("手机号或密码错误");
	}

	@Test
	public void noServerIsReported() {
		// down makes the stub server unreachable. It is reset in finally so later cases reach the
		// server again.
		TestServer.server().down = true;
		try {
			LoginActivity activity = login("13900050005", "123456");
			toast("服务器异常,请稍后重试");
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			TestServer.server().down = false;
		}
	}

	/** Picks the first school, academy, year and type in the profile form and submits it. */
	static void submit(CompleteUserInfoActivity complete) throws Exception {
		complete.findViewById(R.id.school_layout).performClick();
		CompleteUserInfoActivityTest.pick(complete, R.id.search_result, 0);
		complete.findViewById(R.id.academy_layout).performClick();
		CompleteUserInfoActivityTest.pick(complete, R.id.register_academy_list, 0);
		complete.findViewById(R.id.year_layout).performClick();
		CompleteUserInfoActivityTest.pick(complete, R.id.select_year_list_view, 0);
		complete.findViewById(R.id.type_layout).performClick();
		CompleteUserInfoActivityTest.pick(complete, R.id.type_select_list, 0);
		complete.findViewById(R.id.submit_button).performClick();
		assertEquals(MainActivity.class.getName(), next(complete).getComponent().getClassName());
	}

	@Test
	public void wechatSignsInItsLocalAccountAndAsksForTheProfile() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.wechat_button).performClick();
		Intent next = next(activity);
		assertEquals(PlatformCompleteActivity.class.getName(), next.getComponent().getClassName());
		// The ThirdInfo built from the WeChat profile travels in the "mThirdInfo" extra. Its name
		// is "Wechat用户" plus the first four characters of the account's unionid.
		ThirdInfo info = (ThirdInfo) next.getSerializableExtra("mThirdInfo");
		Store.User user = TestServer.server().store.users.get(TestServer.server().store.tokens.get(
				PreferencesHelper.getInstance(activity).getString("access_token")));
		assertEquals("1", user.thirdType);
		assertEquals("Wechat用户" + user.unionid.substring(0, 4), info.getUserName());

		PlatformCompleteActivity complete = Robolectric.buildActivity(PlatformCompleteActivity.class, next).setup().get();
		assertEquals(info.getUserName(), complete.nicknameView.getText().toString());
		assertEquals("男", complete.genderView.getText().toString());
		// The avatar loads from the head URL asynchronously, so the test waits for the bitmap
		// before checking that it is drawn rounded.
		TestServer.until(() -> complete.avatarBitmap != null);
		assertTrue(complete.avatarView.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		submit(complete);
		int avatar = ImageIO.read(new File(Uri.parse(info.getHeadUrl()).getPath())).getRGB(0, 0);
		BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(
				TestServer.server().store.objects.get("taldetix/" + user.avatar).data));
		// The top-left pixel of the head image and the centre pixel of the uploaded object must be
		// close in colour, which ties the upload to the WeChat picture.
		PublishActivityTest.assertNearColor(avatar, uploaded.getRGB(uploaded.getWidth() / 2, uploaded.getHeight() / 2));
	}

	/** From the fresh start, register, complete the profile, log out and in. */
	@Test
	public void aNewUserRegistersCompletesTheProfileLogsOutAndLogsBackIn() throws Exception {
		Intent intent = next(Robolectric.buildActivity(StartActivity.class).setup().get());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		pager.setCurrentItem(2);
		// Idling the main looper lets the pager settle on its third page before the second view of
		// its last child, the button that leads on, is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		((ViewGroup) pager.getChildAt(pager.getChildCount() - 1)).getChildAt(1).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(guide)).setup().get();
		login.registerButton.performClick();
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next(login)).setup().get();
		regist.registerPhoneInput.setText("13900054001");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is captured because the verification code is read from the stub server's SMS
		// line printed there; it is restored in finally.
		System.setOut(new PrintStream(log, true));
		try {
			regist.sendCodeButton.performClick();
			TestServer.until(() -> log.toString().contains("SMS to 13900054001"));
		} finally {
			System.setOut(out);
		}
		// The code is the run of digits after "verification code" in the line for this phone.
		Matcher code = Pattern.compile("SMS to 13900054001: verification code (\\d+)").matcher(log.toString());
		code.find();
		regist.registerPasswordInput.setText("pass01");
		regist.verificationCodeInput.setText(code.group(1));
		regist.nextStepButton.performClick();

		NormalComplementActivity complete = Robolectric.buildActivity(NormalComplementActivity.class, next(regist)).setup().get();
		CompleteUserInfoActivityTest.pickAvatar(complete, R.id.profile_image);
		complete.nicknameView.setText("新同学");
		submit(complete);

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.logout_button).performClick();
		assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
		// Logout leaves the stored token empty and opens the login screen.
		assertEquals("", PreferencesHelper.getInstance(setting).getString("access_token"));
		assertEquals(MainActivity.class.getName(), next(login("13900054001", "pass01")).getComponent().getClassName());
		// After logging back in, the nickname saved in the profile step is in the preferences
		// again.
		assertEquals("新同学", PreferencesHelper.getInstance(setting).getString("nickname"));
	}
}
