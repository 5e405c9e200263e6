// Stand-in for the ad SDK's full-screen ad: loading completes at once on the main thread and
// showing only logs; no ad service is reachable here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";

	private String m_adUnitId;
	private AdListener m_listener;
	private boolean m_loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	/**
	 * Here the request is ignored and loading never fails.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				m_loaded = true;
				if (m_listener != null) {
					m_listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return m_loaded;
	}

	/**
	 * Here show() only logs, where the real ad opens full screen.
	 */
	public void show() {
		m_loaded = false;
		Log.i(TAG, "Interstitial shown: " + m_adUnitId);
	}
}
