/*
 * Handles the outcome of the chat-service login started from LoginActivity. On failure, the error
 * text is posted to the UI thread through LoginErrorRunnable. On success, the credentials are
 * stored on the application object and local groups and conversations are loaded. A contact map is
 * then built from the server's contact names plus two fixed entries, kept in memory and written to
 * the database before groups are fetched. The sequence ends by updating the nickname and passing
 * MSG_GO_MAIN with the activity to n.a.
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
import com.mob.tools.b.n;
import com.taldetix.application.DemoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EaseMobLoginListener implements EMCallBack {

    final LoginActivity activity;
    final String username;
    final String password;

    EaseMobLoginListener(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    /**
     * Switches to the UI thread because the error is turned into a LoginActivity message there;
     * the error code is dropped and only the text travels on.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {      activity.runOnUiThread(new LoginErrorRunnable(this, errorMessage));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        DemoApplication.getInstance().setUserName(username);
        DemoApplication.getInstance().setPassword(password);

        Log.e("loginactivity_环信登录成功","环信登录成功");

        // ** manually load all local groups and
        // conversations
        try {
            // Any exception from here to the group fetch is caught and printed. A failure partway
            // can leave the contact list unset or unsaved, but the nickname update and MSG_GO_MAIN
            // below still run.
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();

            // get user's username list
            List<String> usernames = EMContactManager.getInstance()
                    .getContactUserNames();
            EMLog.a("roster", "contacts size: " + usernames.size());
            Map<String, User> userlist = new HashMap<String, User>();
            // The map is keyed by username, so a duplicate name from the server yields a single
            // entry; this loop variable shadows the username field, which stays unchanged.
            for (String username : usernames) {
                User user = new User();
                user.setUsername(username);
                userlist.put(username, user);
            }
            // 添加user"申请与通知"
            User newFriends = new User();
            newFriends.setUsername("item_new_friends");
            String strChat = "申请&&通知";
            newFriends.setNick(strChat);

            newFriends.setHeader("");
            // The two pseudo-contacts are put after the real ones, so a real contact whose name
            // equals a reserved key would be replaced.
            userlist.put("item_new_friends", newFriends);
            // 添加"群聊"
            User groupUser = new User();
            String strGroup = "群聊";
            groupUser.setUsername("item_groups");
            groupUser.setNick(strGroup);
            groupUser.setHeader("");
            userlist.put("item_groups", groupUser);

            // 存入内存
            DemoApplication.getInstance().setContactList(userlist);
            // 存入db
            UserDao dao = new UserDao(
                    activity);
            // The database receives the same User objects as the in-memory map, in the map's
            // unordered iteration order.
            List<User> users = new ArrayList<User>(userlist.values());
            dao.saveContactList(users);

            // 获取群聊列表
            EMGroupManager.getInstance().getGroupsFromServer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 更新当前用户的nickname
        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                DemoApplication.currentUser);
        if (!updatenick) {
            EMLog.b("LoginActivity",
                    "update current user nick fail");
        }
        n.a(LoginActivity.MSG_GO_MAIN, activity);
    }
}
