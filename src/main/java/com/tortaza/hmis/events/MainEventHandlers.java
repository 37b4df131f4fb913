/*
 * Static listeners for the main screen, shared through public fields so the layout and activity
 * code can attach them. Every handler reaches the screen through MainActivity.instance, so that
 * static must point at the live activity before any of these fire. The spinner listeners copy a
 * selection into both spinners of a pair, store a derived value in a MainActivity static, and then
 * call BindReportsReceived so the report list uses the new filter. The list listeners either open
 * another MainActivity for a unit or place a phone call from the clicked row.
 */
package com.tortaza.hmis.events;

import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import com.tortaza.hmis.dss.MainActivity;
import com.tortaza.hmis.dss.R;
import com.tortaza.hmis.utilities.ViewFlipperHelper;

public class MainEventHandlers {
	/**
	 * A click on the right button calls moveLeft, and OnLeftClicked below calls moveRight; the two
	 * are mirrored on purpose of this pairing.
	 */
	public static View.OnClickListener OnRightClicked = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ViewFlipperHelper.moveLeft();
		}
	};

	public static View.OnClickListener OnLeftClicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewFlipperHelper.moveRight();
		}
	};

	/**
	 * 53 is also the only id that AdminHUnit.hasParent treats as having no parent.
	 */
	public static View.OnClickListener OnHomeClicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Back to the top-level unit
			MainActivity.instance.BindAdminHealthUnit(53);
		}
	};
	
	public static AdapterView.OnItemSelectedListener OnMonthSelectedChanged = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			Spinner dssMonthSpinner = (Spinner)MainActivity.instance.findViewById(R.id.spinner_dss_month);
			// Both spinners get the same position, so the two month pickers always show the same
			// value.
			dssMonthSpinner.setSelection(pos);
			
			Spinner monthSpinner = (Spinner)MainActivity.instance.findViewById(R.id.spinner_month);
			monthSpinner.setSelection(pos);
			
			// Position 0 stands for month 3, so position 9 stores month 12.
			MainActivity.month = pos + 3;
			
			MainActivity.instance.BindReportsReceived();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	
	
	public static AdapterView.OnItemSelectedListener OnYearSelectedChanged = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			Spinner dssYearSpinner = (Spinner)MainActivity.instance.findViewById(R.id.spinner_dss_year);
			dssYearSpinner.setSelection(pos);
			
			Spinner yearSpinner = (Spinner)MainActivity.instance.findViewById(R.id.spinner_year);
			yearSpinner.setSelection(pos);
			
			// Position 0 stands for 2003, so position 10 stores 2013.
			MainActivity.year = pos + 2003;
			
			MainActivity.instance.BindReportsReceived();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {	}
	};
	
	
	public static AdapterView.OnItemSelectedListener OnFacilityTypeSelected = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// The spinner position is stored as the id with no lookup in the adapter, so the item
			// order fixes which id each entry means.
			MainActivity.selectedFacilityID = pos;
			MainActivity.instance.BindReportsReceived();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}

	};

	public static AdapterView.OnItemClickListener AHUListListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Facility rows from getChildrenListAdapter select 0 as _id, so only child-unit rows
			// open a new screen.
			if(id != 0) {
				Intent mIntent = new Intent(MainActivity.instance, MainActivity.class);
				// The id goes in as a string under the key "id", and the new activity reads it
				// from there.
				mIntent.putExtra("id", Long.toString(id));
				MainActivity.instance.startActivity(mIntent);
				MainActivity.instance.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
			}
		}
	};

	public static AdapterView.OnItemClickListener onPhoneNumberClicked = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int pos,
				long id) {
			SimpleCursorAdapter sca = (SimpleCursorAdapter)adapter.getAdapter();
			// Column 2 is read as the number; in both queries of getProfileListAdapter that column
			// is v.value.
			SQLiteCursor cr = ((SQLiteCursor)sca.getItem(pos)) ;
			String uri = "tel:" + cr.getString(2);
			
			// ACTION_CALL dials at once instead of opening the dialer, and Android allows it only
			// when the app holds the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			MainActivity.instance.startActivity(intent);
		}

	};
}
