// Topics: the list, the header (banners and recommended topics) and a topic's posts with its counts.
package stub.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Topics {

	private final Store store;
	private final Posts posts;

	Topics(Store store, Posts posts) {
		this.store = store;
		this.posts = posts;
	}

	boolean handle(String name, Call call) throws IOException {
		switch (name) {
		case "topic_list": topicList(call); return true;
		case "topic_header": topicHeader(call); return true;
		case "topic_posts": topicPosts(call); return true;
		default: return false;
		}
	}

	private Map<String, Object> item(Store.Topic topic) {
		return Call.obj("topic_id", topic.topic_id, "topic_name", topic.topic_name,
				"topic_avatar", topic.topic_avatar, "topic_description", topic.topic_description);
	}

	/** Every topic; page and hasmore sit beside results. */
	private void topicList(Call call) throws IOException {
		if (call.user() == null)
			return;
		int page = Math.max(1, call.intParam("page", 1));
		int size = 20;
		List<Object> items = new ArrayList<Object>();
		for (int i = (page - 1) * size; i < Math.min(store.topics.size(), page * size); i++)
			items.add(item(store.topics.get(i)));
		call.reply(1, "操作成功", items, Call.obj("page", page, "hasmore", store.topics.size() > page * size));
	}

	/** banner: the topics with a banner image; recommend: the recommended topics. */
	private void topicHeader(Call call) throws IOException {
		if (call.user() == null)
			return;
		List<Object> banner = new ArrayList<Object>();
		List<Object> recommend = new ArrayList<Object>();
		for (Store.Topic topic : store.topics) {
			if (!topic.topic_banner.isEmpty())
				banner.add(Call.obj("topic_id", topic.topic_id, "topic_name", topic.topic_name,
						"topic_banner", topic.topic_banner));
			if (topic.recommend)
				recommend.add(item(topic));
		}
		call.ok(Call.obj("banner", banner, "recommend", recommend));
	}

	/** topic_id, page, school_id (0 = all schools): the detail with its counts, and the posts. */
	private void topicPosts(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Topic topic = store.topic(call.param("topic_id"));
		if (topic == null) {
			call.refuse("话题不存在");
			return;
		}
		int school = call.intParam("school_id", 0);
		List<Store.Post> all = new ArrayList<Store.Post>();
		List<Store.Post> found = new ArrayList<Store.Post>();
		Set<Integer> people = new HashSet<Integer>();
		for (Store.Post post : posts.livePosts()) {
			if (post.topicId.equals(topic.topic_id)) {
				all.add(post);
				people.add(post.ownerId);
				if (school == 0 || post.schoolId == school)
					found.add(post);
			}
		}
		if (call.intParam("page", 1) <= 1)
			topic.read++;
		Map<String, Object> results = posts.page(found, call, me);
		results.put("detail", Call.obj("topic_id", topic.topic_id, "topic_name", topic.topic_name,
				"topic_description", topic.topic_description, "topic_avatar", topic.topic_avatar,
				"read", "" + topic.read, "discuss", "" + all.size(), "participate", "" + people.size()));
		call.ok(results);
	}
}
