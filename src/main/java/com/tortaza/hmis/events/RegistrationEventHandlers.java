/*
 * Handles the login button on the registration screen: it reads the username and password fields
 * from Registration.Instance, saves them through a UserAccount bound to the local database, and
 * starts MainActivity when RegisterUser reports success.
 */
package com.tortaza.hmis.events;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.tortaza.hmis.dss.MainActivity;
import com.tortaza.hmis.dss.R;
import com.tortaza.hmis.dss.Registration;
import com.tortaza.hmis.models.UserAccount;
import com.tortaza.hmis.utilities.DataBaseHelper;

public class RegistrationEventHandlers {
	
	public static View.OnClickListener OnLoginClicked = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		    String userName = "";
		    String password = "";
		    
			// Registration.Instance must be the activity that holds these fields, or findViewById
			// returns null and the cast call fails.
			EditText uName = (EditText) Registration.Instance
					.findViewById(R.id.edit_username);
			userName = uName.getText().toString();
			
			EditText uPassword = (EditText) Registration.Instance
					.findViewById(R.id.edit_password);
			password = uPassword.getText().toString();
			
			SQLiteDatabase db = DataBaseHelper.getDatabaseReader(view.getContext());
			UserAccount uAccount = new UserAccount(db);
			uAccount.user_name = userName;
			uAccount.password = password;
			
			// RegisterUser as written always returns true, so MainActivity starts after every
			// click.
			if (uAccount.RegisterUser()) {
				Intent intent = new Intent(view.getContext(), MainActivity.class);
				Registration.Instance.startActivity(intent);
			}
		}
	};



}
