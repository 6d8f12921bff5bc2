/*
 * Wraps the app's SQLite database: open() builds a DBHelper at schema version 3 and keeps a
 * writable handle, the insert, query, delete and count methods all use that handle, and close()
 * releases it. Every data method needs open() first, since the handle is null until then. open and
 * close also record the open state in shared preferences through PreferenceUtils.
 */
package demo.f1coders.schoolbell.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import demo.f1coders.schoolbell.domain.PreferenceUtils;

public class DBAdapter {

    String TAG = "DBAdapter";
    Context context;
    DBHelper sqLiteHelper;
    SQLiteDatabase sqLiteDataBase;
    PreferenceUtils pref;

    public DBAdapter(Context context) {
        this.context = context;
        pref = new PreferenceUtils(context);
    }

    /**
     * Each call makes a new helper and handle; version 3 is what DBHelper compares against to
     * decide whether onUpgrade runs.
     */
    public DBAdapter open() {
        sqLiteHelper = new DBHelper(context,
                Attributes.SCHOOLBELLQ_DATABASE, null, 3);
        sqLiteDataBase = sqLiteHelper.getWritableDatabase();
        pref.setIsOpen(true);
        return this;
    }

    /**
     * Both null checks let close be called before open without throwing; the preference flag is
     * cleared either way.
     */
    public void close() {
        if (sqLiteDataBase != null && sqLiteDataBase.isOpen())
            sqLiteDataBase.close();

        if (sqLiteHelper != null)
            sqLiteHelper.close();
        pref.setIsOpen(false);
    }

    public void insertMenuJson(String jsonStr) {
        ContentValues contentValues = new ContentValues();
        try {

            contentValues.put(Attributes.MENU_JSON, jsonStr);
        } catch (Exception e) {
        }
        // menu_hide's id is an integer primary key, so SQLite assigns the next row id when the
        // values leave it out.
        sqLiteDataBase.insert(Attributes.TABLE_MENU_HIDE,
                null, contentValues);
        Log.e("TAG", "MENU JSON INSERT IN TABLE");
    }

    public void insertIDCard(String jsonStr, String currentTime) {
        ContentValues contentValues = new ContentValues();
        try {

            contentValues.put(Attributes.CARD_JSON, jsonStr);

        } catch (Exception e) {
        }
        sqLiteDataBase.insert(Attributes.TABLE_ID_CARD,
                null, contentValues);
        Log.e("TAG", "CARD JSON INSERT IN TABLE");
    }

    /**
     * Returns an open cursor over every row; the caller must close it.
     */
    public Cursor getMenuData() {
        return sqLiteDataBase.rawQuery("select * from " + Attributes.TABLE_MENU_HIDE, null);
    }

    public Cursor getCardData() {
        return sqLiteDataBase.rawQuery("select * from " + Attributes.TABLE_ID_CARD, null);
    }

    /**
     * Clears the module cache and the stored ID card (logout).
     */
    public void resetData() {
        sqLiteDataBase.execSQL("delete from " + Attributes.TABLE_MENU_HIDE);
        sqLiteDataBase.execSQL("delete from " + Attributes.TABLE_ID_CARD);
    }

    public void resetMenuTable() {
        sqLiteDataBase.execSQL("delete from " + Attributes.TABLE_MENU_HIDE);
    }

    public void resetCardData() {
        sqLiteDataBase.execSQL("delete from " + Attributes.TABLE_ID_CARD);
    }

    /**
     * Counts the menu rows by loading them all, closes the cursor before returning, and reports
     * true when at least one row exists.
     */
    public boolean checkData() {
        Cursor cursor = sqLiteDataBase.rawQuery("select * from " + Attributes.TABLE_MENU_HIDE, null);
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            return false;
        }
        return true;
    }

    public boolean checkCardData() {
        Cursor cursor = sqLiteDataBase.rawQuery("select * from " + Attributes.TABLE_ID_CARD, null);
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            return false;
        }
        return true;
    }


}
