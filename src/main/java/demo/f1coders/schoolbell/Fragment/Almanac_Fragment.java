/*
 * Reads the almanac URL from the shared preferences once, in onCreateView, and picks one of three
 * outcomes: the no-data text, the page loaded in the WebView, or, when offline, only a toast.
 * Nothing retries later, so after reconnecting the fragment has to be created again before the
 * almanac loads.
 */
package demo.f1coders.schoolbell.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;

/**
 * Shows the school almanac: the file URL that login stored under "schoolalmanac" from the
 * school's "school_almanac", loaded in a WebView.
 */
public class Almanac_Fragment extends Fragment {
    WebView webView_Almanac;
    TextView Nodatavalibleid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.almanac_fragment, container, false);
        webView_Almanac = (WebView) v.findViewById(R.id.webView_Almanac);
        Nodatavalibleid = (TextView) v.findViewById(R.id.Nodatavalibleid);
        SharedPreferences pref = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        // A missing key gives "", which leads to the no-data branch below.
        String schoolalmanac = pref.getString("schoolalmanac", "");

        // The server sends "" or null when the school has no almanac.
        if (schoolalmanac.equals("") || schoolalmanac.equalsIgnoreCase("null")) {
            Nodatavalibleid.setVisibility(View.VISIBLE);
            webView_Almanac.setVisibility(View.GONE);
        } else if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // The settings are applied before loadUrl, so the first page load already uses them.
            webView_Almanac.getSettings().setJavaScriptEnabled(true);
            webView_Almanac.getSettings().setBuiltInZoomControls(true);
            webView_Almanac.getSettings().setDisplayZoomControls(false);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to the browser.
            webView_Almanac.setWebViewClient(new WebViewClient());
            // A file the WebView cannot show itself, such as a PDF, goes to an app that can.
            webView_Almanac.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // This needs an installed app that handles ACTION_VIEW for the URL's type.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
            // Only spaces are escaped, so "term plan.pdf" becomes "term%20plan.pdf"; every other
            // character is sent as stored.
            webView_Almanac.loadUrl(schoolalmanac.replaceAll(" ", "%20"));
        } else {
            // When offline, both views keep the visibility set in the layout and nothing is
            // loaded.
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return v;
    }
}
