/*
 * Checks StartActivity's routing from two preference values. With isFirst unset, it opens
 * GuideActivity. With isFirst true and no access_token, it opens LoginActivity. With both set, it
 * opens MainActivity.
 */
package com.taldetix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taldetix.login.activity.LoginActivity;
import com.taldetix.util.PreferencesHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start screen leads to the guide, the login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * The next screen is started only after a delay, so the main looper is idled for 600 ms of
	 * fake time before the intent is read. If nothing was started by then, the intent is null and
	 * getComponent throws.
	 */
	private String next() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}

	@Test
	public void freshInstallOpensTheGuide() {
		assertEquals(GuideActivity.class.getName(), next());
	}

	@Test
	public void withoutTokenOpensTheLogin() {
		// Setting isFirst to true marks the guide as already seen.
		PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isFirst", true);
		assertEquals(LoginActivity.class.getName(), next());
	}

	@Test
	public void storedTokenOpensTheMainScreen() {
		PreferencesHelper prefs = PreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
		prefs.putBoolean("isFirst", true);
		prefs.putString("access_token", "token");
		assertEquals(MainActivity.class.getName(), next());
	}
}
