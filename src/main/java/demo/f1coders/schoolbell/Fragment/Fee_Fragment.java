/*
 * Builds a tabbed fee screen whose tabs depend on the fee plan string stored under FeeTypeStr.
 * onCreateView turns that string into a list of tab titles, and setupViewPager turns the same
 * string into a matching list of plan fragments. The two lists are paired by index into
 * ViewPagerAdapter, which the TabLayout then follows. Both if-else chains must recognise the same
 * strings in the same order, because the pairing loop walks the titles and reads arrFragment at
 * the same index. Page changes are only logged.
 */
package demo.f1coders.schoolbell.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Fee_Fragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Plan fragments in tab order; rebuilt by setupViewPager and indexed in step with
     * listofswitchtype.
     */
    ArrayList<Fragment>arrFragment=new ArrayList<>();
    String StatusSuccess;
    boolean internetflag;
    /**
     * Tab titles in the same order as arrFragment; filled in onCreateView before setupViewPager
     * runs.
     */
    ArrayList<String>listofswitchtype=new ArrayList<>();
    public int screenWidth,screenHeight;
    String flagoftheplansfromtheserver,hash1fromtheserver;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fee_fragment, container, false);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        // An absent key gives an empty string, which matches no case below and falls through to
        // the four-plan default.
        flagoftheplansfromtheserver = pref.getString("FeeTypeStr","");
        screenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight=getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Log.d("flagoftheplans",flagoftheplansfromtheserver);
        listofswitchtype=new ArrayList<>();
        // Matching ignores case but not spacing or order: "monthly,yearly" gives the Monthly and
        // Yearly tabs, while "Yearly,Monthly" or "Monthly, Yearly" matches nothing and yields all
        // four plans.
        if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly")){
            listofswitchtype.add("Monthly Plan ( ₹ )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly")){
            listofswitchtype.add("Quarterly Plan ( ₹ )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly")){
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Yearly")){
            listofswitchtype.add("Yearly Plan ( ₹ )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Quarterly")){
            listofswitchtype.add("Monthly Plan ( ₹ )");
            listofswitchtype.add("Quarterly Plan ( ₹ )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly,Yearly")){
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
            listofswitchtype.add("Yearly Plan ( ₹ )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Half Yearly")){
            listofswitchtype.add("Monthly Plan ( ₹ )");
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Yearly")){
            listofswitchtype.add("Monthly Plan ( ₹ )");
            listofswitchtype.add("Yearly Plan ( ₹ )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Half Yearly")){
            listofswitchtype.add("Quarterly Plan ( ₹ )");
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Yearly")){
            listofswitchtype.add("Quarterly Plan ( ₹ )");
            listofswitchtype.add("Yearly Plan ( ₹ )");
        }else{
            listofswitchtype.add("Monthly Plan ( ₹ )");
            listofswitchtype.add("Quarterly Plan ( ₹ )");
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
            listofswitchtype.add("Yearly Plan ( ₹ )");
        }

        // Must run after listofswitchtype is filled, since the adapter loop takes its length from
        // that list.
        setupViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page only logs its index; no state changes with the tab.
                Log.d("position>>",position+"");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return v;
    }
    private void setupViewPager(ViewPager viewPager) {
        arrFragment =new ArrayList<>();
        // Mirrors the title chain above case for case; adding a plan string to one chain without
        // the other would pair titles with the wrong fragments or index past the end of
        // arrFragment.
        if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly")){
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly")){
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly")){
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Yearly")){
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Quarterly")){
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly,Yearly")){
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Half Yearly")){
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Yearly")){
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Half Yearly")){
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Yearly")){
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }else{
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }
        // The pages are registered with this fragment's child manager, so they go and come back
        // with its view.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Iterates by the title count and reads arrFragment at the same index, so both lists must
        // have equal length; for "Monthly,Quarterly" i runs 0 and 1, pairing Monthly Plan with the
        // monthly fragment and Quarterly Plan with the quarterly fragment.
        for (int i=0;i<listofswitchtype.size();i++) {
            adapter.addFrag(arrFragment.get(i), listofswitchtype.get(i));
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * Serves pre-built fragment instances and titles from two parallel lists that grow only
     * through addFrag.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the stored instance rather than creating a new one, so each position keeps the
         * same fragment object for the adapter's lifetime.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        /**
         * Left empty, so the base adapter's removal and state saving for pages scrolled out of
         * range never happen and those pages stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        /**
         * Appends the fragment and its title together, so index i in both lists describes the same
         * page.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

    /**
     * Returns true only for an HTTP 200 reply on a connection opened within the 10000 ms connect
     * timeout; an IOException gives false. The result is also kept in internetflag.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;
        } catch (IOException e) {
            e.printStackTrace();
        }
        internetflag= success;
        return success;
    }
}
