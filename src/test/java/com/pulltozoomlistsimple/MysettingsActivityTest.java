/*
 * Signs a phone in on the test server and builds the me tab. It then compares the header texts
 * with the profile and with the first school and first academy in the server store. Next it clicks
 * each row and reads the next started intent to check the target screen and its extras. A second
 * test edits the stored nickname while the tab is stopped and checks the header after it comes
 * back.
 */
package com.pulltozoomlistsimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.myset.activity.MinePublishActivity;
import com.taldetix.myset.activity.SettingActivity;
import com.taldetix.myset.activity.UserInfoActivity;
import com.taldetix.util.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The me tab shows the stored profile and leads to the user's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MysettingsActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Fails with ClassCastException if the id is not a TextView.
	 */
	private String text(MysettingsActivity tab, int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity consumes the intent. If the row starts nothing it returns null, and
	 * the caller's getComponent throws.
	 */
	private Intent clicked(MysettingsActivity tab, int row) {
		tab.findViewById(row).performClick();
		return shadowOf(tab).getNextStartedActivity();
	}

	@Test
	public void meTabShowsTheProfileAndOpensEachScreen() {
		TestServer.signIn(app, "13900360001");
		MysettingsActivity tab = Robolectric.buildActivity(MysettingsActivity.class).setup().get();
		// The nickname expected for the account signed in above.
		assertEquals("用户0001", text(tab, R.id.me_info_nickname));
		assertEquals(TestServer.server().store.schools.get(0).school_name, text(tab, R.id.me_info_schcool));
		assertEquals(TestServer.server().store.schools.get(0).academys.get(0).academy_name, text(tab, R.id.me_info_deptmt));
		assertEquals("2014", text(tab, R.id.me_info_tv_college));

		assertEquals(UserInfoActivity.class.getName(), clicked(tab, R.id.myset_userinfo).getComponent().getClassName());
		Intent posts = clicked(tab, R.id.myset_publish);
		assertEquals(MinePublishActivity.class.getName(), posts.getComponent().getClassName());
		// The posts row passes a title under titleKey.
		assertEquals("我的发布", posts.getStringExtra(MinePublishActivity.titleKey));
		Intent orders = clicked(tab, R.id.myset_order);
		assertEquals(MinePublishActivity.class.getName(), orders.getComponent().getClassName());
		// The orders row opens the same screen with no extras at all, so the two rows differ only
		// by that title.
		assertNull(orders.getExtras());
		assertEquals(SettingActivity.class.getName(), clicked(tab, R.id.myset_setting).getComponent().getClassName());
	}

	@Test
	public void headerShowsAnEditedProfileOnReturn() {
		// Uses a different phone from the first test so the two do not share an account.
		TestServer.signIn(app, "13900360002");
		ActivityController<MysettingsActivity> controller = Robolectric.buildActivity(MysettingsActivity.class).setup();
		controller.pause().stop();
		// The nickname changes only while the tab is stopped, so the header can show it only if
		// the tab refreshes on the way back.
		PreferencesHelper.getInstance(app).putString("nickname", "新昵称");
		// Runs restart, start and resume in the order a return to the tab would.
		controller.restart().start().resume();
		assertEquals("新昵称", text(controller.get(), R.id.me_info_nickname));
	}
}
