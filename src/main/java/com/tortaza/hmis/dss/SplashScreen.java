package com.tortaza.hmis.dss;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tortaza.hmis.models.UserAccount;
import com.tortaza.hmis.utilities.DataBaseHelper;

public class SplashScreen extends Activity {
	public static SplashScreen Instance;
	/**
	 * Static so the splash thread and other classes share one reader.
	 */
	public static SQLiteDatabase db;

	private Thread mSplashThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Instance = this;
		db = DataBaseHelper.getDatabaseReader(this);
		setContentView(R.layout.splash);

		final SplashScreen myself = this;

		mSplashThread = new Thread() {

			@Override
			public void run() {
				try {
					// The monitor is the thread object itself, which onTouchEvent notifies, so a
					// touch ends the five-second wait early.
					synchronized (this) {
						// wait 5 seconds or until we receive a touch
						wait(5000);
					}
				} catch (InterruptedException ex) {
				}

				// Runs on the splash thread after the wait, whether it timed out or was woken.
				finish();
				Intent intent;
				UserAccount userAccount = new UserAccount(db);
				// if a user account has not been initialized then
				// the user has not been registered so direct the user to
				// registration screen
				if (!userAccount.IsInitalized()) {
					// An uninitialized account sends the user to Registration instead of the main
					// screen.
					intent = new Intent(SplashScreen.Instance,
							Registration.class);
					SplashScreen.Instance.startActivity(intent);
				} else {
					intent = new Intent();
					intent.setClass(myself, MainActivity.class);

					startActivity(intent);
					interrupt();
				}
			}
		};

		mSplashThread.start();
	}

	/**
	 * Processes any touch event that occurs on this activity and wakes the
	 * splash thread so that the splash screen ends early
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			synchronized (mSplashThread) {
				mSplashThread.notifyAll();
			}
		}
		return true;
	}
}
