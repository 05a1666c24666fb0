/*
 * Builds the main tab screen with fine location granted and reads, through the TabHost shadow,
 * which activity each radio button selects and what it writes to the static
 * MainActivity.channelId. A simulated GPS fix must be stored as the Latitude, Longitude and time
 * preferences and bring up a dialog whose positive button starts the game screen. A destroyed
 * screen must ignore a fix, an unknown token must lead to login with no time stored, and the clear
 * menu item must sign out and finish the screen.
 */
package com.taldetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pulltozoomlistsimple.MysettingsActivity;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.common.PullRadishActivity;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.util.PreferencesHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The four tabs set the channel, the location is kept, the daily refresh offers the game. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity open() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The activity the current tab shows (Robolectric's TabHost keeps tabs without starting them). */
	private String tab(MainActivity activity) {
		return shadowOf(shadowOf(activity.getTabHost()).getCurrentTabSpec()).getContentAsIntent()
				.getComponent().getClassName();
	}

	@Test
	public void tabsSetTheChannelAndTheDailyRefreshOffersTheGame() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900060001");
		MainActivity activity = open();
		// The first tab is shown by default and sets channel 2; below, rb2 gives 1, rb4 gives 4
		// and rb5 gives 3.
		assertEquals(YouGanActivity.class.getName(), tab(activity));
		assertEquals(2, MainActivity.channelId);
		activity.findViewById(R.id.rb2).performClick();
		assertEquals(BusinessActivity.class.getName(), tab(activity));
		assertEquals(1, MainActivity.channelId);
		activity.findViewById(R.id.rb4).performClick();
		assertEquals(ServiceActivity.class.getName(), tab(activity));
		assertEquals(4, MainActivity.channelId);
		activity.findViewById(R.id.rb5).performClick();
		assertEquals(MysettingsActivity.class.getName(), tab(activity));
		assertEquals(3, MainActivity.channelId);

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.96);
		here.setLongitude(116.35);
		// The fix goes through the location manager's shadow, which passes it to the listeners the
		// screen registered.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		final MainActivity main = activity;
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				// The dialog and the stored latitude are waited for together, as the fix is
				// handled through the looper and background requests.
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& !PreferencesHelper.getInstance(main).getString("Latitude").isEmpty();
			}
		});
		// The coordinates are stored as their decimal strings, so 39.96 reads back as "39.96".
		assertEquals("39.96", PreferencesHelper.getInstance(activity).getString("Latitude"));
		assertEquals("116.35", PreferencesHelper.getInstance(activity).getString("Longitude"));
		assertTrue(!PreferencesHelper.getInstance(activity).getString("time").isEmpty());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work runs on the main looper, so the looper is idled before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PullRadishActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void closedMainScreenStopsTheLocation() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900060003");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The screen goes through pause, stop and destroy before the fix; an empty Latitude
		// afterwards shows that no listener of it stored the fix.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.96);
		here.setLongitude(116.35);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).getString("Latitude"));
	}

	@Test
	public void unknownTokenOpensTheLogin() {
		PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putString("access_token", "unknown");
		final MainActivity activity = open();
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The time preference stays empty, so a rejected token records no daily refresh.
		assertEquals("", PreferencesHelper.getInstance(activity).getString("time"));
	}

	@Test
	public void clearMenuItemSignsOut() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900060002");
		MainActivity activity = open();
		RoboMenu menu = new RoboMenu(activity);
		// onCreateOptionsMenu is called by hand into a RoboMenu so the item's title can be read;
		// clickMenuItem then selects the same item id on the screen.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("退出登录", menu.findItem(R.id.action_clear).getTitle().toString());
		shadowOf(activity).clickMenuItem(R.id.action_clear);
		assertEquals("", PreferencesHelper.getInstance(activity).getString("access_token"));
		assertTrue(activity.isFinishing());
	}
}
