/*
 * Station screen built on BaseActivity that shows activity_station_selection and routes button
 * clicks. The express trains button opens ArrivalDeparturesActivity, the amenities button opens
 * AminitesActivity, and the timetable button opens a railway web page in a browser with a slide
 * animation. onStationSelected and showListView are empty.
 */
package com.galvino.tad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class StationSelectionActivity extends BaseActivity  {

	int positionItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calling super first removes the title bar before the layout is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_selection);
	
	}

	@Override
	public void onUserInteraction() {

		super.onUserInteraction();
	}

	public void onStationSelected(View v) {

		
		
		
	}

	

	public void showListView(View v) {
		
		
		
		
		
		
		
		
	}
	
	
	
	
	public void onClickExpressTrains(View v){
		
		Intent i = new Intent(StationSelectionActivity.this, ArrivalDeparturesActivity.class);
		startActivity(i);
	}
	 
	public void onClickAminities(View v){
		
		Intent i = new Intent(StationSelectionActivity.this, AminitesActivity.class);
		startActivity(i);
		
		
	}
	public void onClickTimeTable(View v){
		
	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.indianrail.gov.in/know_Station_Code.html"));
       startActivity(browserIntent);
		// Calling this right after startActivity applies the slide animations to that transition.
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

}
}
