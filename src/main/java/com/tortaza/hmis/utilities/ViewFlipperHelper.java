/*
 * Keeps the title strip of the main activity's view flipper in step with the visible page.
 * moveRight and moveLeft set the slide animations, flip the shared flipper, and parse the new
 * current child's tag as an integer index. That index drives setFlipViewTitles and is stored in
 * MainActivity.currentFlipIndex. Titles come from a fixed five-entry array, and the index wraps
 * around its ends.
 */
package com.tortaza.hmis.utilities;

import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tortaza.hmis.dss.MainActivity;
import com.tortaza.hmis.dss.R;

public class ViewFlipperHelper {
	
	/**
	 * Flipper tag values index into this array, so its order must match the order of the flipper's
	 * pages.
	 */
	private static String[] viewTitles = new String[] { "List", "Reports Received", "DSS", "Profile", "Contacts" };
	
	public static String getCurrentViewTitle(int index)
	{
		index = index % viewTitles.length;
		
		return viewTitles[index];
	}
	
	public static String getNextViewTitle(int index)
	{
		// The last index wraps to the first, so 4 gives (4+1)%5 = 0, which is "List".
		index = (index + 1) % viewTitles.length;
		
		return viewTitles[index];
	}
	
	public static String getPreviousViewTitle(int index)
	{
		index--;
		
		// The first index wraps to the last, so 0 becomes -1 and then 4, which is "Contacts".
		if (index < 0) index += viewTitles.length;
		
		return viewTitles[index];
	}
	
	public static void moveRight()
	{
		MainActivity.instance.flipper.setInAnimation(AnimationUtils.loadAnimation(MainActivity.instance, android.R.anim.slide_in_left));
		MainActivity.instance.flipper.setOutAnimation(AnimationUtils.loadAnimation(MainActivity.instance, android.R.anim.slide_out_right));			
		MainActivity.instance.flipper.showNext();
		
		// This has to run after showNext, because getCurrentView then returns the newly shown
		// child. That child's tag must hold an integer string, or parseInt throws.
		String tagText = MainActivity.instance.flipper.getCurrentView().getTag().toString();
		
		int currentIndx = Integer.parseInt(tagText);
		
		setFlipViewTitles(currentIndx);
		
		MainActivity.currentFlipIndex = currentIndx;
	}
	
	public static void moveLeft()
	{
		
		MainActivity.instance.flipper.setInAnimation(AnimationUtils.loadAnimation(MainActivity.instance, R.anim.slide_in_right));
		MainActivity.instance.flipper.setOutAnimation(AnimationUtils.loadAnimation(MainActivity.instance, R.anim.slide_out_left));		
		MainActivity.instance.flipper.showPrevious();		
		
		String tagText = MainActivity.instance.flipper.getCurrentView().getTag().toString();
		
		int currentIndx = Integer.parseInt(tagText);
		
		setFlipViewTitles(currentIndx);
		
		MainActivity.currentFlipIndex = currentIndx;
	}
	
	public static void setFlipViewTitles(int currentViewIndex)
	{
		TextView textView;
		
		textView = (TextView) MainActivity.instance.findViewById(R.id.text_current_view);		
				
		String currentViewTitle = getCurrentViewTitle(currentViewIndex);
		textView.setText(currentViewTitle);
		
		// The left label shows the next title and the right label shows the previous one.
		textView = (TextView) MainActivity.instance.findViewById(R.id.text_left_view);
		textView.setText(getNextViewTitle(currentViewIndex));
		
		textView = (TextView) MainActivity.instance.findViewById(R.id.text_right_view);
		textView.setText(getPreviousViewTitle(currentViewIndex));
	}
	
}
