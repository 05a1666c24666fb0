// Accounts and schools: verification codes, registration, login, user info, profile updates,
// passwords, feedback, certification, school search and academy lists.
package stub.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Accounts {

	static final String[] IDENTITIES = { "", "大学生", "硕士研究生", "博士研究生", "中学生", "校友", "老师", "相关人士" };

	private final Store store;

	Accounts(Store store) {
		this.store = store;
	}

	boolean handle(String name, Call call) throws IOException {
		switch (name) {
		case "send_code": sendCode(call); return true;
		case "verify_code": verifyCode(call); return true;
		case "check_phone": checkPhone(call); return true;
		case "register": register(call); return true;
		case "login": login(call); return true;
		case "third_party_login": thirdPartyLogin(call); return true;
		case "user_info": userInfo(call); return true;
		case "update_user_info": updateUserInfo(call); return true;
		case "update_password":
		case "reset_password": setPassword(call); return true;
		case "feedback": feedback(call); return true;
		case "certification": certification(call); return true;
		case "school_search": schoolSearch(call); return true;
		case "academy_list": academyList(call); return true;
		default: return false;
		}
	}

	/** type "1": a code to register a new phone; type "2": a code to reset the password of a known one. */
	private void sendCode(Call call) throws IOException {
		String phone = call.param("phone");
		String type = call.param("type");
		if (phone.isEmpty()) {
			call.refuse("请输入手机号");
		} else if (!type.equals("1") && !type.equals("2")) {
			call.refuse("验证码类型不正确");
		} else if (type.equals("1") && store.userByPhone(phone) != null) {
			call.refuse("该手机号已注册");
		} else if (type.equals("2") && store.userByPhone(phone) == null) {
			call.refuse("该手机号未注册");
		} else {
			String code = store.newCode();
			store.codes.put(phone + "/" + type, code);
			// The code is only written to this server's log and no text message goes out, whereas
			// a real verification service would deliver it to the phone by SMS; to register or
			// reset a password against this stub, take the code from the log.
			StubServer.log("SMS to " + phone + ": verification code " + code + (type.equals("1") ? " (register)" : " (reset password)"));
			call.ok(null);
		}
	}

	/** True when the code matches the last one sent to the phone for that type; it is used up then. */
	private boolean takeCode(String phone, String type, String code) {
		String key = phone + "/" + type;
		if (code.isEmpty() || !code.equals(store.codes.get(key)))
			return false;
		store.codes.remove(key);
		return true;
	}

	private void verifyCode(Call call) throws IOException {
		String phone = call.param("phone");
		Store.User user = store.userByPhone(phone);
		if (user == null) {
			call.refuse("该手机号未注册");
		} else if (!takeCode(phone, "2", call.param("verification_code"))) {
			call.refuse("验证码错误");
		} else {
			call.ok(Call.obj("access_token", store.newToken(user)));
		}
	}

	private void checkPhone(Call call) throws IOException {
		String phone = call.param("phone");
		if (phone.isEmpty())
			call.refuse("请输入手机号");
		else if (store.userByPhone(phone) != null)
			call.refuse("该手机号已注册");
		else
			call.ok(null);
	}

	private void register(Call call) throws IOException {
		String phone = call.param("phone");
		String password = call.param("password");
		if (phone.isEmpty() || password.isEmpty()) {
			call.refuse("手机号和密码不能为空");
		} else if (store.userByPhone(phone) != null) {
			call.refuse("该手机号已注册");
		} else if (!takeCode(phone, "1", call.param("verification_code"))) {
			call.refuse("验证码错误");
		} else {
			Store.User user = store.newUser();
			user.phone = phone;
			user.password = password;
			user.deviceToken = call.param("device_token");
			call.ok(loginResult(user));
		}
	}

	private Map<String, Object> loginResult(Store.User user) {
		return Call.obj("access_token", store.newToken(user), "school_id", "" + user.schoolId,
				"info_status", "" + user.infoStatus);
	}

	/** The password arrives as its md5, as registration stored it. */
	private void login(Call call) throws IOException {
		Store.User user = store.userByPhone(call.param("phone"));
		if (user == null || call.param("phone").isEmpty() || !user.password.equalsIgnoreCase(call.param("password"))) {
			call.refuse("手机号或密码错误");
		} else {
			if (!call.param("device_token").isEmpty())
				user.deviceToken = call.param("device_token");
			call.ok(loginResult(user));
		}
	}

	/** Signs in the account of a third-party platform's user id, making it on the first visit. */
	private void thirdPartyLogin(Call call) throws IOException {
		String unionid = call.param("unionid");
		String type = call.param("third_type");
		if (unionid.isEmpty() || !(type.equals("1") || type.equals("2") || type.equals("3"))) {
			call.refuse("第三方登录信息不完整");
			return;
		}
		Store.User found = null;
		for (Store.User user : store.users.values()) {
			if (unionid.equals(user.unionid) && type.equals(user.thirdType))
				found = user;
		}
		if (found == null) {
			found = store.newUser();
			found.unionid = unionid;
			found.thirdType = type;
		}
		if (!call.param("device_token").isEmpty())
			found.deviceToken = call.param("device_token");
		call.ok(loginResult(found));
	}

	/** Own info, or another user's with user_id. */
	private void userInfo(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.User user = me;
		if (!call.param("user_id").isEmpty()) {
			user = store.users.get(call.intParam("user_id", 0));
			if (user == null) {
				call.refuse("用户不存在");
				return;
			}
		}
		call.ok(userJson(user));
	}

	Map<String, Object> userJson(Store.User user) {
		Store.School school = store.school(user.schoolId);
		Store.Academy academy = store.academy(user.schoolId, user.academyId);
		return Call.obj("user_id", "" + user.id, "phone", user.phone, "nickname", user.nickname,
				"sex", user.sex, "sex_name", sexName(user.sex), "avatar", user.avatar, "birthday", user.birthday,
				"school_id", user.schoolId, "school", school == null ? "" : school.school_name,
				"school_logo", school == null ? "" : school.school_icon,
				"academy_id", "" + user.academyId, "academy_name", academy == null ? "" : academy.academy_name,
				"admission", user.admission, "identity", user.identity, "identity_name", IDENTITIES[user.identity],
				"info_status", user.infoStatus, "status", user.status, "realname", user.realname,
				"student_card", user.studentCard, "student_verified", user.studentVerified,
				"luobo", "" + user.luobo, "device_token", user.deviceToken);
	}

	static String sexName(int sex) {
		return sex == 1 ? "男" : sex == 2 ? "女" : "";
	}

	/** Any of nickname, school, academy, admission, sex, identity, avatar, birthday, info_status. */
	private void updateUserInfo(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		int school = call.param("school").isEmpty() ? me.schoolId : call.intParam("school", -1);
		int academy = call.param("academy").isEmpty() ? (school == me.schoolId ? me.academyId : 0)
				: call.intParam("academy", -1);
		String sex = call.param("sex");
		String identity = call.param("identity");
		String infoStatus = call.param("info_status");
		if (school != 0 && store.school(school) == null) {
			call.refuse("学校不存在");
		} else if (academy != 0 && store.academy(school, academy) == null) {
			call.refuse("学院不存在");
		} else if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) {
			call.refuse("性别不正确");
		} else if (!identity.isEmpty() && !identity.matches("[1-7]")) {
			call.refuse("身份不正确");
		} else if (!infoStatus.isEmpty() && !infoStatus.equals("0") && !infoStatus.equals("1")) {
			call.refuse("资料状态不正确");
		} else {
			me.schoolId = school;
			me.academyId = academy;
			if (!sex.isEmpty())
				me.sex = Integer.parseInt(sex);
			if (!identity.isEmpty())
				me.identity = Integer.parseInt(identity);
			if (!infoStatus.isEmpty())
				me.infoStatus = Integer.parseInt(infoStatus);
			if (!call.param("nickname").isEmpty())
				me.nickname = call.param("nickname");
			if (!call.param("admission").isEmpty())
				me.admission = call.param("admission");
			if (!call.param("avatar").isEmpty())
				me.avatar = call.param("avatar");
			if (!call.param("birthday").isEmpty())
				me.birthday = call.param("birthday");
			call.ok(null);
		}
	}

	/** Change (logged in) or reset (with the token of a verified code): password and repassword, both md5. */
	private void setPassword(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		String password = call.param("password");
		if (password.isEmpty())
			call.refuse("密码不能为空");
		else if (!password.equalsIgnoreCase(call.param("repassword")))
			call.refuse("两次输入的密码不一致");
		else {
			me.password = password;
			call.ok(null);
		}
	}

	private void feedback(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		if (call.param("content").isEmpty()) {
			call.refuse("反馈内容不能为空");
		} else {
			store.feedback.add(me.id + " (version " + call.param("version") + "): " + call.param("content"));
			call.ok(null);
		}
	}

	/** Real name, the object key of the card photo, and the level asked for ("1" student, "3" partner). */
	private void certification(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		if (call.param("realname").isEmpty()) {
			call.refuse("请填写真实姓名");
		} else if (call.param("student_card").isEmpty()) {
			call.refuse("请上传证件照片");
		} else if (!call.param("student_verified").matches("[1-4]")) {
			call.refuse("认证类型不正确");
		} else {
			me.realname = call.param("realname");
			me.studentCard = call.param("student_card");
			me.studentVerified = call.param("student_verified");
			call.ok(null);
		}
	}

	private void schoolSearch(Call call) throws IOException {
		String text = call.param("search_name");
		List<Store.School> found = new ArrayList<Store.School>();
		for (Store.School school : store.schools) {
			if (school.school_name.contains(text))
				found.add(school);
		}
		call.ok(found);
	}

	private void academyList(Call call) throws IOException {
		Store.School school = store.school(call.intParam("university_id", 0));
		if (school == null)
			call.refuse("学校不存在");
		else
			call.ok(school.academys);
	}
}
