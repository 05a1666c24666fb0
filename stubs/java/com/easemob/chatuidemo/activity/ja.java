// Stand-in for the chat demo's contact store under the obfuscated name one caller uses: the
// same store as UserDao, a = saveContactList.
package com.easemob.chatuidemo.activity;

import android.content.Context;

import java.util.List;

public class ja extends UserDao {

	public ja(Context context) {
		super(context);
	}

	public void a(List<User> contactList) {
		saveContactList(contactList);
	}
}
