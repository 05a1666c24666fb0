package com.taldetix.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldetix.TestServer;
import com.taldetix.bean.PostInfo;

/** A post of another user on the stand-in server, in the shape the app's lists hand over. */
public final class PostFixture {

	private PostFixture() {
	}

	/** Publishes the post (images: stored object keys joined by ","); returns it as PostInfo. */
	public static PostInfo publish(String ownerToken, int channel, int category, String description, String images) {
		String reply = TestServer.post("api/publish_post", "access_token", ownerToken, "channel_id", "" + channel,
				"category_id", "" + category, "price", "25", "post_image", images, "post_description", description);
		return new Gson().fromJson(new Gson().fromJson(reply, JsonObject.class).get("results"), PostInfo.class);
	}

	/** A comment written by the user of the token. */
	public static void comment(String token, PostInfo post, String text) {
		TestServer.post("api/add_comment", "access_token", token, "dest_id", "" + post.getId(), "option_content", text);
	}
}
