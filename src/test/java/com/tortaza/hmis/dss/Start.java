package com.tortaza.hmis.dss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way the launcher does, with Robolectric standing in for the phone: SplashScreen,
 * the manifest's launcher, opens with the app's own manifest, resources and database; a touch ends
 * the splash wait; the screen that the splash starts is opened and its visible texts are printed.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent next = launch();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("SplashScreen started " + screen.getClass().getSimpleName() + ", which shows:");
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Opens SplashScreen and touches it until its thread starts the next screen, whose intent
	 * Robolectric recorded.
	 */
	static Intent launch() throws InterruptedException {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		long end = System.currentTimeMillis() + 10000;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			Thread.sleep(50);
		}
		return next;
	}

	private static void print(View view) {
		if (!view.isShown())
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0)
				System.out.println("  " + text.getText());
			else if (text.getHint() != null)
				System.out.println("  [" + text.getHint() + "]");
		} else if (view.getContentDescription() != null) {
			System.out.println("  [" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
