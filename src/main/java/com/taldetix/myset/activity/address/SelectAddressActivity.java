/*
 * Address list for picking one address. It loads the list in onResume, so the list refreshes every
 * time the page comes back to the front, and it reports pauses and resumes to MobclickAgent.
 * Tapping a row puts that address in a RESULT_OK intent and finishes. Checking a box sends a
 * set-default request. The add button opens ManagerAddressActivity rather than the create form.
 * Each request is a HeaderPostRequest carrying the access token, added to the shared Volley queue,
 * and listener objects made once in initListeners() handle the replies.
 */
package com.taldetix.myset.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.AddressListAdapter;
import com.taldetix.adapter.OnAddressCheckedListener;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.AddressInfo;
import com.taldetix.caochang.OrderDetailActivity;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.OnRetryListener;
import com.taldetix.widget.SimpleActionBar;

import java.util.HashMap;

/**
 * 选择地址信息列表页面
 * <p>
 * 客户选择地址之后返回至订单页面
 * </p>
 */
public class SelectAddressActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		com.b.a.a.e, OnAddressCheckedListener,
		OnRetryListener {

	/**
	 * 日志标签
	 */
	final String tag = "AddressListActivity";

	/**
	 * 自定义导航条
	 */
	private SimpleActionBar actionBar;
	/**
	 * 地址列表
	 */
	private ListView addressList;
	/**
	 * 增加地址按钮
	 */
	private LinearLayout addButton;
	/**
	 * 地址列表数据适配器
	 */
	AddressListAdapter adapter;
	/**
	 * 地址列表加载等待框
	 */
	LoadingView loadingView;

	/**
	 * 地址列表请求
	 */
	private HeaderPostRequest listRequest;
	/**
	 * 地址列表加载成功响应监听器
	 */
	private Response.Listener<String> listListener;
	/**
	 * 地址列表加载失败响应监听器
	 */
	private Response.ErrorListener listErrorListener;

	/**
	 * 设置默认地址请求
	 */
	private HeaderPostRequest defaultRequest;
	/**
	 * 设置默认地址成功监听器
	 */
	private Response.Listener<String> defaultListener;
	/**
	 * 设置默认地址失败监听器
	 */
	private Response.ErrorListener defaultErrorListener;

	private boolean showMenu = true;

	/**
	 * 创建地址请求码
	 */
	final int requestCreate = 1000;
	/**
	 * 修改地址请求码
	 */
	final int requestUpdate = 1001;

	/**
	 * 初始化UI界面
	 */
	private void initViews() {
		actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
		actionBar.setBackListener(new SelectAddressFinishListener(this));

		addButton = (LinearLayout) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);

		addressList = (ListView) findViewById(R.id.address_list);
		adapter = new AddressListAdapter(this);
		// The adapter reports checkbox changes to onAddressChecked.
		adapter.setOnCheckedListener(this);
		addressList.setAdapter(adapter);
		addressList.setOnItemClickListener(this);

		// The loading view is the list's empty view, and its reload action calls onRetry().
		loadingView = (LoadingView) findViewById(R.id.empty_view);
		loadingView.setOnReloadLisener(this);
		addressList.setEmptyView(loadingView);

		// Listeners are created in onCreate, before the first loadAddresses() call that onResume
		// makes.
		initListeners();
	}

	/**
	 * Marks the address as default with is_default=1 through the update URL. The
	 * SelectAddressSetDefault listeners handle the reply.
	 */
	private void setDefault(AddressInfo address) {
		defaultRequest = new HeaderPostRequest(ApiUrls.ADDRESS_UPDATE, defaultListener,
				defaultErrorListener);
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("access_token", PreferencesHelper.getInstance(this)
				.getString("access_token"));
		headers.put("address_id", address.getId());
		headers.put("is_default", "1");
		defaultRequest.setHeaders(headers);
		DemoApplication.requestQueue.add(defaultRequest);
		DemoApplication.requestQueue.start();
	}

	@SuppressWarnings("unchecked")
	private void initListeners() {
		listListener = new SelectAddressLoadListener(this);
		listErrorListener = new SelectAddressLoadErrorListener(this);
		defaultListener = new SelectAddressSetDefaultListener(this);
		defaultErrorListener = new SelectAddressSetDefaultErrorListener(this);
	}

	/**
	 * 初始化地址页面数据
	 */
	final void loadAddresses() {
		// Clears the rows and shows loading first. Because onResume calls this method, the rows
		// vanish and reload on every resume.
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		adapter.clear();

		listRequest = new HeaderPostRequest(ApiUrls.ADDRESS_LIST, listListener, listErrorListener);

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("access_token", PreferencesHelper.getInstance(this)
				.getString("access_token"));
		listRequest.setHeaders(headers);

		DemoApplication.requestQueue.add(listRequest);
		DemoApplication.requestQueue.start();
	}

	@Override
	public void a(ListView view, int[] passedCheckedPositions) {
		((AddressInfo) view.getAdapter().getItem(passedCheckedPositions[0])).getId();
	}

	/**
	 * 设置该地址为默认地址
	 */
	@Override
	public void onAddressChecked(AddressInfo address, boolean checked) {
		// This runs whatever the checked value is, so unchecking a box also sends the set-default
		// request.
		setDefault(address);
	}

	@Override
	public void onRetry() {
		loadAddresses();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			// Opens the management page with requestUpdate (1001). No onActivityResult is defined
			// here, so the list is refreshed by onResume when this page returns.
			startActivityForResult(new Intent(this,
					ManagerAddressActivity.class), requestUpdate);
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike ManagerAddressActivity, nothing is loaded here. onResume, which follows onCreate,
		// does the first load.
		setContentView(R.layout.activity_select_address);

		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped address is returned as a Serializable extra under "AddressInfo" with
		// RESULT_OK. The intent names OrderDetailActivity but is only used as result data, not
		// started.
		AddressInfo addr = ((AddressInfo) parent.getAdapter().getItem(position));

		Intent intent = new Intent(this, OrderDetailActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("AddressInfo", addr);
		intent.putExtras(bundle);

		setResult(RESULT_OK, intent);

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.hold, R.anim.down_out);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent gets matched pause and resume calls from this activity's own lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads after super.onResume and the analytics call, every time the activity comes to
		// the front.
		loadAddresses();
	}
}
