/*
 * Drives the Learn and Practice lesson screens end to end against an in-process backend, checking
 * the lesson request, each page's step texts, which clip each page's player is given, pager
 * swipes, drawer picks, video controls, releasing replaced players, error toasts and logout. Each
 * test starts from a signed-up, logged-in menu built in setUp. The helpers open a lesson from that
 * menu, then bring up the page surfaces, since the players are checked only after createSurfaces.
 * Several checks read the public static mMediaPlayers field of the VideoPlayerFragment classes, so
 * the player a page owns is shared static state.
 */
package com.solvodor.application;

import static com.solvodor.application.AppHost.await;
import static com.solvodor.application.AppHost.createSurfaces;
import static com.solvodor.application.AppHost.next;
import static com.solvodor.application.AppHost.plays;
import static com.solvodor.application.AppHost.prefs;
import static com.solvodor.application.AppHost.signUp;
import static com.solvodor.application.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvodor.bean.VideoCatBean;
import com.solvodor.constants.BaseballConstants;
import com.solvodor.constants.CommonCondition;
import com.solvodor.fragment.VideoPlayerFragment2;
import com.solvodor.fragment.VideoPlayerFragment3;
import com.solvodor.fragment.VideoPlayerFragment4;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.BackEnd;

/** Learn and Practice lessons and their pager. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

	BackEnd backEnd;
	Activity menu;

	@Before
	public void setUp() throws Exception {
		// A fresh backend for each test; the requests it records are what the tests inspect
		// afterwards.
		backEnd = AppHost.start();
		signUp("ann@team.example", "secret", "1");
		menu = AppHost.logIn("ann@team.example", "secret");
	}

	/** Taps a menu button, then the lesson in its panel; returns the lesson screen, its pages laid out. */
	private FragmentActivity open(int menuButton, int lesson) throws Exception {
		FragmentActivity holder = openBeforeSurfaces(menuButton, lesson);
		createSurfaces(holder.getWindow().getDecorView());
		return holder;
	}

	/** As open, but the device has not yet brought up the pages' surfaces. */
	private FragmentActivity openBeforeSurfaces(int menuButton, int lesson) throws Exception {
		menu.findViewById(menuButton).performClick();
		menu.findViewById(lesson).performClick();
		// Opening a lesson first waits on a backend answer, so the test waits until the menu has
		// started the lesson screen before taking it.
		await(() -> shadowOf(menu).peekNextStartedActivity() != null);
		FragmentActivity holder = (FragmentActivity) next(menu);
		// Runs the queued main-thread work so the pager and its fragments exist before any page is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return holder;
	}

	/**
	 * Finds a page by the tag that the support FragmentPagerAdapter gives its fragments, built
	 * from the pager id and the zero-based page index; it gives null if the pager has not made
	 * that page.
	 */
	static View page(FragmentActivity holder, int index) {
		Fragment page = holder.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.myfivepanelpager + ":" + index);
		return page.getView();
	}

	/** A finger's swipe across 60% of the pager, to the next page (forward) or the one before. */
	static void swipe(ViewPager pager, boolean forward) {
		pager.beginFakeDrag();
		// Six drags of a tenth of the width each make the 60% swipe; a negative distance drags the
		// content left, which moves to the next page.
		for (int i = 0; i < 6; i++) {
			pager.fakeDragBy((forward ? -1 : 1) * pager.getWidth() / 10f);
			// About one frame of time passes between drag steps, so the pager sees a finger moving
			// over time and not one jump.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		pager.endFakeDrag();
		// the device draws frames while the pager settles; each frame scrolls it on
		for (int frame = 0; frame < 120; frame++) {
			// 120 frames of 16 ms give nearly two seconds for the settle scroll to finish before
			// the current item is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Picks each page from the drawer in turn, and the device brings up its surface: every player
	 * made on the way is held by a page or has been released.
	 */
	static void assertEachPageReleasesThePlayersItReplaces(FragmentActivity holder, int pages, String pageClass)
			throws Exception {
		ListView drawer = (ListView) holder.findViewById(R.id.listview_drawer);
		for (int i = 0; i < pages; i++) {
			List<MediaPlayer> made = new ArrayList<>();
			// Collects every MediaPlayer created during this pick, so players made and then
			// replaced are caught too.
			ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
			drawer.performItemClick(drawer.getChildAt(i), i, i);
			shadowOf(Looper.getMainLooper()).idle();
			// The surface of the picked page must come up before its player is set, so this is
			// what makes the page replace its player.
			createSurfaces(page(holder, i));
			List<Object> held = new ArrayList<>();
			for (int page = 1; page <= pages; page++) {
				// Reads the static mMediaPlayers of each page class by reflection, for example
				// pageClass + 1 up to pageClass + 5 when there are five pages.
				held.add(Class.forName(pageClass + page).getField("mMediaPlayers").get(null));
			}
			for (MediaPlayer player : made) {
				// A player made during the pick passes if some page class still holds it, or if
				// its state is END, which a MediaPlayer reaches once released.
				assertTrue(held.contains(player) || shadowOf(player).getState() == ShadowMediaPlayer.State.END);
			}
		}
	}

	/** Opens the drawer, picks its Logout row and answers OK. */
	static void logOutInTheDrawer(FragmentActivity screen, int logoutRow) {
		((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		shadowOf(Looper.getMainLooper()).idle();
		ListView drawer = (ListView) screen.findViewById(R.id.listview_drawer);
		drawer.performItemClick(drawer.getChildAt(logoutRow), logoutRow, logoutRow);
		// Logging out asks for confirmation in a dialog, so OK is pressed on the latest dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void learnLessonOpensAtItsPageWithStepsAndClip() throws Exception {
		FragmentActivity holder = open(R.id.btn_learn, R.id.txt_lrn2);

		// The last recorded request is the one that opened the lesson.
		BackEnd.Request call = backEnd.requests().get(backEnd.requests().size() - 1);
		assertEquals("/baseballs/video_category.php", call.path);
		assertEquals("1", call.params.get("category_id"));
		assertEquals("1", call.params.get("learn"));
		assertTrue(holder instanceof VideoHolderActivity);
		// The second Learn lesson opens on page index 1, as the pager counts from zero.
		assertEquals(1, ((ViewPager) holder.findViewById(R.id.myfivepanelpager)).getCurrentItem());
		assertEquals(Arrays.asList("LEARN 2", "Hip Turn", "1. Feet Shoulder Width", "2. Turn Back Hip Forward",
				"3. Finish on Back Toe"), texts(page(holder, 1)));
		assertTrue(plays(VideoPlayerFragment2.mMediaPlayers, "baseball_hitting_hip_turn.mp4"));
	}

	@Test
	public void practiceLessonOpensAtItsPageWithStepsAndClip() throws Exception {
		FragmentActivity holder = open(R.id.btn_practice, R.id.txt_pra3);

		// Practice lessons send the practice flag in place of learn.
		assertEquals("1", backEnd.requests().get(backEnd.requests().size() - 1).params.get("practice"));
		assertEquals(Arrays.asList("PRACTICE 3", "Hitting off Tee Drill", "1. Tee at Belt Height",
				"2. Line Drives Only", "3. 10 Swings a Set"), texts(page(holder, 2)));
		assertTrue(plays(VideoPlayerFragment3.mMediaPlayers, "baseball_hitting_hitting_off_tee_drill.mp4"));
	}

	@Test
	public void pagerSwipesPicksFromTheDrawerShowsControlsAndGoesHome() throws Exception {
		FragmentActivity holder = open(R.id.btn_learn, R.id.txt_lrn1);
		ViewPager pager = (ViewPager) holder.findViewById(R.id.myfivepanelpager);

		swipe(pager, true);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Arrays.asList("LEARN 2", "Hip Turn"), texts(page(holder, 1)).subList(0, 2));
		assertTrue(plays(VideoPlayerFragment2.mMediaPlayers, "baseball_hitting_hip_turn.mp4"));

		((DrawerLayout) holder.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		shadowOf(Looper.getMainLooper()).idle();
		ListView drawer = (ListView) holder.findViewById(R.id.listview_drawer);
		assertEquals(Arrays.asList("Model Swing", "Hip Turn", "Elbow to Hip", "Knob to Ball", "Barrel to Ball", "Logout"),
				texts(drawer));
		// Row 3 of the drawer is the fourth lesson, so the pager moves to page index 3 and that
		// page's player gets the Knob to Ball clip.
		drawer.performItemClick(drawer.getChildAt(3), 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		createSurfaces(page(holder, 3));
		assertEquals(3, pager.getCurrentItem());
		assertEquals(Arrays.asList("LEARN 4", "Knob to Ball"), texts(page(holder, 3)).subList(0, 2));
		assertTrue(plays(VideoPlayerFragment4.mMediaPlayers, "baseball_hitting_knob_to_ball.mp4"));

		// the device reports the clip prepared; a tap on it shows the controls over it
		shadowOf(VideoPlayerFragment4.mMediaPlayers).invokePreparedListener();
		View clip = page(holder, 3).findViewById(R.id.videoSurface1);
		// A finger-down at point (10, 10) on the video surface is the tap that shows the controls.
		clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ViewGroup anchor = (ViewGroup) page(holder, 3).findViewById(R.id.videoSurfaceController);
		// The controls are taken to be the last child added to the anchor view.
		View controls = anchor.getChildAt(anchor.getChildCount() - 1);
		assertTrue(controls instanceof VideoControllerView);
		// The controls show elapsed time and total length of the prepared clip.
		assertEquals(Arrays.asList("0:00", "0:05"), texts(controls));

		VideoHolderActivity.img_home.performClick();
		assertTrue(holder.isFinishing());
	}

	@Test
	public void swipingBackFromTheLastLessonShowsTheOneBefore_andPastItCloses() throws Exception {
		// The fifth lesson opens on the last page, index 4.
		FragmentActivity holder = open(R.id.btn_learn, R.id.txt_lrn5);
		ViewPager pager = (ViewPager) holder.findViewById(R.id.myfivepanelpager);
		assertFalse(holder.isFinishing());

		swipe(pager, false);
		assertEquals(Arrays.asList("LEARN 4", "Knob to Ball"), texts(page(holder, 3)).subList(0, 2));
		assertTrue(plays(VideoPlayerFragment4.mMediaPlayers, "baseball_hitting_knob_to_ball.mp4"));

		// The first forward swipe returns to the last page and leaves the screen open; a second
		// one, past the last page, finishes it.
		swipe(pager, true);
		assertFalse(holder.isFinishing());
		swipe(pager, true);
		assertTrue(holder.isFinishing());
	}

	@Test
	public void aFailedAnswerIsToldAndOpensNothing() throws Exception {
		// A stored category of 9 is one for which the backend has no videos, and relaunching makes
		// the menu use it.
		prefs().edit().putString("CATID", "9").commit();
		menu = AppHost.next(AppHost.controller(AppHost.launcherIntent()).get());
		menu.findViewById(R.id.btn_learn).performClick();
		menu.findViewById(R.id.txt_lrn1).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Sorry, No videos found", ShadowToast.getTextOfLatestToast());
		// No lesson screen may have been started after the error.
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void eachLessonPageReleasesThePlayersItReplaces() throws Exception {
		assertEachPageReleasesThePlayersItReplaces(open(R.id.btn_learn, R.id.txt_lrn1), 5,
				"com.solvodor.fragment.VideoPlayerFragment");
	}

	@Test
	public void theLessonAfterOnePickedInTheDrawerShowsItsOwnSteps() throws Exception {
		FragmentActivity holder = open(R.id.btn_learn, R.id.txt_lrn1);
		ListView drawer = (ListView) holder.findViewById(R.id.listview_drawer);
		// No createSurfaces here: only the text of the adjacent page, which the pager has already
		// made, is checked.
		drawer.performItemClick(drawer.getChildAt(3), 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		// the page beside it, that a swipe brings in
		assertEquals(Arrays.asList("LEARN 5", "Barrel to Ball"), texts(page(holder, 4)).subList(0, 2));
	}

	@Test
	public void bundledClipsPlayThoughTheNetworkDropsBeforeTheirSurfaceComesUp() throws Exception {
		ConnectivityManager network = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		int[] lessons = { R.id.txt_lrn2, R.id.txt_lrn4 };
		String[] clips = { "baseball_hitting_hip_turn.mp4", "baseball_hitting_knob_to_ball.mp4" };
		for (int i = 0; i < lessons.length; i++) {
			// The network is up while the lesson loads and dropped just before the surfaces
			// appear, which is when the players are given their clips.
			shadowOf(network).setActiveNetworkInfo(online);
			FragmentActivity holder = openBeforeSurfaces(R.id.btn_learn, lessons[i]);
			shadowOf(network).setActiveNetworkInfo(null);
			createSurfaces(holder.getWindow().getDecorView());
			// Learn 2 plays in VideoPlayerFragment2 and Learn 4 in VideoPlayerFragment4, so 2 * i
			// + 2 gives 2 for i = 0 and 4 for i = 1.
			Object player = Class.forName("com.solvodor.fragment.VideoPlayerFragment" + (2 * i + 2))
					.getField("mMediaPlayers").get(null);
			assertTrue(plays((MediaPlayer) player, clips[i]));
		}
	}

	@Test
	public void aCallThatFailsAfterOneThatWorkedIsToldAndOpensNothing() throws Exception {
		open(R.id.btn_learn, R.id.txt_lrn1);
		// Points later calls at a path under the base URL that the backend fails, after one lesson
		// has already loaded.
		BaseballConstants.BaseballBaseUrl += "down/";
		menu.findViewById(R.id.btn_learn).performClick();
		menu.findViewById(R.id.txt_lrn2).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Sorry, No Video Data Available.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void logoutIsTheDrawerRowAfterTheVideos_howeverManyThereAre() throws Exception {
		Intent lessons = open(R.id.btn_learn, R.id.txt_lrn1).getIntent();
		ArrayList<VideoCatBean> videos = VideoHolderActivity.myList;
		// A second lesson screen is built from a copy of the real intent, but with only four
		// videos, so Logout moves up to row 4.
		FragmentActivity four = (FragmentActivity) AppHost.controller(new Intent(lessons)
				.putExtra("VDOCatlist", new ArrayList<>(videos.subList(0, 4)))).get();
		logOutInTheDrawer(four, 4);
		assertTrue(four.isFinishing());

		ArrayList<VideoCatBean> six = new ArrayList<>(videos);
		// Six videos, the first repeated, put Logout at row 6.
		six.add(videos.get(0));
		FragmentActivity holder = (FragmentActivity) AppHost.controller(new Intent(lessons).putExtra("VDOCatlist", six)).get();
		ListView drawer = (ListView) holder.findViewById(R.id.listview_drawer);
		drawer.performItemClick(drawer.getChildAt(5), 5, 5);
		// Row 5 is a video here, so picking it must not show a logout dialog.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		logOutInTheDrawer(holder, 6);
		assertTrue(holder.isFinishing());
		// Logout writes an empty ID instead of removing it, so the default null is not returned.
		assertEquals("", prefs().getString("ID", null));
	}

	@Test
	public void drawerLogoutClearsTheAccountAndTheMenuReturnsToLogin() throws Exception {
		FragmentActivity holder = open(R.id.btn_learn, R.id.txt_lrn1);
		logOutInTheDrawer(holder, 5);

		assertTrue(holder.isFinishing());
		assertEquals("", prefs().getString("ID", null));
		assertEquals("", prefs().getString("EMAIL", null));
		// The shared logout flag is set, and the menu reads it when it comes back.
		assertTrue(CommonCondition.cndtn);
		// back on the menu, it hands over to login
		AppHost.controllerOf(menu).pause().stop().restart();
		assertTrue(menu.isFinishing());
		assertTrue(next(menu) instanceof BaseballLoginActivity);
	}
}
