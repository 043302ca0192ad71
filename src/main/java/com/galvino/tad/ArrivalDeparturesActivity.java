/*
 * Shows live arrival and departure boards for the station picked from a spinner or from three
 * quick station buttons. Each refresh posts the current time, language and status to a per-station
 * service method through volleyHelper, with this activity as the listener. onDataReceived hands
 * the JSON to parseData, which filters entries by selectedType and pushes the list into
 * TrainAdapter. A TrainsUpdateTimer repeats the request on every tick, and the lifecycle callbacks
 * cancel and restart it. The fields stationcode, selectedLanguage, selectedStatus and selectedType
 * are the shared state that every request and parse reads.
 */
package com.galvino.tad;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.analytics.tracking.android.EasyTracker;
import com.galvino.tad.Adapters.CustomSpinner;
import com.galvino.tad.Models.NetworkUtility;
import com.galvino.tad.Models.TrainInfo;
import com.galvino.tad.webaccess.AppConstants;
import com.galvino.tad.webaccess.DataListener;
import com.galvino.tad.webaccess.DataResponse;
import com.galvino.tad.webaccess.ServiceMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own DataListener, so every volleyHelper request made here reports back to
 * onDataReceived or onError.
 */
public class ArrivalDeparturesActivity extends BaseActivity implements DataListener, View.OnClickListener {
	private TextView mTv_HyderabadStn;
	private TextView mTv_SecunderabadStn;
	private TextView mTv_KachigudaStn;
	private TextView mTv_changeLanguage;
	private TextView mTv_arrivalHome;
	private ListView mLv_trainList;
	private RadioButton mRb_arrivalBtn;
	private RadioButton mRb_departBtn;
	private RadioButton mRb_bothBtn;
	private RadioGroup mRg_statusGroup;
	private RelativeLayout mRl_techgeneLink;
	private String selectedLanguage;
	/**
	 * Every path in this activity sets this to AppConstants.STATUS_BOTH, so arrival or departure
	 * filtering happens locally in parseData, not on the server.
	 */
	private String selectedStatus;
	private String stn_idenfier;
	private String currDate;
	/**
	 * Holds "A", "D" or "B" once a status radio button is chosen, and is null before that.
	 * parseData keeps every entry for any value other than "A" or "D".
	 */
	private String selectedType;
	private ArrayList<TrainInfo> al_trainList = null;
	private TrainAdapter adapter = null;
	/**
	 * Index into stationArray that picks which service method setParamValues calls. Spinner
	 * positions and the quick buttons both write it.
	 */
	private int stationcode;
	/**
	 * The running poller. fetchData replaces it, onPause cancels it but keeps the object, and
	 * onDestroy drops it.
	 */
	private TrainsUpdateTimer updateTimer;
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, so each timer polls for one hour.
	 */
	private final long startTime = 60 * 60 * 1000;
	/**
	 * 10 * 1000 = 10,000 ms between ticks, which gives about 360 requests over the one-hour run.
	 */
	private final long interval = 10 * 1000;
	
	Spinner spin;
	String[] stationArray;
	
