/*
 * Drives the baseball menu under Robolectric. For each test, setUp starts AppHost, signs up one
 * account and logs in with it. The test then clicks views on the screen it gets back. The checks
 * cover the pop-up tied to the FIRSTTIME preference, the panels that open and close, the contact
 * screen, and logout.
 */
package com.solvodor.application;

import static com.solvodor.application.AppHost.controller;
import static com.solvodor.application.AppHost.next;
import static com.solvodor.application.AppHost.prefs;
import static com.solvodor.application.AppHost.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The menu: first-time pop-up, its panels, contact and logout. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	Activity menu;

	@Before
	public void setUp() throws Exception {
		AppHost.start();
		signUp("ann@team.example", "secret", "1");
		menu = AppHost.logIn("ann@team.example", "secret");
	}

	@Test
	public void firstTimePopUpOpensTheSubscriptionSiteOrCloses() throws Exception {
		// With FIRSTTIME removed, the screen that next gives after a newly built menu must be
		// PopUpActivity.
		prefs().edit().remove("FIRSTTIME").commit();
		Activity again = controller(new Intent(menu, BaseballMenuActivity.class)).get();
		Activity popUp = next(again);
		assertTrue(popUp instanceof PopUpActivity);
		popUp.findViewById(R.id.btn_more_ad).performClick();
		// The more button must start a screen whose data is the subscription site, finish the
		// pop-up and store "1" under FIRSTTIME.
		assertEquals("https://www.subscription-site.example", shadowOf(popUp).getNextStartedActivity().getDataString());
		assertTrue(popUp.isFinishing());
		assertEquals("1", prefs().getString("FIRSTTIME", null));

		// A second pass checks the cancel button, starting with FIRSTTIME set to an empty string;
		// cancel must likewise finish the pop-up and leave "1" stored.
		prefs().edit().putString("FIRSTTIME", "").commit();
		Activity cancelled = next(controller(new Intent(menu, BaseballMenuActivity.class)).get());
		cancelled.findViewById(R.id.btn_cancel_ad).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals("1", prefs().getString("FIRSTTIME", null));
	}

	@Test
	public void atMostOnePanelIsOpenAndASecondTapClosesIt() {
		View learn = menu.findViewById(R.id.ll_learn_layout);
		View practice = menu.findViewById(R.id.ll_practice_layout);
		View powerHip = menu.findViewById(R.id.ll_power_hip_layout);
		// Traced: learn opens, then power hip opens and hides learn, then practice opens and hides
		// power hip, then practice again hides its own panel, and a third tap reopens it.
		menu.findViewById(R.id.btn_learn).performClick();
		assertEquals(View.VISIBLE, learn.getVisibility());
		menu.findViewById(R.id.btn_power_hip).performClick();
		assertEquals(View.GONE, learn.getVisibility());
		assertEquals(View.VISIBLE, powerHip.getVisibility());
		menu.findViewById(R.id.btn_practice).performClick();
		assertEquals(View.GONE, powerHip.getVisibility());
		assertEquals(View.VISIBLE, practice.getVisibility());
		menu.findViewById(R.id.btn_practice).performClick();
		assertEquals(View.GONE, practice.getVisibility());
		menu.findViewById(R.id.btn_practice).performClick();
		assertEquals(View.VISIBLE, practice.getVisibility());
	}

	@Test
	public void contactOpensTheContactScreen() throws Exception {
		menu.findViewById(R.id.btn_contact_pc360).performClick();
		Activity contact = next(menu);
		assertTrue(contact instanceof BaseballContactActivity);
		// texts collects the strings of every view in the window, so the address may sit in any of
		// them.
		assertTrue(AppHost.texts(contact.getWindow().getDecorView()).toString().contains("contact@coaching.example"));
	}

	@Test
	public void logoutClearsTheAccountAndReturnsToLogin() throws Exception {
		menu.findViewById(R.id.btn_logout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button confirms, and idleMainLooper runs the work queued on the main thread
		// before the checks.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// Every preference must be gone, not only the account's, and the login screen the menu
		// started must still be running.
		assertTrue(prefs().getAll().isEmpty());
		assertTrue(menu.isFinishing());
		assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
		Activity login = next(menu);
		assertTrue(login instanceof BaseballLoginActivity);
		assertTrue(!login.isFinishing());
	}
}
