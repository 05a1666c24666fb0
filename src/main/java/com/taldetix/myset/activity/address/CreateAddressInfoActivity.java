/*
 * Address form for adding a new address. It sends the access token, contact name, address and
 * phone to the add-address URL, hides the delete button and always reports itself as modified.
 */
package com.taldetix.myset.activity.address;

import android.os.Bundle;
import android.view.View;

import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建收货地址信息页面
 */
public class CreateAddressInfoActivity extends BaseAddressInfoActivity {

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", PreferencesHelper.getInstance(this)
				.getString("access_token"));
		params.put("name", contactEdit.getText().toString());
		params.put("address", addressEdit.getText().toString());
		params.put("phone", phoneEdit.getText().toString());

		return params;
	}

	@Override
	public String getUrl() {
		return ApiUrls.ADDRESS_ADD;
	}

	@Override
	public boolean isModified() {
		// There is no earlier address to compare with, so every state of the form counts as
		// changed.
		return true;
	}

	@Override
	public void onCreate(Bundle bundle) {
		// super.onCreate must come first, because deleteButton stays null until the base
		// initViews() runs.
		super.onCreate(bundle);

		deleteButton.setVisibility(View.GONE);
	}

}
