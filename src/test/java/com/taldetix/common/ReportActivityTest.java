/*
 * Drives the report screen opened for one user's post by a different signed-in user. It checks
 * both that a report is sent and that an empty reason is refused. Each case reads the shared
 * store's report count before tapping send, so it can find its own entry or rule one out.
 */
package com.taldetix.common;

import static com.taldetix.TestServer.server;
import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.PostInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reporting a post, as its detail screen's report button opens this screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

	/**
	 * Signs in the viewer first and then publishes the post under a separate owner account, so the
	 * report comes from someone other than the post's author. The post's id is the only extra the
	 * screen is given.
	 */
	private ReportActivity reportScreen(String viewer, String owner) {
		TestServer.signIn(RuntimeEnvironment.getApplication(), viewer);
		PostInfo post = PostFixture.publish(TestServer.newUser(owner), 2, 0, "兼职刷单日结", "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("id", post.getId());
		return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
	}

	@Test
	public void aReasonIsSentAndTheScreenCloses() {
		ReportActivity activity = reportScreen("13800084101", "13800084102");
		int before = server().store.reports.size();
		((EditText) activity.findViewById(R.id.et_report)).setText("虚假信息");
		activity.findViewById(R.id.btn_report).performClick();
		until(activity::isFinishing);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		// The new report sits at the old size used as an index; with 4 existing reports it is at
		// index 4. Its text ends with ": " followed by the typed reason.
		assertTrue(server().store.reports.get(before).endsWith(": 虚假信息"));
	}

	@Test
	public void anEmptyReasonIsRefused() {
		ReportActivity activity = reportScreen("13800084103", "13800084104");
		int before = server().store.reports.size();
		activity.findViewById(R.id.btn_report).performClick();
		until(() -> "请填写举报理由".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals(before, server().store.reports.size());
	}
}
