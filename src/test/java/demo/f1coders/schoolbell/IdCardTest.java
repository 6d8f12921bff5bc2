/*
 * Robolectric tests for the ID card flow of a signed-in child: the drawer item opens the form, the
 * form asks the school for an OTP, and Verify checks the OTP, birth date and admission number
 * before the card screen starts. The helpers chain in that order: form reaches the OTP step, otp
 * reads the value the form kept, fill types the fields and drives the date picker and taps Verify,
 * and generate joins them to reach the card screen. The stored card in DBAdapter is then checked
 * through expiry, date-change broadcasts, offline use and logout.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

import demo.f1coders.schoolbell.Activity.IDCardActivity;
import demo.f1coders.schoolbell.Activity.IDCardFormActivity;
import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import stubserver.SchoolServer;

/** The ID card: made with the school's OTP, shown while valid, kept in step by the date change, cleared by logout. */
public class IdCardTest extends AppHarness {
    /**
     * Compared exactly with the card screen's txtMessage once a card past its expiry has been
     * synced.
     */
    static final String EXPIRED = "Your ID card has crossed the date of Expiry";


    @Test
    public void drawerIdCardChecksEachAnswerThenShowsTheNewCard() throws Exception {
        Nevagation_Activity main = signIn(AARAV);
        IDCardFormActivity form = form(main);
        String otp = otp(form);
        // Each wrong answer is tried alone with the other two correct, so each toast proves one
        // check; an empty OTP is refused before any comparison.
        fill(form, "", 2012, 3, 5, "GPS/2019/045");
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        // Gives an OTP that surely differs from the real one: if the school sent 1000, 1001 is
        // typed instead.
        fill(form, otp.equals("1000") ? "1001" : "1000", 2012, 3, 5, "GPS/2019/045");
        assertEquals("OTP not verify.", ShadowToast.getTextOfLatestToast());
        // Month and day swapped, 3 May instead of 5 March, so only the birth-date check fails.
        fill(form, otp, 2012, 5, 3, "GPS/2019/045");
        assertEquals("Date of birth not verify.", ShadowToast.getTextOfLatestToast());
        // Admission number one digit off, so only that check fails.
        fill(form, otp, 2012, 3, 5, "GPS/2019/046");
        assertEquals("Admission number not verify.", ShadowToast.getTextOfLatestToast());

        fill(form, otp, 2012, 3, 5, "GPS/2019/045");
        // next asserts the card screen is the activity just started; shown then waits for its sync
        // to fill in the name.
        IDCardActivity card = shown(next(IDCardActivity.class));
        // Expiry is asserted relative to the run date, today plus 300 days, so the test holds on
        // any day it runs.
        assertEquals("EXPIRY DATE : " + LocalDate.now().plusDays(300), text(card, R.id.txtExpiryDate));
        assertEquals("CLASS NAME : VII A", text(card, R.id.txtClass));

        // now stored: the drawer opens the card itself
        menu(main).performIdentifierAction(R.id.IDCARD, 0);
        // With a card now stored, the drawer skips the form and starts the card screen itself.
        next(IDCardActivity.class);
    }

    @Test
    public void anExpiredCardIsRefusedAndForgotten() throws Exception {
        Nevagation_Activity main = signIn(DIYA);
        IDCardActivity card = generate(main, 2015, 8, 21, "GPS/2021/046");
        // The expiry message only appears after the card screen's sync, so it is awaited rather
        // than asserted at once.
        waitFor(() -> text(card, R.id.txtMessage).equals(EXPIRED));
        assertEquals(View.GONE, card.findViewById(R.id.cardLayout).getVisibility());
        // The expired card was not kept, so the drawer falls back to the form.
        menu(main).performIdentifierAction(R.id.IDCARD, 0);
        next(IDCardFormActivity.class);
    }

    @Test
    public void dateChangeResyncsTheStoredCardOrDropsOneTheSchoolNoLongerHas() throws Exception {
        shown(generate(signIn(AARAV), 2012, 3, 5, "GPS/2019/045"));
        DBAdapter db = new DBAdapter(app).open();
        // Replaces the stored card with a stale copy under another name, so a resync is visible
        // when the real name comes back.
        db.resetCardData();
        db.insertIDCard("{\"Status\":\"Success\",\"Data\":{\"student_name\":\"Old copy\"}}", "");

        // A date change makes the app ask the school again; the real student name in the stored
        // JSON shows the resync happened.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        waitFor(() -> stored(db).contains("Aarav Sharma"));
        SchoolServer.reset(); // the school no longer knows this device's card
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        // With the school no longer holding the card, the next date change leaves no stored card
        // at all.
        waitFor(() -> !db.checkCardData());
        db.close();
    }

