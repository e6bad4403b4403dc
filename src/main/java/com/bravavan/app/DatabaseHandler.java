/*
 * Stores cart rows in one SQLite table with an autoincrement id, a name and a description. Every
 * method opens the database, does one insert, query or delete, and closes it again, so no
 * connection is held between calls.
 */
package com.bravavan.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravavan.model.CartRow;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "cartManager";
    private static final String TABLE_CART = "cart";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESC = "description";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses ids, so on an empty table three inserts get 1, 2 and 3, and a
        // later insert gets 4 even after deletes.
        db.execSQL("CREATE TABLE " + TABLE_CART + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_DESC + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION therefore discards every cart row instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        onCreate(db);
    }

    public void addCartRow(CartRow row) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, row.getName());
        values.put(KEY_DESC, row.getDesc());
        // The row's own id is not stored; the database assigns a new one.
        db.insert(TABLE_CART, null, values);
        db.close();
    }

    public List<CartRow> getAllCartRow() {
        List<CartRow> rows = new ArrayList<CartRow>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordered by id, so rows come back in the order they were added.
        Cursor cursor = db.query(TABLE_CART, new String[]{KEY_ID, KEY_NAME, KEY_DESC}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            rows.add(new CartRow(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return rows;
    }

    public void deleteCartRow(int id) {
        SQLiteDatabase db = getWritableDatabase();
        // An id with no matching row deletes nothing and raises no error.
        db.delete(TABLE_CART, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }
}
