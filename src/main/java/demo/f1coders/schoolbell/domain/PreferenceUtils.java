/*
 * Reads and writes single values in the app's default SharedPreferences, one string or boolean key
 * per setter and getter pair. Setters use apply(), so the value reaches memory at once and disk in
 * the background, and a getter on any instance sees it immediately. An unset key returns an empty
 * string, false for the DB open flag, or the result of Utilities.getCurrentTime for the card
 * last-seen key.
 */
package demo.f1coders.schoolbell.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    public static final String TAG = "PreferenceUtils";

    private String studentDetailId, menuCalled;

    SharedPreferences preferences;
    Context context;

    /**
     * The default preferences file is shared across the app, so the instances that DBAdapter and
     * DBHelper create with their own contexts write the same keys as this one.
     */
    public PreferenceUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }


    public void setVersionName(String versionName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("versionname", versionName);
        // apply() returns without waiting for the disk write; commit() would block and report
        // success.
        editor.apply();
    }

    public String getVersionName() {
        return preferences.getString("versionname", "");
    }

    public void setSchoolId(String schoolId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("schoolId", schoolId);
        editor.apply();
    }

    public String getSchoolId() {
        return preferences.getString("schoolId", "");
    }


    /**
     * DB_OPEN is set true by DBAdapter.open and false by DBAdapter.close; it records the last of
     * those calls, not whether a handle is open right now.
     */
    public void setIsOpen(boolean status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("DB_OPEN", status);
        editor.apply();
    }

    public boolean getIsOpen() {
        return preferences.getBoolean("DB_OPEN", false);
    }

    /**
     * DBHelper.onUpgrade resets this key to the same value getMenuCalled returns when the key is
     * unset.
     */
    public void setMenuCalled(String status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("menu_call", status);
        editor.apply();
    }

    public String getMenuCalled() {
        return preferences.getString("menu_call", "");
    }

    public void setStudentDetailId(String studentDetailId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("stud_det_id", studentDetailId);
        editor.apply();
    }

    public String getStudentDetailId() {
        return preferences.getString("stud_det_id", "");
    }

    public void setBaseUrl(String baseUrl) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("base_url", baseUrl);
        editor.apply();
    }

    public String getBaseUrl() {
        return preferences.getString("base_url", "");
    }

    public void setClassId(String classId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("class_idd", classId);
        editor.apply();
    }

    public String getClassId() {
        return preferences.getString("class_idd", "");
    }

    public void setProfileImage(String profileImage) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("profile_image", profileImage);
        editor.apply();
    }

    public String getProfileImage() {
        return preferences.getString("profile_image", "");
    }

    public void setSchoolImage(String schoolImage) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("school_image", schoolImage);
        editor.apply();
    }

    public String getSchoolImage() {
        return preferences.getString("school_image", "");
    }

    public void setCardLastSeenTime(String time) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cardlastseen", time);
        editor.apply();
    }

    public String getCardLastSeenTime() {
        // The default comes from Utilities.getCurrentTime, which runs on every call even when a
        // value is stored, because Java evaluates the argument before getString runs.
        return preferences.getString("cardlastseen", Utilities.getCurrentTime());
    }

    public void setSplashLogo(String logo) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("splash", logo);
        editor.apply();
    }

    public String getSplashLogo() {
        return preferences.getString("splash", "");
    }

    public void setNavigationLogo(String logo) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("navigation_logo", logo);
        editor.apply();
    }

    public String getNavigationLogo() {
        return preferences.getString("navigation_logo", "");
    }

    public void setParentId(String id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("parent_id", id);
        editor.apply();
    }

    public String getParentId() {
        return preferences.getString("parent_id", "");
    }

}
