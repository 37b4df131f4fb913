package com.tortaza.hmis.events;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tortaza.hmis.utilities.ViewFlipperHelper;

/**
 * Horizontal swipes on MainActivity flip its pages, as the taps on the side titles do.
 */
public class OnHomeGesture extends GestureDetector.SimpleOnGestureListener {

	/**
	 * The pages are reached through MainActivity.instance, so the activity is not kept.
	 */
	public OnHomeGesture(Activity activity) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityX) <= Math.abs(velocityY))
			return false;

		if (velocityX > 0)
			ViewFlipperHelper.moveRight();
		else
			ViewFlipperHelper.moveLeft();
		return true;
	}
}
