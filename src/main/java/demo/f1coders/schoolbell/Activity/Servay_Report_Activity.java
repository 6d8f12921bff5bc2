package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import demo.f1coders.schoolbell.Fragment.Servay_Report_graph;
import demo.f1coders.schoolbell.Fragment.Servay_Report_list;
import demo.f1coders.schoolbell.R;

/**
 * Shows the report of the survey whose id Adapter_servey_List stored under "SurveyID", as a list
 * tab and a graph tab. Each tab reads the id and loads the report itself.
 */
public class Servay_Report_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servay_report);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Survey Report");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Servay_Report_list() : new Servay_Report_graph();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "List" : "Graph";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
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
