/*
 * Seeds conversations with addConversations(3, 3) and reloads the store. It then checks that user1
 * to user3 each hold three messages, sent first and received second, that the chat screen for
 * user2 lists three rows, and that user4 has no messages.
 */
package com.easemob.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.taldetix.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test conversations land in the chat store, and the chat screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class EMSDKLocalTestTest {

	@Test
	public void importedConversationsAreStored() {
		EMSDKLocalTest.addConversations(3, 3);
		// Reloads before reading, so the assertions see what the seeding stored.
		EMChatManager.getInstance().loadAllConversations();
		for (int i = 1; i <= 3; i++) {
			List<EMMessage> messages = EMChatManager.getInstance().getConversation("user" + i).getAllMessages();
			assertEquals(3, messages.size());
			assertEquals(EMMessage.Direct.SEND, messages.get(0).getDirect());
			assertEquals(EMMessage.Direct.RECEIVE, messages.get(1).getDirect());
		}
		// setup runs the activity through create, start and resume with user2 as the userId extra.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("userId", "user2")).setup().get();
		assertEquals(3, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
		// A user outside the seeded range still gets a conversation object, but an empty one.
		assertEquals(0, EMChatManager.getInstance().getConversation("user4").getAllMessages().size());
	}
}
