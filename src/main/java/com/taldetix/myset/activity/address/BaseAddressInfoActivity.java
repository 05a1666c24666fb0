/*
 * Shared base for the create and update address pages. onCreate inflates one layout and wires the
 * action bar, the three text fields and the save button. Subclasses supply the URL, the field map
 * and the modified check. submit() shows a progress dialog, then queues a POST from buildRequest()
 * on the app's shared Volley queue. AddressSubmitListener and AddressSubmitErrorListener handle
 * the reply.
 */
package com.taldetix.myset.activity.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.AddressInfo;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.widget.ProgressDialogHelper;
import com.taldetix.widget.SimpleActionBar;

import java.util.Map;

/**
 * 收货地址基类
 * <p>
 * 所有和收货地址相关的Activity类需要继承该类
 * </p>
 */
public abstract class BaseAddressInfoActivity extends Activity implements
		AddressFormProvider {
	/**
	 * 地址信息标识
	 */
	public static final String ADDRESS_INFO = "address_info";
	/**
	 * 创建地址信息请求码
	 */
	public static final int REQUEST_CREATE = 1000;
	/**
	 * 更新地址信息请求码
	 */
	public static final int REQUEST_UPDATE = 1001;
	/**
	 * 日志标签
	 */
	final String tag = getClass().getSimpleName();
	/**
	 * 联系人输入文本框
	 */
	protected EditText contactEdit;
	/**
	 * 手机号码输入文本框
	 */
	protected EditText phoneEdit;
	/**
	 * 详细地址输入文本框
	 */
	protected EditText addressEdit;
	/**
	 * 保存按钮
	 */
	protected Button saveButton;
	/**
	 * 删除按钮
	 */
	protected Button deleteButton;
	/**
	 * 自定义导航条
	 */
	private SimpleActionBar actionBar;
	/**
	 * 提交地址请求
	 */
	private HeaderPostRequest request;
	/**
	 * 地址请求成功监听器
	 */
	private Response.Listener<String> successListener;
	/**
	 * 地址请求错误监听器
	 */
	private Response.ErrorListener errorListener;
	/**
	 * 历史地址信息
	 */
	private AddressInfo addressInfo;
	/**
	 * 保存地址时的等待框
	 */
	ProgressDialogHelper progressDialog;
	@SuppressWarnings("unused")
	private int requestCode = 1000;

	/**
	 * 初始化导航条
	 */
	private void initViews() {
		// The dialog is created before the views are looked up, so submit() can show it as soon as
		// onCreate has run.
		progressDialog = new ProgressDialogHelper(this, "正在保存地址信息...");

		actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
		actionBar.setBackListener(new BackFinishListener(this));

		contactEdit = (EditText) findViewById(R.id.et_contact);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		addressEdit = (EditText) findViewById(R.id.et_addr);

		saveButton = (Button) findViewById(R.id.btn_save_order);
		// Save clicks are handed to SaveAddressClickListener along with this activity.
		saveButton.setOnClickListener(new SaveAddressClickListener(this));

		// The delete button is only looked up here. CreateAddressInfoActivity hides it and
		// UpdateAddressInfoActivity gives it a click listener.
		deleteButton = (Button) findViewById(R.id.btn_del_order);
	}

	/**
	 * Form fields travel as request headers: getRequestParams() goes to setHeaders, not a body. Each call
	 * builds a new request with fresh listeners.
	 */
	@Override
	public HeaderPostRequest buildRequest() {
		HeaderPostRequest req = new HeaderPostRequest(
				getUrl(),
				createSuccessListener(),
				createErrorListener());
		req.setHeaders(getRequestParams());

		return req;
	}

	@Override
	public Response.Listener<String> createSuccessListener() {
		return new AddressSubmitListener(this);
	}

	@Override
	public Response.ErrorListener createErrorListener() {
		return new AddressSubmitErrorListener(this);
	}

	@Override
	public void submit() {
		// The dialog is shown before queuing so it is visible while the request runs.
		progressDialog.show();

		DemoApplication.requestQueue.add(buildRequest());
		// The shared queue is started again after every add, the same way the other address pages
		// do it.
		DemoApplication.requestQueue.start();
	}

	/**
	 * 获取请求参数Map集合
	 */
	public abstract Map<String, String> getRequestParams();

	/**
	 * 获取地址URL
	 */
	public abstract String getUrl();
	
	/**
	 * 判断地址信息是否被修改
	 */
	public abstract boolean isModified();

	/**
	 * 初始化界面UI
	 * 
	 * @param bundle
	 */
	@Override
	public void onCreate(Bundle bundle) {
		// setContentView must run before initViews(), which finds views by id. Subclasses call
		// super.onCreate first, so these fields are set before they use them.
		super.onCreate(bundle);
		setContentView(R.layout.activity_address_info);

		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item closes the page with the hold and slide-down animation. The call then
		// still falls through to super, whose result is returned.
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

}
