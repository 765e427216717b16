/*
 * Checks that Robolectric starts SimataApplication from the manifest and that its trackers are
 * built once per name.
 */
package com.GalvaTro.Simata;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimataApplicationTest {

	@Test
	public void appStartsFromManifest() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SimataApplication);
	}

	@Test
	public void trackerIsBuiltOncePerName() {
		SimataApplication app = (SimataApplication) RuntimeEnvironment.getApplication();
		Tracker tracker = app.getTracker(SimataApplication.TrackerName.APP_TRACKER);
		assertNotNull(tracker);
		// The stub's newTracker builds a new object on every call, so this sameness shows
		// SimataApplication caches each tracker by name.
		assertSame(tracker, app.getTracker(SimataApplication.TrackerName.APP_TRACKER));
		// A different name gives a separate tracker.
		assertNotSame(tracker, app.getTracker(SimataApplication.TrackerName.GLOBAL_TRACKER));
	}
}
