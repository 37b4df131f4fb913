/*
 * Loads one administrative health unit by id and builds list adapters for it from the local SQLite
 * database. The constructor fills the name, type and parent fields from one join with AhuType, and
 * each adapter method then queries with _id and branches on type_int. Ids, month, year and
 * facility type are joined into the SQL text, not bound as parameters. Each cursor is passed to
 * its SimpleCursorAdapter and is not closed here, so the adapter owns it.
 */
package com.tortaza.hmis.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import com.tortaza.hmis.dss.R;
import com.tortaza.hmis.utilities.ViewBinders;

public class AdminHUnit {
	private SQLiteDatabase _db;
	private Context _context;

	public int _id;
	public String name;
	/**
	 * Raw type id from the AdminHUnit row; getChildrenListAdapter and getReportReceivedListAdapter
	 * choose their query from it.
	 */
	public int type_int;
	public String type;
	public String short_profile;
	public int parent_id;

	/**
	 * Only id 53 counts as the root; parent_id is not checked.
	 */
	public boolean hasParent() {
		if (_id != 53)
			return true;
		else
			return false;
	}

	public AdminHUnit(Context c, SQLiteDatabase db, int id) {
		_db = db;
		_id = id;
		_context = c;

		// Columns 1 and 2 are read by position, and type and parent_id by name from a.*; parent_id
		// appears twice in the result but both copies hold the same value.
		String q = "select  a._id, a.name ,t.short_name as type_name,a.parent_id, a.* from AdminHUnit a join AhuType t on a.type = t._id where a._id = "
				+ id;

		Cursor cr = db.rawQuery(q, null);

		// When no row matches, the fields keep their defaults: name and type null, type_int and
		// parent_id 0.
		if (cr.moveToFirst()) {
			name = cr.getString(1);
			type = cr.getString(2);
			type_int = cr.getInt(cr.getColumnIndex("type"));
			parent_id = cr.getInt(cr.getColumnIndex("parent_id"));
		}
		cr.close();
	}

	public SimpleCursorAdapter getProfileListAdapter(boolean excludeAddress) {
		SimpleCursorAdapter mAdapter;
		// The profile view takes lookup types below 9 and drops zero values; the contact view
		// takes types above 9, so type 9 matches neither branch.
		if (excludeAddress) {
			String query = "select a._id, l.name, v.value , v.extra, l.[group] from AdminHUnit a "
					+ "join Lookup_Values v on a._id = v.ahu_id "
					+ "join Lookup l on v.type = l._id where v.type < 9 and a._id = "
					+ Integer.toString(_id)
					+ " and v.value <> 0 order by [group]";
			Cursor c = _db.rawQuery(query,null);
			String[] columns = new String[] { "name", "value" };
			mAdapter = new SimpleCursorAdapter(_context,
					R.layout.profile_row, c, columns, new int[] {
							R.id.text_type, R.id.text_name });

			// SimpleCursorAdapter needs an _id column, which is why a._id leads each select here.
			mAdapter.setViewBinder(ViewBinders.NUMERIC_VIEW_BINDER);
		} else {

			// When v.extra is null the whole ' - (...)' part is null and coalesce yields '', so
			// name "N" with extra "E" shows "N - (E)" and with no extra just "N".
			String query = "select a._id, l.name || coalesce( ' - (' || v.extra || ')' ,'') as name, v.value , v.extra, l.[group] from AdminHUnit a "
					+ "join Lookup_Values v on a._id = v.ahu_id "
					+ "join Lookup l on v.type = l._id where v.type > 9 and a._id = "
					+ Integer.toString(_id) + " order by [group], v.extra desc";
			Cursor c = _db.rawQuery(query,null);
			// "name" is mapped twice, so the binder gets the same text for both the image and the
			// detail view.
			String[] columns = new String[] { "name", "name", "value" };
			mAdapter = new SimpleCursorAdapter(_context,
					R.layout.contact_list_row, c, columns, new int[] {
							R.id.imageView1, R.id.text_detail, R.id.text_name });

			mAdapter.setViewBinder(ViewBinders.CONTACTS_VIEW_BINDER);
		}
		return mAdapter;
	}

