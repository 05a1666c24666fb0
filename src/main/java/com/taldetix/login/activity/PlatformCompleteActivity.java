/*
 * Profile-completion screen for third-party logins. It prefills nickname, gender and avatar from
 * the ThirdInfo that LoginActivity passes under the key mThirdInfo. The superclass supplies the
 * views and the extras bundle.
 */
package com.taldetix.login.activity;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetix.bean.ThirdInfo;
import com.taldetix.util.ImageConfig;

public class PlatformCompleteActivity extends CompleteUserInfoActivity {
	private ThirdInfo thirdInfo;

	/**
	 * 展示第三方信息
	 * 
	 * @param info
	 *            :第三方信息
	 */
	private void showThirdInfo(ThirdInfo info) {
		if (info != null) {
			// 昵称
			nicknameView.setText(info.getUserName());

			// 性别
			String sexString = info.getSex();
			// Only "m", in either case, maps to 男; any other value, null included, shows 女. So "M"
			// gives 男 and "f" gives 女.
			if (sexString != null && sexString.equalsIgnoreCase("m")) {
				genderView.setText("男");
			} else {
				genderView.setText("女");
			}
			// 头像
			String avartarUrl = info.getHeadUrl();
			ImageLoader.getInstance().displayImage(avartarUrl, avatarView,
					ImageConfig.avatarOptions,new AvatarLoadListener(this));

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing key yields null, and showThirdInfo then leaves the fields as they are.
		thirdInfo = (ThirdInfo) extras.getSerializable("mThirdInfo");
		showThirdInfo(thirdInfo);
	}

}
