/*
 * Opens another user's profile screen with an owner_id extra and waits on its adapter and header
 * while the posts come from the stub server. PostFixture publishes posts as the owner, and the
 * tests check the nickname header, the second page loaded when the last item shows, a retry after
 * an offline start that also loads the header, and the toast and retry view for an id that matches
 * no user.
 */
package com.taldetix.activity;

import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.common.PostFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile, their header and their posts page by page. */
@RunWith(RobolectricTestRunner.class)
public class OtheruserInfoActivityTest {

	private static OtheruserInfoActivity open(String ownerId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtheruserInfoActivity.class).putExtra("owner_id", ownerId);
		return Robolectric.buildActivity(OtheruserInfoActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheOwnerAndTheirPostsPageByPage() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800085101");
		String owner = TestServer.newUser("13800085102");
		// Published first, this is the oldest post; the ten newer ones fill the first page, so it
		// alone comes on the second, making 11.
		PostInfo first = PostFixture.publish(owner, 1, 0, "第0件", "");
		for (int i = 1; i <= 10; i++) {
			PostFixture.publish(owner, 2, 0, "第" + i + "件", "");
		}
		OtheruserInfoActivity activity = open(first.getOwner_id());
		// The nickname is "用户" plus the last four digits of the phone, as TestServer.newUser sets
		// it, hence "用户5102".
		until(() -> activity.adapter.getCount() >= 10);
		assertEquals("用户5102", ((TextView) activity.findViewById(R.id.me_info_nickname)).getText().toString());
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		// onLastItemVisible is called directly, as the pull list does on reaching its end, to
		// fetch the next page.
		activity.onLastItemVisible();
		until(() -> activity.adapter.getCount() == 11);

		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// List positions count one leading header here, so position 11 is the eleventh post, the
		// oldest one published first.
		list.performItemClick(null, 11, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NormalDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.getId(), ((PostInfo) detail.getSerializableExtra("PostInfo")).getId());
	}

	@Test
	public void retryAfterOfflineLoadsTheOwnerToo() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800085104");
		String owner = TestServer.newUser("13800085105");
		PostInfo post = PostFixture.publish(owner, 1, 0, "离线后重试", "");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Connectivity is off only while the screen is created, so its first load fails; restoring
		// it before the click lets the retry fetch both the posts and the owner's header.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		OtheruserInfoActivity activity = open(post.getOwner_id());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		activity.loadingView.performClick();
		until(() -> activity.adapter.getCount() == 1);
		until(() -> ((TextView) activity.findViewById(R.id.me_info_nickname)).getText().toString().equals("用户5105"));
	}

	@Test
	public void anUnknownUserShowsTheReasonAndARetry() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800085103");
		// No user has this id; the server's reason appears as a toast, and the loading view falls
		// back to its retry text with its third child shown.
		OtheruserInfoActivity activity = open("999999");
		until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		until(() -> ((TextView) activity.loadingView.getChildAt(1)).getText().toString().equals("加载失败，点击重试"));
		assertEquals(View.VISIBLE, activity.loadingView.getChildAt(2).getVisibility());
	}
}
