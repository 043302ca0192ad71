/*
 * Tests parts of the web layer directly, without a screen: ServiceURLs' URL templates and request
 * types, the ordering of TrainDO, and VolleyHelper calls that reach the SampleTrainServer through
 * the proxy. Replies are collected by keep() into one array slot per call and waited for with
 * idleUntil, because Volley delivers its results on the main looper. The last test checks
 * hideSoftKeyboard against Robolectric's input method shadow.
 */
package com.galvino.tad;

import static com.galvino.tad.AppHost.idleUntil;
import static com.galvino.tad.webaccess.ServiceMethods.CHITTAPUR_METHOD;
import static com.galvino.tad.webaccess.ServiceMethods.GET_ROUTE_DISTANCE;
import static com.galvino.tad.webaccess.ServiceMethods.HYDERABAD_METHOD;
import static com.galvino.tad.webaccess.ServiceMethods.MMTS_LIVE_FEED;
import static com.galvino.tad.webaccess.ServiceMethods.ROUTE_MAP_METHOD;
import static com.galvino.tad.webaccess.ServiceMethods.SECUNDERABAD_METHOD;
import static com.galvino.tad.webaccess.ServiceMethods.SEDAM_METHOD;
import static com.galvino.tad.webaccess.ServiceURLs.getRequestType;
import static com.galvino.tad.webaccess.ServiceURLs.getRequestedURL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.toolbox.Volley;
import com.galvino.tad.Models.TrainDO;
import com.galvino.tad.webaccess.DataListener;
import com.galvino.tad.webaccess.DataResponse;
import com.galvino.tad.webaccess.ServiceMethods;
import com.galvino.tad.webaccess.VolleyHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web layer's calls that no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class WebAccessTest {

	/**
	 * One server for the class; the two VolleyHelper tests are the ones that send requests to it.
	 */
	@ClassRule
	public static final SampleTrainServer server = new SampleTrainServer();

	@Test
	public void urlsAndRequestTypesOfCallsNoScreenMakes() {
		// One parameter map feeds every template; each URL takes only the keys it uses.
		Map<String, String> params = new HashMap<String, String>();
		params.put("language", "t");
		params.put("status", "a");
		params.put("current_time", "17-12-2026 10:00");
		// Chittapur and Sedam put language into l and status into s; the expected t= is empty even
		// though current_time is set.
		assertEquals("http://203.0.113.10:8085/tad/getDataCt.jsp?action=getdata&l=t&s=a&t=", getRequestedURL(CHITTAPUR_METHOD, params));
		assertEquals("http://203.0.113.10:8085/tad/getDatasem.jsp?action=getdata&l=t&s=a&t=", getRequestedURL(SEDAM_METHOD, params));
		// The MMTS feed URL is fixed and takes no parameters.
		assertEquals("http://203.0.113.20:8081/MMTSLiveeng.html", getRequestedURL(MMTS_LIVE_FEED, params));

		// Coordinates fill origin and destination as lat,long; the two directions templates differ
		// in host, in sensor, and in the walking mode.
		params.put("cur_lat", "17.43");
		params.put("cur_long", "78.50");
		params.put("dest_lat", "17.38");
		params.put("dest_long", "78.48");
		assertEquals("http://maps.googleapis.com/maps/api/directions/json?origin=17.43,78.50&destination=17.38,78.48&sensor=false",
				getRequestedURL(GET_ROUTE_DISTANCE, params));
		assertEquals("http://maps.google.com/maps/api/directions/json?origin=17.43,78.50&destination=17.38,78.48&sensor=true&mode=walking",
				getRequestedURL(ROUTE_MAP_METHOD, params));

		// Request type is 1 for Hyderabad and for the route map, and 0 for Chittapur and for null.
		assertEquals(1, getRequestType(HYDERABAD_METHOD));
		assertEquals(1, getRequestType(ROUTE_MAP_METHOD));
		assertEquals(0, getRequestType(CHITTAPUR_METHOD));
		assertEquals(0, getRequestType(null));
	}

	@Test
	public void trainsSortByTheirStatusAsANumber() {
		List<TrainDO> trains = new ArrayList<TrainDO>();
		for (String status : new String[] { "12", "5", "9" }) {
			TrainDO train = new TrainDO();
			train.status = status;
			trains.add(train);
		}
		// compareTo subtracts the statuses as numbers, 5 - 12 = -7, so sorting gives 5, 9, 12
		// where string order would give 12, 5, 9.
		assertEquals(-7, trains.get(1).compareTo(trains.get(0)));
		Collections.sort(trains);
		assertEquals(Arrays.asList("5", "9", "12"), Arrays.asList(trains.get(0).status, trains.get(1).status, trains.get(2).status));
	}

	/** A listener that keeps the reply, or the error, at the given place. */
	private static DataListener keep(final DataResponse[] replies, final int place) {
		// Both callbacks write the same slot, so a test tells success from failure through
		// isError.
		return new DataListener() {
			public void onDataReceived(DataResponse dataResponse) {
				replies[place] = dataResponse;
			}

			public void onError(DataResponse error) {
				replies[place] = error;
			}
		};
	}

	@Test
	public void postRequestHandsTheReplyOnAsText() {
		// The array lets the anonymous listener hand its result back from the callback.
		final DataResponse[] reply = new DataResponse[1];
		VolleyHelper helper = new VolleyHelper(Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
		// With s=d the server sends only departures, so the raw JSON text holds just Charminar
		// Express; the posted map is empty.
		helper.dataFromPostRequest("http://203.0.113.10:8085/tad/getdata.jsp?action=getdata&l=e&s=d", new HashMap<String, String>(),
				keep(reply, 0));
		assertTrue(idleUntil(() -> reply[0] != null));
		assertFalse(reply[0].isError);
		assertEquals("{\"tadData\":[{\"to\":\"12759\",\"tn\":\"Charminar Express\",\"sta\":\"D\",\"et\":\"18:30\",\"pf\":\"6\",\"stc\":\"SC\"}]}",
				reply[0].data);
	}

	@Test
	public void eachReplyReportsTheMethodOfItsOwnCall() {
		final DataResponse[] replies = new DataResponse[2];
		VolleyHelper helper = new VolleyHelper(Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
		ServiceMethods[] methods = { HYDERABAD_METHOD, SECUNDERABAD_METHOD };
		Map<String, String> params = new HashMap<String, String>();
		params.put("language", "e");
		params.put("status", "b");
		params.put("current_time", "17-12-2026 10:00");
		// Both calls are queued back to back on one helper before any reply comes, and each reply
		// must still carry its own call's method.
		for (int i = 0; i < 2; i++) {
			helper.getData(methods[i], params, keep(replies, i));
		}
		assertTrue(idleUntil(() -> replies[0] != null && replies[1] != null));
		assertEquals(HYDERABAD_METHOD, replies[0].method);
		assertEquals(SECUNDERABAD_METHOD, replies[1].method);
	}

	@Test
	public void hideSoftKeyboardHidesIt() {
		StationSelectionActivity activity = Robolectric.setupActivity(StationSelectionActivity.class);
		View button = activity.findViewById(R.id.btn_express_trains);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The shadow records the show, so the hide can be seen to undo it.
		imm.showSoftInput(button, 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		activity.hideSoftKeyboard(button);
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
