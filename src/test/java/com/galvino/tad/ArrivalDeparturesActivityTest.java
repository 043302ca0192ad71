/*
 * Drives ArrivalDeparturesActivity under Robolectric against the train-data server that
 * SampleTrainServer runs on the proxy port, so each check covers a real HTTP round trip through
 * the app's own URL and request code. Every test starts from open(), which builds the screen and
 * waits for its first loader to show and hide. Helpers then click buttons, move the spinner and
 * read back both the server's request log and the list rows. Requests finish asynchronously, so
 * each action is followed by an idleUntil-based wait that pumps the main looper. Fixed waits
 * appear only where a test must show that no request happens.
 */
package com.galvino.tad;

import static com.galvino.tad.AppHost.awaitLoaded;
import static com.galvino.tad.AppHost.background;
import static com.galvino.tad.AppHost.idleUntil;
import static com.galvino.tad.AppHost.rows;
import static com.galvino.tad.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvino.tad.webaccess.ServiceURLs;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The live list through the app's own code: ServiceURLs, VolleyHelper and real HTTP to the
 * stand-in train-data server with the sample data, which the proxy settings point the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrivalDeparturesActivityTest {

	/**
	 * Started once for the whole class, so all tests share one server and one request log; open()
	 * clears the log before each test.
	 */
	@ClassRule
	public static final SampleTrainServer server = new SampleTrainServer();
	/**
	 * Kept so tests can drive pause, resume, stop and destroy on the same screen.
	 */
	private ActivityController<ArrivalDeparturesActivity> controller;
	private ArrivalDeparturesActivity activity;

	/** Opens the screen and waits for Secunderabad's list. */
	@Before
	public void open() {
		// Clearing first means lastRequest() and the request counts only see what this test
		// caused.
		server.requests().clear();
		controller = Robolectric.buildActivity(ArrivalDeparturesActivity.class).setup();
		activity = controller.get();
		// setup() alone is expected to have put up a ProgressDialog as the loader, before any
		// looper pumping.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(awaitLoaded());
	}

	/**
	 * Newest URL the server has seen; throws IndexOutOfBoundsException if this test has caused no
	 * request yet.
	 */
	private String lastRequest() {
		return server.requests().get(server.requests().size() - 1);
	}

	/**
	 * Clicks, then waits up to ten seconds for the latest loader to be shown and hidden again.
	 */
	private void tap(int id) {
		activity.findViewById(id).performClick();
		assertTrue(awaitLoaded());
	}

	private void choose(int station) {
		// The count before the change is the baseline: the earlier loader is already hidden, so
		// without first waiting for a new request awaitLoaded could return before the spinner's
		// load has even started.
		int asked = server.requests().size();
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(station);
		assertTrue(idleUntil(() -> server.requests().size() > asked));
		assertTrue(awaitLoaded());
	}

	/**
	 * Space-joined train numbers of the rows in list order, e.g. "12723 12759 17064"; the
	 * empty-length check keeps a leading space off the first.
	 */
	private String numbers() {
		StringBuilder numbers = new StringBuilder();
		for (View row : rows(activity)) {
			numbers.append(numbers.length() == 0 ? "" : " ").append(text(row, R.id.tv_train_number));
		}
		return numbers.toString();
	}

	/**
	 * Fails with ClassCastException if the view's background is not a plain ColorDrawable.
	 */
	private static int colour(View row, int id) {
		return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void listShowsSecunderabadWithArrivalsRedAndDeparturesGreenAndDropsErrorRows() {
		// The screen is expected to open on spinner position 16 and ask getdata.jsp in English
		// (l=e) with s=b, which the server treats as neither a nor d and so answers with all of
		// that page's trains.
		assertEquals(16, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals("http://203.0.113.10:8085/tad/getdata.jsp?action=getdata&l=e&s=b", lastRequest());
		assertEquals(R.drawable.button_bg_selected, background(activity.findViewById(R.id.btn_secunderabad_stn)));

		// Row 0 must be an arrival (arr_strip) and row 1 a departure (dep_strip), and each row's
		// time and platform backgrounds must carry the colour that matches its kind.
		View[] rows = rows(activity);
		assertEquals(3, rows.length);
		assertEquals("12723", text(rows[0], R.id.tv_train_number));
		assertEquals("Telangana Express", text(rows[0], R.id.tv_train_name));
		assertEquals("10:15", text(rows[0], R.id.tv_time));
		assertEquals("1", text(rows[0], R.id.tv_platform_number));
		assertEquals(R.drawable.arr_strip, background(rows[0].findViewById(R.id.iv_arr_dep_icon)));
		assertEquals(0xffbd0318, colour(rows[0], R.id.ll_train_time_layout));
		assertEquals(0xffbd0318, colour(rows[0], R.id.ll_platform_layout));
		assertEquals("12759", text(rows[1], R.id.tv_train_number));
		assertEquals(R.drawable.dep_strip, background(rows[1].findViewById(R.id.iv_arr_dep_icon)));
		assertEquals(0xff4a9a45, colour(rows[1], R.id.ll_train_time_layout));
		assertEquals(0xff4a9a45, colour(rows[1], R.id.ll_platform_layout));
		assertEquals("17064", text(rows[2], R.id.tv_train_number));
	}

	@Test
	public void timerAsksEveryTenSecondsUntilPausedAgainOnResumeAndNotAfterDestroy() throws Exception {
		// Holds the live synchronized list, so the lambdas below see requests as they arrive.
		List<String> requests = server.requests();
		int asked = requests.size();
		// Advancing the looper clock ten seconds should fire the refresh timer once, giving
		// exactly one more request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(idleUntil(() -> requests.size() == asked + 1));

		controller.pause();
		// While paused, thirty simulated seconds must bring nothing; the short real sleep gives
		// any HTTP the timer might have started time to reach the server before counting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		Thread.sleep(500);
		assertEquals(asked + 1, requests.size());

		// Resuming asks again at once, without advancing the clock.
		controller.resume();
		assertTrue(idleUntil(() -> requests.size() == asked + 2));

		// After destroy the timer must stay silent even over thirty more simulated seconds.
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		Thread.sleep(500);
		assertEquals(asked + 2, requests.size());
	}

	@Test
	public void stationChosenInTheSpinnerIsAsked() {
		// Position 7 is expected to switch to getDataKcg.jsp on port 8084 and list two trains.
		choose(7);
		assertTrue(lastRequest().startsWith("http://203.0.113.10:8084/tadsc/getDataKcg.jsp?action=gettad&l=e&s=b"));
		assertEquals("12786 12797", numbers());

		// Tapping the station label must open a popup window.
		activity.findViewById(R.id.tv_choose_station).performClick();
		assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void filtersKeepArrivalsDeparturesOrBoth() {
		// The filters narrow the same three trains: arrivals 12723 and 17064, departure 12759,
		// then all three again.
		tap(R.id.rb_arival);
		assertEquals("12723 17064", numbers());
		tap(R.id.rb_depature);
		assertEquals("12759", numbers());
		tap(R.id.rb_both);
		assertEquals("12723 12759 17064", numbers());
	}

	@Test
	public void languageCyclesEnglishHindiTeluguEnglish() {
		TextView language = activity.findViewById(R.id.tv_change_language);
		// Each tap moves one step through the cycle; per step the arrays give the label, the
		// button drawable, the request's l code, the row font file (null for English) and the
		// expected typeface.
		String[] labels = { activity.getString(R.string.h_hindi), activity.getString(R.string.t_telugu), activity.getString(R.string.e_english) };
		int[] buttons = { R.drawable.hindi_btn, R.drawable.telugu_btn, R.drawable.english_btn };
		String[] codes = { "h", "t", "e" };
		String[] fonts = { "DroidHindi.ttf", "gautami.ttf", null };
		Typeface[] typefaces = { activity.mTf_hindi, activity.mTf_telugu, activity.mTf_English };
		for (int i = 0; i < 3; i++) {
			tap(R.id.tv_change_language);
			assertEquals(labels[i], language.getText().toString());
			assertEquals(buttons[i], background(language));
			assertEquals(typefaces[i], language.getTypeface());
			assertTrue(lastRequest().endsWith("&l=" + codes[i] + "&s=b"));

			View row = rows(activity)[0];
			WebView web = row.findViewById(R.id.wv_train_name);
			TextView name = row.findViewById(R.id.tv_train_name);
			// Hindi and Telugu names are expected in a WebView page that loads the font from
			// fonts/ and holds the name as HTML character references; English keeps the TextView
			// instead.
			if (fonts[i] != null) {
				assertEquals(View.VISIBLE, web.getVisibility());
				assertEquals(View.GONE, name.getVisibility());
				String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
				assertTrue(page.contains("fonts/" + fonts[i]));
				assertTrue(page.contains(i == 0 ? "&#2340;&#2375;" : "&#3108;&#3142;"));
			} else {
				assertEquals(View.GONE, web.getVisibility());
				assertEquals("Telangana Express", name.getText().toString());
				assertEquals(typefaces[i], name.getTypeface());
			}
		}
	}

	@Test
	public void quickStationButtonsLoadTheirOwnStation() {
		choose(22);
		tap(R.id.btn_hyderabad_stn);
		// The t parameter must be a dd-dd-dddd date and an hh:mm time joined by an encoded space
		// (%20).
		assertTrue(lastRequest().matches("http://203\\.0\\.113\\.10:8085/tadsc/getDataHyb\\.jsp\\?action=gettad&l=e&s=b&t=\\d\\d-\\d\\d-\\d{4}%20\\d\\d:\\d\\d"));
		assertEquals("12760 17405", numbers());
		assertEquals(R.drawable.button_bg_selected, background(activity.findViewById(R.id.btn_hyderabad_stn)));
		// Only the tapped quick button shows button_bg_selected; Secunderabad's reverts to
		// button_bg_normal.
		assertEquals(R.drawable.button_bg_normal, background(activity.findViewById(R.id.btn_secunderabad_stn)));

		tap(R.id.btn_kachiguda_stn);
		assertTrue(lastRequest().contains("/tadsc/getDataKcg.jsp?"));
		assertEquals("12786 12797", numbers());
		assertEquals(R.drawable.button_bg_selected, background(activity.findViewById(R.id.btn_kachiguda_stn)));
	}

	@Test
	public void homeAndBackFinish() {
		// The home label must finish the screen.
		activity.findViewById(R.id.tv_arrival_home).performClick();
		assertTrue(activity.isFinishing());

		// A second screen is needed because the first is already finishing; back must finish it
		// with the right-in and right-out transition.
		ArrivalDeparturesActivity other = Robolectric.buildActivity(ArrivalDeparturesActivity.class).setup().get();
		other.onBackPressed();
		assertTrue(other.isFinishing());
		assertEquals(R.anim.trans_right_in, shadowOf(other).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.trans_right_out, shadowOf(other).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void failedRequestEmptiesTheListAndAsksToTryLater() {
		// The static base URL and the JVM proxy port both outlive this test, so their values are
		// saved here and put back in finally.
		String page = ServiceURLs.secunderabad_base_url;
		String port = System.getProperty("http.proxyPort");
		try {
			// A page not ending in .jsp makes the server answer 404, which must empty the list and
			// toast the retry message.
			ServiceURLs.secunderabad_base_url = "http://203.0.113.10:8085/tad/missing.html?action=getdata";
			tap(R.id.btn_secunderabad_stn);
			assertEquals(0, rows(activity).length);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("We are trying to retrieve"));

			// Restores the page and reloads, so the list is full again before the second failure
			// case.
			ServiceURLs.secunderabad_base_url = page;
			tap(R.id.btn_secunderabad_stn);
			assertEquals(3, rows(activity).length);
			// Clears the earlier toast, so the next assertion can only pass on a new one.
			ShadowToast.reset();
			// Port 1 points the proxy where the request is expected to fail to connect, a failure
			// with no HTTP status at all.
			System.setProperty("http.proxyPort", "1");
			tap(R.id.btn_secunderabad_stn);
			assertEquals(0, rows(activity).length);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("We are trying to retrieve"));
		} finally {
			ServiceURLs.secunderabad_base_url = page;
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void errorReplyKeepsTheListAndNoRowsSaySo() {
		// The getDataBza.jsp reply leaves in place the same three trains open() loaded and raises
		// no toast.
		choose(22);
		assertTrue(lastRequest().contains("/getDataBza.jsp?"));
		assertEquals("12723 12759 17064", numbers());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// Position 9 instead empties the list and toasts the no-trains message.
		choose(9);
		assertEquals(0, rows(activity).length);
		assertEquals("No trains availble", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * True while any shown ProgressDialog is still up, not only the latest dialog.
	 */
	private static boolean loaderShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void noNetworkAlertsOnStationChangeAndToastsOnRefresh() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, NetworkUtility.isNetworkConnectionAvailable returns false.
		shadowOf(cm).setActiveNetworkInfo(null);
		int asked = server.requests().size();
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(6);
		// ProgressDialog is itself an AlertDialog, so this waits until the latest one is the
		// no-network alert rather than open()'s loader.
		assertTrue(idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		assertEquals(activity.getString(R.string.network_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(loaderShowing());

		// A quick-button refresh without network only toasts: no loader appears and no request
		// reaches the server.
		activity.findViewById(R.id.btn_hyderabad_stn).performClick();
		assertEquals("No Network", ShadowToast.getTextOfLatestToast());
		assertFalse(loaderShowing());
		assertEquals(asked, server.requests().size());
	}

	@Test
	public void analyticsTracksTheScreenFromStartToStop() {
		// EasyTracker logs under its own tag, so the first entry comes from setup and the last
		// from the stop just triggered.
		controller.pause().stop();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EasyTracker");
		assertEquals("activityStart ArrivalDeparturesActivity", logs.get(0).msg);
		assertEquals("activityStop ArrivalDeparturesActivity", logs.get(logs.size() - 1).msg);
	}
}
