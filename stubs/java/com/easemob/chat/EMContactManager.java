// Stand-in for the chat SDK's contact manager: the contacts are the peers of the conversations
// stored on this device.
package com.easemob.chat;

import java.util.List;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	public List<String> getContactUserNames() {
		return EMChatDB.getInstance().loadConversationNames();
	}
}
