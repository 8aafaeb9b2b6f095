/*
 * Checks the Power Hip Trainer screens. setUp logs in, opens the power hip panel, picks
 * txt_phtrainer3 and takes the FragmentActivity that follows. It then calls createSurfaces on that
 * activity's views and opens the drawer. Tests check the pager's page, the texts on pages and in
 * the drawer, the clip each fragment plays, swipes and drawer logout. They borrow page, swipe and
 * shared checks from LessonsTest.
 */
package com.solvodor.application;

import static com.solvodor.application.AppHost.createSurfaces;
import static com.solvodor.application.AppHost.next;
import static com.solvodor.application.AppHost.plays;
import static com.solvodor.application.AppHost.prefs;
import static com.solvodor.application.AppHost.signUp;
import static com.solvodor.application.AppHost.texts;
import static com.solvodor.application.LessonsTest.page;
import static com.solvodor.application.LessonsTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodor.constants.CommonCondition;
import com.solvodor.fragment.VideoPHTFragment1;
import com.solvodor.fragment.VideoPHTFragment3;
import com.solvodor.fragment.VideoPHTFragment4;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Power Hip Trainer pages. */
@RunWith(RobolectricTestRunner.class)
public class PowerHipTest {

	FragmentActivity trainer;
	ListView drawer;

	@Before
	public void setUp() throws Exception {
		AppHost.start();
		signUp("ann@team.example", "secret", "1");
		Activity menu = AppHost.logIn("ann@team.example", "secret");
		menu.findViewById(R.id.btn_power_hip).performClick();
		menu.findViewById(R.id.txt_phtrainer3).performClick();
		trainer = (FragmentActivity) next(menu);
		// Runs the tasks queued on the main looper before createSurfaces walks the views.
		shadowOf(Looper.getMainLooper()).idle();
		createSurfaces(trainer.getWindow().getDecorView());
		((DrawerLayout) trainer.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		shadowOf(Looper.getMainLooper()).idle();
		drawer = (ListView) trainer.findViewById(R.id.listview_drawer);
	}

	@Test
	public void trainerOpensAtTheChosenLevelAndTheDrawerMovesBetweenLevels() throws Exception {
		assertTrue(trainer instanceof VideoHolderPHTActivity);
		// Index 2 is the third page, the level picked with txt_phtrainer3.
		assertEquals(2, ((ViewPager) trainer.findViewById(R.id.myfivepanelpager)).getCurrentItem());
		assertEquals(Arrays.asList("Power Hip Trainer", "Power Hip Trainer 3", "Warm Up", "1. For Healthy Individuals Only",
				"2. Dynamic Movements 5-7 mins", "3. Active Stretches Only", "4. Include Easy Turning Motions"),
				texts(page(trainer, 2)));
		// Each fragment class keeps its players in a static mMediaPlayers, so the clip is checked
		// on the class of the page shown.
		assertTrue(plays(VideoPHTFragment3.mMediaPlayers, "baseball_hitting_hip_warm_up.mp4"));
		assertEquals(Arrays.asList("Purchase", "Put it On", "Warm Up", "Assisted Learning", "Resisted Hitting",
				"Power Hitting", "Logout"), texts(drawer));

		// The first drawer item, Purchase, must bring up page 0, whose views are new, so
		// createSurfaces runs on that page again.
		drawer.performItemClick(drawer.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		createSurfaces(page(trainer, 0));
		// subList(1, 3) takes the second and third texts of the page.
		assertEquals(Arrays.asList("Power Hip Trainer 1", "Purchase"), texts(page(trainer, 0)).subList(1, 3));
		TextView shop = (TextView) page(trainer, 0).findViewById(R.id.txt_pht_step4);
		assertEquals("4. Purchase XR9 Power Hip Trainer", shop.getText().toString());
		// The step's text must carry a URLSpan, and the first one found gives the shop address.
		URLSpan[] link = ((Spanned) shop.getText()).getSpans(0, shop.length(), URLSpan.class);
		assertEquals("http://www.trainer-shop.example/hip-trainer/", link[0].getURL());
		assertTrue(plays(VideoPHTFragment1.mMediaPlayers, "baseball_hitting_hip_trainer_promo.mp4"));

		// The home image in the action bar's custom view must finish the trainer.
		trainer.getActionBar().getCustomView().findViewById(R.id.img_home).performClick();
		assertTrue(trainer.isFinishing());
	}

	@Test
	public void swipingToTheNextPageAndBackPlaysEachPagesClip() throws Exception {
		ViewPager pager = (ViewPager) trainer.findViewById(R.id.myfivepanelpager);

		// A forward swipe from page 2 lands on page 3, played by VideoPHTFragment4, since class
		// numbers run one above the page index. A swipe back returns to page 2 and fragment 3's
		// clip.
		swipe(pager, true);
		assertEquals(3, pager.getCurrentItem());
		assertTrue(plays(VideoPHTFragment4.mMediaPlayers, "baseball_hitting_assisted.mp4"));

		swipe(pager, false);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(plays(VideoPHTFragment3.mMediaPlayers, "baseball_hitting_hip_warm_up.mp4"));
	}

	@Test
	public void eachTrainerPageReleasesThePlayersItReplaces() throws Exception {
		LessonsTest.assertEachPageReleasesThePlayersItReplaces(trainer, 6, "com.solvodor.fragment.VideoPHTFragment");
	}

	@Test
	public void drawerLogoutClearsTheAccount() {
		// Unlike the menu's logout, which empties every preference, this one must leave ID as an
		// empty string and set CommonCondition.cndtn.
		LessonsTest.logOutInTheDrawer(trainer, 6);

		assertTrue(trainer.isFinishing());
		assertEquals("", prefs().getString("ID", null));
		assertTrue(CommonCondition.cndtn);
	}
}