	public SimpleCursorAdapter getChildrenListAdapter() {
		SimpleCursorAdapter mAdapter;
		Cursor c;
		// Types below 4 list child units; type 4 and above list the facilities that report to this
		// unit.
		if (type_int < 4) {
			String query = "select a._id, a.name, t.short_name as type, a.parent_id, a.is_reporting, a.hc_count, a.hp_count, a.hsp_count from AdminHUnit a join AHUType t on a.type = t._id where a.parent_id = "
					+ Integer.toString(_id) + " order by t._id, a.name";
			c = _db.rawQuery(query,null);
			String[] columns = new String[] { "name", "type", "is_reporting",
					"hc_count" };
			mAdapter = new SimpleCursorAdapter(_context, R.layout.ahu_list_row,
					c, columns, new int[] { R.id.text_name, R.id.text_type,
							R.id.imageView1, R.id.text_facility_counts });


			mAdapter.setViewBinder(ViewBinders.STATUS_IMAGE_VIEW_BINDER);

		} else {

			// _id is fixed at 0 because the adapter needs that column and Facility rows are not
			// opened as units; AHUListListener ignores id 0.
			String query = "select 0 as _id, a.name, t.name as type, a.reports_to, a.is_reporting from Facility a join FacilityType t on a.type = t._id where a.reports_to = "
					+ Integer.toString(_id)
					+ " order by t._id desc, a.name";

			c = _db.rawQuery(query,null);

			String[] columns = new String[] { "name", "type", "is_reporting" };

			mAdapter = new SimpleCursorAdapter(_context, R.layout.ahu_list_row,
					c, columns, new int[] { R.id.text_name, R.id.text_type,
							R.id.imageView1 });

			mAdapter.setViewBinder(ViewBinders.STATUS_IMAGE_VIEW_BINDER);
		}

		return mAdapter;
	}

	public ListAdapter getReportReceivedListAdapter(int month, int year,
			int facility_type) {
		Cursor c;
		// Types above 4 show this unit's own history across every month for the facility type, so
		// the month and year arguments are not used there; other types list each child unit for
		// the given month and year.
		if (type_int > 4) {
			c = _db.rawQuery(
					"select a._id, m.name  as name, r.expected, r.received, round(r.percent,2) percent from AdminHUnit a join AHUType t on a.type = t._id join ReportsStatus r on a._id = r.ahu_id join Months m on m._id = r.month where a._id = "
							+ Integer.toString(_id)
							+ " and r.facility_type = " + facility_type
							+ " order by r.year, r.month", null);
		
		} else {
			c = _db.rawQuery(
					"select a._id, a.name || ' ' || t.short_name as name, r.expected, r.received, round(r.percent,2) percent from AdminHUnit a join AHUType t on a.type = t._id join ReportsStatus r on a._id = r.ahu_id where a.parent_id = "
							+ Integer.toString(_id) + " and r.month = " + month
							+ " and r.year = " + year
							+ " and r.facility_type = " + facility_type
							+ " order by t._id, a.name", null);
		}

		// "percent" is the alias that round(r.percent,2) takes in both queries.
		String[] columns = new String[] { "name", "expected",
				"received", "percent" };

		SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(_context,
				R.layout.reports_received_row, c, columns, new int[] {
						R.id.received_name, R.id.received_expected, R.id.received_received, R.id.received_percent});

		return mAdapter;
	}

	public ListAdapter getDssListAdapter(int month, int year,
			int facility_type) {
		Cursor c;
		// Only the indicator values of this unit for one month and year are listed, with each
		// value rounded to two places.
		c = _db.rawQuery(
				"select a._id, i.name as name, round(r.value,2) percent from AdminHUnit a join AHUType t on a.type = t._id join IndicatorValues r on a._id = r.ahu_id join Indicator i on r.indicator_id = i._id where a._id = "
						+ Integer.toString(_id) + " and r.month = " + month + " and r.year = " + year
						+ " order by t._id, a.name", null);

		String[] columns = new String[] { "name",
				"percent" };

		SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(_context,
				R.layout.dss_row, c, columns, new int[] {
						R.id.dss_name, R.id.dss_percent });

		return mAdapter;
	}

}
