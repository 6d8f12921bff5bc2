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
 * The all-round report: one tab each for basic information, academics, extra-curricular
 * activities and the overall comments. Each tab loads its part of All_round_report itself.
 */
public class All_Round_Report_Fragment extends Fragment {
    final String[] titles = {"Basic information", "Academics", "Extra curricular", "Comments"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.all_round_report_fragment, container, false);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new AllRound_Basic_Information();
                    case 1: return new AllRound_Academics();
                    case 2: return new AllRound_Extra_Curricular_Activity();
                    default: return new Over_All_Comments_and_Recomendation();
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
        // All pages stay alive: AllRound_Academics appends its exam list each time its view is made.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }
}