	/**
	 * The spinner listener is attached before setSelection(16), so selecting Secunderabad starts
	 * the first load through fetchData. fetchData uses views that initializeUi assigns, so it must
	 * not run before initializeUi has finished.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrivals_departures);
		
		stationArray = new String[]{ "Anakapalli","Bhimavaram","Bhongir","Cuddapah",
				"Guntakal","Guntur","Hyderabad","Kacheguda","Khammam","Kazipet",
				"Mancherial","Nanded","Nellore","Ongole","Rajamundry","Ramagundam",
				"Secunderabad","Sirpurkaghaznagar","Tadepalligudem","Tandur",
				"Tenali","Tirupati","Vijayawada","Vikarabad","Warangal" };
		spin = findViewById(R.id.spinner);
		CustomSpinner customSpinner = new CustomSpinner(ArrivalDeparturesActivity.this, stationArray);
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				fetchData(position);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		spin.setAdapter(customSpinner);
		spin.setSelection(16);
		
		initializeUi();
		al_trainList = new ArrayList<TrainInfo>();
		adapter = new TrainAdapter(ArrivalDeparturesActivity.this, al_trainList);
		mLv_trainList.setAdapter(adapter);
		mTv_SecunderabadStn.setOnClickListener(this);
		mTv_HyderabadStn.setOnClickListener(this);
		mTv_KachigudaStn.setOnClickListener(this);
		mTv_changeLanguage.setOnClickListener(this);
		mTv_arrivalHome.setOnClickListener(this);
		
	}
	
	/**
	 * Resets the screen to defaults for the chosen position: status group on "both", English
	 * language, and the Secunderabad button highlighted whatever the position. It then starts a
	 * fresh poll. The request itself comes from the timer's ticks, not from a direct call here.
	 */
	private void fetchData(int position) {
		showLoader();
		stationcode=position;
		// If a listener from an earlier fetchData is still attached, it runs when this check
		// changes the checked button. That sends a request with the previous language.
		mRg_statusGroup.check(R.id.rb_both);
		mRb_arrivalBtn.setTextColor(Color.parseColor("#bd0318"));
		stn_idenfier=AppConstants.SECUNDERABAD;
		selectedLanguage = AppConstants.LANG_ENG;
		mTv_SecunderabadStn.setBackgroundResource(R.drawable.button_bg_selected);
		mTv_SecunderabadStn.setTextColor(Color.parseColor("#ffffff"));
		selectedStatus = AppConstants.STATUS_BOTH;
		// A new listener is installed on every fetchData call, replacing the one before. Each
		// branch only recolours the buttons and sets selectedType, and each ends in the same
		// request with STATUS_BOTH.
		mRg_statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showLoader();
				RadioButton selectedButton = findViewById(checkedId);
				String selected = selectedButton.getText().toString().trim();
				// The branch is chosen by comparing the button's visible text with the string
				// resources, so the labels in the layout must match R.string.arrival, departure
				// and both.
				if (selected.equalsIgnoreCase(getString(R.string.arrival))) {
					selectedStatus = AppConstants.STATUS_BOTH;
					mRb_arrivalBtn.setTextColor(Color.parseColor("#bd0318"));
					mRb_departBtn.setTextColor(Color.parseColor("#ffffff"));
					mRb_bothBtn.setTextColor(Color.parseColor("#ffffff"));
					selectedType = "A";
				} else if (selected.equalsIgnoreCase(getString(R.string.departure))) {
					selectedStatus = AppConstants.STATUS_BOTH;
					mRb_arrivalBtn.setTextColor(Color.parseColor("#ffffff"));
					mRb_departBtn.setTextColor(Color.parseColor("#4a9a45"));
					mRb_bothBtn.setTextColor(Color.parseColor("#ffffff"));
					selectedType = "D";
				} else if (selected.equalsIgnoreCase(getString(R.string.both))) {
					selectedStatus = AppConstants.STATUS_BOTH;
					mRb_arrivalBtn.setTextColor(Color.parseColor("#ffffff"));
					mRb_departBtn.setTextColor(Color.parseColor("#ffffff"));
					mRb_bothBtn.setTextColor(Color.parseColor("#ffffff"));
					selectedType = "B";
				}
				setParamValues(selectedLanguage, selectedStatus);
			}
		});
		if (NetworkUtility.isNetworkConnectionAvailable(ArrivalDeparturesActivity.this)) {
			// Calling onFinish cancels the old countdown before it is replaced, so two timers
			// never poll at once.
			if (updateTimer != null) {
				updateTimer.onFinish();
				updateTimer = null;
			}
			// CountDownTimer delivers its first onTick right after start, so this also triggers
			// the immediate load for the new station.
			updateTimer = new TrainsUpdateTimer(startTime, interval);
			updateTimer.start();
		} else {
			// When offline, no timer is created, so nothing polls until another station is chosen.
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle(R.string.app_name);
			ab.setMessage(R.string.network_not_available);
			ab.setNeutralButton("Ok", null);
			ab.show();
			hideLoader();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(ArrivalDeparturesActivity.this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(ArrivalDeparturesActivity.this).activityStop(this);
	}
	
	
	void initializeUi() {
		mTv_changeLanguage = findViewById(R.id.tv_change_language);
		mTv_SecunderabadStn = findViewById(R.id.btn_secunderabad_stn);
		mTv_HyderabadStn = findViewById(R.id.btn_hyderabad_stn);
		mTv_KachigudaStn = findViewById(R.id.btn_kachiguda_stn);
		mRg_statusGroup = findViewById(R.id.rg_status_group);
		mLv_trainList = findViewById(R.id.lv_trains_list);
		mTv_arrivalHome = findViewById(R.id.tv_arrival_home);
		mRb_arrivalBtn = findViewById(R.id.rb_arival);
		mRb_departBtn = findViewById(R.id.rb_depature);
		mRb_bothBtn = findViewById(R.id.rb_both);
	}

	/**
	 * Builds the request parameters and sends them to the service method for stationcode. The
	 * response arrives later in onDataReceived or onError. When there is no connection, it only
	 * shows a toast and hides the loader.
	 */
	void setParamValues(String lang, String status) {
		if (NetworkUtility.isNetworkConnectionAvailable(ArrivalDeparturesActivity.this)) {
			// The pattern gives day-month-year and 24-hour hours:minutes in the device's default
			// time zone.
			currDate = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new java.util.Date(System.currentTimeMillis()));
			Log.v("language", lang + " status " + status);
			Map<String, String> params = new HashMap<String, String>();
			// The keys current_time, language and status form the whole request body for every
			// station. Only the method constant differs between cases.
			params.put("current_time", currDate);
			params.put("language", lang);
			params.put("status", status);
			// stationcode is the spinner position in stationArray
			switch (stationcode) {
			// Cases 0 to 24 follow stationArray order, so adding or reordering a station means
			// changing both places. A stationcode outside 0 to 24 sends no request.
			case 0:
				volleyHelper.getData(ServiceMethods.ANAKAPALLI_METHOD, params,
						this);
				break;
			case 1:
				volleyHelper.getData(ServiceMethods.BHIMAVARAM_METHOD, params,
						this);
				break;
			case 2:
				volleyHelper.getData(ServiceMethods.BHONGIR_METHOD, params,
						this);
				break;
			case 3:
				volleyHelper.getData(ServiceMethods.CUDDAPAH_METHOD, params,
						this);
				break;
			case 4:
				volleyHelper.getData(ServiceMethods.GUNTAKAL_METHOD, params,
						this);
				break;
			case 5:
				volleyHelper.getData(ServiceMethods.GUNTUR_METHOD, params, this);
				break;
			case 6:
				volleyHelper.getData(ServiceMethods.HYDERABAD_METHOD, params,
						this);
				break;

			case 7:
				volleyHelper.getData(ServiceMethods.KACHIGUDA_METHOD, params,
						this);
				break;
			case 8:
				volleyHelper.getData(ServiceMethods.KHAMMAM_METHOD, params,
						this);
				break;
			case 9:
				volleyHelper.getData(ServiceMethods.KHAZIPET_METHOD, params,
						this);
				break;
			case 10:
				volleyHelper.getData(ServiceMethods.MANCHERIAL_METHOD, params,
						this);
				break;
			case 11:
				volleyHelper.getData(ServiceMethods.NANADED_METHOD, params,
						this);
				break;
			case 12:
				volleyHelper.getData(ServiceMethods.NELLORE_METHOD, params,
						this);
				break;
			case 13:
				volleyHelper.getData(ServiceMethods.ONGOLE_METHOD, params, this);
				break;
			case 14:
				volleyHelper.getData(ServiceMethods.RAJAMUNDARY_METHOD, params,
						this);
				break;
			case 15:
				volleyHelper.getData(ServiceMethods.RAMAGUNDAM_METHOD, params,
						this);
				break;
			case 16:
				volleyHelper.getData(ServiceMethods.SECUNDERABAD_METHOD,
						params, this);
				break;
			case 17:
				volleyHelper.getData(ServiceMethods.SIRPUR_METHOD, params, this);
				break;
			case 18:
				volleyHelper.getData(ServiceMethods.TADEPALLI_METHOD, params,
						this);
				break;
			case 19:
				volleyHelper.getData(ServiceMethods.TANDUR_METHOD, params, this);
				break;
			case 20:
				volleyHelper.getData(ServiceMethods.TENALI_METHOD, params, this);
				break;
			case 21:
				volleyHelper.getData(ServiceMethods.TIRUPATHI_METHOD, params,
						this);
				break;
			case 22:
				volleyHelper.getData(ServiceMethods.VIJAYAWADA_METHOD, params,
						this);
				break;
			case 23:
				volleyHelper.getData(ServiceMethods.VIKARABAD_METHOD, params,
						this);
				break;
			case 24:
				volleyHelper.getData(ServiceMethods.WARANGAL_METHOD, params,
						this);
				break;
			}

		} else {
			Toast.makeText(getApplicationContext(), "No Network", Toast.LENGTH_SHORT).show();
			hideLoader();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	/**
	 * Parses only when the response is not flagged as an error and the JSON has no "error" key. In
	 * both of those cases the current list stays on screen. The loader is hidden after success and
	 * after a JSONException.
	 */
	@Override
	public void onDataReceived(DataResponse response) {
		try {
			if (!response.isError) {
				JSONObject jObj = new JSONObject(response.data.toString());
				if (jObj != null) {
					if (!jObj.has("error")) {
						Log.v("response pvr", response.data + "");
						parseData(jObj);
					}
				}
			}
			hideLoader();
		} catch (JSONException e) {
			hideLoader();
			e.printStackTrace();
		}
	}

	/**
	 * The Volley error subclass is only logged. Every failure ends the same way, with the list
	 * emptied and a retry toast shown.
	 */
	@Override
	public void onError(DataResponse resp) {
		hideLoader();
		VolleyError error = (VolleyError) resp.data;
		if (error instanceof NetworkError) {
			Log.v("NetworkError", "NetworkError");
		} else if (error instanceof ServerError) {
			Log.v("ServerError", "ServerError");
		} else if (error instanceof AuthFailureError) {
			Log.v("AuthFailureError", "AuthFailureError");
		} else if (error instanceof ParseError) {
			Log.v("ParseError", "ParseError");
		} else if (error instanceof NoConnectionError) {
			Log.v("NoConnectionError", "NoConnectionError");
		} else if (error instanceof TimeoutError) {
			Log.v("TimeoutError", "TimeoutError");
		}
		// The adapter gets a new empty list, so a later parseData builds into this new list, not
		// the one shown before the error.
		al_trainList = new ArrayList<TrainInfo>();
		adapter.refreshList(al_trainList);
		Toast.makeText(getApplicationContext(), "We are trying to retrieve the updated information. Please try after some time", 2000).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
		}
	}

	/**
	 * cancel() stops ticks without nulling the field, so onResume can tell that a poll was
	 * running.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (updateTimer != null) {
			// keep the timer so onResume can restart it
			updateTimer.cancel();
		}
	}

	/**
	 * start() on a cancelled CountDownTimer begins a full one-hour countdown again and fires an
	 * immediate tick, so returning to the screen refreshes at once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (updateTimer != null) {
			updateTimer.start();
		}
	}

	/**
	 * Rebuilds al_trainList from the "tadData" array. After the first refreshList the adapter
	 * holds this same list, so clearing it here also empties what the adapter sees until
	 * refreshList runs below.
	 */
	void parseData(JSONObject jobj) {
		try {
			// A populated list is cleared in place. A null or empty list is replaced, which keeps
			// the adapter's reference whenever there was data to show.
			if (al_trainList != null && al_trainList.size() > 0) {
				al_trainList.clear();
			} else {
				al_trainList = new ArrayList<TrainInfo>();
			}
			if (jobj.has("tadData")) {
				JSONArray jArray = jobj.getJSONArray("tadData");
				if (jArray.length() > 0) {
					for (int z = 0; z < jArray.length(); z++) {
						JSONObject trainObj = jArray.getJSONObject(z);
						// Entries without an "stc" key are kept, and only entries whose trimmed
						// "stc" equals "error" in any case are dropped.
						if (trainObj.has("stc") && trainObj.getString("stc").trim().equalsIgnoreCase("error")) {
							// entries flagged as error are skipped
						} else {
							TrainInfo train = new TrainInfo();
							// For "A" and "D", an entry is kept only when its trimmed "sta" equals
							// selectedType exactly. For example, with "D" selected, entries with
							// sta "A" and "D" yield just the "D" train.
							if (selectedType == "A") {
								if (trainObj.has("sta")) {
									// check with default status
									// D-departure,A-arrival,B-both
									if (trainObj.getString("sta").trim().equals(selectedType)) {
										if (trainObj.has("to")) {
											train.trainNumber = trainObj.getString("to").trim();
										}
										if (trainObj.has("tn")) {
											train.trainName = trainObj.getString("tn").trim();
										}
										if (trainObj.has("sta")) {
											train.status = trainObj.getString("sta").trim();
										}
										if (trainObj.has("et")) {
											train.time = trainObj.getString("et").trim();
										}
										if (trainObj.has("pf")) {
											train.platform = trainObj.getString("pf").trim();
										}
										al_trainList.add(train);
									}
								}
							} else if (selectedType == "D") {
								// Same field mapping as the arrival branch: "to" to number, "tn"
								// to name, "sta" to status, "et" to time, "pf" to platform. A
								// missing key leaves that TrainInfo field untouched.
								if (trainObj.has("sta") && trainObj.getString("sta").trim().equals(selectedType)) {
									if (trainObj.has("to")) {
										train.trainNumber = trainObj.getString("to").trim();
									}
									if (trainObj.has("tn")) {
										train.trainName = trainObj.getString("tn").trim();
									}
									if (trainObj.has("sta")) {
										train.status = trainObj.getString("sta").trim();
									}
									if (trainObj.has("et")) {
										train.time = trainObj.getString("et").trim();
									}
									if (trainObj.has("pf")) {
										train.platform = trainObj.getString("pf").trim();
									}
									al_trainList.add(train);
								}
							} else {
								// For "B" or no choice yet, every non-error entry is added,
								// whatever its "sta".
								if (trainObj.has("to")) {
									train.trainNumber = trainObj.getString("to").trim();
								}
								if (trainObj.has("tn")) {
									train.trainName = trainObj.getString("tn").trim();
								}
								if (trainObj.has("sta")) {
									train.status = trainObj.getString("sta").trim();
								}
								if (trainObj.has("et")) {
									train.time = trainObj.getString("et").trim();
								}
								if (trainObj.has("pf")) {
									train.platform = trainObj.getString("pf").trim();
								}
								al_trainList.add(train);
							}
						}
					}
				}
			}
			// Both branches refresh the adapter. An empty result also shows a centred "No trains
			// availble" toast, including when "tadData" is absent.
			if (al_trainList != null && al_trainList.size() > 0) {
				adapter.refreshList(al_trainList);
			} else {
				adapter.refreshList(al_trainList);
				Toast toast = Toast.makeText(getApplicationContext(), "No trains availble", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
    public void showDropDown(View view) {
        spin.performClick();
    }

	/**
	 * The three station buttons show one highlighted button and set stationcode to the matching
	 * spinner index (Hyderabad 6, Kacheguda 7, Secunderabad 16) before requesting. The spinner's
	 * own selection is not changed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hyderabad_stn:
			showLoader();
			mTv_SecunderabadStn.setBackgroundResource(R.drawable.button_bg_normal);
			mTv_SecunderabadStn.setTextColor(Color.parseColor("#055700"));
			mTv_HyderabadStn.setBackgroundResource(R.drawable.button_bg_selected);
			mTv_HyderabadStn.setTextColor(Color.parseColor("#ffffff"));
			mTv_KachigudaStn.setBackgroundResource(R.drawable.button_bg_normal);
			mTv_KachigudaStn.setTextColor(Color.parseColor("#055700"));
			stn_idenfier = AppConstants.HYDERABAD;
			stationcode = 6;
			setParamValues(selectedLanguage, selectedStatus);
			break;
		case R.id.btn_kachiguda_stn:
			showLoader();
			mTv_SecunderabadStn.setBackgroundResource(R.drawable.button_bg_normal);
			mTv_SecunderabadStn.setTextColor(Color.parseColor("#055700"));
			mTv_HyderabadStn.setBackgroundResource(R.drawable.button_bg_normal);
			mTv_HyderabadStn.setTextColor(Color.parseColor("#055700"));
			mTv_KachigudaStn.setBackgroundResource(R.drawable.button_bg_selected);
			mTv_KachigudaStn.setTextColor(Color.parseColor("#ffffff"));
			stn_idenfier = AppConstants.KACHIGUDA;
			stationcode = 7;
			setParamValues(selectedLanguage, selectedStatus);
			break;
		case R.id.btn_secunderabad_stn:
			showLoader();
			mTv_SecunderabadStn.setBackgroundResource(R.drawable.button_bg_selected);
			mTv_SecunderabadStn.setTextColor(Color.parseColor("#ffffff"));
			mTv_HyderabadStn.setBackgroundResource(R.drawable.button_bg_normal);
			mTv_HyderabadStn.setTextColor(Color.parseColor("#055700"));
			mTv_KachigudaStn.setBackgroundResource(R.drawable.button_bg_normal);
			mTv_KachigudaStn.setTextColor(Color.parseColor("#055700"));
			stn_idenfier = AppConstants.SECUNDERABAD;
			stationcode = 16;
			setParamValues(selectedLanguage, selectedStatus);
			break;
		case R.id.tv_arrival_home:
			finish();
			break;
			
		// Each press moves selectedLanguage one step and restyles the button in that language's
		// typeface. A value outside the three known languages is left as it is, and the request is
		// still sent.
		case R.id.tv_change_language:
			showLoader();
			// cycles English -> Hindi -> Telugu -> English
			if (selectedLanguage.equalsIgnoreCase(AppConstants.LANG_ENG)) {
				selectedLanguage = AppConstants.LANG_HINDI;
				mTv_changeLanguage.setBackgroundResource(R.drawable.hindi_btn);
				mTv_changeLanguage.setText(R.string.h_hindi);
				mTv_changeLanguage.setTypeface(mTf_hindi);
			} else if (selectedLanguage.equalsIgnoreCase(AppConstants.LANG_HINDI)) {
				selectedLanguage = AppConstants.LANG_TELUGU;
				mTv_changeLanguage.setBackgroundResource(R.drawable.telugu_btn);
				mTv_changeLanguage.setText(R.string.t_telugu);
				mTv_changeLanguage.setTypeface(mTf_telugu);
			} else if (selectedLanguage.equalsIgnoreCase(AppConstants.LANG_TELUGU)) {
				selectedLanguage = AppConstants.LANG_ENG;
				mTv_changeLanguage.setBackgroundResource(R.drawable.english_btn);
				mTv_changeLanguage.setText(R.string.e_english);
				mTv_changeLanguage.setTypeface(mTf_English);

			}
			// The new language affects both the server request and how setTextToTextView and
			// setTextToWebview pick fonts for the next rows drawn.
			setParamValues(selectedLanguage, selectedStatus);
			break;
	
			
		}
	}


	/**
	 * The typeface follows the activity-wide selectedLanguage at the moment the row is drawn, not
	 * the language the data was fetched in.
	 */
	void setTextToTextView(TextView tv, String text, String color) {
		Log.v("Text color", "color is " + color);
		tv.setText(text);
		tv.setTextColor(Color.parseColor(color));
		if (selectedLanguage.equalsIgnoreCase(AppConstants.LANG_ENG)) {
			tv.setTypeface(mTf_English);
		} else if (selectedLanguage.equalsIgnoreCase(AppConstants.LANG_HINDI)) {
			tv.setTypeface(mTf_hindi);
		} else if (selectedLanguage.equalsIgnoreCase(AppConstants.LANG_TELUGU)) {
			tv.setTypeface(mTf_telugu);
		}
	}

	void setTextToWebview(WebView wv, String text, String color) {
		Log.v("web color", "color is " + color);
		// This default is the same as the English page, so an unrecognised language renders with
		// the English font.
		String yourhtmlpage = "<html><head><style> @font-face{  font-family: AQF_P007_HA; src: url('file:///android_asset/fonts/OpenSans-Regular.ttf');}body { font-family: AQF_P007_HA; color: "
				+ color
				+ "; } </style></head><body bgcolor='#ffffff'><p><b><font size='2'>";
		if (selectedLanguage.equalsIgnoreCase(AppConstants.LANG_ENG)) {
			yourhtmlpage = "<html><head><style> @font-face{  font-family: AQF_P007_HA; src: url('file:///android_asset/fonts/OpenSans-Regular.ttf');}body { font-family: AQF_P007_HA; color: "
					+ color
					+ "; } </style></head><body bgcolor='#ffffff'><p><b><font size='2'>";
		} else if (selectedLanguage.equalsIgnoreCase(AppConstants.LANG_HINDI)) {
			yourhtmlpage = "<html><head><style> @font-face{  font-family: AQF_P007_HA; src: url('file:///android_asset/fonts/DroidHindi.ttf');}body { font-family: AQF_P007_HA; color: "
					+ color
					+ "; } </style></head><body bgcolor='#ffffff'><p><b><font size='3'>";
		} else if (selectedLanguage.equalsIgnoreCase(AppConstants.LANG_TELUGU)) {
			yourhtmlpage = "<html><head><style> @font-face{  font-family: AQF_P007_HA; src: url('file:///android_asset/fonts/gautami.ttf');}body { font-family: AQF_P007_HA; color: "
					+ color
					+ "; } </style></head><body bgcolor='#ffffff'><p><b><font size='3'>";
		}
		// The text is appended as raw HTML, so character references such as those detected by "&#"
		// in getView are decoded by the WebView.
		yourhtmlpage += text + "</b></font></p>" + "</body></html>";
		wv.loadDataWithBaseURL(null, yourhtmlpage, "text/html", Xml.Encoding.UTF_8.toString(), null);
	}

	/**
	 * Backs the train ListView with an ArrayList of TrainInfo that refreshList swaps as a whole.
	 */
	class TrainAdapter extends BaseAdapter {
		ArrayList<TrainInfo> al_list = null;
		Context context = null;

		public TrainAdapter(Context context, ArrayList<TrainInfo> al) {
			al_list = al;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows, so the ListView draws nothing, not a
			// failure.
			return (al_list != null && al_list.size() > 0) ? al_list.size() : 0;
		}

		/**
		 * Returns the row position, not the TrainInfo, so callers must index the list themselves.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Replaces the reference instead of copying, so later changes to the passed list show up
		 * on the next redraw.
		 */
		public void refreshList(ArrayList<TrainInfo> al) {
			al_list = al;
			notifyDataSetChanged();
		}

		/**
		 * Builds one row from expmail_listrow. The name goes to either the WebView or the
		 * TextView, so exactly one of them is visible per row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TrainInfo item = al_list.get(position);
			View view = LayoutInflater.from(context).inflate(R.layout.expmail_listrow, null);
			LinearLayout ll_platform = view.findViewById(R.id.ll_platform_layout);
			LinearLayout ll_time = view.findViewById(R.id.ll_train_time_layout);
			TextView tv_number = view.findViewById(R.id.tv_train_number);
			WebView wv_name = view.findViewById(R.id.wv_train_name);
			TextView tv_name = view.findViewById(R.id.tv_train_name);
			ImageView iv_status_icon = view.findViewById(R.id.iv_arr_dep_icon);
			TextView tv_time = view.findViewById(R.id.tv_time);
			TextView tv_platform = view.findViewById(R.id.tv_platform_number);
			tv_number.setTextColor(getResources().getColor(R.color.train_number));
			tv_time.setTextColor(getResources().getColor(R.color.status_time));
			tv_platform.setTextColor(getResources().getColor(R.color.platform));

			tv_number.setText(item.trainNumber);
			// "D" rows get the departure strip and green #4a9a45 panels, and "A" rows get the
			// arrival strip and red #bd0318. Any other status keeps the layout's defaults.
			if (item.status.trim().equalsIgnoreCase("D")) {
				iv_status_icon.setBackgroundResource(R.drawable.dep_strip);
				ll_platform.setBackgroundColor(Color.parseColor("#4a9a45"));
				ll_time.setBackgroundColor(Color.parseColor("#4a9a45"));
			} else if (item.status.trim().equalsIgnoreCase("A")) {
				iv_status_icon.setBackgroundResource(R.drawable.arr_strip);
				ll_platform.setBackgroundColor(Color.parseColor("#bd0318"));
				ll_time.setBackgroundColor(Color.parseColor("#bd0318"));
			}
			// names with HTML entities are rendered in a WebView
			if (item.trainName.contains("&#")) {
				wv_name.setVisibility(View.VISIBLE);
				tv_name.setVisibility(View.GONE);
				setTextToWebview(wv_name, item.trainName, "#111111");
			} else {
				wv_name.setVisibility(View.GONE);
				tv_name.setVisibility(View.VISIBLE);
				setTextToTextView(tv_name, item.trainName, "#111111");
			}

			tv_time.setText(item.time);
			tv_platform.setText(item.platform);

			return view;
		}

	}

	/**
	 * Polls the server while counting down. Each tick re-reads stationcode, selectedLanguage and
	 * selectedStatus, so changes made between ticks apply to the next request.
	 */
	public class TrainsUpdateTimer extends CountDownTimer {
		public TrainsUpdateTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		/**
		 * Cancelling here ends polling for good once the hour runs out. fetchData also calls this
		 * to stop a timer it is replacing.
		 */
		@Override
		public void onFinish() {
			cancel();
		}

		/**
		 * Runs on the main thread every interval and issues a full request through setParamValues,
		 * which also shows the no-network toast when offline.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			setParamValues(selectedLanguage, selectedStatus);
		}
	}

}
