/*
 * Starts MyUmengService once for each push message, with the JSON text in the "body" extra, and
 * waits until the service stops itself. A handled message is visible as a click_<msg_id> counter
 * in the "umeng_track" preferences. Push is turned on by launching StartActivity or by calling
 * PushSwitch.enablePush, and turned off by the settings screen's logout button. A message is
 * checked to be counted only while push is on and only when it parses and has a msg_id.
 */
package com.taldetix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.StartActivity;
import com.taldetix.myset.activity.SettingActivity;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages reach MyUmengService while PushSwitch has push on. */
@RunWith(RobolectricTestRunner.class)
public class MyUmengServiceTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Delivers one push message and waits until the service has handled it. */
	private void deliver(String body) {
		final Service service = Robolectric.buildService(MyUmengService.class, new Intent().putExtra("body", body))
				.create().startCommand(0, 1).get();
		// Waiting for the service to stop itself, not just for startCommand to return, lets
		// handling finish before any preference is read.
		TestServer.until(() -> shadowOf(service).isStoppedBySelf());
	}

	private int clicks(String msgId) {
		// getInt returns 0 when no counter was written for this message id.
		return app.getSharedPreferences("umeng_track", Context.MODE_PRIVATE).getInt("click_" + msgId, 0);
	}

	@Test
	public void messageAfterStartIsTracked() {
		// Launching the start screen registers the device, so a non-empty registration id exists
		// afterwards.
		Robolectric.buildActivity(StartActivity.class).setup();
		String id = UmengRegistrar.getRegistrationId(app);
		assertNotEquals("", id);
		deliver("{\"msg_id\":\"m1\",\"body\":{\"title\":\"新消息\",\"text\":\"你好\"}}");
		assertEquals(1, clicks("m1"));
		// A second launch keeps the registration id it already has.
		Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(id, UmengRegistrar.getRegistrationId(app));
	}

	@Test
	public void messageAfterLogoutIsDropped() {
		Robolectric.buildActivity(StartActivity.class).setup();
		// Logging out from settings turns push off before the message is delivered.
		Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.logout_button).performClick();
		deliver("{\"msg_id\":\"m2\"}");
		assertEquals(0, clicks("m2"));
	}

	@Test
	public void malformedMessageIsDropped() {
		// Push is switched on directly, so any drop below is caused by the message itself and not
		// by the switch.
		PushSwitch.enablePush(app);
		deliver("not json");
		// Valid JSON but with no msg_id, so there is no counter key to write.
		deliver("{\"body\":{\"title\":\"无编号\"}}");
		// An empty preferences file means neither malformed message wrote any key.
		assertEquals(0, app.getSharedPreferences("umeng_track", Context.MODE_PRIVATE).getAll().size());
	}
}
