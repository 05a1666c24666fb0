// Stands in for the app backend's database: everything the stand-in server holds, in memory,
// seeded from the small data files in stubs/server/data.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	public static class Academy {
		public int academy_id;
		public String academy_name;
	}

	public static class School {
		public int school_id;
		public String school_name;
		public String school_icon;
		public List<Academy> academys = new ArrayList<Academy>();
	}

	public static class Topic {
		public String topic_id;
		public String topic_name;
		public String topic_description;
		public String topic_avatar;
		public String topic_banner;
		public boolean recommend;
		public int read;
	}

	public static class Version {
		public int version_code;
		public String version_name;
		public String description;
		public String file;
	}

	public static class OssConfig {
		public List<String> buckets = new ArrayList<String>();
		public Map<String, String> keys = new HashMap<String, String>();
	}

	public static class User {
		public int id;
		public String phone = "";
		public String password = "";
		public String unionid = "";
		public String thirdType = "";
		public String deviceToken = "";
		public String nickname = "";
		public int sex;
		public int schoolId;
		public int academyId;
		public String admission = "";
		public int identity;
		public String avatar = "";
		public String birthday = "";
		public int infoStatus;
		public String realname = "";
		public String studentCard = "";
		public String studentVerified = "0";
		public int status = 1;
		public int luobo;
		public String gameDay = "";
		public boolean gameRewarded;
	}

	public static class Post {
		public int id;
		public int ownerId;
		public int channelId;
		public int categoryId;
		public int schoolId;
		public String topicId = "";
		public String title = "";
		public String description = "";
		public List<String> images = new ArrayList<String>();
		public String price = "0";
		public Double lat;
		public Double lon;
		public long time;
		public boolean recommended;
		public boolean deleted;
		/** user id → time the user favourited the post, in that order */
		public Map<Integer, Long> favourites = new LinkedHashMap<Integer, Long>();
		public List<Comment> comments = new ArrayList<Comment>();
	}

	public static class Comment {
		public int id;
		public int ownerId;
		public boolean anonymous;
		public String content;
		public long time;
	}

	public static class Address {
		public int id;
		public int ownerId;
		public String name;
		public String address;
		public String phone;
		public boolean isDefault;
		public boolean deleted;
	}

	public static class Order {
		public int id;
		public int postId;
		public int buyerId;
		public int sellerId;
		public int addressId;
		public int quantity;
		public String priceTotal;
		public int priceLuobo;
		public String remark;
		public long time;
	}

	public static class SearchKey {
		public int id;
		public String name;
		public int count;
		public int channelId;
		public long time;
	}

	public static class StoredObject {
		public byte[] data;
		public String contentType;
		public String etag;
		public long lastModified;
		/** the other headers stored with the object (x-oss-meta-*, Cache-Control, ...) */
		public Map<String, String> headers = new LinkedHashMap<String, String>();
	}

	public final List<School> schools;
	public final List<Topic> topics;
	public final Version version;
	public final OssConfig oss;

	public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	public final Map<String, Integer> tokens = new HashMap<String, Integer>();
	/** "<phone>/<type>" → the last verification code sent */
	public final Map<String, String> codes = new HashMap<String, String>();
	public final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
	public final Map<Integer, Address> addresses = new LinkedHashMap<Integer, Address>();
	public final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
	public final Map<String, SearchKey> searchKeys = new LinkedHashMap<String, SearchKey>();
	/** user id → the keys that user searched, newest first */
	public final Map<Integer, List<String>> searchHistory = new HashMap<Integer, List<String>>();
	/** "<bucket>/<key>" → object */
	public final Map<String, StoredObject> objects = new HashMap<String, StoredObject>();
	/** feedback, reports and push-extension reports, one line each */
	public final List<String> feedback = new ArrayList<String>();
	public final List<String> reports = new ArrayList<String>();
	public final List<String> pushReports = new ArrayList<String>();

	private int nextUserId = 10001;
	private int nextId = 1;
	private final SecureRandom random = new SecureRandom();

	Store(File dataDir) throws IOException {
		Gson gson = new Gson();
		schools = gson.fromJson(read(new File(dataDir, "schools.json")), new TypeToken<List<School>>() {}.getType());
		topics = gson.fromJson(read(new File(dataDir, "topics.json")), new TypeToken<List<Topic>>() {}.getType());
		version = gson.fromJson(read(new File(dataDir, "version.json")), Version.class);
		oss = gson.fromJson(read(new File(dataDir, "oss.json")), OssConfig.class);
		File objectDir = new File(dataDir, "objects");
		loadObjects(objectDir, objectDir);
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private void loadObjects(File root, File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory()) {
				loadObjects(root, file);
			} else {
				String key = root.toURI().relativize(file.toURI()).getPath();
				putObject(oss.buckets.get(0), key, Files.readAllBytes(file.toPath()), Storage.typeOf(key),
						new LinkedHashMap<String, String>());
			}
		}
	}

	StoredObject putObject(String bucket, String key, byte[] data, String contentType, Map<String, String> headers) {
		StoredObject object = new StoredObject();
		object.data = data;
		object.contentType = contentType;
		object.etag = Storage.md5Hex(data).toUpperCase();
		object.lastModified = System.currentTimeMillis() / 1000 * 1000;
		object.headers = headers;
		objects.put(bucket + "/" + key, object);
		return object;
	}

	int newId() {
		return nextId++;
	}

	User newUser() {
		User user = new User();
		user.id = nextUserId++;
		users.put(user.id, user);
		return user;
	}

	String newToken(User user) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.put(token, user.id);
		return token;
	}

	String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	User userByToken(String token) {
		Integer id = token == null ? null : tokens.get(token);
		return id == null ? null : users.get(id);
	}

	User userByPhone(String phone) {
		for (User user : users.values()) {
			if (phone.equals(user.phone))
				return user;
		}
		return null;
	}

	School school(int id) {
		for (School school : schools) {
			if (school.school_id == id)
				return school;
		}
		return null;
	}

	Academy academy(int schoolId, int academyId) {
		School school = school(schoolId);
		if (school != null) {
			for (Academy academy : school.academys) {
				if (academy.academy_id == academyId)
					return academy;
			}
		}
		return null;
	}

	Topic topic(String id) {
		for (Topic topic : topics) {
			if (topic.topic_id.equals(id))
				return topic;
		}
		return null;
	}

	Post post(int id) {
		Post post = posts.get(id);
		return post == null || post.deleted ? null : post;
	}
}
