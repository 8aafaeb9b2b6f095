package com.solvodor.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodor.servicehandler.ServiceHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.BackEnd;
import play.UnpaidPlayService;

/**
 * The host's part, for the start and the tests: what the phone gives the app. A fresh process, the
 * back end reached through the network, Play's billing service, and the device's media player.
 */
final class AppHost {

	static final Intent BILLING_BIND = new Intent("com.android.vending.billing.InAppBillingService.BIND")
			.setPackage("com.android.vending");

	private static final Map<Field, Object> PROCESS_START = new LinkedHashMap<>();
	private static final Map<Activity, ActivityController<Activity>> CONTROLLERS = new LinkedHashMap<>();

	private AppHost() {
	}

	static BackEnd start() throws Exception {
		newProcess();
		CONTROLLERS.clear();
		bindPlay(new UnpaidPlayService());
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		DataSource.setFileDescriptorTransform((fd, offset) -> "package file at " + offset);
		// as on a device, the player takes no null path
		ShadowMediaPlayer.addException(DataSource.toDataSource((String) null), new NullPointerException("uriString"));
		return BackEnd.start();
	}

	static void bindPlay(IBinder play) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BILLING_BIND,
				new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), play);
	}

	/** The app's static fields as a new process has them: kept on first use, put back after. */
	private static void newProcess() throws IOException, ReflectiveOperationException {
		if (PROCESS_START.isEmpty()) {
			Path classes = Paths.get("target", "classes");
			List<String> names = new ArrayList<>();
			try (Stream<Path> files = Files.walk(classes.resolve("com/solvodor"))) {
				files.filter(f -> f.toString().endsWith(".class")).forEach(f -> names.add(
						classes.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", "")));
			}
			for (String name : names) {
				for (Field field : Class.forName(name).getDeclaredFields()) {
					int mod = field.getModifiers();
					if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
						field.setAccessible(true);
						PROCESS_START.put(field, field.get(null));
					}
				}
			}
		}
		for (Map.Entry<Field, Object> entry : PROCESS_START.entrySet()) {
			entry.getKey().set(null, entry.getValue());
		}
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Signs a user up with the back end, as the app's register screen does, and returns the id. */
	static String signUp(String email, String password, String category, String... programs) throws Exception {
		String url = "http://videos.stream.example/baseballs/";
		List<NameValuePair> form = new ArrayList<>();
		form.add(new BasicNameValuePair("user_email", email));
		form.add(new BasicNameValuePair("user_pass", password));
		form.add(new BasicNameValuePair("age", "13"));
		form.add(new BasicNameValuePair("category_id", category));
		String id = new JSONObject(new ServiceHandler().makeServiceCall(url + "register.php", ServiceHandler.POST, form)).getString("userid");
		for (String program : programs) {
			form.clear();
			form.add(new BasicNameValuePair("user_id", id));
			form.add(new BasicNameValuePair("program_id", program));
			new ServiceHandler().makeServiceCall(url + "update_userstatus.php", ServiceHandler.POST, form);
		}
		return id;
	}

	/** The app opened from the launcher, with email and password typed on its login screen. */
	static Activity loginScreen(String email, String password) throws Exception {
		Activity login = controller(launcherIntent()).get();
		((EditText) login.findViewById(R.id.edt_email)).setText(email);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
		return login;
	}

	/** Opens the app from the launcher and logs in on its login screen; returns the menu. */
	static Activity logIn(String email, String password) throws Exception {
		prefs().edit().putString("FIRSTTIME", "1").commit();
		Activity login = loginScreen(email, password);
		login.findViewById(R.id.btn_next).performClick();
		await(login::isFinishing);
		return next(login);
	}

	/** Whether the player plays the bundled clip with that asset name. */
	static boolean plays(MediaPlayer player, String asset) throws IOException {
		try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
			return player != null && shadowOf(player).getDataSource()
					.equals(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()));
		}
	}

	@SuppressWarnings("unchecked")
	static ActivityController<Activity> controller(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
		CONTROLLERS.put(controller.get(), controller);
		return controller;
	}

	/** The controller that drives a started activity through its lifecycle, as the system does. */
	static ActivityController<Activity> controllerOf(Activity activity) {
		return CONTROLLERS.get(activity);
	}

	/** The launcher's intent for the app, as the home screen resolves it. */
	static Intent launcherIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solvodor.application");
	}

	/** Starts the activity that from started last. */
	static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
		}
		return controller(intent).get();
	}

	/** Runs the main thread until done holds, for 10 seconds at most. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		} while (System.currentTimeMillis() < deadline);
		throw new AssertionError("timed out");
	}

	/** The device's part: the surfaces of the SurfaceViews under root come up. */
	static void createSurfaces(View root) {
		if (root instanceof SurfaceView) {
			SurfaceView view = (SurfaceView) root;
			for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
				callback.surfaceCreated(view.getHolder());
			}
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				createSurfaces(group.getChildAt(i));
			}
		}
	}

	/** The texts (or, where empty, the hints) of the visible TextViews under root, in layout order. */
	static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		if (root.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (root instanceof TextView) {
			TextView view = (TextView) root;
			CharSequence text = view.getText().length() != 0 ? view.getText() : view.getHint();
			if (text != null && text.length() != 0) {
				texts.add(text.toString());
			}
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.addAll(texts(group.getChildAt(i)));
			}
		}
		return texts;
	}
}
