package com.taldetix.myset.activity.address;

import com.android.volley.Response;
import com.taldetix.network.request.HeaderPostRequest;

/**
 * 地址表单相关操作
 */
public interface AddressFormProvider {
	/**
	 * 创建请求
	 */
	public HeaderPostRequest buildRequest();

	/**
	 * 创建请求成功监听器
	 */
	public Response.Listener<String> createSuccessListener();

	/**
	 * 创建请求失败监听器
	 */
	public Response.ErrorListener createErrorListener();

	/**
	 * 提交请求
	 */
	public void submit();
}
