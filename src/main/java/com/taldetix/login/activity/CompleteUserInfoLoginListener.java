/*
 * Receives the outcome of the chat-server login started from CompleteUserInfoActivity. On error it
 * posts CompleteUserInfoLoginFailRunnable to the UI thread. On success it stores the credentials
 * in DemoApplication, loads groups and conversations, and builds a contact map from the server's
 * contact names plus two fixed entries. That map is kept in memory and saved through UserDao, and
 * then the nickname is updated and MainActivity is opened.
 */
package com.taldetix.login.activity;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.User;
import com.easemob.chatuidemo.activity.UserDao;
import com.easemob.util.EMLog;
import com.taldetix.activity.MainActivity;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CompleteUserInfoLoginListener implements EMCallBack {

	final CompleteUserInfoActivity activity;
	final String username;
	final String password;
	
	CompleteUserInfoLoginListener(CompleteUserInfoActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(final int errorCode, final String message) {
		// View work is posted with runOnUiThread; errorCode is not used.
		activity.runOnUiThread(new CompleteUserInfoLoginFailRunnable(this, message));
	}

	@Override
	public void onSuccess() {
		DemoApplication.getInstance().setUserName(username);
		DemoApplication.getInstance().setPassword(password);
		Log.e("loginactivity_环信登录成功", "环信登录成功");

		// Any exception while loading contacts or groups is only logged, so the user still reaches
		// MainActivity with whatever was loaded.
		try {
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
			List usernames = EMContactManager.getInstance().getContactUserNames();
			EMLog.a("roster", "contacts size: " + usernames.size());
			Map userlist = new HashMap();
			Iterator iterator = usernames.iterator();
			while (iterator.hasNext()) {
				// This local username shadows the field. Each contact name becomes a User keyed by
				// that name, so duplicate names collapse into one entry.
				String username = (String) iterator.next();
				User user = new User();
				user.setUsername(username);
				userlist.put(username, user);
			}
			// Two fixed entries keyed "item_new_friends" and "item_groups" go into the same map,
			// so they are saved along with the real contacts.
			User newFriends = new User();
			newFriends.setUsername("item_new_friends");
			newFriends.setNick("申请&&通知");
			newFriends.setHeader("");
			userlist.put("item_new_friends", newFriends);
			User groupUser = new User();
			groupUser.setUsername("item_groups");
			groupUser.setNick("群聊");
			groupUser.setHeader("");
			userlist.put("item_groups", groupUser);
			DemoApplication.getInstance().setContactList(userlist);
			UserDao dao = new UserDao(activity);
			List userList = new ArrayList(userlist.values());
			dao.saveContactList(userList);
			EMGroupManager.getInstance().getGroupsFromServer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed nickname update is only logged and does not stop the switch to MainActivity.
		boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
				DemoApplication.currentUser);
		if (!updatenick) {
			EMLog.b("LoginActivity", "update current user nick fail");
		}

		ActivityLauncher.start(activity, MainActivity.class, null);
		activity.finish();
	}
}
