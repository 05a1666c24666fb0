// Stand-in for the chat SDK's chat manager: signs a chat account in on this device, keeps its
// conversations (stored in EMChatDB) and sends text messages into them. There is no chat server:
// a message sent is stored on this device.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

	/** onError code: empty user name. */
	public static final int INVALID_USER_NAME = 101;
	/** onError code: empty password, or not the password of this device's account. */
	public static final int INVALID_PASSWORD = 102;

	private static final EMChatManager instance = new EMChatManager();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Signs the account in; the first sign-in of a user name on this device creates its account
	 * with that password. The callback runs on the main thread afterwards.
	 */
	public void login(String username, String password, final EMCallBack callback) {
		final int error;
		final String message;
		if (username == null || username.length() == 0) {
			error = INVALID_USER_NAME;
			message = "user name is empty";
		} else if (password == null || password.length() == 0) {
			error = INVALID_PASSWORD;
			message = "password is empty";
		} else {
			EMChatDB db = EMChatDB.getInstance();
			String stored = db.getPassword(username);
			if (stored == null) {
				db.saveAccount(username, password);
			}
			if (stored == null || stored.equals(password)) {
				error = 0;
				message = null;
				synchronized (conversations) {
					currentUser = username;
					conversations.clear();
				}
			} else {
				error = INVALID_PASSWORD;
				message = "invalid password";
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error == 0) {
					callback.onSuccess();
				} else {
					callback.onError(error, message);
				}
			}
		});
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** Reads every stored conversation into memory. */
	public void loadAllConversations() {
		EMChatDB db = EMChatDB.getInstance();
		synchronized (conversations) {
			conversations.clear();
			for (String name : db.loadConversationNames()) {
				conversations.put(name, new EMConversation(name, db.loadMessages(name)));
			}
		}
	}

	/** The conversation with the peer (empty when nothing was exchanged yet). */
	public EMConversation getConversation(String username) {
		synchronized (conversations) {
			EMConversation conversation = conversations.get(username);
			if (conversation == null) {
				conversation = new EMConversation(username, EMChatDB.getInstance().loadMessages(username));
				conversations.put(username, conversation);
			}
			return conversation;
		}
	}

	/** Stores the message and adds it to its conversation. */
	public void sendMessage(EMMessage message) {
		EMConversation conversation = getConversation(message.getConversationName());
		EMChatDB.getInstance().importMessage(message);
		conversation.addMessage(message);
	}

	/** @return false when no account is signed in */
	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null && EMChatDB.getInstance().updateNick(currentUser, nick) > 0;
	}
}
