// Posts: publishing, the lists (by channel, category, user, mine, search), detail, delete,
// favourites, reports, comments and search keys; and the PostInfo shape every list sends.
package stub.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Posts {

	static final int PAGE_SIZE = 10;

	private final Store store;

	Posts(Store store) {
		this.store = store;
	}

	boolean handle(String name, Call call) throws IOException {
		switch (name) {
		case "publish_post": publish(call); return true;
		case "post_list": postList(call); return true;
		case "category_post_list": categoryPostList(call); return true;
		case "user_posts": userPosts(call); return true;
		case "my_posts": myPosts(call); return true;
		case "post_detail": postDetail(call); return true;
		case "delete_post": deletePost(call); return true;
		case "favourite": favourite(call); return true;
		case "report": report(call); return true;
		case "comment_list": commentList(call); return true;
		case "add_comment": addComment(call); return true;
		case "search_keys": searchKeys(call); return true;
		case "search": search(call); return true;
		default: return false;
		}
	}

	/**
	 * channel_id (1 trade, 2 yougan, 4 playground), category_id, price, post_image (object keys
	 * joined by ","), post_description and/or post_title, lat, lon. A description that starts with
	 * "#<topic name>#" puts the post into that topic.
	 */
	private void publish(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		int channel = call.intParam("channel_id", 0);
		String description = call.param("post_description");
		String title = call.param("post_title");
		String price = call.param("price").isEmpty() ? "0" : call.param("price");
		BigDecimal amount;
		try {
			amount = new BigDecimal(price);
		} catch (NumberFormatException e) {
			amount = null;
		}
		if (channel != 1 && channel != 2 && channel != 4) {
			call.refuse("频道不正确");
		} else if (description.isEmpty() && title.isEmpty()) {
			call.refuse("内容不能为空");
		} else if (amount == null || amount.signum() < 0) {
			call.refuse("价格不正确");
		} else {
			Store.Post post = new Store.Post();
			post.id = store.newId();
			post.ownerId = me.id;
			post.channelId = channel;
			post.categoryId = call.intParam("category_id", 0);
			post.schoolId = me.schoolId;
			post.title = title;
			post.description = description.isEmpty() ? title : description;
			post.price = amount.signum() == 0 ? "0" : price;
			for (String key : call.param("post_image").split(",")) {
				if (!key.trim().isEmpty())
					post.images.add(key.trim());
			}
			post.lat = call.doubleParam("lat");
			post.lon = call.doubleParam("lon");
			post.time = System.currentTimeMillis();
			for (Store.Topic topic : store.topics) {
				if (post.description.startsWith("#" + topic.topic_name + "#"))
					post.topicId = topic.topic_id;
			}
			store.posts.put(post.id, post);
			call.reply(1, "发布成功", postJson(post, me, null, null));
		}
	}

	/** search_type 1: newest, 2: nearest to lat/lon, 3: most favourites and comments; school_id 0 = all. */
	private void postList(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		int channel = call.intParam("channel_id", 0);
		int school = call.intParam("school_id", 0);
		final Double lat = call.doubleParam("lat");
		final Double lon = call.doubleParam("lon");
		List<Store.Post> found = new ArrayList<Store.Post>();
		for (Store.Post post : livePosts()) {
			if (post.channelId == channel && (school == 0 || post.schoolId == school))
				found.add(post);
		}
		String type = call.param("search_type");
		if (type.equals("2") && lat != null && lon != null) {
			Collections.sort(found, new Comparator<Store.Post>() {
				public int compare(Store.Post a, Store.Post b) {
					return Double.compare(distanceKm(a, lat, lon), distanceKm(b, lat, lon));
				}
			});
		} else if (type.equals("3")) {
			Collections.sort(found, new Comparator<Store.Post>() {
				public int compare(Store.Post a, Store.Post b) {
					return (b.favourites.size() + b.comments.size()) - (a.favourites.size() + a.comments.size());
				}
			});
		}
		call.ok(page(found, call, me));
	}

	private void categoryPostList(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		int channel = call.intParam("channel_id", 4);
		int category = call.intParam("category_id", 0);
		int school = call.intParam("school_id", 0);
		List<Store.Post> found = new ArrayList<Store.Post>();
		for (Store.Post post : livePosts()) {
			if (post.channelId == channel && (category == 0 || post.categoryId == category)
					&& (school == 0 || post.schoolId == school))
				found.add(post);
		}
		call.ok(page(found, call, me));
	}

	private void userPosts(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		int owner = call.intParam("user_id", 0);
		if (!store.users.containsKey(owner)) {
			call.refuse("用户不存在");
			return;
		}
		List<Store.Post> found = new ArrayList<Store.Post>();
		for (Store.Post post : livePosts()) {
			if (post.ownerId == owner)
				found.add(post);
		}
		call.ok(page(found, call, me));
	}

	/** search_type 1: my posts, 2: the posts I follow (favourites, latest first); channel_id 0 = all. */
	private void myPosts(Call call) throws IOException {
		final Store.User me = call.user();
		if (me == null)
			return;
		int channel = call.intParam("channel_id", 0);
		boolean follows = call.param("search_type").equals("2");
		List<Store.Post> found = new ArrayList<Store.Post>();
		for (Store.Post post : livePosts()) {
			if ((channel == 0 || post.channelId == channel)
					&& (follows ? post.favourites.containsKey(me.id) : post.ownerId == me.id))
				found.add(post);
		}
		if (follows) {
			Collections.sort(found, new Comparator<Store.Post>() {
				public int compare(Store.Post a, Store.Post b) {
					return Long.compare(b.favourites.get(me.id), a.favourites.get(me.id));
				}
			});
		}
		call.ok(page(found, call, me));
	}

	private void postDetail(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Post post = store.post(call.intParam("post_id", 0));
		if (post == null) {
			call.refuse("帖子不存在");
			return;
		}
		List<Object> posts = new ArrayList<Object>();
		posts.add(postJson(post, me, call.doubleParam("lat"), call.doubleParam("lon")));
		call.ok(Call.obj("page", 1, "posts", posts, "hasmore", false));
	}

	private void deletePost(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Post post = store.post(call.intParam("id", 0));
		if (post == null) {
			call.refuse("帖子不存在");
		} else if (post.ownerId != me.id) {
			call.refuse("只能删除自己发布的信息");
		} else {
			post.deleted = true;
			call.reply(1, "删除成功", null);
		}
	}

	/** dest_type 1 (a post) and id: favourites it, or takes the favourite back. */
	private void favourite(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Post post = store.post(call.intParam("id", 0));
		if (!call.param("dest_type").equals("1")) {
			call.refuse("不支持的关注类型");
		} else if (post == null) {
			call.refuse("帖子不存在");
		} else {
			boolean now = post.favourites.remove(me.id) == null;
			if (now)
				post.favourites.put(me.id, System.currentTimeMillis());
			call.reply(1, now ? "关注成功" : "关注已取消",
					Call.obj("favorite_count", "" + post.favourites.size(), "favorite_you", now ? "1" : "0"));
		}
	}

	private void report(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Post post = store.post(call.intParam("id", 0));
		if (post == null) {
			call.refuse("帖子不存在");
		} else if (call.param("report_content").isEmpty()) {
			call.refuse("请填写举报理由");
		} else {
			store.reports.add("post " + post.id + " by user " + me.id + ": " + call.param("report_content"));
			call.reply(1, "举报成功", null);
		}
	}

	/** id (the post) and page; floors in the order they were written. */
	private void commentList(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Post post = store.post(call.intParam("id", 0));
		if (post == null) {
			call.refuse("帖子不存在");
			return;
		}
		int page = Math.max(1, call.intParam("page", 1));
		List<Object> comments = new ArrayList<Object>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(post.comments.size(), page * PAGE_SIZE); i++) {
			Store.Comment comment = post.comments.get(i);
			Store.User owner = store.users.get(comment.ownerId);
			comments.add(Call.obj("id", comment.id, "option_content", comment.content,
					"option_time", ago(comment.time), "avatar", comment.anonymous ? "" : owner.avatar,
					"order", i + 1, "like_count", 0, "like_you", false, "owner_id", comment.anonymous ? 0 : owner.id,
					"nickname", comment.anonymous ? "匿名用户" : owner.nickname,
					"relationship", comment.anonymous ? "" : relationship(me, owner)));
		}
		call.reply(1, "操作成功", Call.obj("comments", comments, "topcomments", new ArrayList<Object>()),
				Call.obj("page", page, "hasmore", post.comments.size() > page * PAGE_SIZE));
	}

	/** dest_id (the post), anonymous ("true"/"false"), option_content. */
	private void addComment(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Post post = store.post(call.intParam("dest_id", 0));
		if (post == null) {
			call.refuse("帖子不存在");
		} else if (call.param("option_content").isEmpty()) {
			call.refuse("评论内容不能为空");
		} else {
			Store.Comment comment = new Store.Comment();
			comment.id = store.newId();
			comment.ownerId = me.id;
			comment.anonymous = call.param("anonymous").equals("true");
			comment.content = call.param("option_content");
			comment.time = System.currentTimeMillis();
			post.comments.add(comment);
			call.reply(1, "评论成功", null);
		}
	}

	/** An empty search_name gives my search history; a text gives the keys containing it, most searched first. */
	private void searchKeys(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		String text = call.param("search_name");
		List<Store.SearchKey> keys = new ArrayList<Store.SearchKey>();
		if (text.isEmpty()) {
			List<String> history = store.searchHistory.get(me.id);
			if (history != null) {
				for (String name : history)
					keys.add(store.searchKeys.get(name));
			}
		} else {
			for (Store.SearchKey key : store.searchKeys.values()) {
				if (key.name.toLowerCase().contains(text.toLowerCase()))
					keys.add(key);
			}
			Collections.sort(keys, new Comparator<Store.SearchKey>() {
				public int compare(Store.SearchKey a, Store.SearchKey b) {
					return b.count - a.count;
				}
			});
		}
		List<Object> results = new ArrayList<Object>();
		for (Store.SearchKey key : keys.subList(0, Math.min(PAGE_SIZE, keys.size()))) {
			results.add(Call.obj("id", "" + key.id, "searchname", key.name, "searchcount", "" + key.count,
					"channel_id", "" + key.channelId,
					"create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(key.time))));
		}
		call.ok(results);
	}

	/** The posts of channel_id whose text contains search_name; page 1 counts the search. */
	private void search(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		String text = call.param("search_name");
		int channel = call.intParam("channel_id", 0);
		if (text.isEmpty()) {
			call.refuse("请输入搜索内容");
			return;
		}
		if (call.intParam("page", 1) <= 1) {
			Store.SearchKey key = store.searchKeys.get(text);
			if (key == null) {
				key = new Store.SearchKey();
				key.id = store.newId();
				key.name = text;
				store.searchKeys.put(text, key);
			}
			key.count++;
			key.channelId = channel;
			key.time = System.currentTimeMillis();
			List<String> history = store.searchHistory.get(me.id);
			if (history == null) {
				history = new ArrayList<String>();
				store.searchHistory.put(me.id, history);
			}
			history.remove(text);
			history.add(0, text);
		}
		List<Store.Post> found = new ArrayList<Store.Post>();
		for (Store.Post post : livePosts()) {
			if ((channel == 0 || post.channelId == channel)
					&& (post.description + "\n" + post.title).toLowerCase().contains(text.toLowerCase()))
				found.add(post);
		}
		call.ok(page(found, call, me));
	}

	/** Every post not deleted, newest first. */
	List<Store.Post> livePosts() {
		List<Store.Post> live = new ArrayList<Store.Post>();
		for (Store.Post post : store.posts.values()) {
			if (!post.deleted)
				live.add(0, post);
		}
		return live;
	}

	/** One page (the "page" parameter, from 1) of the list: {page, posts, hasmore}. */
	Map<String, Object> page(List<Store.Post> list, Call call, Store.User viewer) {
		int page = Math.max(1, call.intParam("page", 1));
		Double lat = call.doubleParam("lat");
		Double lon = call.doubleParam("lon");
		List<Object> posts = new ArrayList<Object>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++)
			posts.add(postJson(list.get(i), viewer, lat, lon));
		return Call.obj("page", page, "posts", posts, "hasmore", list.size() > page * PAGE_SIZE);
	}

	/** The PostInfo shape, as the viewer at lat/lon sees the post. */
	Map<String, Object> postJson(Store.Post post, Store.User viewer, Double lat, Double lon) {
		Store.User owner = store.users.get(post.ownerId);
		StringBuilder images = new StringBuilder();
		for (String key : post.images)
			images.append(images.length() == 0 ? "" : ",").append(key);
		return Call.obj("id", post.id, "owner_id", "" + owner.id, "channel_id", post.channelId,
				"category_id", post.categoryId, "post_title", post.title, "post_description", post.description,
				"post_image", post.images.isEmpty() ? "" : post.images.get(0), "post_images", images.toString(),
				"price", post.price, "is_recommand", post.recommended ? "1" : "0", "time", ago(post.time),
				"distance", distance(post, lat, lon), "name", owner.nickname, "avatar", owner.avatar,
				"sex", owner.sex, "phone", owner.phone, "device_token", owner.deviceToken,
				"relationship", relationship(viewer, owner), "like_count", "0", "like_you", "0",
				"comment_count", "" + post.comments.size(), "favorite_count", "" + post.favourites.size(),
				"favorite_you", viewer != null && post.favourites.containsKey(viewer.id) ? "1" : "0");
	}

	/** "同学院" / "同校" for the viewer's own school, else the owner's school name. */
	String relationship(Store.User viewer, Store.User owner) {
		if (viewer != null && owner.schoolId != 0 && owner.schoolId == viewer.schoolId)
			return owner.academyId != 0 && owner.academyId == viewer.academyId ? "同学院" : "同校";
		Store.School school = store.school(owner.schoolId);
		return school == null ? "" : school.school_name;
	}

	static String ago(long time) {
		long seconds = (System.currentTimeMillis() - time) / 1000;
		if (seconds < 60)
			return "刚刚";
		if (seconds < 3600)
			return seconds / 60 + "分钟前";
		if (seconds < 86400)
			return seconds / 3600 + "小时前";
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}

	static String distance(Store.Post post, Double lat, Double lon) {
		if (lat == null || lon == null || post.lat == null || post.lon == null)
			return "";
		double km = distanceKm(post, lat, lon);
		return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
	}

	/** Great-circle distance; posts without a place count as farthest. */
	static double distanceKm(Store.Post post, double lat, double lon) {
		if (post.lat == null || post.lon == null)
			return Double.MAX_VALUE;
		double p1 = Math.toRadians(lat), p2 = Math.toRadians(post.lat);
		double dp = p2 - p1, dl = Math.toRadians(post.lon - lon);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
