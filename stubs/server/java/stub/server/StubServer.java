// Stands in for the app's backend (the api/* calls, its image host, its web pages, the push
// extension's api.php) and for the object storage service: a small HTTP server on loopback.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StubServer implements HttpHandler {

	/** The data files; the system property "taldetix.stub.data" names another folder. */
	static final String DATA_DIR = System.getProperty("taldetix.stub.data", "stubs/server/data");

	public final Store store;
	/** While true, every request is answered 503, as by a server that is down (tests of that case). */
	public volatile boolean down;
	private final HttpServer server;
	private final Accounts accounts;
	private final Posts posts;
	private final Topics topics;
	private final Orders orders;
	private final Storage storage;
	private final Pages pages;

	private StubServer(int port) throws IOException {
		store = new Store(new File(DATA_DIR));
		accounts = new Accounts(store);
		posts = new Posts(store);
		topics = new Topics(store, posts);
		orders = new Orders(store, posts);
		storage = new Storage(store);
		pages = new Pages(store, posts);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	/** Starts the server on 127.0.0.1:port (0 takes a free port). */
	public static StubServer start(int port) throws IOException {
		StubServer stub = new StubServer(port);
		stub.server.start();
		log("listening on http://127.0.0.1:" + stub.port() + "/ (data " + new File(DATA_DIR).getAbsolutePath() + ")");
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8004);
	}

	static void log(String line) {
		System.out.println(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " [stub] " + line);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (down) {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
			return;
		}
		Call call = null;
		try {
			call = new Call(exchange, store);
			synchronized (store) {
				route(call);
			}
		} catch (Exception e) {
			log("failed: " + exchange.getRequestURI() + ": " + e);
			e.printStackTrace(System.out);
			if (call != null && call.outcome.isEmpty()) {
				call.outcome = "500";
				exchange.sendResponseHeaders(500, -1);
			}
		} finally {
			exchange.close();
		}
		log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (call == null ? "?" : call.outcome));
	}

	private void route(Call call) throws IOException {
		String path = call.path;
		boolean handled;
		if (path.startsWith("api/")) {
			String name = path.substring(4);
			handled = accounts.handle(name, call) || posts.handle(name, call) || topics.handle(name, call)
					|| orders.handle(name, call);
		} else if (path.startsWith("oss/")) {
			handled = storage.object(call);
		} else if (path.startsWith("img/")) {
			handled = storage.image(call);
		} else if (path.startsWith("page/")) {
			handled = pages.page(path.substring(5), call);
		} else {
			handled = path.equals("api.php") && pages.pushApi(call);
		}
		if (!handled)
			call.notFound();
	}
}
