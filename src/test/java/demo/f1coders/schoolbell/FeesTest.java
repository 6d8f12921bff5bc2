/*
 * Drives the fee screens against the stub server after a sign-in: the submissions list and an
 * invoice's detail, the unpaid, paid and future tabs reached through a view link, the plan pages
 * built from the saved fee type string, invoice generation and paying, and the web fees page.
 * Further tests cover being offline, a resume, a rotation and a missing logo. The helpers poll the
 * main looper until a fragment's view exists and no progress dialog is showing, then build list
 * rows straight from the adapters. tab() also counts progress dialogs, so every tab switch must
 * load its page exactly once.
 */
package demo.f1coders.schoolbell;

import static demo.f1coders.schoolbell.AllRoundReportTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import demo.f1coders.schoolbell.Activity.FeePlan_Change;
import demo.f1coders.schoolbell.Activity.InvoiceActivity;
import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.Payment;
import demo.f1coders.schoolbell.Activity.WebFeesActivity;
import demo.f1coders.schoolbell.Activity.view_Invoice_detalis;
import demo.f1coders.schoolbell.Fragment.Fee_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Half_Yearly_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Monthly_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Quarterly_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Yearly_Fragment;
import demo.f1coders.schoolbell.domain.Config;
import stubserver.SchoolServer;

/** Fees: submissions and their invoices, the paid, unpaid and future lists, a change of plan, paying, the web page. */
public class FeesTest extends AppHarness {

    @Test
    public void feeItemListsTheSubmissionsAndARowOpensItsInvoice() {
        // Index 0 picks the first child in the picker dialog; signIn returns the main screen that
        // then opens.
        Nevagation_Activity main = signIn(AARAV);
        // openFee runs the drawer item's handler and waits for the frame's fragment to have a
        // view, so the lookups below search the fee screen.
        View fee = openFee(main, R.id.FEE);
        ListAdapter subs = loaded(fee.findViewById(R.id.list));
        // The first child has five submissions. Row 0 is the newest one, INV-709, which is checked
        // next.
        assertEquals(5, subs.getCount());
        String latest = texts(row(fee.findViewById(R.id.list), 0));
        assertTrue(latest, latest.contains("INV-709") && latest.contains("Monthly") && latest.contains("₹ 3300"));

        // row() builds a fresh view from the adapter, so the click runs the listener that getView
        // set on it. Position 2 holds INV-705, which is unpaid.
        row(fee.findViewById(R.id.list), 2).performClick(); // INV-705, unpaid
        view_Invoice_detalis invoice = next(view_Invoice_detalis.class);
        assertEquals("Status : Unpaid", text(invoice.findViewById(R.id.statusid)));
        ListView items = invoice.findViewById(R.id.list);
        loaded(items);
        // The detail screen loads its own items, hence this second loaded() wait. Three fee lines
        // come back, and the first is the tuition fee.
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("Tuition fee|₹ 3000", texts(row(items, 0)));
    }

    @Test
    public void deepLinkListsEachInvoiceOnceAndAnUnpaidOneLinksToTheSchoolsPage() throws Exception {
        signIn(AARAV);
        // A view link whose module parameter names the fee module makes the main screen open the
        // fee screen itself, with no drawer tap.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://schoolbell.example/open?module=fee_module"));
        Nevagation_Activity main = Robolectric.buildActivity(Nevagation_Activity.class, link).setup().get();
        View fee = feeScreen(main);
        loaded(fee.findViewById(R.id.list));

        // Tab positions are 1 for unpaid, 2 for paid and 3 for future. Each position is paired
        // with the id of the list on that page.
        ListView unpaid = tab(fee, 1, R.id.Fees_choose_unpaid);
        // Two unpaid invoices come back for the first child, and the first row starts with
        // INV-705.
        assertEquals(2, unpaid.getAdapter().getCount());
        View first = row(unpaid, 0);
        assertTrue(texts(first), texts(first).startsWith("Invoice No : INV-705|Plan : 1-Monthly|Net amount : ₹ 3300"));
        View pay = first.findViewById(R.id.button_Unpaid_Pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        // Only unpaid rows show this button. Tapping it starts a view intent instead of an app
        // screen.
        pay.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("/demo_school/fees_manager/view_student_invoice/45/INV-705"));
        // get() fetches the same page over HTTP from the stub server, to check that it offers
        // payment.
        assertTrue(get(page.getDataString()).contains("Pay now"));

        ListView paid = tab(fee, 2, R.id.Fees_choose_paid);
        // INV-702 sits at row 1 of the two paid invoices; the future list holds a single monthly
        // entry.
        assertEquals(2, paid.getAdapter().getCount());
        assertTrue(texts(row(paid, 1)).startsWith("Invoice No : INV-702"));
        ListView future = tab(fee, 3, R.id.Fees_choose_future);
        assertEquals(1, future.getAdapter().getCount());
        assertTrue(texts(row(future, 0)).contains("Monthly"));
    }

