/*
 * Runs an order screen. onCreate lays out the views, reads the post extra and shows its name,
 * description and price. Tapping the address row opens the address list for a result, and
 * onActivityResult stores the returned address and prints it. Tapping submit checks the address
 * and quantity; if both pass, it sends a POST whose fields travel as headers, and the two
 * listeners built in initViews handle the reply.
 */
package com.taldetix.caochang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.AddressInfo;
import com.taldetix.bean.PostInfo;
import com.taldetix.myset.activity.address.ManagerAddressActivity;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.SimpleActionBar;

import java.util.HashMap;

/**
 * Order for a playground post: shows the post and its price, takes the quantity, a remark and the
 * delivery address, and sends the order. Needs the post as Serializable extra "postInfo".
 */
public class OrderDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * This request code ties pickAddress to onActivityResult; a result with any other request code
	 * is ignored there.
	 */
	public static final int REQUEST_ADDRESS = 1000;
	/**
	 * The address list returns the tapped address only when started with this action.
	 */
	public static final String ACTION_PICK_ADDRESS = "com.taldetix.caochang.OrderDetialActivity";

	private SimpleActionBar actionBar;
	private TextView nameView;
	private TextView descriptionView;
	private TextView priceView;
	private TextView addressView;
	private EditText quantityInput;
	private EditText remarkInput;
	private Button submitButton;

	/**
	 * Read from the intent in onCreate; submitOrder sends its id with the order.
	 */
	private PostInfo post;
	/**
	 * Stays null until an address comes back from the list, and submitOrder refuses to send while
	 * it is null.
	 */
	private AddressInfo address;

	/**
	 * Only the most recent order request is kept; each submit builds a new one.
	 */
	private HeaderPostRequest orderRequest;
	private Response.Listener<String> orderListener;
	private Response.ErrorListener orderErrorListener;

	private void initViews() {
		actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
		actionBar.setBackListener(new OrderDetailBackListener(this));
		nameView = (TextView) findViewById(R.id.text_name);
		descriptionView = (TextView) findViewById(R.id.text_description);
		priceView = (TextView) findViewById(R.id.text_price);
		addressView = (TextView) findViewById(R.id.text_address);
		findViewById(R.id.layout_address).setOnClickListener(this);
		quantityInput = (EditText) findViewById(R.id.edit_quantity);
		remarkInput = (EditText) findViewById(R.id.edit_remark);
		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);
		// The reply listeners are built once here and shared by every order request this screen
		// sends.
		orderListener = new OrderSubmitListener(this);
		orderErrorListener = new OrderSubmitErrorListener(this);
	}

	private void showPost(PostInfo postInfo) {
		nameView.setText(postInfo.getName());
		descriptionView.setText(postInfo.getPost_description());
		// The price is shown after a yuan sign, e.g. a price of 25 reads as ￥25.
		priceView.setText("￥" + postInfo.getPrice());
	}

	private void pickAddress() {
		Intent intent = new Intent(this, ManagerAddressActivity.class);
		intent.setAction(ACTION_PICK_ADDRESS);
		// Started for a result, so the chosen address arrives in onActivityResult under
		// REQUEST_ADDRESS.
		startActivityForResult(intent, REQUEST_ADDRESS);
	}

	/**
	 * An address and a quantity of at least 1 are needed; the remark may stay empty.
	 */
	private void submitOrder() {
		// In the quantity check below, the || short-circuits, so parseInt only ever sees non-empty
		// text; e.g. "0" gets the quantity prompt while "3" goes on to send.
		String quantity = quantityInput.getText().toString();
		// The address is checked first, so with neither an address nor a quantity only the address
		// prompt shows.
		if (address == null) {
			ToastUtil.show(this, "请选择收货地址");
		} else if (TextUtils.isEmpty(quantity) || Integer.parseInt(quantity) == 0) {
			ToastUtil.show(this, "请输入购买数量");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("access_token", PreferencesHelper.getInstance(this).getString("access_token"));
			// Concatenating with "" turns the id into text whatever its type, since the map holds
			// only strings.
			params.put("post_id", "" + post.getId());
			params.put("address_id", address.getId());
			params.put("quantity", quantity);
			// An empty remark is sent as an empty value rather than left out.
			params.put("remark", remarkInput.getText().toString());
			orderRequest = new HeaderPostRequest(ApiUrls.ORDER_ADD, orderListener, orderErrorListener);
			// The fields become request headers, not a body; HeaderPostRequest returns this map
			// from getHeaders.
			orderRequest.setHeaders(params);
			// Sending is asynchronous; OrderSubmitListener or OrderSubmitErrorListener runs when
			// the reply or the error arrives.
			DemoApplication.requestQueue.add(orderRequest);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_address:
			pickAddress();
			break;
		case R.id.button_submit:
			submitOrder();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves any earlier address in place.
		if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
			address = (AddressInfo) data.getSerializableExtra("AddressInfo");
			// Name and phone share the first line, separated by two spaces, and the address goes
			// on a second line.
			addressView.setText(address.getName() + "  " + address.getPhone() + "\n"
					+ address.getAddress());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// The views must exist before showPost writes into them, so initViews runs first.
		initViews();
		post = (PostInfo) getIntent().getSerializableExtra("postInfo");
		showPost(post);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
