package demo.f1coders.schoolbell.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import demo.f1coders.schoolbell.R;

/**
 * Shows the file of an extra curricular activity's report, whose URL Adapter_Extra_curricular
 * passes in the "activityReport" extra. ViewCircularsActivity shows a circular's file the same way.
 */
public class ViewCurricularActivity extends AppCompatActivity {

    protected String strTitle = "Activity Report";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(strTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String activityReport = getIntent().getStringExtra("activityReport");

        WebView webView = findViewById(R.id.webView_report);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());
        // A file the WebView cannot show itself, such as a PDF, goes to an app that can.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // Only spaces are encoded, as for the notification files.
        webView.loadUrl(activityReport.replaceAll(" ", "%20"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only item is the up arrow, which closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
