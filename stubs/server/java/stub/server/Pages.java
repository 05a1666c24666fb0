// The small web pages the app's web views open (page/join, adv, service, protocol, game, site),
// and api.php, the push extension's JSON endpoint (bindApp, queryUpdate, reports).
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class Pages {

	/** The playground categories of the publish chooser. */
	private static final String[][] CATEGORIES = { { "38", "实习" }, { "39", "工作" }, { "40", "创业" },
			{ "41", "留学" }, { "43", "代购" }, { "44", "活动" }, { "47", "公告板" } };

	private final Store store;
	private final Posts posts;

	Pages(Store store, Posts posts) {
		this.store = store;
		this.posts = posts;
	}

	boolean page(String name, Call call) throws IOException {
		switch (name) {
		case "join":
			send(call, "加入Taldetix", "<h2>加入Taldetix</h2>\n<p>我们在找喜欢校园生活、愿意动手的同学：校园运营、设计、开发都欢迎。</p>\n"
					+ "<p>在“校园合伙人”话题里点“加入我们”，提交认证资料即可报名。</p>");
			return true;
		case "adv":
			send(call, "活动", "<h2>新学期活动</h2>\n<p>发布闲置、参加话题讨论，每天拔萝卜领萝卜币。</p>\n"
					+ "<p><img src=\"" + call.baseUrl() + "img/ad/banner.png\" alt=\"banner\"></p>");
			return true;
		case "service":
			send(call, "服务", service());
			return true;
		case "protocol":
			send(call, "用户注册协议", "<h2>Taldetix软件许可及服务协议</h2>\n"
					+ "<p>1. 注册时请填写真实的手机号，并妥善保管密码。</p>\n"
					+ "<p>2. 请不要发布违法、侵权或虚假的信息；被举报的内容会被核查。</p>\n"
					+ "<p>3. 订购与交易由买卖双方自行确认，请当面核对物品。</p>\n"
					+ "<p>4. 萝卜币只能在应用内使用，不能兑换现金。</p>");
			return true;
		case "game":
			send(call, "拔萝卜", GAME);
			return true;
		case "site":
			send(call, "Taldetix", "<h2>Taldetix</h2>\n<p>校园里的交易、有感和服务，一个应用就够了。</p>\n"
					+ "<p>最新版本 " + store.version.version_name + "：" + store.version.description + "</p>\n"
					+ "<p><a href=\"" + call.baseUrl() + "img/" + store.version.file + "\">下载</a></p>");
			return true;
		default:
			return false;
		}
	}

	/** The categories call window.list.openList(id); the newest playground posts call window.post.openPost(id). */
	private String service() {
		StringBuilder html = new StringBuilder("<h2>操场</h2>\n<ul>\n");
		for (String[] category : CATEGORIES) {
			html.append("<li><a href=\"#\" onclick=\"window.list.openList('").append(category[0])
					.append("');return false;\">").append(category[1]).append("</a></li>\n");
		}
		html.append("</ul>\n<h3>最新</h3>\n<ul>\n");
		int shown = 0;
		for (Store.Post post : posts.livePosts()) {
			if (post.channelId == 4 && shown++ < 5) {
				html.append("<li><a href=\"#\" onclick=\"window.post.openPost('").append(post.id)
						.append("');return false;\">").append(escape(post.description)).append("</a></li>\n");
			}
		}
		return html.append(shown == 0 ? "<li>暂无</li>\n" : "").append("</ul>").toString();
	}

	private static final String GAME = "<h2>拔萝卜</h2>\n<p id=\"tip\">每天可以玩一次，拔到的萝卜会变成萝卜币。</p>\n"
			+ "<button id=\"pull\" onclick=\"pull()\">拔萝卜</button>\n"
			+ "<button id=\"take\" onclick=\"take()\" disabled>收下萝卜币</button>\n"
			+ "<button id=\"close\" onclick=\"window.radish.closeGame()\">关闭</button>\n"
			+ "<script>\nvar got = 0;\n"
			+ "function pull() {\n  got = 1 + Math.floor(Math.random() * 5);\n"
			+ "  document.getElementById('tip').innerHTML = '你拔到了 ' + got + ' 个萝卜！';\n"
			+ "  document.getElementById('pull').disabled = true;\n  document.getElementById('take').disabled = false;\n}\n"
			+ "function take() {\n  document.getElementById('take').disabled = true;\n"
			+ "  window.radish.transferLuobo(String(got));\n}\n</script>";

	private static void send(Call call, String title, String body) throws IOException {
		String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n<title>" + title
				+ "</title></head>\n<body>\n" + body + "\n</body></html>\n";
		call.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * api.php takes a JSON object with "action". bindApp answers {"result":"1"}; queryUpdate
	 * answers result "1" with where to fetch a newer version of the app's package, else "0"; any other
	 * action (a report) is kept as well and answered {"result":"1"}.
	 */
	boolean pushApi(Call call) throws IOException {
		JsonObject request;
		try {
			request = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			call.outcome = "bad request";
			call.json(Call.obj("result", "0"));
			return true;
		}
		String action = request.has("action") ? request.get("action").getAsString() : "";
		call.outcome = action;
		if (action.equals("queryUpdate")) {
			String pkg = request.has("pkgname") ? request.get("pkgname").getAsString() : "";
			int code;
			try {
				code = Integer.parseInt(request.get("versionCode").getAsString());
			} catch (RuntimeException e) {
				code = Integer.MAX_VALUE;
			}
			if (pkg.equals("com.taldetix") && code < store.version.version_code) {
				Store.StoredObject file = store.objects.get(store.oss.buckets.get(0) + "/" + store.version.file);
				Map<String, Object> answer = Call.obj("result", "1", "update", "1", "pkgname", pkg,
						"versionCode", "" + store.version.version_code, "versionName", store.version.version_name,
						"url", call.baseUrl() + "img/" + store.version.file, "size", "" + file.data.length,
						"checksum", file.etag.toLowerCase());
				call.json(answer);
			} else {
				call.json(Call.obj("result", "0", "update", "0", "pkgname", pkg));
			}
		} else {
			store.pushReports.add(request.toString());
			call.json(Call.obj("result", "1"));
		}
		return true;
	}
}
