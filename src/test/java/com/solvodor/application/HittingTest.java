/*
 * Drives the Hitting Conditioning screens end to end under Robolectric against a local back end:
 * login, the promo clip, choosing an age group, purchase and the exercise pages. Each test starts
 * from the app's fresh-process static state and signs up a user in category 3 who already owns
 * program 2. It then logs in through the real login screen. Purchases go through the Play billing
 * service that AppHost binds, which is unpaid by default and replaced by PaidPlay where a test
 * pays. The helpers chain together: openHitting reaches the hitting screen, askForExercises picks
 * the 12-14 group and presses its button until an activity starts, and viewExercises starts that
 * activity and waits for the first video file and its steps.
 */
package com.solvodor.application;

import static com.solvodor.application.AppHost.await;
import static com.solvodor.application.AppHost.createSurfaces;
import static com.solvodor.application.AppHost.next;
import static com.solvodor.application.AppHost.prefs;
import static com.solvodor.application.AppHost.signUp;
import static com.solvodor.application.AppHost.texts;
import static com.solvodor.application.LessonsTest.page;
import static com.solvodor.application.LessonsTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solvodor.bean.ExerciseBean;
import com.solvodor.constants.BaseballConstants;
import com.solvodor.fragment.ExerciseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.BackEnd;
import play.UnpaidPlayService;

/** Hitting Conditioning: the promo clip, age groups, purchase, and the exercises. */
@RunWith(RobolectricTestRunner.class)
public class HittingTest {

