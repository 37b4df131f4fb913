/*
 * Shows one administrative health unit: BindControls inflates the layout and wires the flipper,
 * gestures and shared MainEventHandlers, then BindAdminHealthUnit loads the unit from the
 * database, fills its children, profile and address lists and the month and year spinners, and
 * ends with BindReportsReceived for the report grids. Selection, month, year and flip page sit in
 * static fields so handlers elsewhere can read them and rebind through instance. The database
 * reader opened in onCreate must exist before any binding runs.
 */
package com.tortaza.hmis.dss;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortaza.hmis.events.MainEventHandlers;
import com.tortaza.hmis.events.OnHomeGesture;
import com.tortaza.hmis.models.AdminHUnit;
import com.tortaza.hmis.utilities.DataBaseHelper;
import com.tortaza.hmis.utilities.ViewFlipperHelper;

public class MainActivity extends Activity {
	// static selected admin health unit. Used to retain
	// selection when leaving activity
	public static int selectedID = 53;
	/**
	 * Zero makes BindReportsReceived query with facility type 6; any other value uses 4.
	 */
	public static int selectedFacilityID = 0;
	/**
	 * May run past 12, in which case BindReportsReceived rolls it into the following year.
	 */
	public static int month = 8;
	public static int year = 2004;
	/**
	 * Reset on every BindControls so static event handlers reach the live activity, its db and its
	 * flipper.
	 */
	public static MainActivity instance;
	/**
	 * Static so the flipper reopens on the same page after the layout is rebuilt or the activity
	 * is recreated.
	 */
	public static int currentFlipIndex = 0;
	public ViewFlipper flipper;
	public GestureDetector gestureDetector;

	SQLiteDatabase db;
	/**
	 * The unit this instance was opened for; onResume copies it back into the shared selectedID so
	 * returning here shows this unit, not the last one selected elsewhere.
	 */
	private int selectedAhuID = 53;

	@Override
	protected void onResume() {
		super.onResume();
		selectedID = selectedAhuID;
		// Rebuilds the whole layout on each resume, so lists and spinners reflect the current
		// static month, year and selection.
		BindControls(selectedAhuID);
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened before binding because every AdminHUnit built below reads from it.
		db = DataBaseHelper.getDatabaseReader(this);

		// get the parameter passed in on intent
		String idString = getIntent().getStringExtra("id");

		// if id is passed in set binding
		if (idString != null) {
			// A non-numeric id makes parseInt throw NumberFormatException, so onCreate does not
			// complete.
			selectedID = Integer.parseInt(idString);
			selectedAhuID = selectedID;
		}
		// Without an id the static selectedID kept from earlier selections is used, starting from
		// 53.
		BindControls(selectedID);
	}

	@SuppressWarnings("unused")
	private void DoNotifications() {
		String ns = Context.NOTIFICATION_SERVICE;
		int icon = R.drawable.ic_notification;
		CharSequence tickerText = "DSS Notifications";
		long when = System.currentTimeMillis();

		Context context = getApplicationContext();
		CharSequence contentTitle = "2 Zones submitted report";
		CharSequence contentText = "Hadiya and Silte just submitted report for Septemeber!";
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		Notification notification = new Notification(icon, tickerText, when);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		mNotificationManager.notify(1010, notification);

	}

	@Override
	public void onBackPressed() {
		// The fade transition plays only when leaving a unit other than the starting id 53.
		if (selectedID != 53) {
			super.onBackPressed();
			overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
		} else {
			super.onBackPressed();
		}
	}

	private void BindControls(int ahuID) {
		// setContentView replaces the entire view tree, so every lookup, adapter and listener
		// below must be redone on each call.
		setContentView(R.layout.main_layout);

		gestureDetector = new GestureDetector(this, new OnHomeGesture(this));
		instance = this;
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		flipper.setDisplayedChild(currentFlipIndex);
		// Restores both the displayed page and the header titles to the saved index.
		ViewFlipperHelper.setFlipViewTitles(currentFlipIndex);
		intializeEventHandlers();

		// Uses the static selectedID, which onCreate and onResume have just set equal to ahuID.
		BindAdminHealthUnit(selectedID);
	}

	private void intializeEventHandlers() {
		View empty;
		// Each list needs its own inflated empty view because a view can have only one parent; it
		// is added beside the list, hidden, and shown by ListView when the adapter is empty.
		empty = View.inflate(this, R.layout.empty_list, null);
		empty.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		empty.setVisibility(View.GONE);
		ListView ahuList = (ListView) findViewById(R.id.list);
		((ViewGroup) ahuList.getParent()).addView(empty);
		ahuList.setEmptyView(empty);
		ahuList.setOnItemClickListener(MainEventHandlers.AHUListListener);

		empty = View.inflate(this, R.layout.empty_list, null);
		empty.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		empty.setVisibility(View.GONE);
		ListView gridDss = (ListView) findViewById(R.id.grid_dss);
		((ViewGroup) gridDss.getParent()).addView(empty);
		gridDss.setEmptyView(empty);

		empty = View.inflate(this, R.layout.empty_list, null);
		empty.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		empty.setVisibility(View.GONE);
		ListView gridReportHc = (ListView) findViewById(R.id.grid_report_hc);
		((ViewGroup) gridReportHc.getParent()).addView(empty);
		gridReportHc.setEmptyView(empty);

		empty = View.inflate(this, R.layout.empty_list, null);
		empty.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		empty.setVisibility(View.GONE);
		ListView listAddresses = (ListView) findViewById(R.id.list_addresses);
		((ViewGroup) listAddresses.getParent()).addView(empty);
		listAddresses.setEmptyView(empty);

		ImageButton btn = (ImageButton) findViewById(R.id.btn_home);
		btn.setOnClickListener(MainEventHandlers.OnHomeClicked);

		TextView left = (TextView) findViewById(R.id.text_left_view);
		left.setOnClickListener(MainEventHandlers.OnLeftClicked);

		TextView right = (TextView) findViewById(R.id.text_right_view);
		right.setOnClickListener(MainEventHandlers.OnRightClicked);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the detector driven by OnHomeGesture; returning true consumes the
		// event.
		gestureDetector.onTouchEvent(event);
		return true;
	}