    @Test
    public void aChildWithNothingUnpaidSeesAnEmptyUnpaidList() {
        Nevagation_Activity main = signIn(DIYA);
        View fee = openFee(main, R.id.FEE);
        // The second child has two submissions and nothing unpaid. The unpaid tab still loads
        // once, as tab() asserts, but its adapter is empty.
        assertEquals(2, loaded(fee.findViewById(R.id.list)).getCount());
        assertEquals(0, tab(fee, 1, R.id.Fees_choose_unpaid).getAdapter().getCount());
    }

    @Test
    public void changeOfPlanShowsTheSchoolsPlansAndSubmitOpensTheInvoice() {
        Nevagation_Activity main = signIn(AARAV);
        View fee = openFee(main, R.id.FEE);
        loaded(fee.findViewById(R.id.list)); // after the start-up tasks (one serial queue)
        // The plan screen builds its tabs from the fee type string saved in preferences, so it
        // must open only after that string is stored.
        fee.findViewById(R.id.changeplanid).performClick();
        FeePlan_Change change = next(FeePlan_Change.class);
        // the school's fee_type_str, saved at start-up
        assertEquals("Monthly Plan ( ₹ )|Quarterly Plan ( ₹ )", tabs(change));

        // page() waits until a fragment of the monthly class in the plan screen's manager has a
        // view, then returns that view.
        View monthly = page(change, Fees_Plan_Monthly_Fragment.class);
        ListView criteria = monthly.findViewById(R.id.list);
        loaded(criteria);
        // The monthly plan shows 12 instalments, no discount and a total of ₹ 3300, the same net
        // amount as the latest monthly submission.
        assertEquals("12", text(monthly.findViewById(R.id.numberofinstollmentid)));
        assertEquals("₹ 0", text(monthly.findViewById(R.id.discountid)));
        assertEquals("₹ 3300", text(monthly.findViewById(R.id.totalamountid)));
        assertEquals("Computer lab|₹ 200", texts(row(criteria, 1)));

        monthly.findViewById(R.id.submitid).performClick();
        InvoiceActivity invoice = next(InvoiceActivity.class);
        assertEquals("Monthly Plan", invoice.getIntent().getStringExtra("planName"));
        // The plan name and fee id are passed to the invoice screen as extras. The fee id 71 comes
        // from the school's plan data.
        assertEquals("71", invoice.getIntent().getStringExtra("feeid"));
    }

    @Test
    public void invoiceIsGeneratedAndPayingOpensThePaymentScreenWhileItStaysUnpaid() {
        Nevagation_Activity main = signIn(AARAV);
        View fee = openFee(main, R.id.FEE);
        loaded(fee.findViewById(R.id.list)); // after the start-up tasks (one serial queue)
        fee.findViewById(R.id.changeplanid).performClick();
        FeePlan_Change change = next(FeePlan_Change.class);
        // This time the quarterly page is submitted, which makes the server create a new invoice
        // numbered INV-711.
        View quarterly = page(change, Fees_Plan_Quarterly_Fragment.class);
        loaded(quarterly.findViewById(R.id.list));
        quarterly.findViewById(R.id.submitid).performClick();

        InvoiceActivity invoice = next(InvoiceActivity.class);
        ListView items = invoice.findViewById(R.id.list);
        loaded(items);
        assertEquals("Invoice Number : INV-711", text(invoice.findViewById(R.id.invacenameid)));
        // The two asserted amounts, ₹ 198 and ₹ 9702, add up to ₹ 9900.
        assertEquals("₹ 198", text(invoice.findViewById(R.id.discoutid)));
        assertEquals("₹ 9702", text(invoice.findViewById(R.id.finaltotalid)));
        assertEquals("Tuition fee|₹ 9000", texts(row(items, 0)));
        // Waits until the invoice request has stored a non-empty payment hash key in preferences,
        // and only then taps Pay.
        waitFor(() -> !app.getSharedPreferences(Config.PREF, 0).getString("PaymentHashkey", "").isEmpty());

        invoice.findViewById(R.id.payment).performClick();
        Payment payment = next(Payment.class);
        assertEquals("Payment", ((Toolbar) payment.findViewById(R.id.toolbar)).getTitle().toString());
        // The fee screen is still alive behind the invoice screens. Selecting its unpaid tab
        // reloads the list, and the new quarterly invoice now appears third, at position 2.
        ListView unpaid = tab(fee, 1, R.id.Fees_choose_unpaid);
        assertTrue(texts(row(unpaid, 2)), texts(row(unpaid, 2)).startsWith("Invoice No : INV-711|Plan : 2-Quarterly"));
    }

