/*
 * Tests CaoChangListActivity, which shows the posts of the category held in its static categoryId,
 * so that field is set before each build. The first test publishes a channel-4, category-44 post
 * as another user, finds its row with rowOf and clicks it. It then checks that
 * PlaygroundOrderDetailActivity is started with the list-detail action and that post. The second
 * test starts offline and checks LoadingView's failure text, then restores the network, presses
 * retry and waits until loading ends. rowOf is package-visible so other tests can reuse it.
 */
package com.taldetix.caochang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.PlaygroundOrderDetailActivity;
import com.taldetix.widget.LoadingView;
import com.zrc.widget.ZrcListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The playground posts of one category; a row opens the post. */
@RunWith(RobolectricTestRunner.class)
public class CaoChangListActivityTest {

	/** The list's position of the post with this description, once it has loaded. */
	static int rowOf(final ZrcListView list, final String description) {
		// A one-element array lets the anonymous Callable write its result to a variable the
		// method then returns.
		final int[] found = { -1 };
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				// The null check covers polls made before the list has an adapter. Items that are
				// not PostInfo are skipped, and if several posts match, the last index found wins.
				for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
					if (adapter.getItem(i) instanceof PostInfo
							&& description.equals(((PostInfo) adapter.getItem(i)).getPost_description())) {
						found[0] = i;
					}
				}
				// While no match has been found the result stays -1, so until keeps polling.
				return found[0] >= 0;
			}
		});
		return found[0];
	}

	@Test
	public void categoryListOpensAPost() {
		String seller = TestServer.newUser("13900026001");
		TestServer.post("api/publish_post", "access_token", seller, "channel_id", "4", "category_id", "44",
				"post_description", "周六下午操场踢球");
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900026002");
		CaoChangListActivity.categoryId = "44";
		CaoChangListActivity activity = Robolectric.buildActivity(CaoChangListActivity.class).setup().get();
		ZrcListView list = (ZrcListView) activity.findViewById(R.id.listView);
		int row = rowOf(list, "周六下午操场踢球");
		// getView supplies a row view for the click. The row index is passed as both the position
		// and the id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlaygroundOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.taldetix.list.detail", detail.getAction());
		// The category is sent as the string "44" but read back as the int 44 from PostInfo.
		assertEquals(44, ((PostInfo) detail.getSerializableExtra("PostInfo")).getCategory_id());
	}

	@Test
	public void offlineListFailsUntilRetried() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900026003");
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		CaoChangListActivity.categoryId = "47";
		CaoChangListActivity activity = Robolectric.buildActivity(CaoChangListActivity.class).setup().get();
		// The LoadingView is the list's empty view. Its child 1 holds the text, child 2 is the
		// retry control, and child 0 is the part that hides once loading succeeds.
		final LoadingView loading = (LoadingView) activity.findViewById(android.R.id.empty);
		// The text is read straight after setup, so the offline failure must be shown while the
		// screen is created.
		assertEquals("加载失败，点击重试", ((TextView) loading.getChildAt(1)).getText().toString());

		shadowOf(manager).setActiveNetworkInfo(network);
		loading.getChildAt(2).performClick();
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return loading.getChildAt(0).getVisibility() == View.GONE;
			}
		});
		// After a successful retry, the retry control must be hidden as well.
		assertEquals(View.GONE, loading.getChildAt(2).getVisibility());
	}
}
