/*
 * Base activity that sets up shared state for its subclasses. On creation it removes the title
 * bar, creates a Volley request queue wrapped in a VolleyHelper, turns logging on, loads three
 * typefaces from assets, and publishes them and the screen size through static fields in
 * AppConstants. It also provides a progress dialog that can be shown or hidden from any thread,
 * because both actions are posted to the UI thread. A helper hides the soft keyboard. onDestroy
 * stops the queue and dismisses the dialog.
 */
package com.galvino.tad;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galvino.tad.webaccess.AppConstants;
import com.galvino.tad.webaccess.LogUtils;
import com.galvino.tad.webaccess.VolleyHelper;

public class BaseActivity extends FragmentActivity {

	private ProgressDialog	progressdialog;

	public Typeface			mTf_English, mTf_hindi, mTf_telugu;
	public VolleyHelper		volleyHelper;
	private RequestQueue	queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before any content view is set, so subclasses have to call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		queue = Volley.newRequestQueue(this);
		volleyHelper = new VolleyHelper(queue);
		
		LogUtils.isLogEnabled = true;
		mTf_English = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/OpenSans-Regular.ttf");
		mTf_hindi = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
		mTf_telugu = Typeface.createFromAsset(getAssets(), "fonts/gautami.ttf");

		// These static fields are overwritten each time any subclass is created, so every screen
		// reads the values from the most recently created activity.
		AppConstants.ENG_TYPEFACE = mTf_English;
		AppConstants.HIN_TYPEFACE = mTf_hindi;
		AppConstants.TEL_TYPEFACE = mTf_telugu;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		AppConstants.DEVICE_DISPLAY_WIDTH = displayMetrics.widthPixels;
		AppConstants.DEVICE_DISPLAY_HEIGHT = displayMetrics.heightPixels;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue ends its dispatch threads once this activity is finished.
		queue.stop();
		hideLoader();
	}

	public void showLoader() {
		runOnUiThread(new RunShowLoader(getResources().getString(R.string.loading), false));
	}

	public void showLoader(boolean isCancalable) {
		runOnUiThread(new RunShowLoader(getResources().getString(R.string.loading), isCancalable));
	}

	public void showLoader(String msg) {
		runOnUiThread(new RunShowLoader(msg, false));
	}

	class RunShowLoader implements Runnable {

		private String	strMsg;
		private boolean	isCancalable;

		public RunShowLoader(String strMsg, boolean isCancalable) {
			this.strMsg = strMsg;
			this.isCancalable = isCancalable;
		}

		public void run() {
			try {
				// A new dialog is created only when none is showing, so repeated calls don't stack
				// dialogs, and a dialog already on screen keeps its first message.
				if (progressdialog == null || ((progressdialog != null) && (!progressdialog.isShowing()))) {
					progressdialog = ProgressDialog.show(BaseActivity.this, "", strMsg);
					progressdialog.setCancelable(isCancalable);
				}

			} catch (Exception e) {
				// If the dialog can't be shown, the reference is cleared so the next call tries
				// again.
				progressdialog = null;
			}
		}
	}

	public void hideLoader() {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (progressdialog != null && progressdialog.isShowing()) {
						progressdialog.dismiss();
					}
					// The reference is cleared even when the dialog wasn't showing, so the next
					// show starts fresh.
					progressdialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	public void hideSoftKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
