/*
 * Login screen: onCreate saves the activity in static Instance for the shared handlers, shows the
 * registration layout and routes login clicks to RegistrationEventHandlers.
 */
package com.tortaza.hmis.dss;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.tortaza.hmis.events.RegistrationEventHandlers;

public class Registration extends Activity {
	public static Registration Instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Instance = this;

		setContentView(R.layout.registration);
		Button btn = (Button) findViewById(R.id.btn_login);
		btn.setOnClickListener(RegistrationEventHandlers.OnLoginClicked);
	}
}
