/*
 * Copies each UserInfo getter into PreferencesHelper under a fixed key, so screens can later read
 * the profile back with getString or getInt.
 */
package com.taldetix.util;

import android.content.Context;

import com.taldetix.bean.UserInfo;

/**
 * Stores the signed-in user's profile in the preferences under the keys the screens read:
 * ints for sex, identity, status, school_id and info_status, strings for the rest.
 */
public class UserInfoStore {

	public static void save(Context context, UserInfo userInfo) {
		// Each put commits on its own, so saving the profile makes 18 separate commits to the
		// preferences file.
		PreferencesHelper helper = PreferencesHelper.getInstance(context);
		// A null string from a getter removes that key in SharedPreferences, so getString then
		// reads it back as "".
		helper.putString("user_id", userInfo.getUser_id());
		helper.putString("phone", userInfo.getPhone());
		helper.putString("nickname", userInfo.getNickname());
		helper.putString("school", userInfo.getSchool());
		// SharedPreferences keeps the stored type, so school_id, sex, identity, status and
		// info_status must be read with getInt.
		helper.putInt("school_id", userInfo.getSchool_id());
		helper.putString("academy_id", userInfo.getAcademy_id());
		helper.putString("academy_name", userInfo.getAcademy_name());
		helper.putString("admission", userInfo.getAdmission());
		helper.putString("realname", userInfo.getRealname());
		helper.putString("sexname", userInfo.getSex_name());
		helper.putInt("sex", userInfo.getSex());
		helper.putString("birthday", userInfo.getBirthday());
		helper.putString("avatar", userInfo.getAvatar());
		helper.putInt("identity", userInfo.getIdentity());
		helper.putString("identity_name", userInfo.getIdentity_name());
		helper.putInt("status", userInfo.getStatus());
		helper.putInt("info_status", userInfo.getInfo_status());
		helper.putString("student_verified", userInfo.getStudent_verified());
	}
}
