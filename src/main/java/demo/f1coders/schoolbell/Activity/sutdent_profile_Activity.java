/*
 * Fills the profile screen once in onCreate from the stored login values, loads the photo through
 * Picasso when one is stored, and closes on the up arrow.
 */
package demo.f1coders.schoolbell.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

/**
 * Shows the profile of the student picked at login, from the values login stored in Config.PREF.
 */
public class sutdent_profile_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sutdent_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Profile");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every text key defaults to an empty string, so a missing value leaves only its label,
        // for example "Roll number : " or "Class   ()".
        SharedPreferences pref = getSharedPreferences(Config.PREF, MODE_PRIVATE);
        ((TextView) findViewById(R.id.profile_name)).setText(pref.getString("studentname", ""));
        ((TextView) findViewById(R.id.profile_class)).setText("Class  " + pref.getString("Studentclass", "") + " (" + pref.getString("Studentsection", "") + ")");
        ((TextView) findViewById(R.id.profile_rollnumber)).setText("Roll number : " + pref.getString("Studentrollnumber", ""));
        ((TextView) findViewById(R.id.profile_classteacher)).setText("Class teacher : " + pref.getString("Studentclassteacher", ""));
        ((TextView) findViewById(R.id.profile_email)).setText("Email : " + pref.getString("Studentemailid", ""));
        ((TextView) findViewById(R.id.profile_contact)).setText("Contact : " + pref.getString("Studentcontact", ""));
        ((TextView) findViewById(R.id.profile_prn)).setText("PRN : " + pref.getString("StudentPRN", ""));

        // As in the drawer header, the text "null" means no photo and the layout image stays.
        String studentprofileimages = pref.getString("Studentprofileimages", "null");
        // A missing key also falls back to "null" and keeps the layout image. equalsIgnoreCase
        // means "NULL" counts as no photo as well.
        if (!studentprofileimages.equalsIgnoreCase("null")) {
            // The profile drawable shows while the picture loads and stays if the load fails.
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into((ImageView) findViewById(R.id.profile_image));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the up arrow is the only item that reaches
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only item is the up arrow, which closes this screen.
        finish();
        // finish has already closed the screen, and the super call only supplies the return value.
        return super.onOptionsItemSelected(item);
    }
}