    @Test
    public void planTabsFollowTheFeeTypeString() {
        // Each case pairs a saved fee type string with the tabs it must produce. A single type
        // gives one tab, "half yearly,yearly" gives two, and both the mixed "Yearly,Monthly" and
        // an empty string give all four.
        String[][] cases = {
                {"Monthly", "Monthly Plan ( ₹ )"},
                {"half yearly,yearly", "Half Yearly Plan ( ₹ )|Yearly Plan ( ₹ )"},
                {"Yearly,Monthly", "Monthly Plan ( ₹ )|Quarterly Plan ( ₹ )|Half Yearly Plan ( ₹ )|Yearly Plan ( ₹ )"},
                {"", "Monthly Plan ( ₹ )|Quarterly Plan ( ₹ )|Half Yearly Plan ( ₹ )|Yearly Plan ( ₹ )"}};
        for (String[] c : cases) {
            // A logo URL on the stub server is stored next to the fee type. commit() writes both
            // values synchronously, before the activity is built and reads them.
            app.getSharedPreferences(Config.PREF, 0).edit().putString("FeeTypeStr", c[0])
                    .putString("schoollogoUrl", SchoolServer.start() + "demo_school/files/logo.png").commit();
            // The fee type string also serves as the failure message, so a failing case names
            // itself.
            assertEquals(c[0], c[1], tabs(Robolectric.buildActivity(FeePlan_Change.class).setup().get()));
        }
    }

