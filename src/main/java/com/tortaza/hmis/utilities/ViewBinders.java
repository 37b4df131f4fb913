/*
 * Supplies three SimpleCursorAdapter view binders that turn cursor columns into list-row text and
 * icons. The numeric binder adds US digit grouping to integers. The status binder builds a
 * facility-count summary from three named columns and picks a tick or ellipsis icon. The contacts
 * binder picks a call or ellipsis icon from a phone-number prefix. The status and contacts binders
 * return false for views they don't handle, so the adapter's default binding still applies to
 * those.
 */
package com.tortaza.hmis.utilities;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.tortaza.hmis.dss.R;

import java.text.NumberFormat;
import java.util.Locale;

public class ViewBinders {

	/**
	 * Handles every column it is attached to, because it always returns true.
	 */
	public static final SimpleCursorAdapter.ViewBinder NUMERIC_VIEW_BINDER = new SimpleCursorAdapter.ViewBinder()
	{
	    public boolean setViewValue(View view, Cursor cursor, int columnIndex)
	    {
	        try
	        {
	            // Non-zero values are shown with grouping, so 1234567 becomes "1,234,567". A zero
	            // value falls back to the raw column string.
	            int numericInt = cursor.getInt(columnIndex) ;
	            
	            if (numericInt != 0)
	            {
		            NumberFormat nf = NumberFormat.getIntegerInstance(Locale.US);
		            ((TextView)view).setText( nf.format(numericInt) );
	            }
	            else 
	            {
	                ((TextView)view).setText( cursor.getString(columnIndex) );
	            }
	        }
	        catch  (Exception ex)
	        {
	        	// Values that can't be shown are left as they are
	        }

	        // Returning true even after a swallowed exception keeps the adapter from overwriting
	        // the view with its default text.
	        return true;
	    } 
	};
	
	public static final SimpleCursorAdapter.ViewBinder STATUS_IMAGE_VIEW_BINDER = new SimpleCursorAdapter.ViewBinder() 
	{	
	    public boolean setViewValue(View view, Cursor cursor, int columnIndex)
	    {
	    			    	
	        switch (view.getId()) 
	        {
		        case R.id.text_facility_counts: // Text
		        	
		        		// All three counts are read by column name, so the cursor must project
		        		// hc_count, hsp_count and hp_count whichever column this view is mapped
		        		// to.
		        		int hcCount = cursor.getInt(cursor.getColumnIndex("hc_count"));
		        		int hspCount = cursor.getInt(cursor.getColumnIndex("hsp_count"));
		        		int hpCount = cursor.getInt(cursor.getColumnIndex("hp_count"));
		        		
		        		String result;
		        		
		        		// The HSP part appears only when that count is positive. For example, hsp
		        		// 0, hc 3 and hp 5 give "3 HCs, 5 HPs".
		        		if (hspCount > 0)
		        		{
		        			result =  String.format("%1$d HSPs, %2$d HCs, %3$d HPs",  hspCount,  hcCount,  hpCount);
		        		}
		        		else
		        		{
		        			result =  String.format("%1$d HCs, %2$d HPs",   hcCount,  hpCount);
		        		}
	        			
	        			((TextView)view).setText(result);
	        			
	        		return true;
	        	
	            case R.id.imageView1: // Image 
	            	
	            		// A non-zero status column shows the tick drawable, and zero shows the
	            		// ellipsis.
	            		if(cursor.getInt(columnIndex) != 0)
		            	((ImageView)view).setImageResource(R.drawable.tick);
	            		else
	            			((ImageView)view).setImageResource(R.drawable.elipsis);
	            		
	            		return true;  
	        }
	
	        return false;
	    }

	   
	};
	
	
	
	public static final SimpleCursorAdapter.ViewBinder CONTACTS_VIEW_BINDER = new SimpleCursorAdapter.ViewBinder() 
	{	
	    public boolean setViewValue(View view, Cursor cursor, int columnIndex)
	    {	    			    	
	        switch (view.getId()) 
	        { 
	            case R.id.imageView1: // Image 
	            		// Numbers that don't begin with "09" get the call icon, and those that do
	            		// get the ellipsis.
	            		if(!cursor.getString(columnIndex).startsWith("09"))
	            		{	            		
	            			((ImageView)view).setImageResource(R.drawable.call);
	            		}	            		
	            		else
	            		{		            			           	
	            			((ImageView)view).setImageResource(R.drawable.elipsis);
	            		}
	            		
	            		return true;  
	        }
	
	        return false;
	    }

	};
	
}
