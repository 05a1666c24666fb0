/*
 * Tests the partner sign-up path: the topic screen for topic 1 shows a join button, which opens
 * RecruitmentActivity. Agreeing there opens SubmitRecruitActivity, where a cropped photo and a
 * real name are sent for verification. The outcome is checked both in the server store and in the
 * app's preferences, and a second visit shows the under-review state or, after a refusal, the
 * saved status.
 */
package com.taldetix.common;

import static com.taldetix.TestServer.server;
import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.topic.TopicsDetailActivity;
import com.taldetix.util.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Joining as a partner from the partner topic: the recruitment page, then the verification. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentActivityTest {

	private static RecruitmentActivity fromPartnerTopic() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicsDetailActivity.class)
				.putExtra("TopicId", "1").putExtra("TopicName", "校园合伙人");
		TopicsDetailActivity topic = Robolectric.buildActivity(TopicsDetailActivity.class, intent).setup().get();
		// The test waits for the join button to be visible before clicking it.
		until(() -> topic.findViewById(R.id.join).getVisibility() == View.VISIBLE);
		topic.findViewById(R.id.join).performClick();
		return Robolectric.buildActivity(RecruitmentActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
	}

	private static SubmitRecruitActivity agree(RecruitmentActivity recruitment) {
		// Before any verification the button reads 同意; clicking it finishes this screen and starts
		// the submission screen.
		assertEquals("同意", ((Button) recruitment.findViewById(R.id.btn_agree)).getText().toString());
		recruitment.findViewById(R.id.btn_agree).performClick();
		assertTrue(recruitment.isFinishing());
		return Robolectric.buildActivity(SubmitRecruitActivity.class, shadowOf(recruitment).getNextStartedActivity()).setup().get();
	}

	@Test
	public void partnerVerificationIsSentAndThenAwaitsReview() throws Exception {
		String token = TestServer.signIn(RuntimeEnvironment.getApplication(), "13800090301");
		SubmitRecruitActivity activity = agree(fromPartnerTopic());
		// The photo is picked and cropped with the helper shared with SubmitPublishActivityTest.
		SubmitPublishActivityTest.pickAndCrop(activity);
		((EditText) activity.findViewById(R.id.et_truename)).setText("赵六");
		activity.findViewById(R.id.btn_submit_cert).performClick();
		// Success finishes the screen; the server then holds the real name and status "3", and the
		// same status is saved to preferences.
		until(activity::isFinishing);
		assertEquals("上传认证资料成功", ShadowToast.getTextOfLatestToast());
		Store.User user = server().store.users.get(server().store.tokens.get(token));
		assertEquals("赵六", user.realname);
		assertEquals("3", user.studentVerified);
		assertEquals("3", PreferencesHelper.getInstance(activity).getString("student_verified"));

		// With status 3 the button shows the review message, and clicking it only closes the
		// screen, starting nothing.
		RecruitmentActivity again = fromPartnerTopic();
		assertEquals("您的认证正在审核", ((Button) again.findViewById(R.id.btn_agree)).getText().toString());
		again.findViewById(R.id.btn_agree).performClick();
		assertTrue(again.isFinishing());
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void refusedVerificationShowsTheReason() throws Exception {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800090302");
		SubmitRecruitActivity activity = agree(fromPartnerTopic());
		SubmitPublishActivityTest.pickAndCrop(activity);
		((EditText) activity.findViewById(R.id.et_truename)).setText("孙七");
		// Replacing the saved token makes the server reject the upload as an expired login.
		PreferencesHelper.getInstance(activity).putString("access_token", "expired");
		activity.findViewById(R.id.btn_submit_cert).performClick();
		// Once the progress dialog is gone the screen stays open, the saved status is "0", and the
		// server's message is toasted.
		until(() -> !activity.progressDialog.isShowing());
		assertTrue(!activity.isFinishing());
		assertEquals("0", PreferencesHelper.getInstance(activity).getString("student_verified"));
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
