/*
 * Creates the menu and ID card tables when the database file is new, and on a version change drops
 * the menu table, clears the stored menu-called value and recreates the tables.
 */
package demo.f1coders.schoolbell.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import demo.f1coders.schoolbell.domain.PreferenceUtils;

public class DBHelper extends SQLiteOpenHelper {

    static final String TAG = "DBHelper";
    PreferenceUtils pref;

    public DBHelper(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        pref = new PreferenceUtils(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Attributes.CREATE_MENU_JSON);
        db.execSQL(Attributes.CREATE_ID_CARD);
        Log.e("TAG", "---->DB Created and Table Created...");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.e("TAG", "---->DB Upgraded and Table Upgraded...");

        // Only the menu table is dropped; the card table keeps its rows because the CREATE
        // statements skip tables that exist. Clearing menu_call resets that preference alongside
        // the emptied table.
        db.execSQL("Drop table if EXISTS " + Attributes.TABLE_MENU_HIDE);
        pref.setMenuCalled("");
        onCreate(db);

    }

}
