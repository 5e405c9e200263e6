/*
 * Robolectric shadow classes, registered in robolectric.properties, that let the real tab classes
 * run under test. The empty shadows define no methods, so the framework's own TabActivity, TabHost
 * and TabSpec code runs. Extending the ActivityGroup and ViewGroup shadows keeps those base
 * shadows' handling in place.
 */
package com.normera.instrumentos;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows, listed in robolectric.properties, that replace Robolectric's inert TabActivity, TabHost
 * and TabSpec shadows, so that Sbtabs builds its real tab and starts GridActivity in it.
 */
public class TabShadows {
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** LocalActivityManager's start of the child activity would otherwise fail in ActivityThread. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Answering false makes every intent an ordinary activity start, so the child's launch
			// takes the usual path.
			return false;
		}
	}
}
