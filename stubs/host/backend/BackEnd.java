/*
 * Working replacement (stubs/) for the app's web back end, which can't be had here. It serves the
 * app's own URLs on 127.0.0.1 port 80 (stubs/hosts points the back end's host names there): the
 * *.php form calls under /baseballs/, and the promo clip and the exercise videos under /baseballsv/.
 * Users live in memory; the videos, steps and exercises come from stubs/catalog.json, and every clip
 * is stubs/clip.mp4.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackEnd {

	/** One call the back end received: its path and form fields. */
	public static final class Request {
		public final String path;
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}
	}

	private static final class User {
		final String id, email, password, age, category;
		final Set<String> programs = new LinkedHashSet<>();

		User(String id, String email, String password, String age, String category) {
			this.id = id;
			this.email = email;
			this.password = password;
			this.age = age;
			this.category = category;
		}
	}

	private static BackEnd running;

	private final Path dir = Paths.get(System.getProperty("stubs.dir", "stubs"));
	private final JSONObject catalog;
	private final Map<String, User> usersByEmail = new LinkedHashMap<>();
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
	private final List<String> mails = Collections.synchronizedList(new ArrayList<>());
	private int lastId = 0;

	private BackEnd() throws IOException, JSONException {
		catalog = new JSONObject(new String(Files.readAllBytes(dir.resolve("catalog.json")), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the back end on port 80, or empties the running one's users and logs. */
	public static synchronized BackEnd start() throws IOException, JSONException {
		if (running == null) {
			running = new BackEnd();
		}
		synchronized (running) {
			running.usersByEmail.clear();
			running.requests.clear();
			running.mails.clear();
		}
		return running;
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	/** The mails forgotpassword.php would have sent. */
	public List<String> mails() {
		synchronized (mails) {
			return new ArrayList<>(mails);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = parseForm(
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			requests.add(new Request(path, params));
			if (path.startsWith("/baseballsv/")) {
				serveClip(exchange, path.substring("/baseballsv/".length()));
				return;
			}
			JSONObject answer = path.startsWith("/baseballs/") ? answer(path.substring("/baseballs/".length()), params) : null;
			if (answer == null) {
				send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized JSONObject answer(String script, Map<String, String> p) throws JSONException {
		switch (script) {
		case "register.php":
			return register(p.get("user_email"), p.get("user_pass"), p.get("age"), p.get("category_id"));
		case "login.php":
			return login(p.get("user_email"), p.get("user_pass"));
		case "forgotpassword.php":
			return forgotPassword(p.get("email_id"));
		case "video_category.php":
			return videoCategory(p);
		case "hitting_category.php":
			return hittingCategory(p.get("user_id"));
		case "update_userstatus.php":
			return updateUserStatus(p.get("user_id"), p.get("program_id"));
		default:
			return null;
		}
	}

	private JSONObject register(String email, String password, String age, String category) throws JSONException {
		if (usersByEmail.containsKey(email)) {
			return new JSONObject().put("message", "User Name Already exists");
		}
		User user = new User(String.valueOf(++lastId), email, password, age, category);
		usersByEmail.put(email, user);
		return new JSONObject().put("userid", user.id).put("message", "Registered successfully");
	}

	private JSONObject login(String email, String password) throws JSONException {
		User user = usersByEmail.get(email);
		if (user == null) {
			return new JSONObject().put("userid", "").put("message", "not successfull");
		}
		if (!user.password.equals(password)) {
			return new JSONObject().put("userid", "").put("message", "User Name Already exists");
		}
		JSONArray programs = new JSONArray();
		for (String program : user.programs) {
			programs.put(new JSONObject().put("prog_id", program));
		}
		return new JSONObject().put("userid", user.id).put("message", "Login successfully").put("email", user.email)
				.put("name", "").put("age", user.age).put("category_id", user.category).put("program_id", programs);
	}

	private JSONObject forgotPassword(String email) throws JSONException {
		User user = usersByEmail.get(email);
		if (user == null) {
			return new JSONObject().put("success", "0").put("message", "This email is not registered");
		}
		String mail = "To: " + user.email + "\nSubject: Your password\n\nYour password is: " + user.password;
		mails.add(mail);
		System.out.println("[back end] mail sent:\n" + mail);
		return new JSONObject().put("success", "1").put("message", "Your password has been sent to your email");
	}

	/** The menu is whichever of learn or practice the app sent as "1". */
	private JSONObject videoCategory(Map<String, String> p) throws JSONException {
		String category = p.get("category_id");
		JSONArray videos = null;
		for (String menu : new String[] { "learn", "practice" }) {
			if ("1".equals(p.get(menu))) {
				videos = catalog.optJSONArray(menu);
			}
		}
		if (videos == null || videos.length() == 0 || !contains(catalog.getJSONArray("categories"), category)) {
			return new JSONObject().put("success", "0").put("message", "No videos found");
		}
		JSONArray data = new JSONArray();
		for (int i = 0; i < videos.length(); i++) {
			data.put(new JSONObject(videos.getJSONObject(i).toString()).put("category_id", category));
		}
		return new JSONObject().put("success", "1").put("message", "Videos found").put("data", data);
	}

	private JSONObject hittingCategory(String userId) throws JSONException {
		if (findUser(userId) == null) {
			return new JSONObject().put("success", "0").put("message", "User not found");
		}
		return new JSONObject().put("success", "1").put("message", "Exercises found").put("data",
				catalog.getJSONArray("hitting"));
	}

	private JSONObject updateUserStatus(String userId, String programId) throws JSONException {
		User user = findUser(userId);
		if (user == null) {
			return new JSONObject().put("success", "0").put("message", "User not found");
		}
		user.programs.add(programId);
		return new JSONObject().put("success", "1").put("message", "Purchase recorded");
	}

	private User findUser(String id) {
		for (User user : usersByEmail.values()) {
			if (user.id.equals(id)) {
				return user;
			}
		}
		return null;
	}

	private void serveClip(HttpExchange exchange, String name) throws IOException {
		boolean known = name.equals(catalog.optString("promo"));
		try {
			JSONArray groups = catalog.getJSONArray("hitting");
			for (int g = 0; g < groups.length(); g++) {
				JSONArray exercises = groups.getJSONObject(g).getJSONArray("exercise");
				for (int e = 0; e < exercises.length(); e++) {
					known |= hasVideo(exercises.getJSONObject(e).getJSONArray("vedio"), name);
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (known) {
			send(exchange, 200, "video/mp4", Files.readAllBytes(dir.resolve("clip.mp4")));
		} else {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static boolean hasVideo(JSONArray videos, String url) throws JSONException {
		for (int i = 0; i < videos.length(); i++) {
			if (videos.getJSONObject(i).getString("video_url").equals(url)) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(JSONArray values, String value) throws JSONException {
		for (int i = 0; i < values.length(); i++) {
			if (values.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
