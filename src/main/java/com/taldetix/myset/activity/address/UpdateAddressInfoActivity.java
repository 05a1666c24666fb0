/*
 * Address form for editing an existing address. onCreate runs the base setup, then initData reads
 * the AddressInfo extra, fills the fields, keeps the address id and wires the delete button and
 * the delete reply listeners. Saves go to the update URL with address_id plus the current field
 * values, and delete() sends address_id to the delete URL. isModified compares the fields with the
 * loaded address.
 */
package com.taldetix.myset.activity.address;

import android.os.Bundle;

import com.android.volley.Response;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.AddressInfo;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新地址信息页面
 */
public class UpdateAddressInfoActivity extends BaseAddressInfoActivity {

	/**
	 * Id of the edited address, set in initData and sent with both save and delete.
	 */
	String addressId;

	/**
	 * 历史地址信息
	 */
	private AddressInfo addressInfo;

	/**
	 * 删除地址请求
	 */
	private HeaderPostRequest deleteRequest;
	/**
	 * 删除地址成功监听器
	 */
	private Response.Listener<String> deleteListener;
	/**
	 * 删除地址失败监听器
	 */
	private Response.ErrorListener deleteErrorListener;

	private void initData(Bundle bundle) {
		// The extra is required: a missing bundle or a missing "AddressInfo" entry throws here.
		// ManagerAddressActivity.onItemClick puts the address under this key.
		addressInfo = (AddressInfo) bundle.getSerializable("AddressInfo");
		addressId = addressInfo.getId();

		contactEdit.setText(addressInfo.getName());
		addressEdit.setText(addressInfo.getAddress());
		phoneEdit.setText(addressInfo.getPhone());

		deleteButton.setOnClickListener(new UpdateAddressDeleteClickListener(this));

		// The delete listeners are only set here, so delete() must not run before initData.
		deleteListener = new UpdateAddressDeleteListener(this);
		deleteErrorListener = new UpdateAddressErrorListener(this);

	}

	/**
	 * 删除地址
	 * 
	 * @param id
	 *            地址ID
	 */
	final void delete(String id) {
		// Each call builds a new request with the access token and the address id as headers.
		deleteRequest = new HeaderPostRequest(ApiUrls.ADDRESS_DELETE, deleteListener,
				deleteErrorListener);
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("access_token", PreferencesHelper.getInstance(this)
				.getString("access_token"));

		headers.put("address_id", id);
		deleteRequest.setHeaders(headers);
		DemoApplication.requestQueue.add(deleteRequest);
		DemoApplication.requestQueue.start();
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", PreferencesHelper.getInstance(this)
				.getString("access_token"));
		// address_id tells the update URL which address to change. CreateAddressInfoActivity sends
		// the same fields without it.
		params.put("address_id", addressId);
		params.put("name", contactEdit.getText().toString());
		params.put("address", addressEdit.getText().toString());
		params.put("phone", phoneEdit.getText().toString());

		return params;
	}

	@Override
	public String getUrl() {
		return ApiUrls.ADDRESS_UPDATE;
	}

	@Override
	public boolean isModified() {
		// Name and address are compared ignoring case, the phone exactly. For example, changing
		// only "room a" to "Room A" counts as unmodified, while any change to a phone digit counts
		// as modified.
		return !(contactEdit.getText().toString()
				.equalsIgnoreCase(addressInfo.getName())
				&& addressEdit.getText().toString()
						.equalsIgnoreCase(addressInfo.getAddress()) && phoneEdit.getText()
				.toString().equals(addressInfo.getPhone()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first so the EditTexts and the delete button exist before
		// initData uses them.
		super.onCreate(savedInstanceState);

		initData(getIntent().getExtras());
	}

}
