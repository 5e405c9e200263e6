/*
 * Keeps a launch counter and a stop flag in the app's private shared preferences, where they
 * outlive the process. Each app_launched call raises the counter, and every call from the fifth on
 * opens a three-button dialog. The dialog's listeners either set the flag or zero the counter.
 */
package com.normera.instrumentos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once LAUNCHES_UNTIL_PROMPT have passed, asks the user to rate it.
 * Rate and No thanks end the prompts; Later counts the launches again from zero.
 */
public class RateMyApp {
	private static final int LAUNCHES_UNTIL_PROMPT = 5;
	private static final String PREFS_NAME = "ratemyapp";
	private static final String KEY_LAUNCHES = "launch_count";
	private static final String KEY_DONT_ASK = "dont_ask_again";

	private Context m_context;
	private SharedPreferences m_prefs;

	public RateMyApp(Context context) {
		m_context = context;
		m_prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void app_launched() {
		// Once the flag is set the counter is never touched again, so its last value stays stored.
		if (m_prefs.getBoolean(KEY_DONT_ASK, false))
			return;

		// A missing key reads as 0, so the first call stores 1 and the fifth stores 5 and prompts.
		// Nothing here resets the count, so a dialog dismissed without a button (back, or a touch
		// outside) appears again on every later launch.
		int launches = m_prefs.getInt(KEY_LAUNCHES, 0) + 1;
		// apply() writes to disk in the background, but the in-memory value is updated at once, so
		// a call right after reads the new count.
		m_prefs.edit().putInt(KEY_LAUNCHES, launches).apply();

		if (launches >= LAUNCHES_UNTIL_PROMPT)
			showRateDialog();
	}

	private void showRateDialog() {
		new AlertDialog.Builder(m_context)
			.setTitle("Rate this app")
			.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					m_prefs.edit().putBoolean(KEY_DONT_ASK, true).apply();
					m_context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + m_context.getPackageName())));
				}
			})
			.setNeutralButton("Later", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// From zero the next prompt comes five launches later, since the next call
					// stores 1.
					m_prefs.edit().putInt(KEY_LAUNCHES, 0).apply();
				}
			})
			.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					m_prefs.edit().putBoolean(KEY_DONT_ASK, true).apply();
				}
			})
			.show();
	}
}
