/*
 * Robolectric tests that start Sbtabs through the package's launcher intent and check what a user
 * sees. They cover a single tab hosting GridActivity with twenty instrument buttons and a banner,
 * the About dialog from the options menu, the one MediaPlayer kept across button taps, and the
 * interstitial log lines on opening and on back. The launch, grid and button helpers are shared
 * with RateMyAppTest and RingtoneTest.
 */
package com.normera.instrumentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/** Starts the app as its launcher entry does, with the media store stand-in in place. */
	static ActivityController<Sbtabs> launch() {
		// MediaStoreProvider is registered under the media authority before the activity is built,
		// so media store calls made while Sbtabs starts, or later from GridActivity, reach its
		// table.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// If the manifest's launcher stops being Sbtabs, every test using this helper fails here
		// rather than driving the wrong activity.
		assertEquals(Sbtabs.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start, postCreate, resume and visible, so the
		// views are laid out before any test looks at them.
		return Robolectric.buildActivity(Sbtabs.class, intent).setup();
	}

	static GridActivity grid(ActivityController<Sbtabs> tabs) {
		// The tab's content is the child activity of the LocalActivityManager; the cast fails if
		// the current tab holds anything but GridActivity.
		return (GridActivity) tabs.get().getLocalActivityManager().getCurrentActivity();
	}

	static Button button(GridActivity grid, int position) {
		// getChildAt counts only the children the GridView has laid out, so a position is valid
		// only for a button already placed.
		return (Button) ((GridView) grid.findViewById(R.id.grid)).getChildAt(position);
	}

	@Test
	public void startShowsTheTabWithTheGridAndTheBanner() {
		ActivityController<Sbtabs> tabs = launch();
		TabWidget tabWidget = tabs.get().getTabWidget();
		View tab = tabWidget.getChildTabViewAt(0);
		assertEquals(1, tabWidget.getTabCount());
		assertEquals("Sounds1", ((TextView) tab.findViewById(android.R.id.title)).getText().toString());
		assertEquals(R.drawable.tab_indicator, shadowOf(tab.getBackground()).getCreatedFromResId());

		GridActivity grid = grid(tabs);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < ((GridView) grid.findViewById(R.id.grid)).getChildCount(); i++)
			titles.add(button(grid, i).getText().toString());
		// The indices used elsewhere depend on this order: 0 is Drums, 1 is Flute and 2 is Guitar.
		assertEquals(Arrays.asList("Drums", "Flute", "Guitar", "Piano", "Drum", "Saxophone", "Sitar",
				"Trumpet", "Koto", "Ukulele", "Harmonic", "Harp", "Banjo", "Accordion", "Clave", "Didgeridoo",
				"Djembe", "Gong", "Maracas", "Triangle"), titles);
		assertTrue(grid.findViewById(R.id.adView).isShown());
		// A height above zero needs a real measure pass; the AdView here measures itself 50dp tall
		// at any width.
		assertTrue(grid.findViewById(R.id.adView).getHeight() > 0);
	}

	@Test
	public void aboutInTheOptionsMenuShowsTheDialog() {
		Sbtabs tabs = launch().get();
		// The options menu item is invoked as if picked from the panel; the call returns true only
		// if something handled R.id.about.
		assertTrue(tabs.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.about, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("About", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).isCancelable());
		// The first child of the dialog's content frame is the about layout, whose first child
		// holds the app name.
		ViewGroup about = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Instrumentos", ((TextView) about.getChildAt(0)).getText().toString());
	}

	@Test
	public void aTapPlaysItsClipAndReleasesTheOneBefore() {
		// Every clip gets a 1000 ms duration and no preparation delay, so playback ends after one
		// second of main-looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<Sbtabs> tabs = launch();
		GridActivity grid = grid(tabs);

		button(grid, 2).performClick();
		// The private m_player field is read by reflection, so renaming it breaks this test.
		MediaPlayer guitar = ReflectionHelpers.getField(grid, "m_player");
		assertEquals(R.raw.guitarra, shadowOf(guitar).getSourceResId());
		assertTrue(guitar.isPlaying());

		button(grid, 0).performClick();
		MediaPlayer drums = ReflectionHelpers.getField(grid, "m_player");
		// END is the state a player reaches after release(), so the earlier player was freed when
		// the next tap came.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(guitar).getState());
		assertEquals(R.raw.bateria, shadowOf(drums).getSourceResId());
		assertTrue(drums.isPlaying());

		// Idling the looper one second runs the drums clip to its end, yet the next tap must still
		// release that finished player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drums.isPlaying());
		button(grid, 1).performClick();
		MediaPlayer flute = ReflectionHelpers.getField(grid, "m_player");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(drums).getState());

		// Pausing the tab activity must stop the current player.
		tabs.pause();
		assertFalse(flute.isPlaying());
	}

	@Test
	public void theInterstitialShowsOnOpenAndItsSuccessorOnBack() {
		ActivityController<Sbtabs> tabs = launch();
		// The InterstitialAd class here logs one line under this tag each time show() is called,
		// so one line means exactly one ad was shown while launching.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		// Back is sent as a down and up pair, as a device sends it; after the pair a second ad is
		// logged and the grid activity is finishing.
		tabs.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tabs.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertTrue(grid(tabs).isFinishing());
	}
}
