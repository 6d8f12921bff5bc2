/*
 * Builds a six-page ViewPager with tabs, one child fragment per weekday, and opens it on the tab
 * for today. Before the pages exist, it stores today's date under the preference key that the
 * pages read. So every page, whichever weekday it covers, starts from the current date. The date
 * is written again each time the view is created.
 */
package demo.f1coders.schoolbell.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The week's daily routine as six day tabs, Monday to Saturday. The pages read the date they send
 * to Daily_Routine from "Selectedatedelitimetable", which is set here to today ("yyyy-MM-dd").
 */
public class Daily_Time_Table_Fragment extends Fragment {
    final String[] titles = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.daily_time_table_fragment, container, false);
        SharedPreferences pref = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        // apply writes to disk later, but the in-memory value is visible to getString at once, so
        // pages created after this line read today.
        pref.edit().putString("Selectedatedelitimetable", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).apply();

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        // Child fragments are used so the pages belong to this fragment. FragmentPagerAdapter
        // calls getItem only for a page it has not created yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new DalytimetableoneDatafragment();
                    case 1: return new DalyTimeTabletwoDatefragment();
                    case 2: return new DalyTimeTablethreeDatefragment();
                    case 3: return new DalyTimeTablefourDatefragment();
                    case 4: return new DalyTimeTablefiveDatefragment();
                    // The default branch covers position 5, Saturday, because getCount limits
                    // positions to 0 to 5.
                    default: return new DalyTimeTableSixDatefragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Opens on today's tab; Sunday opens Monday.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so Monday maps to 0 and Saturday, 7,
        // maps to 5. Sunday would give -1 and is sent to 0 instead.
        viewPager.setCurrentItem(day == Calendar.SUNDAY ? 0 : day - Calendar.MONDAY);
        return v;
    }
}
