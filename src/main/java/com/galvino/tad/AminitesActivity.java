/*
 * Screen that sets its content to the activity_aminities layout and adds nothing more.
 */
package com.galvino.tad;

import android.os.Bundle;

public class AminitesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aminities);
	}
}
