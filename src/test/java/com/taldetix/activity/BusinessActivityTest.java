/*
 * Drives the trade tab screen against the stub server. Helpers publish posts as fresh users
 * through TestServer, wait for a pager page to finish loading, and read rows and visible text from
 * the pull list. Each test uses its own phone numbers and then checks list order and paging, the
 * school picker, the search and publish launches, the offline retry and the fallback to login.
 * open sets the static MainActivity.channelId to 1, the trade channel, before building the screen.
 */
package com.taldetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.common.PublishActivity;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.login.activity.SelectSchoolAtivity;
import com.taldetix.myset.activity.UserInfoActivity;
import com.taldetix.util.PreferencesHelper;
import com.zrc.widget.ZrcListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The trade tab's lists, school picker, search and publish; the list's error paths. */
@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest {

	/** Publishes posts in the channel as a new user of the school (index in the server's list). */
	static void publish(String phone, int school, String channel, String... texts) {
		// newUser puts every user at the server's first school; this update moves the poster to
		// the requested index before any post is made.
		String token = TestServer.newUser(phone);
		TestServer.post("api/update_user_info", "access_token", token,
				"school", "" + TestServer.server().store.schools.get(school).school_id);
		for (String text : texts) {
			// Texts are posted in the given order, each with price "5", so the last one is the
			// newest.
			TestServer.post("api/publish_post", "access_token", token, "channel_id", channel,
					"post_description", text, "price", "5");
		}
	}

	/** The pager's page n, once its list shows rows or its loading view a result. */
	static View page(final FragmentActivity activity, final int n) {
		// A one-element array lets the anonymous Callable hand back the view it found.
		final View[] root = new View[1];
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				// FragmentPagerAdapter tags its fragments "android:switcher:<pager
				// id>:<position>", so page n is found by that tag and is null until the pager has
				// created it.
				Fragment page = activity.getSupportFragmentManager()
						.findFragmentByTag("android:switcher:" + R.id.vPager + ":" + n);
				root[0] = page == null ? null : page.getView();
				// The wait ends once the page has a view and its empty view no longer shows
				// "正在加载"; text returns "" for a hidden view, so a loading view that is gone also
				// ends it.
				return root[0] != null && !text(root[0].findViewById(android.R.id.empty)).contains("正在加载");
			}
		});
		return root[0];
	}

	static ZrcListView list(View page) {
		return (ZrcListView) page.findViewById(R.id.listView);
	}

	/** The number of posts in the list, headers and footers left out. */
	static int rows(ZrcListView list) {
		// Example: one header, ten posts and one footer give getCount 12, and rows returns 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Every text shown under the view. */
	static String text(View view) {
		// A view that is not VISIBLE adds nothing, its children included, so hidden loading or
		// error texts never match.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Each TextView adds its text followed by "|", and group children are walked depth first
		// in child order.
		String text = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}

	static String row(ZrcListView list, int index) {
		// Adapter positions count the header views first, so index 0 is the first post after them.
		return ((PostInfo) list.getAdapter().getItem(list.getHeaderViewsCount() + index)).getPost_description();
	}

	static String next(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call sees the next
		// launch or null.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private BusinessActivity open(String phone) {
		TestServer.signIn(RuntimeEnvironment.getApplication(), phone);
		// The screen reads the static channel id the main tabs set; 1 is the value the rb2 tab
		// sets in MainActivityTest.
		MainActivity.channelId = 1;
		return Robolectric.buildActivity(BusinessActivity.class).setup().get();
	}

	@Test
	public void listShowsTradePostsAndPageTwo() {
		// This post is in channel 2, so it must not appear in the trade list.
		publish("13900061000", 0, "2", "有感不在交易里");
		String[] texts = new String[12];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = "交易帖" + (i + 1);
		}
		publish("13900061001", 0, "1", texts);
		BusinessActivity activity = open("13900061002");
		final ZrcListView list = list(page(activity, 0));
		assertTrue(text(list).contains("交易帖12"));
		// The list runs newest first: 交易帖12 at row 0 puts 交易帖3 at row 9, leaving 交易帖2 and 交易帖1 for
		// the second page.
		assertEquals("交易帖3", row(list, 9));

		// Selecting the last post row scrolls the list to its end, which loads the next page; the
		// wait ends once twelve posts show.
		list.setSelection(list.getHeaderViewsCount() + rows(list) - 1);
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) > 11;
			}
		});
		assertEquals("交易帖1", row(list, 11));
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NormalDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("交易帖12", ((PostInfo) detail.getSerializableExtra("PostInfo")).getPost_description());
	}

	@Test
	public void pickedSchoolReloadsTheList() {
		publish("13900061010", 0, "1", "北方的台灯");
		// Before a school is picked the list holds the posts of both schools, newest first, so the
		// later post, from school index 3, leads.
		publish("13900061011", 3, "1", "西山的画板");
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900061012");
		ActivityController<BusinessActivity> screen = Robolectric.buildActivity(BusinessActivity.class).setup();
		BusinessActivity activity = screen.get();
		final ZrcListView list = list(page(activity, 0));
		assertEquals("西山的画板", row(list, 0));
		assertEquals("北方的台灯", row(list, 1));

		activity.findViewById(R.id.selectSchoolLayout).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectSchoolAtivity.class.getName(), pick.getComponent().getClassName());
		// The result is delivered between pause and resume, the order in which a picker's result
		// reaches a screen that comes back to the front.
		screen.pause();
		// These extras stand for the picker's answer; school_id 1 must narrow the list to the
		// 北方的台灯 post and be stored under change_schoolid.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.putExtra("school_name", "北方理工大学").putExtra("school_id", 1).putExtra("school_icon", "school/1.png"));
		screen.resume();
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, 0).equals("北方的台灯");
			}
		});
		assertEquals("北方理工大学", ((TextView) activity.findViewById(R.id.schoolNameText)).getText().toString());
		assertEquals(1, PreferencesHelper.getInstance(activity).getInt("change_schoolid", 0));
	}

	@Test
	public void searchAndPublishFollowTheTradeChannel() {
		BusinessActivity activity = open("13900061020");
		activity.findViewById(R.id.imageview_search).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The search screen receives the channel as the string "1", not as an int.
		assertEquals("1", search.getStringExtra("channel_id"));
		activity.findViewById(R.id.publishLayout).performClick();
		assertEquals(PublishActivity.class.getName(), next(activity));
	}

	@Test
	public void publishWithAnIncompleteProfileOpensUserInfo() {
		BusinessActivity activity = open("13900061030");
		// Setting info_status to 0 after sign-in marks the profile incomplete, so publishing shows
		// a toast and opens the profile screen instead.
		PreferencesHelper.getInstance(activity).putInt("info_status", 0);
		activity.findViewById(R.id.publishLayout).performClick();
		assertEquals("请完善个人信息！", ShadowToast.getTextOfLatestToast());
		assertEquals(UserInfoActivity.class.getName(), next(activity));
	}

	@Test
	public void failedLoadRetries() {
		publish("13900061050", 0, "1", "重试后可见");
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900061051");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the first load fails; the saved NetworkInfo is put back before
		// the retry click.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
		// Page 1 is the pager's second list; its empty view carries the failure text and acts as
		// the retry button.
		View loading = page(activity, 1).findViewById(android.R.id.empty);
		assertTrue(text(loading).contains("加载失败，点击重试"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		loading.performClick();
		assertEquals("重试后可见", row(list(page(activity, 1)), 0));
		// After a successful reload the empty view is gone, which is also what let page() return.
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void unknownTokenOpensTheLogin() {
		// There is no sign-in here: the stored token matches no user, and the wait polls with peek
		// so the login intent stays queued for next().
		PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putString("access_token", "unknown");
		final BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		assertEquals(LoginActivity.class.getName(), next(activity));
	}
}
