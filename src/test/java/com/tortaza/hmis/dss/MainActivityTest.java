/*
 * Exercises MainActivity against rows inserted before each test: unit 53 is the default region,
 * with zones Hadiya (60) and Silte (61) below it, woreda Lemo (70) under Hadiya and town Hosanna
 * (80) under Lemo. The helpers open the activity with an optional "id" extra, drain the main
 * looper so posted work finishes, and build list rows through each adapter's getView. The tests
 * cover the unit and facility lists, the home button, page flips by title taps and swipes, spinner
 * filters on the report counts, and the DSS, profile and contact pages.
 */
package com.tortaza.hmis.dss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortaza.hmis.utilities.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * MainActivity's selection lives in static fields, so they are reset here and every test
	 * starts from unit 53, month 8 of 2004 and page 0, whatever an earlier test chose.
	 */
	@Before
	public void insertUnitsAndData() {
		// a new process starts with these
		MainActivity.selectedID = 53;
		MainActivity.selectedFacilityID = 0;
		MainActivity.month = 8;
		MainActivity.year = 2004;
		MainActivity.currentFlipIndex = 0;

		String[] rows = {
				"insert into AHUType values (2, 'Zone'), (4, 'Woreda'), (5, 'Town')",
				"insert into AdminHUnit values (60, 'Hadiya', 2, 53, 1, 3, 5, 0), (61, 'Silte', 2, 53, 0, 2, 4, 1),"
						+ " (70, 'Lemo', 4, 60, 1, 0, 0, 0), (80, 'Hosanna', 5, 70, 1, 0, 0, 0)",
				"insert into Facility values ('Bobicho', 4, 70, 0), ('Lemo', 6, 70, 1)",
				"insert into ReportsStatus values (60, 8, 2004, 6, 12, 9, 75.5), (61, 8, 2004, 6, 10, 10, 100),"
						+ " (60, 8, 2004, 4, 40, 20, 50), (60, 1, 2005, 6, 11, 11, 100),"
						+ " (80, 4, 2004, 6, 5, 4, 80), (80, 3, 2004, 6, 5, 5, 100)",
				"insert into Indicator values (1, 'ANC coverage')",
				"insert into IndicatorValues values (53, 1, 8, 2004, 45.678), (53, 1, 9, 2004, 50)",
				"insert into Lookup values (1, 'Population', 1), (2, 'Households', 1), (10, 'Phone', 2)",
				"insert into Lookup_Values values (53, 1, 12345, null), (53, 2, 0, null), (53, 10, '0911223344', 'Head')" };
		for (String row : rows)
			DataBaseHelper.getDatabaseReader(RuntimeEnvironment.getApplication()).execSQL(row);
	}

	/**
	 * A null id leaves the extra out, and the activity then shows unit 53, titled "All Region".
	 */
	private static MainActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		if (id != null)
			intent.putExtra("id", id);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Work posted to the main looper during setup runs here, before any assertion reads the
		// lists.
		idle();
		return main;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The row is built by the adapter with no recycled view, so it does not depend on the ListView
	 * having been laid out.
	 */
	private static View row(MainActivity main, int listId, int position) {
		ListView list = (ListView) main.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric's shadow reports the resource id the drawable was created from, which is what
	 * the tests compare.
	 */
	private static int image(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
	}

	private static void tap(MainActivity main, int listId, int position) {
		ListView list = (ListView) main.findViewById(listId);
		// The freshly built row stands in for the clicked child view, and the list's
		// OnItemClickListener receives it.
		list.performItemClick(row(main, listId, position), position, list.getItemIdAtPosition(position));
	}

	/** Chooses on the page that shows the spinner, as only a shown spinner is laid out. */
	private static void select(MainActivity main, int spinnerId, int position) {
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		// The spinner's id must be on one of the flipper's pages, or this loop never ends.
		while (!main.findViewById(spinnerId).isShown())
			flipper.showNext();
		((Spinner) main.findViewById(spinnerId)).setSelection(position);
		// Spinner selection callbacks arrive through the main looper, so idling runs the resulting
		// reload.
		idle();
	}

	private static int count(MainActivity main, int listId) {
		return ((ListView) main.findViewById(listId)).getAdapter().getCount();
	}

	@Test
	public void listsChildUnitsAndFacilities() {
		MainActivity main = open(null);
		assertEquals("All Region", text(main.getWindow().getDecorView(), R.id.current_ahu));
		assertEquals("", text(main.getWindow().getDecorView(), R.id.current_parent));
		// Only Hadiya and Silte have parent 53; Lemo and Hosanna sit under other units.
		assertEquals(2, count(main, R.id.list));
		View hadiya = row(main, R.id.list, 0);
		assertEquals("Hadiya", text(hadiya, R.id.text_name));
		assertEquals("Zone", text(hadiya, R.id.text_type));
		// Hadiya's HSP count is 0 and is left out of the text, while Silte's 1 appears as "1
		// HSPs".
		assertEquals("3 HCs, 5 HPs", text(hadiya, R.id.text_facility_counts));
		assertEquals(R.drawable.tick, image(hadiya));
		View silte = row(main, R.id.list, 1);
		assertEquals("1 HSPs, 2 HCs, 4 HPs", text(silte, R.id.text_facility_counts));
		assertEquals(R.drawable.elipsis, image(silte));

		tap(main, R.id.list, 0);
		// Tapping a unit starts a new MainActivity carrying the unit's id as the string "60".
		assertEquals("60", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

		MainActivity woreda = open("70");
		// The header joins the parent's name with its type: unit 60 is Hadiya, type 2 is Zone.
		assertEquals("In Hadiya Zone", text(woreda.getWindow().getDecorView(), R.id.current_parent));
		View healthCenter = row(woreda, R.id.list, 0);
		assertEquals("Lemo", text(healthCenter, R.id.text_name));
		assertEquals("Health Center", text(healthCenter, R.id.text_type));
		assertEquals(R.drawable.tick, image(healthCenter));
		assertEquals("Health Post", text(row(woreda, R.id.list, 1), R.id.text_type));
		tap(woreda, R.id.list, 0);
		// Tapping a facility starts no activity.
		assertNull(shadowOf(woreda).getNextStartedActivity());

		woreda.onBackPressed();
		assertTrue(woreda.isFinishing());
	}

	@Test
	public void homeReturnsToUnit53AndIsDisabledThere() {
		// Unit 60 is not the home unit, so the home button starts out enabled.
		MainActivity main = open("60");
		View home = main.findViewById(R.id.btn_home);
		assertTrue(home.isEnabled());
		assertEquals(R.drawable.home, shadowOf(home.getBackground()).getCreatedFromResId());

		// Home reloads unit 53 in the same activity and disables itself, swapping its background.
		home.performClick();
		assertEquals("All Region", text(main.getWindow().getDecorView(), R.id.current_ahu));
		assertFalse(home.isEnabled());
		assertEquals(R.drawable.home_disabled, shadowOf(home.getBackground()).getCreatedFromResId());
	}

	private static void assertPage(MainActivity main, int index, String left, String current, String right) {
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		assertEquals(index, flipper.getDisplayedChild());
		View decor = main.getWindow().getDecorView();
		// The three titles are compared as one string, so a failure shows all of them together.
		assertEquals(left + " | " + current + " | " + right, text(decor, R.id.text_left_view) + " | "
				+ text(decor, R.id.text_current_view) + " | " + text(decor, R.id.text_right_view));
	}

	@Test
	public void titleTapsFlipPagesAndRebindingKeepsThePage() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The page order wraps around: Contacts (4), List (0), Reports Received (1), DSS. A title
		// tap shows the page that title names.
		assertPage(main, 0, "Reports Received", "List", "Contacts");
		main.findViewById(R.id.text_left_view).performClick();
		assertPage(main, 1, "DSS", "Reports Received", "List");
		main.findViewById(R.id.text_right_view).performClick();
		main.findViewById(R.id.text_right_view).performClick();
		assertPage(main, 4, "List", "Contacts", "Profile");

		// Pausing and resuming rebinds the screen, yet the page index and its titles stay the
		// same.
		controller.pause().resume();
		assertPage(main, 4, "List", "Contacts", "Profile");
	}

	private static void fling(MainActivity main, int direction) {
		long t = SystemClock.uptimeMillis();
		// The pointer moves 120 px sideways in 20 ms with no vertical motion, so velocityX
		// outweighs velocityY and OnHomeGesture flips a page.
		main.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
		main.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + direction * 60, 300, 0));
		main.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200 + direction * 120, 300, 0));
	}

	@Test
	public void swipesFlipPages() {
		MainActivity main = open(null);
		// A rightward fling gives a positive velocityX, which moves to the page titled on the
		// left, as the left title tap does.
		fling(main, 1);
		assertPage(main, 1, "DSS", "Reports Received", "List");
		fling(main, -1);
		// Two leftward flings step from page 1 through page 0 to page 4.
		fling(main, -1);
		assertPage(main, 4, "List", "Contacts", "Profile");
	}

	@Test
	public void reportsReceivedFollowMonthYearAndFacilityType() {
		MainActivity main = open(null);
		// Only the type 6 rows for month 8 of 2004 are shown: Hadiya's (12 expected, 9 received,
		// 75.5) and Silte's.
		assertEquals(2, count(main, R.id.grid_report_hc));
		View hadiya = row(main, R.id.grid_report_hc, 0);
		assertEquals("Hadiya Zone", text(hadiya, R.id.received_name));
		assertEquals("12", text(hadiya, R.id.received_expected));
		assertEquals("9", text(hadiya, R.id.received_received));
		assertEquals("75.5", text(hadiya, R.id.received_percent));

		select(main, R.id.spinner_facility_type, 1);
		// Index 1 selects facility type 4, and only Hadiya has a type 4 row for that month, with
		// 40 expected.
		assertEquals(1, count(main, R.id.grid_report_hc));
		assertEquals("40", text(row(main, R.id.grid_report_hc, 0), R.id.received_expected));
		select(main, R.id.spinner_facility_type, 0);

		// index 10 is January, month 13: January of the next year
		select(main, R.id.spinner_dss_month, 10);
		// The month spinners on the two pages are kept in step.
		assertEquals(10, ((Spinner) main.findViewById(R.id.spinner_month)).getSelectedItemPosition());
		assertEquals(1, count(main, R.id.grid_report_hc));
		// Month 13 is read as January 2005, matching Hadiya's row with 11 expected.
		assertEquals("11", text(row(main, R.id.grid_report_hc, 0), R.id.received_expected));

		select(main, R.id.spinner_year, 2);
		assertEquals(2, ((Spinner) main.findViewById(R.id.spinner_dss_year)).getSelectedItemPosition());
		assertEquals(2005, MainActivity.year);
		// The year spinners are also linked; with 2005 chosen, no inserted row matches, so the
		// list is empty.
		assertEquals(0, count(main, R.id.grid_report_hc));

		select(main, R.id.spinner_year, 1);
		tap(main, R.id.grid_report_hc, 0);
		// Tapping a report row opens that unit, in the same way as tapping it in the unit list.
		assertEquals("60", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

		MainActivity town = open("80");
		// Town 80 lists its rows by month rather than by unit, March before April, although April
		// was inserted first.
		assertEquals("March", text(row(town, R.id.grid_report_hc, 0), R.id.received_name));
		assertEquals("April", text(row(town, R.id.grid_report_hc, 1), R.id.received_name));
	}

	@Test
	public void dssShowsIndicatorsOfTheChosenMonth() {
		MainActivity main = open(null);
		assertEquals(1, count(main, R.id.grid_dss));
		View row = row(main, R.id.grid_dss, 0);
		assertEquals("ANC coverage", text(row, R.id.dss_name));
		// Only the month 8 value is shown, and 45.678 is rounded to two decimals.
		assertEquals("45.68", text(row, R.id.dss_percent));
	}

	@Test
	public void profileShowsNonZeroValuesGrouped() {
		MainActivity main = open(null);
		// Households has the value 0 and is dropped, and Phone belongs to group 2 (contacts), so
		// only Population remains.
		assertEquals(1, count(main, R.id.list_profile));
		View row = row(main, R.id.list_profile, 0);
		assertEquals("Population", text(row, R.id.text_type));
		// The value is shown with a grouping separator.
		assertEquals("12,345", text(row, R.id.text_name));
	}

	@Test
	public void contactsShowAndCallTheNumber() {
		MainActivity main = open(null);
		View row = row(main, R.id.list_addresses, 0);
		// The detail joins the lookup name with the value's label in parentheses.
		assertEquals("Phone - (Head)", text(row, R.id.text_detail));
		assertEquals("0911223344", text(row, R.id.text_name));
		assertEquals(R.drawable.call, image(row));

		tap(main, R.id.list_addresses, 0);
		Intent call = shadowOf(main).getNextStartedActivity();
		// Tapping a contact dials its number directly through ACTION_CALL with a tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0911223344", call.getDataString());
	}

	@Test
	public void menuInflatesAhuMenu() {
		MainActivity main = open(null);
		assertTrue(main.onCreateOptionsMenu(new RoboMenu(main)));
	}

	@Test
	public void reportsReceivedScreenShowsItsLayout() {
		ReportsReceived screen = Robolectric.setupActivity(ReportsReceived.class);
		// The standalone ReportsReceived screen offers all twelve months and shows its counts in a
		// ListView.
		assertEquals(12, ((Spinner) screen.findViewById(R.id.spinner_month)).getAdapter().getCount());
		assertTrue(screen.findViewById(R.id.grid_report_hc) instanceof ListView);
	}
}
