/*
 * Keeps a local SQLite copy of a phonebook in which each person has an id, a family number and a
 * village. It answers the lookups the screens need: distinct villages, names in a village, all
 * names, one person by id, and the members of one family. Each read method opens the database,
 * copies the cursor rows into plain objects, then closes the cursor and the database before
 * returning, so callers get detached lists and hold no open handle. addRecord and deleteByID open
 * and close a writable database per call in the same way, and getLastID reports the highest stored
 * id.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the "phonebook" table in kandivali.db: onCreate makes the empty table, and
 * UpdateDatabase fills it from the server. onUpgrade is empty, so nothing is migrated.
 */
public class DatabaseHandler extends SQLiteOpenHelper
{
    /**
     * Opens or creates kandivali.db. onCreate runs only when the file does not exist yet, and the
     * version number decides whether onUpgrade runs.
     */
    public DatabaseHandler(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the empty phonebook table on a fresh install, with the id as its unique key.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table " + DATABASE_TABLE + " (" + KEY_ID + " integer primary key, "
                + KEY_FAMILY_NO + " integer, " + KEY_NAME + " text, " + KEY_ADDRESS + " text, "
                + KEY_VILLAGE + " text, " + KEY_PHONE + " text, " + KEY_MOBILE + " text, "
                + KEY_EMAIL + " text, " + KEY_DOB + " text, " + KEY_FAMILYNAME + " text, "
                + KEY_USERID + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    /**
     * Returns each distinct village once, sorted. An empty table gives an empty list, and a row
     * with a NULL village adds a null entry, which SQLite sorts first.
     */
    public List<String> getArea()
    {
        String selectQuery = "select distinct village from " + DATABASE_TABLE + " order by village";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<String> areaList = new ArrayList<String>();
        // moveToFirst is false when no row matches, so the do-while never reads from an empty
        // cursor; the other read methods use the same guard.
        if (cursor.moveToFirst()) {
            do {
                areaList.add(cursor.getString(cursor.getColumnIndex(KEY_VILLAGE)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return areaList;
    }

    public List<NameIDPair> getNameByVillage(String village)
    {
        String selectQuery = "select id,name from " + DATABASE_TABLE + " where village=? order by name";
        SQLiteDatabase db = this.getReadableDatabase();
        // The village is bound as a parameter instead of being pasted into the SQL, so quotes in
        // it need no escaping. String.valueOf turns a null village into the text null, which then
        // matches only rows whose village is that literal text.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(village) });

        List<NameIDPair> nameIDPair = new ArrayList<NameIDPair>();
        if (cursor.moveToFirst()) {
            do {
                NameIDPair nidp = new NameIDPair();
                // The integer id comes back as text and is parsed again; it cannot be NULL because
                // an integer primary key always holds a value.
                nidp.setID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                nidp.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                nameIDPair.add(nidp);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return nameIDPair;
    }

    public PersonDetail getPersonDetail(int id)
    {
        String selectQuery = "select id,familyno,name,address,village,phone,mobile,email,dob,familyName,userID from " + DATABASE_TABLE + " where id=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // pd is built before the query, so an unknown id returns a PersonDetail with no fields set
        // rather than null.
        PersonDetail pd = new PersonDetail();
        if (cursor.moveToFirst()) {
            // id is the primary key, so at most one row matches and this loop runs once or not at
            // all.
            do {
                pd.setID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                // parseInt needs a non-NULL familyno; a NULL value reads as null text and makes it
                // throw NumberFormatException.
                pd.setFamilyNo(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_FAMILY_NO))));
                pd.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                pd.setAddress(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS)));
                pd.setVillage(cursor.getString(cursor.getColumnIndex(KEY_VILLAGE)));
                pd.setPhone(cursor.getString(cursor.getColumnIndex(KEY_PHONE)));
                pd.setMobile(cursor.getString(cursor.getColumnIndex(KEY_MOBILE)));
                pd.setEmail(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
                pd.setDob(cursor.getString(cursor.getColumnIndex(KEY_DOB)));
                pd.setFamilyName(cursor.getString(cursor.getColumnIndex(KEY_FAMILYNAME)));
                pd.setUserID(cursor.getString(cursor.getColumnIndex(KEY_USERID)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return pd;
    }

    public List<NameRelation> getNameRelation(int familyNo)
    {
        // With no order by, family members come back in whatever order SQLite scans them.
        String selectQuery = "select name,mobile from " + DATABASE_TABLE + " where familyno = " + familyNo;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<NameRelation> nameRelation = new ArrayList<NameRelation>();
        if (cursor.moveToFirst()) {
            do {
                NameRelation nr = new NameRelation();
                nr.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                // The table has no relation column, so each entry carries an empty relation, which
                // Family shows as a blank row.
                nr.setRelation("");
                nr.setMobile(cursor.getString(cursor.getColumnIndex(KEY_MOBILE)));
                nameRelation.add(nr);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return nameRelation;
    }

    public List<NameIDPair> getAllNames()
    {
        // Returns every person as an id and name pair, sorted by name; Search filters this list in
        // memory.
        String selectQuery = "select id,name from " + DATABASE_TABLE + " order by name";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<NameIDPair> nameIDPair = new ArrayList<NameIDPair>();
        if (cursor.moveToFirst()) {
            do {
                NameIDPair nidp = new NameIDPair();
                nidp.setID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                nidp.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                nameIDPair.add(nidp);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return nameIDPair;
    }

    public void addRecord(PhoneBookRecord mPhoneBookRecord)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, mPhoneBookRecord.getID());
        values.put(KEY_FAMILY_NO, mPhoneBookRecord.getFamilyNo());
        values.put(KEY_NAME, mPhoneBookRecord.getName());
        values.put(KEY_ADDRESS, mPhoneBookRecord.getAddress());
        values.put(KEY_VILLAGE, mPhoneBookRecord.getVillage());
        values.put(KEY_PHONE, mPhoneBookRecord.getPhone());
        values.put(KEY_MOBILE, mPhoneBookRecord.getMobile());
        values.put(KEY_DOB, mPhoneBookRecord.getDob());
        values.put(KEY_EMAIL, mPhoneBookRecord.getEmail());
        values.put(KEY_FAMILYNAME, mPhoneBookRecord.getFamilyName());
        values.put(KEY_USERID, mPhoneBookRecord.getUserID());

        // insert returns -1 instead of throwing when the id already exists, so a duplicate id
        // leaves the stored row unchanged.
        db.insert(DATABASE_TABLE, null, values);
        db.close();
    }

    public void deleteByID(int oldID)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting an id that is not in the table changes nothing and raises no error.
        db.execSQL("delete from " + DATABASE_TABLE + " where id=" + oldID);
        db.close();
    }

    /**
     * Returns 0 on an empty table, because max(id) is NULL there and getInt reads NULL as 0.
     */
    public int getLastID()
    {
        int lastID = 0;
        String query_max_id = "select max(id) from " + DATABASE_TABLE;
        SQLiteDatabase db1 = this.getReadableDatabase();
        Cursor cur = db1.rawQuery(query_max_id,null);
        if (cur.moveToFirst()) lastID = cur.getInt(0);
        cur.close();
        db1.close();
        return lastID;
    }

    /**
     * Passed to SQLiteOpenHelper; raising it makes an existing install call onUpgrade with the old
     * and new numbers.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "kandivali.db";
    private static final String DATABASE_TABLE = "phonebook";

    //Table columns
    private static final String KEY_ID = "id";
    /**
     * These names must match the literal column names in the select lists, because getColumnIndex
     * looks values up by them and returns -1 for a missing name.
     */
    private static final String KEY_FAMILY_NO = "familyno";
    private static final String KEY_NAME = "name";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_VILLAGE = "village";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_DOB = "dob";
    private static final String KEY_FAMILYNAME = "familyName";
    private static final String KEY_USERID = "userID";
}
