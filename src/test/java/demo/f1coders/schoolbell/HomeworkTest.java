/*
 * Covers homework and study material: drawer items and main-screen tiles that open the child's web
 * pages, the lists in the app reached through links, and their downloads through DownloadManager.
 * A single file downloads after a confirm dialog; several files come as one archive that the
 * server builds. The helpers poll the main looper for adapters, build rows and RecyclerView items
 * straight from their adapters, and join view texts with "|". downloaded() ends its wait on either
 * the expected request count or the failure toast, then asserts the count.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.WebHomeWorkActivity;
import demo.f1coders.schoolbell.Activity.WebStudyMaterialActivity;
import demo.f1coders.schoolbell.Adapter.Adapter_Homework_matrial;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

/** Homework and study material: the school's pages, and the lists in the app with their downloads. */
public class HomeworkTest extends AppHarness {

    @Test
    public void drawerAndTileOpenTheChildsHomeworkPageWhoseOtherLinksGoToTheBrowser() throws IOException {
        Nevagation_Activity main = signIn(AARAV);
        // performIdentifierAction runs the drawer's item handler just as a tap would.
        menu(main).performIdentifierAction(R.id.HOMEWORK, 0);
        WebView page = next(WebHomeWorkActivity.class).findViewById(R.id.webView_DailyTimetable);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/demo_school/WebVews/homework/45"));
        String html = get(url);
        // The page holds the first child's homework, and a text from other sample data must not
        // appear on it.
        assertTrue(html, html.contains("Mathematics: Exercise 3.2") && !html.contains("Leaf collection"));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // The page's own URL stays in the WebView (false). A link to a file is handed on (true) as
        // a started intent whose data is that file URL.
        assertFalse(client.shouldOverrideUrlLoading(page, url));
        String file = url.replace("WebVews/homework/45", "files/document.pdf");
        assertTrue(client.shouldOverrideUrlLoading(page, file));
        assertEquals(file, shadowOf(app).getNextStartedActivity().getDataString());

        // The main screen's homework tile opens the same web screen.
        tile(main, "Homework");
        next(WebHomeWorkActivity.class);
    }

    @Test
    public void extraListsHomeworkAndDownloadsOneFileAfterAskingAndSeveralAsOneArchive() throws Exception {
        ListView list = homework();
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        // texts() joins the fields in the order the ids are given. The dates are counted from
        // today.
        assertEquals(LocalDate.now().minusDays(2) + "|Mathematics|Fractions|Add and subtract unlike fractions|Pending|2 Files Submitted",
                texts(row, R.id.datecheakid, R.id.Subjetnameid, R.id.chapaternameid, R.id.topicnameid, R.id.statusid, R.id.textView_HomeworkCount));
        // line() joins each label with its value, so each side reads like "Added on : " followed
        // by a date.
        assertEquals("Added on : " + LocalDate.now().minusDays(3) + "|Submit by : " + LocalDate.now().plusDays(2),
                line(row, R.id.submitbylayoutid) + "|" + line(row, R.id.Submited_Date_layout));
        // The second homework row has its uploads section hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.relativeLayout_HomeworkLayout).getVisibility());

        // one file: downloaded once the parent confirms
        row.findViewById(R.id.icontfourid).performClick();
        // Tapping the single-file icon only asks first. No request reaches the download manager
        // until btnConnect is tapped in the dialog.
        assertEquals(0, downloads().getRequestCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConnect).performClick();
        assertTrue(request(0).getUri().toString().endsWith("/files/document.pdf"));

        // several: the parent picks among this icon's files, the server packs the picked ones
        row.findViewById(R.id.iconthreeid).performClick();
        // The other icon opens a choice dialog that lists this icon's two files in its gridview.
        ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        assertEquals(2, files.getAdapter().getCount());
        assertEquals("photo_prize.png", text(row(files, 1), R.id.categoryText));
        pick(ShadowDialog.getLatestDialog(), 1);
        // Two requests so far: the earlier single file and now the archive.
        downloaded(2);
        assertEquals("c2b.zip", request(1).getTitle().toString());
        // The archive holds only the picked file, its name prefixed with a number and an
        // underscore.
        assertEquals(List.of("303_photo_prize.png"), entries(request(1).getUri()));
    }

