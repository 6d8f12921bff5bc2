package demo.f1coders.schoolbell.app;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's store listing and returns the version name shown there, or null when the page
 * cannot be fetched or shows no version.
 */
public class VersionChecker extends AsyncTask<String, Void, String> {

    // The listing page of this package; the setting points it elsewhere.
    private static final String STORE_URL = System.getProperty("schoolbell.store",
            "https://play.google.com/store/apps/details?id=demo.f1coders.schoolbell");

    // The listing shows the version in an element marked itemprop="softwareVersion".
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>([^<]*)<");

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(STORE_URL).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                page.write(buffer, 0, count);
            }
            in.close();
            Matcher matcher = VERSION.matcher(page.toString("UTF-8"));
            return matcher.find() ? matcher.group(1).trim() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
