/*
 * Drives RateMyApp through whole app launches: each launch builds a new Sbtabs, while the shared
 * preferences carry the count from one launch to the next within a test. Robolectric clears app
 * state between tests, so every test counts from zero.
 */
package com.normera.instrumentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateMyAppTest {
	/**
	 * This must equal RateMyApp's private value, or the silent-launch checks go wrong.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	/** Launches the app once and returns the rate prompt it shows, or null. */
	private static AlertDialog launch() {
		// Clears the dialogs recorded so far, so a prompt from an earlier launch is not mistaken
		// for this launch's result.
		ShadowAlertDialog.reset();
		AppTest.launch();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Launches the app until the prompt's launch, checking that the launches before it ask nothing. */
	private static AlertDialog launchUntilPrompt() {
		// With i from 1 to 4, launches one to four must show no dialog and the fifth must show the
		// prompt.
		for (int i = 1; i < LAUNCHES_UNTIL_PROMPT; i++)
			assertNull(launch());
		AlertDialog prompt = launch();
		assertNotNull(prompt);
		return prompt;
	}

	/** Picks a button of the prompt; the dialog runs its listener on the main looper. */
	private static void choose(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// Without idling, the listener's preference write would not have happened by the next
		// launch.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void rateOpensTheStorePageAndEndsThePrompts() {
		choose(launchUntilPrompt(), AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The store link carries this app's own package name.
		assertEquals("market://details?id=com.normera.instrumentos", market.getDataString());
		assertNull(launch());
	}

	@Test
	public void noThanksEndsThePrompts() {
		choose(launchUntilPrompt(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(launch());
	}

	@Test
	public void laterAsksAgainAfterAsManyLaunches() {
		choose(launchUntilPrompt(), AlertDialog.BUTTON_NEUTRAL);
		// Later zeroes the count, so four silent launches and then a prompt must follow again.
		launchUntilPrompt();
	}
}