    @Test
    public void choosingNoFileSaysSoAndAnUploadCanBeDeleted() throws Exception {
        ListView list = homework();
        View row = row(list, 0);
        row.findViewById(R.id.iconthreeid).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // Pressing OK with nothing ticked shows a toast and leaves the dialog open; close then
        // dismisses it.
        choice.findViewById(R.id.btnOk).performClick();
        assertEquals("please select at least one item..", ShadowToast.getTextOfLatestToast());
        assertTrue(choice.isShowing());
        choice.findViewById(R.id.close).performClick();

        // The row has two uploads, and the first is page.png.
        RecyclerView uploads = uploads(row);
        assertEquals(2, uploads.getAdapter().getItemCount());
        View first = bind(uploads, 0);
        assertEquals("page.png", text(first, R.id.textView_homeworkFile));
        first.findViewById(R.id.button_homeworkDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Delete Homework Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // A row built afresh after the delete has only document.pdf left among its uploads.
        RecyclerView again = uploads(row(list, 0));
        assertEquals(1, again.getAdapter().getItemCount());
        assertEquals("document.pdf", text(bind(again, 0), R.id.textView_homeworkFile));
    }

    @Test
    public void studyMaterialOfTheChildFromThePageTileAndDeepLinkDownloadsPickedFiles() throws Exception {
        Nevagation_Activity main = signIn(DIYA);
        menu(main).performIdentifierAction(R.id.STUDY_MATERIAL, 0);
        // The second child's study material page, whose URL ends with the child's id 46.
        String url = shadowOf((WebView) next(WebStudyMaterialActivity.class).findViewById(R.id.webView_DailyTimetable)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/WebVews/study_material/46") && get(url).contains("Mathematics: Shapes worksheet"));
        tile(main, "Study_Material");
        next(WebStudyMaterialActivity.class);

        // follow() resolves the custom-scheme link to the main screen as the system would, and its
        // module parameter opens the study material list.
        Nevagation_Activity linked = (Nevagation_Activity) follow(new Intent(Intent.ACTION_VIEW, Uri.parse("schoolbell://open?module=study_material")));
        ListView list = list(linked);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("Mathematics|Shapes|Shapes worksheet|Practise at home.|Not downloaded", texts(row, R.id.Subjetnameid, R.id.chapaternameid,
                R.id.topicnameid, R.id.statudid, R.id.Downloadstatusid));

        row.findViewById(R.id.iconthreeid).performClick();
        // Ticking both files sends a single request, and its archive contains both of them.
        pick(ShadowDialog.getLatestDialog(), 0, 1);
        downloaded(1);
        assertEquals(List.of("405_page.png", "406_photo_prize.png"), entries(request(0).getUri()));
    }

    /** The homework list, opened as a browser's intent link with the web_key extra opens it. */
    ListView homework() throws Exception {
        signIn(AARAV);
        // parseUri with URI_INTENT_SCHEME turns the browser's intent link into an intent carrying
        // the web_key extra. follow() then starts the activity that the intent resolves to.
        return list((Nevagation_Activity) follow(Intent.parseUri(HOMEWORK_LINK, Intent.URI_INTENT_SCHEME)));
    }

    static ListView list(Nevagation_Activity main) {
        // Waits first for the view of the frame's fragment and then for its list's adapter, since
        // both arrive after background work.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame).getView() != null);
        ListView list = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static android.view.Menu menu(Nevagation_Activity main) {
        return ((NavigationView) main.findViewById(R.id.navigationviewid)).getMenu();
    }

    /** Taps the main screen's tile of this module. */
    static void tile(Nevagation_Activity main, String module) {
        RecyclerView tiles = main.findViewById(R.id.recyclerview);
        waitFor(() -> tiles.getAdapter() != null);
        // Binds the tiles one by one until a label matches the module name; if none matches, the
        // test fails.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = bind(tiles, i);
            if (text(tile, R.id.module_name).equals(module)) {
                tile.findViewById(R.id.layout).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + module);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        // Creating and binding a holder outside any layout works for items that are off screen
        // too. The raw type lets this holder be bound without knowing the adapter's holder class.
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Ticks these files in the choice dialog and confirms. */
    static void pick(Dialog choice, int... positions) {
        ListView files = choice.findViewById(R.id.gridview);
        // Each tick is clicked on a freshly built row view, not on a view that is on screen.
        for (int p : positions) files.getAdapter().getView(p, null, files).findViewById(R.id.selectedfileid).performClick();
        choice.findViewById(R.id.btnOk).performClick();
    }

    /** The row's uploaded homework, as its button shows them. */
    static RecyclerView uploads(View row) {
        // The current dialog is remembered so the wait can tell when a new one has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.button_OpenHomework).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // The uploads list is the first child of the alert dialog's custom content area.
        return (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A labelled line of a row: its label, then its value. */
    static String line(View row, int id) {
        ViewGroup line = row.findViewById(id);
        // The empty string makes + join the two CharSequences as text.
        return ((TextView) line.getChildAt(0)).getText() + "" + ((TextView) line.getChildAt(1)).getText();
    }

    /** The texts of these views, joined by "|". */
    static String texts(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(text(root, id));
        return b.toString();
    }

    ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Waits for the n-th download, or the adapter's toast that the server refused. */
    void downloaded(int n) {
        // The toast alternative ends the wait early when the server refuses, so the assert below
        // fails with the count instead of a timeout.
        waitFor(() -> downloads().getRequestCount() == n || "something wrong please try later...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(n, downloads().getRequestCount());
    }

    /** The i-th download asked for (the manager numbers them from 0). */
    ShadowDownloadManager.ShadowRequest request(int i) {
        // The request is wrapped in its shadow so the test can read its URI and title.
        return shadowOf(downloads().getRequest(i));
    }

    static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The names in the archive the server made. */
    static List<String> entries(Uri zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new URL(zip.toString()).openStream())) {
            // Collects only the entry names, in the order the server's archive lists them.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        return names;
    }

    @Test
    public void aReusedRowShowsItsOwnHomeworkAndATickStaysWithItsHomeworkWhenFiltered() throws Exception {
        ListView list = homework();
        ListAdapter rows = list.getAdapter();
        // the maths row's view reused for the English homework, which has no remark and takes no uploads, and back
        View reused = rows.getView(1, row(list, 0), list);
        assertEquals(View.GONE, reused.findViewById(R.id.remarklayoutid).getVisibility());
        reused = rows.getView(0, reused, list);
        // Switching back to the maths row must show its uploads section again on the same reused
        // view.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.relativeLayout_HomeworkLayout).getVisibility());

        row(list, 0).findViewById(R.id.datecheakid).performClick(); // maths ticked
        ((Adapter_Homework_matrial) rows).filter("poetry");
        assertEquals("English", text(row(list, 0), R.id.Subjetnameid));
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.datecheakid)).isChecked());
        ((Adapter_Homework_matrial) rows).filter("");
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.datecheakid)).isChecked());
    }