	public void BindAdminHealthUnit(int id) {
		// Stored first because BindReportsReceived reads the static selectedID rather than a
		// parameter.
		selectedID = id;

		ImageButton btn = (ImageButton) findViewById(R.id.btn_home);
		// At the starting unit 53 the home button is disabled and shows its disabled image.
		if (id == 53) {
			btn.setEnabled(false);
			btn.setBackgroundResource(R.drawable.home_disabled);
		} else {
			btn.setEnabled(true);
			btn.setBackgroundResource(R.drawable.home);
		}

		ListView ahuList = (ListView) findViewById(R.id.list);
		AdminHUnit ahu = new AdminHUnit(this, db, id);

		TextView currentAhu = (TextView) findViewById(R.id.current_ahu);
		currentAhu.setText(ahu.name + " " + ahu.type);

		TextView currentParent = (TextView) findViewById(R.id.current_parent);
		// The parent line comes from a second AdminHUnit loaded by parent_id; without a parent the
		// text is cleared.
		if (ahu.hasParent()) {
			AdminHUnit ahuParent = new AdminHUnit(this, db, ahu.parent_id);
			currentParent.setText("In " + ahuParent.name + " "
					+ ahuParent.type);
		} else {
			currentParent.setText("");
		}

		ahuList.setAdapter(ahu.getChildrenListAdapter());

		ListView listProfile = (ListView) findViewById(R.id.list_profile);
		// The same profile adapter method fills both lists, with true for the profile list and
		// false for the addresses list.
		listProfile.setAdapter(ahu.getProfileListAdapter(true));

		ListView listAddresses = (ListView) findViewById(R.id.list_addresses);
		listAddresses.setAdapter(ahu.getProfileListAdapter(false));
		listAddresses
				.setOnItemClickListener(MainEventHandlers.onPhoneNumberClicked);

		Spinner monthSpinner = (Spinner) findViewById(R.id.spinner_month);
		// Position is month minus 3, so the default month 8 selects entry 5.
		monthSpinner.setSelection(month - 3);
		((ArrayAdapter<?>) monthSpinner.getAdapter())
				.setDropDownViewResource(R.layout.dropdown_item);
		monthSpinner.setOnItemSelectedListener(MainEventHandlers.OnMonthSelectedChanged);

		Spinner dssMonthSpinner = (Spinner) findViewById(R.id.spinner_dss_month);
		dssMonthSpinner.setSelection(month - 3);
		dssMonthSpinner.setOnItemSelectedListener(MainEventHandlers.OnMonthSelectedChanged);
		((ArrayAdapter<?>) dssMonthSpinner.getAdapter())
				.setDropDownViewResource(R.layout.dropdown_item);

		Spinner facilityTypeSpinner = (Spinner) findViewById(R.id.spinner_facility_type);
		facilityTypeSpinner.setOnItemSelectedListener(MainEventHandlers.OnFacilityTypeSelected);
		((ArrayAdapter<?>) facilityTypeSpinner.getAdapter())
				.setDropDownViewResource(R.layout.dropdown_item);

		Spinner yearSpinner = (Spinner) findViewById(R.id.spinner_year);
		// Both year spinners select entry 1 on every bind.
		yearSpinner.setSelection(1);
		((ArrayAdapter<?>) yearSpinner.getAdapter())
				.setDropDownViewResource(R.layout.dropdown_item);
		yearSpinner.setOnItemSelectedListener(MainEventHandlers.OnYearSelectedChanged);

		Spinner dssYearSpinner = (Spinner) findViewById(R.id.spinner_dss_year);
		dssYearSpinner.setSelection(1);
		((ArrayAdapter<?>) dssYearSpinner.getAdapter())
				.setDropDownViewResource(R.layout.dropdown_item);
		dssYearSpinner.setOnItemSelectedListener(MainEventHandlers.OnYearSelectedChanged);

		BindReportsReceived();
	}

	public void BindReportsReceived() {
		// Built from instance and its db rather than this, so handlers can call it through
		// MainActivity.instance.
		AdminHUnit ahu = new AdminHUnit(instance, instance.db, selectedID);
		ListView gridReportHc = (ListView) findViewById(R.id.grid_report_hc);
		// Facility type code passed to both report queries, chosen only by whether
		// selectedFacilityID is zero.
		int ftype = selectedFacilityID == 0 ? 6 : 4;
		int tempMonth = month;
		int tempYear = year;
		
		// months past 12 roll over into the next year
		if(month > 12) {
			tempMonth -= 12;
			tempYear ++;	
		}
		gridReportHc.setAdapter(ahu.getReportReceivedListAdapter(tempMonth,
				tempYear, ftype));

		// Report rows reuse the unit list listener, so tapping one opens that unit.
		gridReportHc.setOnItemClickListener(MainEventHandlers.AHUListListener);

		ListView gridDss = (ListView) findViewById(R.id.grid_dss);
		gridDss.setAdapter(ahu.getDssListAdapter(tempMonth, tempYear, ftype));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ahu_menu, menu);
		return true;
	}
}
