// Stand-in for the chat SDK's group manager: the groups stored on this device (there is no chat
// server to fetch others from).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private List<String> allGroups = new ArrayList<String>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** Reads the stored groups into memory. */
	public void loadAllGroups() {
		allGroups = EMChatDB.getInstance().loadGroupIds();
	}

	/** The group ids, read again from this device's store. */
	public List<String> getGroupsFromServer() {
		loadAllGroups();
		return allGroups;
	}
}
