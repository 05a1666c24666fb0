// Stand-in for the chat SDK's conversation: the messages exchanged with one peer, oldest first.
package com.easemob.chat;

import java.util.List;

public class EMConversation {

	private final String userName;
	private final List<EMMessage> messages;

	EMConversation(String userName, List<EMMessage> messages) {
		this.userName = userName;
		this.messages = messages;
	}

	public String getUserName() {
		return userName;
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	void addMessage(EMMessage message) {
		messages.add(message);
	}
}
