/*
 * Keeps one local user account row. The SQLiteDatabase constructor is the only one that sets _db,
 * and every method that touches the table needs it. Save replaces the table contents with one row,
 * while IsInitalized reports whether any row exists.
 */
package com.tortaza.hmis.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UserAccount {

    public int _id;
    public String user_name;
    public String first_name;
    public String last_name;
    public String password;
    public String pass_key;
    public int server_id;
    /**
     * True only when made through the SQLiteDatabase constructor.
     */
    public Boolean FromDB = false;
    private SQLiteDatabase _db;

    public UserAccount() {

    }

    public UserAccount(SQLiteDatabase db) {
        FromDB = true;
        this._db = db;
    }

    /**
     * Counts every row of the table, so a single account of any id makes this true.
     */
    public boolean IsInitalized() {
        boolean res = false;
        Cursor cr = _db.rawQuery("select * from UserAccount", null);
        if (cr != null) {
            if (cr.getCount() > 0)
                res = true;
            cr.close();
        }
        return res;
    }

    public boolean RegisterUser() {

        // Registration always saves under id 0.
        _id = 0;

        this.Save();

        // Returns true whatever Save did; an SQL failure surfaces as an exception instead.
        return true;
    }

    /**
     * Inserts with _id fixed at 1 and does not clear the table first, unlike Save.
     */
    public void CreateAccount(String userName) {
        _db.execSQL("insert into UserAccount (_id , user_name ) values (1, ?)",
                new Object[] { String.valueOf(userName) });
    }

    public void Save() {
        // Clearing first keeps the table at one row after each Save; only the id and the three
        // name fields are written, so password and pass_key are not stored.
        _db.execSQL("delete from UserAccount");

        // Names that were never set are stored as NULL
        _db.execSQL("insert into UserAccount "
                + "( _id , user_name, first_name, last_name ) values (?, ?, ?, ?)",
                new Object[] { Integer.toString(_id), user_name,
                        first_name, last_name });
    }

}