    @Test
    public void backLeavesTheFileChoiceOpenAndAFailedArchiveRequestDownloadsNothing() throws Exception {
        ListView list = homework();
        View row = row(list, 0);
        row.findViewById(R.id.iconthreeid).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // Back must not dismiss the choice dialog; only the close button does.
        choice.onBackPressed();
        assertTrue(choice.isShowing()); // Close or OK leave it, and they empty its lists
        choice.findViewById(R.id.close).performClick();

        row.findViewById(R.id.iconthreeid).performClick();
        // The dialog opens again with both files, so closing it did not lose the file list.
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).getAdapter().getCount());
        pick(ShadowDialog.getLatestDialog(), 1);
        // One request: the archive of the single file picked.
        downloaded(1);

        // the school's server is gone: the archive asked for next is not the last one again
        PreferenceUtils pref = new PreferenceUtils(app);
        // Pointing the base URL at a path that the server does not serve makes the next archive
        // request fail.
        pref.setBaseUrl(pref.getBaseUrl().replace("api/", "gone/"));
        row.findViewById(R.id.iconthreeid).performClick();
        pick(ShadowDialog.getLatestDialog(), 0);
        waitFor(() -> "something wrong please try later...".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at one, so the failed request did not download the previous archive
        // again.
        assertEquals(1, downloads().getRequestCount());
    }
}
