/*
 * Checks where the splash launch leads, using Start.launch, which touches SplashScreen until an
 * intent to the next screen is recorded: Registration while UserAccount is empty, MainActivity
 * once it holds a row. The login test fills Registration's fields and clicks login, then checks
 * the started MainActivity, the one saved row, and that the next launch skips Registration.
 */
package com.tortaza.hmis.dss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.tortaza.hmis.utilities.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Each call opens a new helper; the database it returns is writable, so it serves both the
	 * insert and the queries.
	 */
	private SQLiteDatabase db() {
		return DataBaseHelper.getDatabaseReader(RuntimeEnvironment.getApplication());
	}

	@Test
	public void splashOpensRegistrationWithoutAccountAndMainActivityWithOne() throws Exception {
		assertEquals(Registration.class.getName(), Start.launch().getComponent().getClassName());

		db().execSQL("insert into UserAccount (_id, user_name) values (0, ?)", new Object[] { "abebe" });
		List<Throwable> uncaught = new ArrayList<>();
		// Exceptions thrown on the splash thread never reach this test thread, so they are
		// collected here and checked after the join.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		try {
			assertEquals(MainActivity.class.getName(), Start.launch().getComponent().getClassName());
			// The private thread field is read by reflection and joined for up to 5000 ms, so the
			// thread ends while the collecting handler is still set.
			Field splashThread = SplashScreen.class.getDeclaredField("mSplashThread");
			splashThread.setAccessible(true);
			((Thread) splashThread.get(SplashScreen.Instance)).join(5000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		assertTrue("the splash thread ends by returning: " + uncaught, uncaught.isEmpty());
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
		// Exactly one row with _id 0 shows that login stored a single account rather than
		// appending.
		assertEquals(1, account.getCount());
		account.moveToFirst();
		assertEquals(0, account.getInt(0));
		assertEquals("abebe", account.getString(1));

		assertEquals(MainActivity.class.getName(), Start.launch().getComponent().getClassName());
	}
}
