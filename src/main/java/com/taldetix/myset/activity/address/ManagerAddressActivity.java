/*
 * Address management list. onCreate checks whether the page was opened with the order detail
 * action, wires the list, the adapter, swipe-to-delete and the loading view, then loads addresses.
 * Each server call (list, delete, set default) builds a HeaderPostRequest carrying the access
 * token and ids as headers and adds it to the shared Volley queue. Listener objects made once in
 * initListeners() handle the replies. Adding or editing opens a form for a result, and a RESULT_OK
 * return reloads the list. When opened from order detail, checking an address returns it to the
 * caller and closes the page.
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
 * 收货地址管理页面
 */
public class ManagerAddressActivity extends Activity implements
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
	 * 设置地址为默认
	 */
	private HeaderPostRequest defaultRequest;
	/**
	 * 设置地址为默认成功响应监听器
	 */
	private Response.Listener<String> defaultListener;
	/**
	 * 设置地址为默认失败响应监听器
	 */
	private Response.ErrorListener defaultErrorListener;
	/**
	 * 是否从订单详情页打开
	 */
	private boolean fromOrderDetail = false;

	/**
	 * 初始化UI界面
	 */
	private void initViews() {
		actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
		actionBar.setBackListener(new ManagerFinishListener(this));

		addButton = (LinearLayout) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);

		addressList = (ListView) findViewById(R.id.address_list);
		// The adapter reports checkbox changes to onAddressChecked on this activity.
		adapter = new AddressListAdapter(this);
		adapter.setOnCheckedListener(this);
		addressList.setAdapter(adapter);
		addressList.setOnItemClickListener(this);
		// A row swiped sideways is deleted through the e callback a(ListView, int[]).
		addressList.setOnTouchListener(new com.b.a.a.SwipeDismissTouchListener(addressList, this));

		// The loading view is the list's empty view, so it shows whenever the adapter has no rows.
		// Its reload action calls onRetry().
		loadingView = (LoadingView) findViewById(R.id.empty_view);
		loadingView.setOnReloadLisener(this);
		addressList.setEmptyView(loadingView);

		// The listeners must exist before loadAddresses() builds a request with them, which is why
		// onCreate calls initViews() first.
		initListeners();
	}

	/**
	 * Sends is_default=1 with the address id to the update URL, and the reply goes to
	 * ManagerAddressSetDefaultListener. The list is not changed by this method.
	 */
	private void setDefault(AddressInfo address) {
		// A new request is built on each call, and the field keeps only the latest one.
		defaultRequest = new HeaderPostRequest(ApiUrls.ADDRESS_UPDATE, defaultListener, defaultErrorListener);
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("access_token", PreferencesHelper.getInstance(this)
				.getString("access_token"));
		headers.put("address_id", address.getId());
		headers.put("is_default", "1");
		defaultRequest.setHeaders(headers);
		DemoApplication.requestQueue.add(defaultRequest);
		DemoApplication.requestQueue.start();
	}

	/**
	 * Each listener is created once per activity and shared by every later request of its kind.
	 */
	@SuppressWarnings("unchecked")
	private void initListeners() {
		listListener = new ManagerAddressLoadListener(this);
		listErrorListener = new ManagerAddressLoadErrorListener(this);
		deleteListener = new ManagerAddressRefreshListener(this);
		deleteErrorListener = new ManagerAddressErrorListener(this);

		defaultListener = new ManagerAddressSetDefaultListener(this);
		defaultErrorListener = new ManagerAddressSetDefaultErrorListener(this);
	}

	/**
	 * Shows the loading state and empties the adapter before sending, so old rows disappear and
	 * the empty view shows loading until the reply listeners act.
	 */
	final void loadAddresses() {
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

	/**
	 * 删除地址请求
	 * 
	 * @param id
	 */
	private void delete(String id) {
		// The reply goes to ManagerAddressRefreshListener. This method does not remove the row
		// from the adapter.
		deleteRequest = new HeaderPostRequest(ApiUrls.ADDRESS_DELETE, deleteListener, deleteErrorListener);
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("access_token", PreferencesHelper.getInstance(this)
				.getString("access_token"));
		headers.put("address_id", id);
		deleteRequest.setHeaders(headers);
		DemoApplication.requestQueue.add(deleteRequest);
		DemoApplication.requestQueue.start();
	}

	/**
	 * Returns true only when the launching intent carries exactly this action string. A null
	 * intent or a null action gives false instead of throwing.
	 */
	private boolean isFromOrderDetail() {
		return getIntent() != null
				&& getIntent().getAction() != null
				&& (getIntent().getAction()
						.equals("com.taldetix.caochang.OrderDetialActivity"));
	}

	/**
	 * Deletes the address at the first swiped position. values must hold at least one position,
	 * and any entries after the first are ignored.
	 */
	@Override
	public void a(ListView listView, int[] values) {
		delete(((AddressInfo) listView.getAdapter().getItem(values[0]))
				.getId());
	}

	/**
	 * Unchecking sends nothing, and checking marks the address as default. When opened from order
	 * detail, either case returns the address with RESULT_OK and finishes, so the default request
	 * may still be running when the page closes.
	 */
	@Override
	public void onAddressChecked(AddressInfo address, boolean checked) {
		if (checked) {
			setDefault(address);
		}
		if (fromOrderDetail) {
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("AddressInfo", address);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onRetry() {
		loadAddresses();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads, so a cancelled form leaves the list as it was. Both request
		// codes do the same reload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// requestCreate and requestUpdate are final ints with constant initializers, which is
			// what lets them serve as case labels.
			case requestCreate:
				loadAddresses();
				break;
			case requestUpdate:
				loadAddresses();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			// requestCreate (1000) links the create form's result to the reload in
			// onActivityResult.
			startActivityForResult(new Intent(this,
					CreateAddressInfoActivity.class), requestCreate);
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);

		// Computed once from the launching intent. onAddressChecked reads it to decide whether to
		// return the checked address.
		fromOrderDetail = isFromOrderDetail();
		initViews();
		// The list loads only here and after a successful form result. SelectAddressActivity
		// reloads in onResume instead.
		loadAddresses();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped address goes to the update form as a Serializable extra under "AddressInfo",
		// the key UpdateAddressInfoActivity.initData reads.
		AddressInfo addr = ((AddressInfo) parent.getAdapter().getItem(position));

		Intent intent = new Intent(this, UpdateAddressInfoActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("AddressInfo", addr);
		intent.putExtras(bundle);

		startActivityForResult(intent, requestUpdate);

		this.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home item finishes with the hold and slide-down animation, and super's result is
		// still returned.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.hold, R.anim.down_out);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
