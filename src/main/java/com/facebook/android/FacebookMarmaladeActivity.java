/*
 * Shows the main layout when the activity is created and adds nothing else.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

public class FacebookMarmaladeActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}
}
