/*
 * Builds a two-page swipeable screen. onCreateView inflates the layout and gives the ViewPager an
 * anonymous FragmentPagerAdapter whose page count and tab labels both come from titles, then ties
 * the TabLayout to the pager.
 */
package demo.f1coders.schoolbell.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import demo.f1coders.schoolbell.R;

/**
 * The marksheet as two tabs: the marks list and the bar charts. Each tab loads Marksheet itself.
 */
public class Marksheet_Fragment extends Fragment {
    final String[] titles = {"Result list", "Result graph"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.marksheet_fragment, container, false);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        // getChildFragmentManager is used because the pages live inside this fragment, so their
        // lifecycle follows it rather than the activity's.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the graph page; with two titles only positions
                // 0 and 1 are requested.
                return position == 0 ? new MarkSheet_Result_List() : new MarkSheet_Result_Graph();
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
        // Creates one tab per page, labelled from getPageTitle, and keeps the selected tab and the
        // shown page in step.
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }
}
