// Stand-in for the Umeng push SDK (not served by any registry): only the members this app calls.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message parsed from its JSON:
 * {"msg_id": "...", "body": {"title": "...", "text": "..."}}. msg_id is required.
 */
public class UMessage {
	public final String msg_id;
	public final String title;
	public final String text;

	public UMessage(JSONObject json) throws JSONException {
		msg_id = json.getString("msg_id");
		JSONObject body = json.optJSONObject("body");
		title = body == null ? "" : body.optString("title");
		text = body == null ? "" : body.optString("text");
	}
}
