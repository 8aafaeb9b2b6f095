/*
 * Exercises the start-up screen, login, forgot password and registration against an in-process
 * backend. It checks what each screen stores in preferences, what the backend is asked and which
 * screen comes next. A tap is often followed by a wait, because each answer comes back
 * asynchronously as a toast or a new activity. Error cases check that nothing is stored or
 * started, and, for input errors, that no request is sent at all.
 */
package com.solvodor.application;

import static com.solvodor.application.AppHost.await;
import static com.solvodor.application.AppHost.controller;
import static com.solvodor.application.AppHost.launcherIntent;
import static com.solvodor.application.AppHost.loginScreen;
import static com.solvodor.application.AppHost.next;
import static com.solvodor.application.AppHost.prefs;
import static com.solvodor.application.AppHost.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.solvodor.constants.BaseballConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackEnd;

/** The start, log in, forgot password and registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	BackEnd backEnd;

	@Before
	public void setUp() throws Exception {
		backEnd = AppHost.start();
	}

	private String tapAndToast(Activity screen, int button) throws Exception {
		// Clears earlier toasts, so a toast left from a previous tap is not read as this tap's
		// answer.
		ShadowToast.reset();
		screen.findViewById(button).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void launcherShowsLoginOrGoesToTheMenuWithAStoredId() throws Exception {
		Activity login = controller(launcherIntent()).get();
		assertTrue(login instanceof BaseballLoginActivity);
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.findViewById(R.id.edt_email).getVisibility());

		// With a stored account ID, the launcher screen finishes at once and hands over to the
		// menu.
		prefs().edit().putString("ID", "7").commit();
		Activity again = controller(launcherIntent()).get();
		assertTrue(again.isFinishing());
		assertTrue(next(again) instanceof BaseballMenuActivity);
	}

	@Test
	public void loginStoresTheAccountAndOpensTheMenu() throws Exception {
		// signUp returns the new account's ID; its extra arguments appear to be the category and
		// status that the test later finds stored as CATID and Status_0.
		String id = signUp("ann@team.example", "secret", "2", "3");
		Activity menu = AppHost.logIn("ann@team.example", "secret");

		assertTrue(menu instanceof BaseballMenuActivity);
		assertEquals("ann@team.example", prefs().getString("EMAIL", null));
		assertEquals("secret", prefs().getString("PASSWORD", null));
		assertEquals(id, prefs().getString("ID", null));
		assertEquals("13", prefs().getString("AGE", null));
		assertEquals("2", prefs().getString("CATID", null));
		// The statuses are stored as a count plus one indexed entry each, here a single one.
		assertEquals(1, prefs().getInt("Status_size", 0));
		assertEquals("3", prefs().getString("Status_0", null));
		BackEnd.Request call = backEnd.requests().get(backEnd.requests().size() - 1);
		assertEquals("/baseballs/login.php", call.path);
		assertEquals("secret", call.params.get("user_pass"));
	}

	@Test
	public void loginAnswers_unknownEmailOpensRegistration_wrongPasswordIsRefused() throws Exception {
		// An email the backend does not know opens registration and passes along the typed email
		// and password.
		Activity login = loginScreen("new@team.example", "pw1");
		login.findViewById(R.id.btn_next).performClick();
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent register = shadowOf(login).getNextStartedActivity();
		assertEquals(BaseballRegisterActivity.class.getName(), register.getComponent().getClassName());
		assertEquals("new@team.example", register.getStringExtra("EMAIL"));
		assertEquals("pw1", register.getStringExtra("PASSWORD"));

		signUp("ann@team.example", "secret", "1");
		Activity wrong = loginScreen("ann@team.example", "guess");
		assertEquals("Invalid Credentials", tapAndToast(wrong, R.id.btn_next));
		assertFalse(wrong.isFinishing());
		// A refused login stores no account ID.
		assertEquals("", prefs().getString("ID", ""));
	}

	@Test
	public void aLoginThatGetsNoAnswerIsTold_evenAfterOneThatOpenedRegistration() throws Exception {
		Activity login = loginScreen("new@team.example", "pw1");
		login.findViewById(R.id.btn_next).performClick();
		// getNextStartedActivity takes the registration intent off the queue, so the check at the
		// end sees only activities started by the second tap.
		await(() -> shadowOf(login).getNextStartedActivity() != null);

		((EditText) login.findViewById(R.id.edt_email)).setText("new@team.example");
		((EditText) login.findViewById(R.id.edt_pwd)).setText("pw1");
		// From here, every call goes to a path that the backend fails.
		BaseballConstants.BaseballBaseUrl += "down/";
		assertEquals("Could not log in at the moment.", tapAndToast(login, R.id.btn_next));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginAndForgotPasswordCheckTheirInputBeforeAsking() throws Exception {
		// Each input check shows its own toast: empty fields, a malformed email for login, and an
		// empty or malformed email for forgot password.
		assertEquals("Please fill all fields.", tapAndToast(loginScreen("ann@team.example", ""), R.id.btn_next));
		assertEquals("Invalid Email Address !!!", tapAndToast(loginScreen("ann@team", "pw"), R.id.btn_next));
		assertEquals("Please fill Email.", tapAndToast(loginScreen("", ""), R.id.txt_forgot));
		assertEquals("Invalid Email Address !!!", tapAndToast(loginScreen("ann.team.example", ""), R.id.txt_forgot));

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes the login tap stop at the connectivity check.
		shadowOf(network).setActiveNetworkInfo(null);
		assertEquals("No Internet Access !!!", tapAndToast(loginScreen("ann@team.example", "pw"), R.id.btn_next));
		// None of the attempts above reached the backend.
		assertTrue(backEnd.requests().isEmpty());
	}

	@Test
	public void forgotPasswordToastsTheServersAnswer() throws Exception {
		signUp("ann@team.example", "secret", "1");
		Activity login = loginScreen("ann@team.example", "");
		assertEquals("Your password has been sent to your email", tapAndToast(login, R.id.txt_forgot));
		// The backend records outgoing mail, and the first message is addressed to the account.
		assertTrue(backEnd.mails().get(0).contains("To: ann@team.example"));
		// After the answer, the email field is cleared.
		assertEquals("", ((EditText) login.findViewById(R.id.edt_email)).getText().toString());
	}

	private Activity registerScreen(String email, String password) throws Exception {
		Activity login = loginScreen(email, password);
		login.findViewById(R.id.btn_next).performClick();
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		// Returns the registration screen that the login screen started.
		return next(login);
	}

	@Test
	public void registrationStoresTheAccountAndOpensTheMenu() throws Exception {
		Activity register = registerScreen("cal@team.example", "pw2");
		((EditText) register.findViewById(R.id.edt_age)).setText("41");
		// Choosing coach shows its check mark, and the request then sends category 2.
		register.findViewById(R.id.img_coach).performClick();
		assertEquals(View.VISIBLE, register.findViewById(R.id.img_chk_coach).getVisibility());
		register.findViewById(R.id.btn_register_next).performClick();
		// Success finishes the registration screen and starts the menu.
		await(register::isFinishing);

		assertTrue(next(register) instanceof BaseballMenuActivity);
		BackEnd.Request call = backEnd.requests().get(backEnd.requests().size() - 1);
		assertEquals("/baseballs/register.php", call.path);
		assertEquals("41", call.params.get("age"));
		assertEquals("2", call.params.get("category_id"));
		assertEquals("cal@team.example", prefs().getString("EMAIL", null));
		assertEquals("pw2", prefs().getString("PASSWORD", null));
		assertEquals(call.params.get("user_email"), "cal@team.example");
		assertEquals("2", prefs().getString("CATID", null));
		assertFalse(prefs().getString("ID", "").isEmpty());
	}

	@Test
	public void aRefusedRegistrationShowsTheServersAnswer() throws Exception {
		Activity register = registerScreen("cal@team.example", "pw2");
		// Registers the same email from elsewhere while the form is open, so the server refuses
		// the form's attempt.
		signUp("cal@team.example", "other", "1");
		((EditText) register.findViewById(R.id.edt_age)).setText("41");
		register.findViewById(R.id.img_coach).performClick();
		assertEquals("User Name Already exists", tapAndToast(register, R.id.btn_register_next));
		assertFalse(register.isFinishing());
	}

	@Test
	public void registrationNeedsAnAgeAndACategory() throws Exception {
		Activity register = registerScreen("cal@team.example", "pw2");
		// Counts the requests made so far, to show the invalid attempts below add none.
		int asked = backEnd.requests().size();
		assertEquals("Please mention your Age.", tapAndToast(register, R.id.btn_register_next));
		((EditText) register.findViewById(R.id.edt_age)).setText("12");
		assertEquals("Please choose category.", tapAndToast(register, R.id.btn_register_next));
		assertEquals(asked, backEnd.requests().size());
		// Nothing is stored after a failed check, not even an empty ID.
		assertNull(prefs().getString("ID", null));
	}
}
