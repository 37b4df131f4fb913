package com.tortaza.hmis.dss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.tortaza.hmis.utilities.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private SQLiteDatabase db() {
		return DataBaseHelper.getDatabaseReader(RuntimeEnvironment.getApplication());
	}

	@Test
	public void splashOpensRegistrationWithoutAccountAndMainActivityWithOne() throws Exception {
		assertEquals(Registration.class.getName(), Start.launch().getComponent().getClassName());

		db().execSQL("insert into UserAccount (_id, user_name) values (0, ?)", new Object[] { "abebe" });
		assertEquals(MainActivity.class.getName(), Start.launch().getComponent().getClassName());
	}

	@Test
	public void loginStoresAccountAndOpensMainActivity() throws Exception {
		Registration registration = Robolectric.setupActivity(Registration.class);
		((EditText) registration.findViewById(R.id.edit_username)).setText("abebe");
		((EditText) registration.findViewById(R.id.edit_password)).setText("secret");
		registration.findViewById(R.id.btn_login).performClick();

		assertEquals(MainActivity.class.getName(),
				shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
		Cursor account = db().rawQuery("select _id, user_name from UserAccount", null);
		assertEquals(1, account.getCount());
		account.moveToFirst();
		assertEquals(0, account.getInt(0));
		assertEquals("abebe", account.getString(1));

		assertEquals(MainActivity.class.getName(), Start.launch().getComponent().getClassName());
	}
}
