// Delivery addresses, orders, the radish coins (daily game, transfers) and the update check.
package stub.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Orders {

	private final Store store;
	private final Posts posts;

	Orders(Store store, Posts posts) {
		this.store = store;
		this.posts = posts;
	}

	boolean handle(String name, Call call) throws IOException {
		switch (name) {
		case "address_list": addressList(call); return true;
		case "address_add": addressAdd(call); return true;
		case "address_update": addressUpdate(call); return true;
		case "address_delete": addressDelete(call); return true;
		case "order_add": orderAdd(call); return true;
		case "order_list": orderList(call); return true;
		case "game_play": gamePlay(call); return true;
		case "luobo_transfer": luoboTransfer(call); return true;
		case "luobo": luobo(call); return true;
		case "update_check": updateCheck(call); return true;
		default: return false;
		}
	}

	private List<Store.Address> addressesOf(Store.User user) {
		List<Store.Address> list = new ArrayList<Store.Address>();
		for (Store.Address address : store.addresses.values()) {
			if (address.ownerId == user.id && !address.deleted)
				list.add(address);
		}
		return list;
	}

	/** The user's own address of address_id, or null. */
	private Store.Address address(Call call, Store.User user) {
		Store.Address address = store.addresses.get(call.intParam("address_id", 0));
		return address == null || address.deleted || address.ownerId != user.id ? null : address;
	}

	private void makeDefault(Store.User user, Store.Address chosen) {
		for (Store.Address address : addressesOf(user))
			address.isDefault = address == chosen;
	}

	/** The user's addresses in the AddressInfo shape. */
	private List<Object> addressesJson(Store.User user) {
		List<Object> list = new ArrayList<Object>();
		for (Store.Address address : addressesOf(user)) {
			list.add(Call.obj("id", "" + address.id, "name", address.name, "address", address.address,
					"phone", address.phone, "is_default", address.isDefault ? "1" : "0"));
		}
		return list;
	}

	private void addressList(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		call.ok(addressesJson(me));
	}

	/** name, address, phone; the first address is the default one. */
	private void addressAdd(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		if (call.param("name").isEmpty() || call.param("address").isEmpty() || call.param("phone").isEmpty()) {
			call.refuse("信息不完整");
			return;
		}
		Store.Address address = new Store.Address();
		address.id = store.newId();
		address.ownerId = me.id;
		address.name = call.param("name");
		address.address = call.param("address");
		address.phone = call.param("phone");
		boolean first = addressesOf(me).isEmpty();
		store.addresses.put(address.id, address);
		if (first || call.param("is_default").equals("1"))
			makeDefault(me, address);
		call.reply(1, "保存成功", Call.obj("id", "" + address.id));
	}

	/** address_id with any of name, address, phone, is_default ("1" makes it the default). */
	private void addressUpdate(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Address address = address(call, me);
		if (address == null) {
			call.refuse("地址不存在");
			return;
		}
		if (!call.param("name").isEmpty())
			address.name = call.param("name");
		if (!call.param("address").isEmpty())
			address.address = call.param("address");
		if (!call.param("phone").isEmpty())
			address.phone = call.param("phone");
		if (call.param("is_default").equals("1"))
			makeDefault(me, address);
		call.reply(1, "保存成功", null);
	}

	/**
	 * address_id; when the default one goes, the first left becomes the default. Answers the
	 * addresses left, which the list shows in place of the old ones.
	 */
	private void addressDelete(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Address address = address(call, me);
		if (address == null) {
			call.refuse("地址不存在");
			return;
		}
		address.deleted = true;
		List<Store.Address> left = addressesOf(me);
		if (address.isDefault && !left.isEmpty())
			makeDefault(me, left.get(0));
		call.reply(1, "删除成功", addressesJson(me));
	}

	/**
	 * post_id, address_id (one of the buyer's addresses), quantity (default 1), remark, and
	 * price_luobo: radish coins the buyer pays with (default 0). Gives the order in the list shape.
	 */
	private void orderAdd(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		Store.Post post = store.post(call.intParam("post_id", 0));
		Store.Address address = address(call, me);
		int quantity = call.param("quantity").isEmpty() ? 1 : call.intParam("quantity", 0);
		int luobo = call.param("price_luobo").isEmpty() ? 0 : call.intParam("price_luobo", -1);
		if (post == null) {
			call.refuse("帖子不存在");
		} else if (post.ownerId == me.id) {
			call.refuse("不能订购自己发布的信息");
		} else if (address == null) {
			call.refuse("请选择收货地址");
		} else if (quantity < 1) {
			call.refuse("数量不正确");
		} else if (luobo < 0) {
			call.refuse("萝卜币数量不正确");
		} else if (luobo > me.luobo) {
			call.refuse("萝卜币不足");
		} else {
			Store.Order order = new Store.Order();
			order.id = store.newId();
			order.postId = post.id;
			order.buyerId = me.id;
			order.sellerId = post.ownerId;
			order.addressId = address.id;
			order.quantity = quantity;
			order.priceTotal = new BigDecimal(post.price).multiply(new BigDecimal(quantity)).toPlainString();
			order.priceLuobo = luobo;
			order.remark = call.param("remark");
			order.time = System.currentTimeMillis();
			me.luobo -= luobo;
			store.users.get(post.ownerId).luobo += luobo;
			store.orders.put(order.id, order);
			call.reply(1, "下单成功", orderJson(order, me, true));
		}
	}

	/** user_type 1: what I bought, 2: what I sold; page from 1. */
	private void orderList(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		String type = call.param("user_type");
		if (!type.equals("1") && !type.equals("2")) {
			call.refuse("订单类型不正确");
			return;
		}
		boolean bought = type.equals("1");
		List<Store.Order> mine = new ArrayList<Store.Order>();
		for (Store.Order order : store.orders.values()) {
			if ((bought ? order.buyerId : order.sellerId) == me.id)
				mine.add(0, order);
		}
		int page = Math.max(1, call.intParam("page", 1));
		List<Object> list = new ArrayList<Object>();
		for (int i = (page - 1) * Posts.PAGE_SIZE; i < Math.min(mine.size(), page * Posts.PAGE_SIZE); i++)
			list.add(orderJson(mine.get(i), me, bought));
		call.ok(Call.obj("page", page, "posts", list, "hasmore", mine.size() > page * Posts.PAGE_SIZE));
	}

	/**
	 * The OrderInfo shape: the post (id is the post's) with the order's fields. The person shown
	 * is the other side: the seller for the buyer, the buyer for the seller.
	 */
	private Map<String, Object> orderJson(Store.Order order, Store.User viewer, boolean bought) {
		Map<String, Object> json = posts.postJson(store.posts.get(order.postId), viewer, null, null);
		Store.User other = store.users.get(bought ? order.sellerId : order.buyerId);
		json.put("owner_id", "" + other.id);
		json.put("name", other.nickname);
		json.put("avatar", other.avatar);
		json.put("sex", other.sex);
		json.put("phone", other.phone);
		json.put("device_token", other.deviceToken);
		json.put("relationship", posts.relationship(viewer, other));
		json.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.time)));
		json.put("price_total", order.priceTotal);
		json.put("price_luobo", "" + order.priceLuobo);
		json.put("quantity", "" + order.quantity);
		json.put("remark", order.remark);
		return json;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** One game a day per user. */
	private void gamePlay(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		if (today().equals(me.gameDay)) {
			call.refuse("您今天已经玩过游戏了，明天再来吧");
		} else {
			me.gameDay = today();
			me.gameRewarded = false;
			call.ok(null);
		}
	}

	/**
	 * quantity coins to luobo_to. type 1: the reward of today's game, once per game; any other
	 * type: from the caller's own coins.
	 */
	private void luoboTransfer(Call call) throws IOException {
		Store.User me = call.user();
		if (me == null)
			return;
		int quantity = call.intParam("quantity", 0);
		Store.User to = store.users.get(call.intParam("luobo_to", 0));
		boolean reward = call.param("type").equals("1");
		if (quantity < 1) {
			call.refuse("萝卜币数量不正确");
		} else if (to == null) {
			call.refuse("用户不存在");
		} else if (reward && (!today().equals(me.gameDay) || me.gameRewarded)) {
			call.refuse("今天没有可以领取的萝卜币");
		} else if (!reward && to == me) {
			call.refuse("不能转给自己");
		} else if (!reward && me.luobo < quantity) {
			call.refuse("萝卜币不足");
		} else {
			if (reward)
				me.gameRewarded = true;
			else
				me.luobo -= quantity;
			to.luobo += quantity;
			call.ok(Call.obj("luobo", "" + to.luobo));
		}
	}

	/** The caller's radish coins, as a string in results. */
	private void luobo(Call call) throws IOException {
		Store.User me = call.user();
		if (me != null)
			call.ok("" + me.luobo);
	}

	/** The latest version, from version.json. */
	private void updateCheck(Call call) throws IOException {
		call.ok(Call.obj("version_code", store.version.version_code, "version_name", store.version.version_name,
				"download_url", call.baseUrl() + "img/" + store.version.file, "description", store.version.description));
	}
}