	/** Play for a user who pays: the buy request opens Play's payment screen. Test code only. */
	static class PaidPlay extends UnpaidPlayService {
		/**
		 * Answers RESPONSE_CODE 0 with a pending intent whose action the paid test checks to
		 * confirm that the payment screen was launched.
		 */
		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			// FLAG_IMMUTABLE is required by current platforms for PendingIntents; the sku travels
			// along as an extra.
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
					new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}
	}

	BackEnd backEnd;
	String userId;
	Activity menu;
	BaseballHittingConditioning hitting;

	@Before
	public void setUp() throws Exception {
		// Must come first: it resets the app's static fields and binds the unpaid Play service
		// before anything reads them.
		backEnd = AppHost.start();
		// Category 3 with program 2 makes the 12-14 group one the user has already bought, which
		// the tests below rely on.
		userId = signUp("ann@team.example", "secret", "3", "2");
	}

	private void openHitting() throws Exception {
		menu = AppHost.logIn("ann@team.example", "secret");
		menu.findViewById(R.id.btn_hitting).performClick();
		// next fails with an AssertionError when the menu started no activity, so a broken button
		// shows up here.
		hitting = (BaseballHittingConditioning) next(menu);
	}

	private String buyText() {
		return ((Button) hitting.findViewById(R.id.btn_buy_app)).getText().toString();
	}

	static File exerciseFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Baseball/Exercise/" + name);
	}

	private FragmentActivity openExercises() throws Exception {
		openHitting();
		return viewExercises();
	}

	/** Age 12-14 (program 2, bought) then View Exercises, until the hitting screen starts the exercises. */
	private void askForExercises() throws Exception {
		hitting.findViewById(R.id.img_12_14).performClick();
		hitting.findViewById(R.id.btn_buy_app).performClick();
		// Only peeks at the started intent, so the caller can still take it with next or
		// getNextStartedActivity.
		await(() -> shadowOf(hitting).peekNextStartedActivity() != null);
	}

	/** Asks for the exercises; returns the exercise screen, laid out. */
	private FragmentActivity viewExercises() throws Exception {
		askForExercises();
		FragmentActivity exercises = (FragmentActivity) next(hitting);
		// Idling lets the pager attach its fragments before page() is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Waits for both the finished download and a page showing more than its two headings, that
		// is, at least one step.
		await(() -> exerciseFile("ex_21_band_hip_turns.mp4").exists() && texts(page(exercises, 0)).size() > 2);
		return exercises;
	}

	@Test
	public void hittingStreamsThePromoAndOffersExercisesForTheBoughtAgeGroups() throws Exception {
		openHitting();
		// The surfaces come up as they would on a device before the player is expected to exist.
		createSurfaces(hitting.getWindow().getDecorView());
		await(() -> hitting.mMediaPlayer != null);
		File promo = exerciseFile("baseball_hitting_conditioning_promo.mp4");
		assertTrue(promo.length() > 0);
		// The promo is played from the saved file's path.
		assertEquals(DataSource.toDataSource(promo.getPath()), shadowOf(hitting.mMediaPlayer).getDataSource());

		// A bought group offers viewing and shows its check mark. An unbought group switches the
		// button to purchase and hides the 12-14 check.
		hitting.findViewById(R.id.img_12_14).performClick();
		assertEquals("View Exercises", buyText());
		assertEquals(View.VISIBLE, hitting.findViewById(R.id.img_chk_12_14).getVisibility());
		hitting.findViewById(R.id.img_8_11).performClick();
		assertEquals("App Purchase", buyText());
		assertEquals(View.INVISIBLE, hitting.findViewById(R.id.img_chk_12_14).getVisibility());
		hitting.findViewById(R.id.img_19).performClick();
		assertEquals("App Purchase", buyText());

		hitting.findViewById(R.id.img_home_hitting).performClick();
		assertTrue(hitting.isFinishing());
	}

	@Test
	public void anUnpaidPurchaseIsRefused() throws Exception {
		openHitting();
		// The request count is taken so the test can show that the refused purchase sends nothing
		// to the back end.
		int asked = backEnd.requests().size();
		hitting.findViewById(R.id.img_8_11).performClick();
		hitting.findViewById(R.id.btn_buy_app).performClick();
		assertEquals("Could not purchase the product at the moment.", ShadowToast.getTextOfLatestToast());
		// Idling first lets any queued work run before the count is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asked, backEnd.requests().size());
		assertEquals("App Purchase", buyText());
	}

	@Test
	public void aPaidPurchaseIsRecordedAndOpensThatPacksExercises() throws Exception {
		// Rebinding after start() makes this test's billing answers paid.
		AppHost.bindPlay(new PaidPlay());
		openHitting();
		hitting.findViewById(R.id.img_8_11).performClick();
		hitting.findViewById(R.id.btn_buy_app).performClick();

		// Play's payment screen covers the app, then answers that the user paid
		assertEquals("com.android.vending.billing.PURCHASE", shadowOf(hitting).getNextStartedActivity().getAction());
		// The request code of the launched intent sender ties the result delivered below to this
		// purchase.
		int request = shadowOf(hitting).getLastIntentSenderRequest().requestCode;
		// The pause before the result and the resume after it follow the order the system uses
		// when the payment screen returns.
		AppHost.controllerOf(hitting).pause();
		shadowOf(hitting).callOnActivityResult(request, Activity.RESULT_OK, new Intent());
		AppHost.controllerOf(hitting).resume();
		await(() -> shadowOf(hitting).peekNextStartedActivity() != null);

		// reduce keeps the last matching request, which is the one this purchase made.
		BackEnd.Request update = backEnd.requests().stream().filter(r -> r.path.endsWith("update_userstatus.php"))
				.reduce((first, last) -> last).get();
		assertEquals(userId, update.params.get("user_id"));
		// The 8-11 group is recorded as program 1 for this user.
		assertEquals("1", update.params.get("program_id"));
		// Two statuses are stored, with the newly bought program 1 under Status_1.
		assertEquals(2, prefs().getInt("Status_size", 0));
		assertEquals("1", prefs().getString("Status_1", null));
		Intent exercises = shadowOf(hitting).getNextStartedActivity();
		assertEquals(VideoHolderBaseBallHittingActivity.class.getName(), exercises.getComponent().getClassName());
		// Package 1 is the bought pack that the exercise screen opens on.
		assertEquals(1, exercises.getIntExtra("Package", 0));
	}

	@Test
	public void exercisesShowThePacksPagesWithDownloadedVideos_andPastTheLastCloseTheHittingScreen() throws Exception {
		FragmentActivity exercises = openExercises();
		BackEnd.Request call = backEnd.requests().stream().filter(r -> r.path.endsWith("hitting_category.php"))
				.findFirst().get();
		// The exercise list is requested with the user's category and id.
		assertEquals("3", call.params.get("category_id"));
		assertEquals(userId, call.params.get("user_id"));
		assertEquals(Arrays.asList("EXERCISE 1", "Band Hip Turns", "1. Band Around the Back Hip",
				"2. Turn 90° Against the Band", "3. 3 Sets of 10"), texts(page(exercises, 0)));

		DrawerLayout drawerLayout = (DrawerLayout) exercises.findViewById(R.id.drawer_layout);
		// false opens the drawer without animation, so no frames need to run before its texts are
		// read.
		drawerLayout.openDrawer(GravityCompat.START, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The drawer rows are the pack's exercise titles followed by a Logout row.
		assertEquals(Arrays.asList("Band Hip Turns", "Lunge and Rotate", "Logout"),
				texts(exercises.findViewById(R.id.listview_drawer)));
		drawerLayout.closeDrawer(GravityCompat.START, false);

		// the device reports the video prepared by now; a tap on it shows the controls
		View video = page(exercises, 0).findViewById(R.id.ex_videoSurface1);
		// A single ACTION_DOWN at (10, 10) counts as the tap; the controller view must then be the
		// anchor's last child.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ViewGroup anchor = (ViewGroup) page(exercises, 0).findViewById(R.id.ex_videoSurfaceController);
		assertTrue(anchor.getChildAt(anchor.getChildCount() - 1) instanceof VideoControllerView);

		ViewPager pager = (ViewPager) exercises.findViewById(R.id.myfivepanelpager);
		// Moving to the second page starts its download, and the wait covers both the file and the
		// steps.
		swipe(pager, true);
		await(() -> exerciseFile("ex_22_lunge_and_rotate.mp4").exists() && texts(page(exercises, 1)).size() > 2);
		// These steps show a degree sign, while the page opened by title and id further down
		// expects an asterisk.
		assertEquals(Arrays.asList("EXERCISE 2", "Lunge and Rotate", "1. Step into a Lunge",
				"2. Rotate 45° over the Front Knee", "3. 2 Sets of 10"), texts(page(exercises, 1)));

		// Swiping past the last exercise page finishes the exercise screen.
		swipe(pager, true);
		assertTrue(exercises.isFinishing());
		// The hitting screen is expected to be finishing only after it is paused and resumed, as
		// when the exercise screen closes over it.
		AppHost.controllerOf(hitting).pause().resume();
		assertTrue(hitting.isFinishing());
	}

	@Test
	public void aCachedExerciseVideoIsNotDownloadedAgain() throws Exception {
		// The first exercise screen is finished so the second visit starts a new one, which should
		// reuse the file downloaded the first time.
		openExercises().finish();
		viewExercises();
		// Exactly one download request across both visits shows that the cached file was used.
		assertEquals(1, backEnd.requests().stream().filter(r -> r.path.endsWith("ex_21_band_hip_turns.mp4")).count());
	}

	@Test
	public void onlyAFileOfTheVideosOwnNameCountsAsCached() throws Exception {
		// exerciseFile("") is the Exercise directory itself; it is created so the decoy files can
		// be placed in it.
		exerciseFile("").mkdirs();
		exerciseFile("copy of ex_21_band_hip_turns.mp4").createNewFile();
		exerciseFile("copy of ex_22_lunge_and_rotate.mp4").createNewFile();
		FragmentActivity exercises = openExercises();
		// The copies do not count as cached, so the real name is still downloaded, exactly once.
		assertEquals(1, backEnd.requests().stream().filter(r -> r.path.endsWith("ex_21_band_hip_turns.mp4")).count());
		lungeAndRotatePage(exercises);
		await(() -> exerciseFile("ex_22_lunge_and_rotate.mp4").exists());
	}

	@Test
	public void aFailedExerciseDownloadIsToldAndLeavesNoFile() throws Exception {
		String served = BaseballConstants.BaseballVideoUrl;
		openHitting();
		// Two failing URLs: one on a host under .invalid, which never resolves, and one with a
		// changed path segment that the back end does not serve.
		for (String failing : new String[] { served.replace(".example/", ".invalid/"), served.replace("sv/", "sx/") }) {
			// BaseballVideoUrl is a mutable static; start() puts it back for the next test from
			// the saved process state.
			BaseballConstants.BaseballVideoUrl = failing;
			ShadowToast.reset();
			askForExercises();
			FragmentActivity exercises = (FragmentActivity) next(hitting);
			await(() -> "Sorry, No Video Data Available.".equals(ShadowToast.getTextOfLatestToast()));
			// A failed download must leave no partial file behind.
			assertFalse(exerciseFile("ex_21_band_hip_turns.mp4").exists());

			ShadowToast.reset();
			lungeAndRotatePage(exercises);
			await(() -> "Sorry, No Video Data Available.".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(exerciseFile("ex_22_lunge_and_rotate.mp4").exists());
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aFirstExerciseWithNoVideoShowsItsPageWithoutOne() throws Exception {
		openHitting();
		askForExercises();
		Intent intent = shadowOf(hitting).getNextStartedActivity();
		ArrayList<ExerciseBean> packs = (ArrayList<ExerciseBean>) intent.getSerializableExtra("ExerciseList");
		// Package is one-based, so subtracting 1 indexes the list. Clearing the first exercise's
		// videos before the screen starts sets up the case with no video.
		packs.get(intent.getIntExtra("Package", 0) - 1).getExData().get(0).getVideos().clear();
		// The edited list replaces the extra, and the screen is built from that intent.
		FragmentActivity exercises = (FragmentActivity) AppHost.controller(intent.putExtra("ExerciseList", packs)).get();
		shadowOf(Looper.getMainLooper()).idle();
		// With no video only the two headings show and no steps.
		assertEquals(Arrays.asList("EXERCISE 1", "Band Hip Turns"), texts(page(exercises, 0)));
	}

	/** The page for the exercise "Lunge and Rotate" (id 22), added to the exercise screen, its surface up. */
	private static ExerciseFragment lungeAndRotatePage(FragmentActivity exercises) {
		ExerciseFragment chosen = new ExerciseFragment();
		Bundle arguments = new Bundle();
		// The fragment gets only a title and an id and must load the rest itself.
		arguments.putString("title", "Lunge and Rotate");
		arguments.putString("id", "22");
		chosen.setArguments(arguments);
		// commitNow attaches the fragment synchronously, so getView is ready for createSurfaces.
		exercises.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chosen).commitNow();
		createSurfaces(chosen.getView());
		return chosen;
	}

	@Test
	public void exercisePageByTitleAndIdShowsThatExercise() throws Exception {
		ExerciseFragment chosen = lungeAndRotatePage(openExercises());
		await(() -> exerciseFile("ex_22_lunge_and_rotate.mp4").exists()
				&& texts(chosen.getView()).contains("Lunge and Rotate"));

		assertEquals(Arrays.asList("EXERCISE 2", "Lunge and Rotate", "1. Step into a Lunge",
				"2. Rotate 45* over the Front Knee", "3. 2 Sets of 10"), texts(chosen.getView()));
	}

	@Test
	public void theExerciseScreenRecreatedByTheSystemShowsItsPagesAgain() throws Exception {
		// recreate rebuilds the activity the way the system does and returns the new instance.
		FragmentActivity exercises = (FragmentActivity) AppHost.controllerOf(openExercises()).recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Three pages: the two exercises plus the page past the last one.
		assertEquals(3, ((ViewPager) exercises.findViewById(R.id.myfivepanelpager)).getAdapter().getCount());
		// Only the two headings are compared.
		assertEquals(Arrays.asList("EXERCISE 1", "Band Hip Turns"), texts(page(exercises, 0)).subList(0, 2));
	}

	@Test
	public void drawerLogoutClearsTheAccount() throws Exception {
		FragmentActivity exercises = openExercises();
		// The 2 matches the Logout row's position after the two exercise titles.
		LessonsTest.logOutInTheDrawer(exercises, 2);

		assertTrue(exercises.isFinishing());
		assertEquals("", prefs().getString("ID", null));
		// Logout from this screen also blanks FIRSTTIME, which logIn had set to 1.
		assertEquals("", prefs().getString("FIRSTTIME", null));
	}
}
