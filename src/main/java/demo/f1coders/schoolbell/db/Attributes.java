/*
 * Holds the database file, table and column names and the CREATE statements for the two JSON
 * tables, plus a connectivity check used before network calls.
 */
package demo.f1coders.schoolbell.db;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Attributes {
    public static final String SCHOOLBELLQ_DATABASE = "schoolbellq_database";
    public static final String TABLE_MENU_HIDE = "menu_hide";
    public static final String TABLE_ID_CARD = "menu_card";

    public static final String MENU_JSON = "menu_json";
    public static final String CARD_JSON = "card_json";

    /**
     * IF NOT EXISTS lets DBHelper.onUpgrade rerun both statements after dropping only the menu
     * table, without failing on the card table that remains.
     */
    public static final String CREATE_MENU_JSON = "CREATE TABLE IF NOT EXISTS menu_hide " +
            "(id integer primary key, menu_json text);";

    public static final String CREATE_ID_CARD = "CREATE TABLE IF NOT EXISTS menu_card " +
            "(_id integer primary key autoincrement, card_json text);";

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the result is false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
