/*
 * Collects the app's server addresses as constants, each one the base plus a path. The base is
 * read from a system property once, when the class loads, so a property set later has no effect.
 * Several names are aliases that hold the same string, so code using either spelling reaches one
 * endpoint.
 */
package com.taldetix.util;

/**
 * Every address the app talks to. All of them are built from one base, the system property
 * "taldetix.server" (default: the backend on this machine).
 */
public class ApiUrls {

	/**
	 * The paths below are appended without a slash, so the base must end with one; a base without
	 * it would join "api/login" straight onto the host part.
	 */
	public static final String BASE_URL = System.getProperty("taldetix.server", "http://127.0.0.1:8004/");

	// accounts
	public static final String SEND_CODE_URL = BASE_URL + "api/send_code";
	/**
	 * The same string as SEND_CODE_URL; likewise login is the same as LOGIN_URL.
	 */
	public static final String sendCode = SEND_CODE_URL;
	public static final String VERIFY_CODE_URL = BASE_URL + "api/verify_code";
	public static final String checkPhone = BASE_URL + "api/check_phone";
	public static final String register = BASE_URL + "api/register";
	public static final String LOGIN_URL = BASE_URL + "api/login";
	public static final String login = LOGIN_URL;
	public static final String thirdPartyLogin = BASE_URL + "api/third_party_login";
	public static final String USER_INFO_URL = BASE_URL + "api/user_info";
	/**
	 * userInfoUrl, userInfo, USER_INFO and GET_USER_INFO all equal USER_INFO_URL.
	 */
	public static final String userInfoUrl = USER_INFO_URL;
	public static final String userInfo = USER_INFO_URL;
	public static final String USER_INFO = USER_INFO_URL;
	public static final String GET_USER_INFO = USER_INFO_URL;
	public static final String UPDATE_USER_INFO_URL = BASE_URL + "api/update_user_info";
	/**
	 * UPDATE_USER_INFO, USER_UPDATE_URL and MODIFY_INFO_URL all equal UPDATE_USER_INFO_URL.
	 */
	public static final String UPDATE_USER_INFO = UPDATE_USER_INFO_URL;
	public static final String USER_UPDATE_URL = UPDATE_USER_INFO_URL;
	public static final String MODIFY_INFO_URL = UPDATE_USER_INFO_URL;
	/**
	 * UPDATE_PASSWORD and MODIFY_PASSWORD are two distinct paths: update_password and
	 * reset_password.
	 */
	public static final String UPDATE_PASSWORD = BASE_URL + "api/update_password";
	public static final String MODIFY_PASSWORD = BASE_URL + "api/reset_password";
	public static final String FEEDBACK_URL = BASE_URL + "api/feedback";
	public static final String CERTIFICATION_URL = BASE_URL + "api/certification";

	// schools
	public static final String SCHOOL_SEARCH_URL = BASE_URL + "api/school_search";
	public static final String ACADEMY_LIST_URL = BASE_URL + "api/academy_list";

	// posts
	public static final String PUBLISH_POST = BASE_URL + "api/publish_post";
	/**
	 * POST_LIST_URL and POST_LIST differ (post_list versus my_posts) despite their similar names.
	 */
	public static final String POST_LIST_URL = BASE_URL + "api/post_list";
	public static final String CATEGORY_POST_LIST_URL = BASE_URL + "api/category_post_list";
	public static final String userPostsUrl = BASE_URL + "api/user_posts";
	public static final String POST_LIST = BASE_URL + "api/my_posts";
	public static final String POST_DETAIL = BASE_URL + "api/post_detail";
	public static final String DELETE_POST = BASE_URL + "api/delete_post";
	public static final String FAVOURITE_URL = BASE_URL + "api/favourite";
	/**
	 * Both spellings, FAVOURITE_URL and FAVORITE_URL, are one address.
	 */
	public static final String FAVORITE_URL = FAVOURITE_URL;
	public static final String REPORT_URL = BASE_URL + "api/report";
	public static final String COMMENT_LIST = BASE_URL + "api/comment_list";
	public static final String SEND_COMMENT = BASE_URL + "api/add_comment";
	/**
	 * ADD_COMMENT equals SEND_COMMENT, the add_comment path.
	 */
	public static final String ADD_COMMENT = SEND_COMMENT;
	public static final String searchHintUrl = BASE_URL + "api/search_keys";
	public static final String searchUrl = BASE_URL + "api/search";

	// topics
	public static final String TOPIC_HEADER_URL = BASE_URL + "api/topic_header";
	public static final String TOPIC_LIST_URL = BASE_URL + "api/topic_list";
	public static final String TOPIC_POSTS_URL = BASE_URL + "api/topic_posts";

	// addresses and orders
	public static final String ADDRESS_LIST = BASE_URL + "api/address_list";
	public static final String ADDRESS_ADD = BASE_URL + "api/address_add";
	public static final String ADDRESS_UPDATE = BASE_URL + "api/address_update";
	public static final String ADDRESS_DELETE = BASE_URL + "api/address_delete";
	public static final String ORDER_ADD = BASE_URL + "api/order_add";
	public static final String ORDER_LIST = BASE_URL + "api/order_list";

	// radish coins, updates
	public static final String GAME_PLAY_URL = BASE_URL + "api/game_play";
	// the user's radish coin count
	public static final String LOAD_USER_INFO = BASE_URL + "api/luobo";
	public static final String LUOBO_TRANSFER_URL = BASE_URL + "api/luobo_transfer";
	public static final String UPDATE_CHECK_URL = BASE_URL + "api/update_check";

	// images: stored objects are served under img/<folder>/<file>
	public static final String IMAGE_BASE_URL = BASE_URL + "img/";
	/**
	 * This and the next five names are aliases of IMAGE_BASE_URL; a stored object path, such as a
	 * topic banner, is appended to any of them.
	 */
	public static final String imageBaseUrl = IMAGE_BASE_URL;
	public static final String IMAGE_BASE = IMAGE_BASE_URL;
	public static final String IMAGE_HOST = IMAGE_BASE_URL;
	public static final String AVATAR_BASE_URL = IMAGE_BASE_URL;
	public static final String MEDIA_BASE_URL = IMAGE_BASE_URL;
	public static final String TOPIC_IMAGE_BASE_URL = IMAGE_BASE_URL;
	/**
	 * A fixed file under the image base rather than a folder, so nothing is appended to it.
	 */
	public static final String AD_IMAGE_URL = IMAGE_BASE_URL + "ad/banner.png";

	// web pages
	public static final String joinUrl = BASE_URL + "page/join";
	public static final String advUrl = BASE_URL + "page/adv";
	public static final String serviceUrl = BASE_URL + "page/service";
	public static final String AGREEMENT_URL = BASE_URL + "page/protocol";
	public static final String GAME_URL = BASE_URL + "page/game";
	public static final String SITE_URL = BASE_URL + "page/site";

	// storage (object storage service): endpoint and bucket
	public static final String OSS_ENDPOINT = BASE_URL + "oss/";
	/**
	 * Unlike the rest, the bucket name is a fixed word and not built from the base, so changing
	 * the server leaves it as it is.
	 */
	public static final String OSS_BUCKET = "taldetix";
}
