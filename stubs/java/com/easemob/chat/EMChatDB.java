// Stand-in for the chat SDK's on-device store (SQLite): chat accounts of this device, messages
// (conversations are the messages grouped by peer) and groups.
package com.easemob.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class EMChatDB extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "easemob_chat.db";
	private static final int DATABASE_VERSION = 1;

	private static EMChatDB instance;

	private final Context context;

	private EMChatDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/** The store of the app EMChat was initialised with (a new one after a new init). */
	public static synchronized EMChatDB getInstance() {
		Context appContext = EMChat.getInstance().getAppContext();
		if (instance == null || instance.context != appContext) {
			instance = new EMChatDB(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE account (username TEXT PRIMARY KEY, password TEXT NOT NULL, nick TEXT)");
		db.execSQL("CREATE TABLE message (msg_id TEXT PRIMARY KEY, conversation TEXT NOT NULL,"
				+ " from_user TEXT, to_user TEXT, direct TEXT NOT NULL, type TEXT NOT NULL,"
				+ " body TEXT, msg_time INTEGER NOT NULL)");
		db.execSQL("CREATE INDEX message_conversation ON message (conversation, msg_time)");
		db.execSQL("CREATE TABLE chat_group (group_id TEXT PRIMARY KEY, group_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// one version so far
	}

	/** Stores the message (replacing one with the same id) in its peer's conversation. */
	public void importMessage(EMMessage message) {
		ContentValues values = new ContentValues();
		values.put("msg_id", message.getMsgId());
		values.put("conversation", message.getConversationName());
		values.put("from_user", message.getFrom());
		values.put("to_user", message.getTo());
		values.put("direct", message.getDirect().name());
		values.put("type", message.type.name());
		values.put("body", message.getBody() == null ? null : message.getBody().getMessage());
		values.put("msg_time", message.getMsgTime());
		getWritableDatabase().insertWithOnConflict("message", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The messages exchanged with the peer, oldest first. */
	List<EMMessage> loadMessages(String conversation) {
		List<EMMessage> messages = new ArrayList<EMMessage>();
		Cursor cursor = getReadableDatabase().query("message", null, "conversation = ?",
				new String[] { conversation }, null, null, "msg_time, rowid");
		try {
			while (cursor.moveToNext()) {
				EMMessage message = new EMMessage();
				message.msgId = cursor.getString(cursor.getColumnIndexOrThrow("msg_id"));
				message.from = cursor.getString(cursor.getColumnIndexOrThrow("from_user"));
				message.to = cursor.getString(cursor.getColumnIndexOrThrow("to_user"));
				message.direct = EMMessage.Direct.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("direct")));
				message.type = EMMessage.Type.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type")));
				message.body = new TextMessageBody(cursor.getString(cursor.getColumnIndexOrThrow("body")));
				message.msgTime = cursor.getLong(cursor.getColumnIndexOrThrow("msg_time"));
				messages.add(message);
			}
		} finally {
			cursor.close();
		}
		return messages;
	}

	/** The peers with stored messages, the latest conversation first. */
	List<String> loadConversationNames() {
		List<String> names = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT conversation FROM message"
				+ " GROUP BY conversation ORDER BY MAX(msg_time) DESC", null);
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return names;
	}

	/** @return the stored password of the account, or null when this device has no such account */
	String getPassword(String username) {
		Cursor cursor = getReadableDatabase().query("account", new String[] { "password" },
				"username = ?", new String[] { username }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	void saveAccount(String username, String password) {
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("password", password);
		getWritableDatabase().insert("account", null, values);
	}

	/** @return the number of accounts changed (1, or 0 for an unknown user) */
	int updateNick(String username, String nick) {
		ContentValues values = new ContentValues();
		values.put("nick", nick);
		return getWritableDatabase().update("account", values, "username = ?", new String[] { username });
	}

	List<String> loadGroupIds() {
		List<String> groups = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().query("chat_group", new String[] { "group_id" },
				null, null, null, null, "group_id");
		try {
			while (cursor.moveToNext()) {
				groups.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return groups;
	}
}
