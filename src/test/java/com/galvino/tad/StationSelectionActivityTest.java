/*
 * Checks the launcher screen under Robolectric: that the package's launch intent opens it, that
 * each of its three buttons starts the expected activity or browser intent, and that destroying it
 * stops the Volley dispatcher threads it started. Clicks go through tap(), which builds a fresh
 * screen for each call and returns its shadow, so the started intent and the pending transitions
 * can be read from it.
 */
package com.galvino.tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StationSelectionActivityTest {

	/**
	 * A new activity per call, so getNextStartedActivity can only return an intent from this
	 * click.
	 */
	private ShadowActivity tap(int buttonId) {
		StationSelectionActivity home = Robolectric.setupActivity(StationSelectionActivity.class);
		home.findViewById(buttonId).performClick();
		return shadowOf(home);
	}

	@Test
	public void launcherOpensTheHomeScreenWithItsThreeButtons() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage("com.galvino.tad");
		assertEquals(StationSelectionActivity.class.getName(), launch.getComponent().getClassName());

		// Built from the launch intent itself, so the screen is checked as the launcher would
		// start it.
		StationSelectionActivity home = Robolectric.buildActivity(StationSelectionActivity.class, launch).setup().get();
		assertEquals(home.getString(R.string.express_trains), ((Button) home.findViewById(R.id.btn_express_trains)).getText().toString());
		assertEquals(home.getString(R.string.aminities), ((Button) home.findViewById(R.id.btn_aminities)).getText().toString());
		assertEquals(home.getString(R.string.time_table), ((Button) home.findViewById(R.id.btn_time_table)).getText().toString());
	}

	@Test
	public void expressTrainsOpensTheLiveList() {
		Intent next = tap(R.id.btn_express_trains).getNextStartedActivity();
		assertEquals(ArrivalDeparturesActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void amenitiesOpensItsScreen() {
		Intent next = tap(R.id.btn_aminities).getNextStartedActivity();
		assertEquals(AminitesActivity.class.getName(), next.getComponent().getClassName());
		AminitesActivity amenities = Robolectric.buildActivity(AminitesActivity.class, next).setup().get();
		// The amenities layout's root is expected to be a single TextView, the first child of
		// android.R.id.content, showing the amenities string.
		TextView screen = (TextView) ((ViewGroup) amenities.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(amenities.getString(R.string.aminities), screen.getText().toString());
	}

	@Test
	public void timeTableOpensTheStationCodePageInTheBrowser() {
		// The time-table button must open a web page through ACTION_VIEW and set the left-in and
		// left-out transitions.
		ShadowActivity home = tap(R.id.btn_time_table);
		Intent browser = home.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://www.indianrail.gov.in/know_Station_Code.html"), browser.getData());
		assertEquals(R.anim.trans_left_in, home.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.trans_left_out, home.getPendingTransitionExitAnimationResourceId());
	}

	/**
	 * Volley dispatcher threads that are alive now, picked out by class from all threads the JVM
	 * reports.
	 */
	private static Set<Thread> dispatchers() {
		Set<Thread> dispatchers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof CacheDispatcher || thread instanceof NetworkDispatcher) {
				dispatchers.add(thread);
			}
		}
		return dispatchers;
	}

	@Test
	public void aDestroyedScreenStopsItsRequestQueue() throws InterruptedException {
		Set<Thread> before = dispatchers();
		ActivityController<StationSelectionActivity> home = Robolectric.buildActivity(StationSelectionActivity.class).setup();
		// Removing the threads that existed before leaves only those this screen's request queue
		// started; at least one must exist, or the check below would pass on nothing.
		Set<Thread> started = dispatchers();
		started.removeAll(before);
		assertFalse(started.isEmpty());
		// Destroy is reached through pause and stop, as in a real lifecycle.
		home.pause().stop().destroy();
		// Each thread gets up to five seconds to exit before it is checked.
		for (Thread thread : started) {
			thread.join(5000);
			assertFalse(thread.isAlive());
		}
	}
}