    @Test
    public void feesItemShowsTheSchoolsFeesPageOfTheChild() throws Exception {
        Nevagation_Activity main = signIn(AARAV);
        ((NavigationView) main.findViewById(R.id.navigationviewid)).getMenu().performIdentifierAction(R.id.fees, 0);
        WebFeesActivity web = next(WebFeesActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webView_DailyTimetable)).getLastLoadedUrl();
        // The WebView of the web fees screen loads the school's fees page for the child, whose id
        // 45 ends the URL.
        assertTrue(url, url.endsWith("/demo_school/WebVews/fees/45"));
        String html = get(url);
        assertTrue(html, html.contains("Fees of Aarav") && html.contains("INV-705"));
    }

    // ---- helpers ----

    View openFee(Nevagation_Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.navigationviewid)).getMenu().performIdentifierAction(item, 0);
        // The fragment in the frame is the fee screen, because the drawer action just replaced it.
        return feeScreen(main);
    }

    static View feeScreen(AppCompatActivity main) {
        // Waits for both the fragment and its view: a committed fragment only gets its view once
        // the looper has run the transaction.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.frame).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
    }

    /** Picks a tab of the fee screen and returns its page's list once loaded, which it must be once. */
    static ListView tab(View fee, int position, int listId) {
        // ShadowDialog keeps every dialog shown during the test, so this count only grows. If 3
        // progress dialogs were shown before the switch, the page's load must leave exactly 4.
        int loads = loads();
        ((TabLayout) fee.findViewById(R.id.tabs)).getTabAt(position).select();
        // The tab's page view may be created after the selection, so the lookup waits for the list
        // id to appear.
        waitFor(() -> fee.findViewById(listId) != null);
        ListView list = fee.findViewById(listId);
        loaded(list);
        assertEquals("loads of the page", loads + 1, loads());
        return list;
    }

    static int loads() {
        int n = 0;
        // Dismissed progress dialogs still count, which is what makes the count before and after a
        // switch comparable.
        for (Dialog d : ShadowDialog.getShownDialogs()) n += d instanceof ProgressDialog ? 1 : 0;
        return n;
    }

    /** A list's adapter once its screen is done loading (no progress dialog up). */
    static ListAdapter loaded(ListView list) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The wait only blocks while the latest dialog is a progress dialog that is still
            // showing; any other dialog on top, or none, lets it end once the adapter is set.
            return list.getAdapter() != null && !(d instanceof ProgressDialog && d.isShowing());
        });
        return list.getAdapter();
    }

    static View page(AppCompatActivity host, Class<? extends Fragment> type) {
        waitFor(() -> {
            // Searches the activity's own fragment manager for the first fragment of the type that
            // already has a view.
            for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    static String tabs(Activity screen) {
        TabLayout t = screen.findViewById(R.id.tabs);
        StringBuilder sb = new StringBuilder();
        // Tab titles are joined by "|", so two tabs read as "Monthly Plan ( ₹ )|Quarterly Plan ( ₹
        // )".
        for (int i = 0; i < t.getTabCount(); i++) sb.append(i > 0 ? "|" : "").append(t.getTabAt(i).getText());
        return sb.toString();
    }

    static View row(ListView list, int position) {
        // With a null convertView the adapter inflates a new row on each call, so two calls for
        // the same position give separate views.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }


    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body as UTF-8 text; the stream is closed even if reading
            // fails.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void offlineAPlansSubmitOpensNoInvoice() {
        // With no active network info, the app's connectivity check reports that it is offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String[] types = {"Monthly", "Quarterly", "Half Yearly", "Yearly"};
        Class<?>[] pages = {Fees_Plan_Monthly_Fragment.class, Fees_Plan_Quarterly_Fragment.class, Fees_Plan_Half_Yearly_Fragment.class, Fees_Plan_Yearly_Fragment.class};
        // Each fee type on its own yields one plan page, which is built and submitted; signing in
        // is not needed for this.
        for (int i = 0; i < types.length; i++) {
            app.getSharedPreferences(Config.PREF, 0).edit().putString("FeeTypeStr", types[i])
                    .putString("schoollogoUrl", SchoolServer.start() + "demo_school/files/logo.png").commit();
            FeePlan_Change change = Robolectric.buildActivity(FeePlan_Change.class).setup().get();
            page(change, pages[i].asSubclass(Fragment.class)).findViewById(R.id.submitid).performClick();
            // getNextStartedActivity also removes the intent it returns, so every pass sees only
            // the starts made since the previous check, and none may happen.
            assertNull(types[i], shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void aReloadOnResumeKeepsTheShownInvoicesUntilTheNewOnesArrive() {
        signIn(AARAV);
        ActivityController<Nevagation_Activity> screen = Robolectric.buildActivity(Nevagation_Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://schoolbell.example/open?module=fee_module"))).setup();
        View fee = feeScreen(screen.get());
        loaded(fee.findViewById(R.id.list));
        // Each entry holds the tab position, the list id and the expected row count: two unpaid,
        // two paid and one future.
        int[][] pages = {{1, R.id.Fees_choose_unpaid, 2}, {2, R.id.Fees_choose_paid, 2}, {3, R.id.Fees_choose_future, 1}};
        for (int[] p : pages) {
            ListView list = tab(fee, p[0], p[1]);
            CountDownLatch hold = new CountDownLatch(1); // the reload waits behind it
            // The task blocks AsyncTask's serial executor, so any task queued after it must wait
            // until the latch opens.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            try {
                // Pause then resume starts a reload that queues behind the held task. Until it
                // runs, the list must keep the rows already shown instead of going empty.
                screen.pause().resume();
                assertEquals(p[2], list.getAdapter().getCount());
            } finally {
                // Opening the latch in finally frees the serial executor even when the assertion
                // fails; otherwise every later task queued behind it would hang.
                hold.countDown();
            }
            loaded(list);
            assertEquals(p[2], list.getAdapter().getCount());
        }
    }

    @Test
    public void noFeePlanPageOutlivesItsScreenOnARotation() {
        signIn(AARAV);
        ActivityController<Nevagation_Activity> screen = Robolectric.buildActivity(Nevagation_Activity.class).setup();
        // commitNow places the fee screen in the frame at once, without going through the drawer.
        screen.get().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Fee_Fragment()).commitNow();
        loaded(feeScreen(screen.get()).findViewById(R.id.list));
        // recreate() destroys and rebuilds the activity as a configuration change would, and the
        // fragment manager restores its fragments.
        screen.recreate();
        feeScreen(screen.get()); // the dashboard, alone: no fee plan page outlives the fee screen
        // Exactly one fragment may remain after the rotation, with no fee plan page beside it.
        assertEquals(screen.get().getSupportFragmentManager().getFragments().toString(), 1,
                screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void withoutASchoolLogoThePlansAndTheInvoiceOpenAndAFailedInvoiceIsSaid() {
        signIn(AARAV);
        // An empty logo URL stands for a school without a logo. Both the plan screen and the
        // invoice screen must still open.
        app.getSharedPreferences(Config.PREF, 0).edit().putString("schoollogoUrl", "").commit();
        assertTrue(tabs(Robolectric.buildActivity(FeePlan_Change.class).setup().get()).startsWith("Monthly Plan ( ₹ )"));
        Robolectric.buildActivity(InvoiceActivity.class, new Intent(app, InvoiceActivity.class)
                .putExtra("feeid", "79").putExtra("planid", "1").putExtra("planName", "Monthly Plan")).setup(); // a fee the school has not
        // The invoice request for fee 79 fails, and the screen reports this with the generic
        // failure toast.
        waitFor(() -> "something wrong please try later...".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the payment hash key stays unset, so Pay would have nothing to use.
        assertEquals("", app.getSharedPreferences(Config.PREF, 0).getString("PaymentHashkey", ""));
    }
}
