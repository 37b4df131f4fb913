package com.tortaza.hmis.utilities;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * The app's database. It is created on first use from the schema.sql asset, whose statements end
 * with a semicolon.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "hmis.db";
	private Context _context;

	private DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		_context = context;
	}

	/**
	 * Opens the database for reading and writing; UserAccount saves through it too.
	 */
	public static SQLiteDatabase getDatabaseReader(Context context) {
		return new DataBaseHelper(context).getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			Scanner statements = new Scanner(_context.getAssets().open("schema.sql"), "UTF-8")
					.useDelimiter(";");
			while (statements.hasNext()) {
				String statement = statements.next().trim();
				if (statement.length() > 0)
					db.execSQL(statement);
			}
			statements.close();
		} catch (IOException ex) {
			throw new SQLException("schema.sql can't be read", ex);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
