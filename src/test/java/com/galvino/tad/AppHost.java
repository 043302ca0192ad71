package com.galvino.tad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of the README's start command, run by name only (-Dtest=AppHost): opens the
 * launcher screen, taps Express trains, opens the screen that the tap asked for, waits for the
 * list and prints it. The stand-in train-data server must be running on the proxy port.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static boolean idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return condition.getAsBoolean();
	}

	/** Waits until the latest loader has been shown and hidden again. */
	static boolean awaitLoaded() {
		return idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The list's row views, as the adapter makes them. */
	static View[] rows(ArrivalDeparturesActivity activity) {
		ListView list = activity.findViewById(R.id.lv_trains_list);
		ListAdapter adapter = list.getAdapter();
		View[] rows = new View[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = adapter.getView(i, null, list);
		}
		return rows;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The drawable resource that the view's background was made from. */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void run() throws ClassNotFoundException {
		StationSelectionActivity home = Robolectric.setupActivity(StationSelectionActivity.class);
		home.findViewById(R.id.btn_express_trains).performClick();
		Intent asked = shadowOf(home).getNextStartedActivity();
		ArrivalDeparturesActivity live = (ArrivalDeparturesActivity) Robolectric.buildActivity(
				Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked).setup().get();
		assertTrue("the list did not load", awaitLoaded());
		System.out.println("Station: " + live.stationArray[((Spinner) live.findViewById(R.id.spinner)).getSelectedItemPosition()]);
		for (View row : rows(live)) {
			boolean arrival = background(row.findViewById(R.id.iv_arr_dep_icon)) == R.drawable.arr_strip;
			System.out.println(text(row, R.id.tv_train_number) + "  " + text(row, R.id.tv_train_name) + "  "
					+ text(row, R.id.tv_time) + "  platform " + text(row, R.id.tv_platform_number)
					+ "  " + (arrival ? "arrival" : "departure"));
		}
	}
}
