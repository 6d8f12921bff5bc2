/*
 * Checks the child's web pages on the stub school server and how their WebView client handles
 * links. `pages` builds the base URL of these pages from the server's start address. `web` finds
 * the WebView that all these screens share under one id. The first test opens each page from the
 * dashboard or the drawer and fetches its content. The others call the client's
 * `shouldOverrideUrlLoading` directly to see which links stay in the WebView and which become VIEW
 * intents.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.OnlineTestActivity;
import demo.f1coders.schoolbell.Activity.WebQuickHelpActivity;
import demo.f1coders.schoolbell.Activity.WebReportCardActivity;
import demo.f1coders.schoolbell.Activity.WebViewScreenActivity;
import demo.f1coders.schoolbell.domain.ServiceHandler;
import stubserver.SchoolServer;

/** The child's pages on the school server: online test, parent concern, quick help, report card. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp") // every dashboard tile on screen
public class WebPagesTest extends AppHarness {

    /**
     * For example, the report card for the path "45" is `pages() + "report_card/45"`.
     */
    String pages() { return SchoolServer.start() + "demo_school/WebVews/"; }

    static WebView web(Activity page) { return page.findViewById(R.id.webView_DailyTimetable); }

    @Test
    public void eachOpensTheChildsPageOnTheSchoolServer() {
        Nevagation_Activity main = signIn(AARAV);
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        SchoolLifeTest.drawn(() -> SchoolLifeTest.find(grid, "Online_Test") != null);
        SchoolLifeTest.find(grid, "Online_Test").performClick(); // the drawer hides it: module off
        String url = shadowOf(web(next(OnlineTestActivity.class))).getLastLoadedUrl();
        assertEquals(pages() + "online_test/45", url);
        // Fetching the URL with `ServiceHandler` checks that the server really returns this
        // child's page content.
        assertTrue(new ServiceHandler().makeServiceCallString(url, 1, null).contains("Science quiz: Light"));

        // Each row holds the drawer item, the screen it opens, the page path and a text that page
        // must contain.
        Object[][] drawer = {{R.id.parent_concern, WebViewScreenActivity.class, "parent_concern", "The bus reached the stop late"},
                {R.id.quick_help, WebQuickHelpActivity.class, "quick_help", "Whom do I call about the bus?"},
                {R.id.reportcard, WebReportCardActivity.class, "report_card", "Report card of Aarav Sharma"}};
        for (Object[] page : drawer) {
            main.navigationView.getMenu().performIdentifierAction((int) page[0], 0);
            @SuppressWarnings("unchecked")
            Activity screen = next((Class<Activity>) page[1]);
            url = shadowOf(web(screen)).getLastLoadedUrl();
            assertEquals(pages() + page[2] + "/45", url);
            assertTrue(new ServiceHandler().makeServiceCallString(url, 1, null).contains((String) page[3]));
        }
    }

    @Test
    public void schoolLinksStayInsideAndOthersGoToTheBrowser() {
        Nevagation_Activity main = signIn(AARAV);
        main.navigationView.getMenu().performIdentifierAction(R.id.quick_help, 0);
        WebView web = web(next(WebQuickHelpActivity.class));
        WebViewClient client = shadowOf(web).getWebViewClient();

        String school = pages() + "report_card/45";
        // A page on the school server is not handed off: the client returns false, the WebView
        // then holds that URL, and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(web, school));
        assertEquals(school, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());

        for (String outside : new String[] {"mailto:office@greenfield.example", "https://meet.example/gps-7a-science",
                SchoolServer.start() + "demo_school/files/document.pdf"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, outside));
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(outside, browser.getDataString());
            assertEquals(school, shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void aLinkNoInstalledAppOpensLeavesThePageAsItIs() {
        Nevagation_Activity main = signIn(AARAV);
        main.navigationView.getMenu().performIdentifierAction(R.id.quick_help, 0);
        WebView web = web(next(WebQuickHelpActivity.class));
        // Once activity checking is on, an intent that no installed app resolves is not recorded
        // as started. The client still reports the URL as handled, so the page doesn't change.
        shadowOf(app).checkActivities(true); // only the apps installed here
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "whatsapp://send?text=Hello"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
