/*
 * Activity that only displays the reports_received layout, with no data binding or listeners of
 * its own.
 */
package com.tortaza.hmis.dss;

import android.app.Activity;
import android.os.Bundle;

public class ReportsReceived extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reports_received);
	}
}