    @Test
    public void offlineTheStoredCardShowsFor24HoursAndLogoutClearsIt() throws Exception {
        Nevagation_Activity main = signIn(AARAV);
        shown(generate(main, 2012, 3, 5, "GPS/2019/045"));
        // No active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(main).performIdentifierAction(R.id.IDCARD, 0);
        assertEquals("Aarav Sharma", text(next(IDCardActivity.class), R.id.txtStudentName));

        // 25 hours ago, one hour past the 24-hour window; the L suffix keeps 25 * 3600_000 in long
        // arithmetic.
        long dayAgo = System.currentTimeMillis() - 25 * 3600_000L;
        // The last-seen time is stored as text in this pattern; a fixed English locale keeps the
        // text the same whatever the device locale is.
        new PreferenceUtils(app).setCardLastSeenTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(dayAgo)));
        menu(main).performIdentifierAction(R.id.IDCARD, 0);
        IDCardActivity card = next(IDCardActivity.class);
        // Past the window the stored card is not shown and the screen asks for a sync instead.
        assertEquals("Please connect to internet and sync your card.", text(card, R.id.txtMessage));
        assertEquals(View.GONE, card.findViewById(R.id.cardLayout).getVisibility());

        menu(main).performIdentifierAction(R.id.logoutid, 0);
        // Logout waits for confirmation in a dialog; OK carries it out, after which no card data
        // remains.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        DBAdapter db = new DBAdapter(app).open();
        assertFalse(db.checkCardData());
        db.close();
    }

    /** From the drawer with no stored card: the form, after it has asked the school for an OTP. */
    IDCardFormActivity form(Nevagation_Activity main) {
        // Needs no stored card, or the drawer starts the card screen and next fails.
        menu(main).performIdentifierAction(R.id.IDCARD, 0);
        IDCardFormActivity form = next(IDCardFormActivity.class);
        form.findViewById(R.id.btnGenerateCard).performClick();
        // Generate asks the school for the OTP; the form shows cardLayout only once the answer
        // arrives.
        waitFor(() -> form.findViewById(R.id.cardLayout).getVisibility() == View.VISIBLE);
        return form;
    }

    /**
     * Happy path from drawer to card screen with the real OTP; it returns without waiting for the
     * card screen's sync, so callers wait themselves or wrap it in shown.
     */
    IDCardActivity generate(Nevagation_Activity main, int year, int month, int day, String admission) throws Exception {
        IDCardFormActivity form = form(main);
        fill(form, otp(form), year, month, day, admission);
        return next(IDCardActivity.class);
    }

    /** Waits until the card screen has synced and shows Aarav's card. */
    static IDCardActivity shown(IDCardActivity card) {
        // Holds only for Aarav's card, since the name is fixed here.
        waitFor(() -> text(card, R.id.txtStudentName).equals("Aarav Sharma"));
        return card;
    }

    /** The OTP as the app read it from the school's answer (the parent would get it by SMS). */
    static String otp(IDCardFormActivity form) throws Exception {
        // Reads the form's private field by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        Field f = IDCardFormActivity.class.getDeclaredField("strOtp");
        f.setAccessible(true);
        return (String) f.get(form);
    }

    /** Types the OTP and admission number, picks the birth date in the picker and taps Verify. */
    static void fill(IDCardFormActivity form, String otp, int year, int month, int day, String admission) {
        ((EditText) form.findViewById(R.id.edtOtp)).setText(otp);
        // Tapping the birth-date field opens a DatePickerDialog, taken as the latest dialog.
        form.findViewById(R.id.edtDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the 1-based month is shifted: 3 becomes 2, which is
        // March.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the picked date is in the field before Verify is
        // tapped.
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.edtAddmissionNumber)).setText(admission);
        form.findViewById(R.id.btnVerify).performClick();
    }

    static String stored(DBAdapter db) {
        Cursor c = db.getCardData();
        // An empty string when no row is stored, so callers' contains checks just come out false;
        // the cursor is closed in both cases.
        String json = c.moveToFirst() ? c.getString(c.getColumnIndex("card_json")) : "";
        c.close();
        return json;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static android.view.Menu menu(Nevagation_Activity main) {
        // Items are triggered on this menu with performIdentifierAction, which acts like a tap on
        // that drawer item.
        return main.navigationView.getMenu();
    }

    @Test
    public void theCardFormOpensForASchoolWithoutALogo() {
        signIn(AARAV);
        // An empty school image setting; the form must still open and reach the OTP step.
        new PreferenceUtils(app).setSchoolImage("");
        // Built directly rather than through the drawer.
        IDCardFormActivity form = Robolectric.buildActivity(IDCardFormActivity.class).setup().get();
        form.findViewById(R.id.btnGenerateCard).performClick();
        waitFor(() -> form.findViewById(R.id.cardLayout).getVisibility() == View.VISIBLE);
    }
}
