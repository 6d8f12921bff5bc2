/*
 * Shows a fee-plan screen whose tabs are chosen from the plan-type string saved in shared
 * preferences under FeeTypeStr. onCreate reads that string and the school logo URL, builds the tab
 * titles, then calls setupViewPager, which builds the matching fragments with the same if-else
 * chain and pairs them with the titles by index in a ViewPagerAdapter. TabLayout takes its labels
 * from the adapter's getPageTitle. When a logo URL is stored, Picasso fetches it and it becomes
 * the toolbar icon once loaded.
 */
package demo.f1coders.schoolbell.Activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import demo.f1coders.schoolbell.Fragment.Fees_Plan_Half_Yearly_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Monthly_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Quarterly_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Yearly_Fragment;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.util.ArrayList;
import java.util.List;

public class FeePlan_Change extends AppCompatActivity {
    /**
     * Filled from shared preferences in onCreate with an empty-string default, so they are not
     * null after that; the plan string drives both if-else chains.
     */
    String flagoftheplansfromtheserver,schoollogoUrl,Studentdetailid;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Rebuilt by setupViewPager; its order must line up with listofswitchtype, since the adapter
     * pairs entry i of each list.
     */
    ArrayList<Fragment> arrFragment=new ArrayList<>();
    ArrayList<String> listofswitchtype=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_change_plan);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        // Matching below is exact apart from case. "monthly,quarterly" gives two tabs, but
        // "Quarterly,Monthly" or "Monthly, Quarterly" with a space match no branch and fall to the
        // final else, which shows all four plans. An empty value does the same.
        flagoftheplansfromtheserver = pref.getString("FeeTypeStr","");
        schoollogoUrl = pref.getString("schoollogoUrl","");
        Studentdetailid = pref.getString("Studentdetailid","");
        Log.d("flagoftheplans",flagoftheplansfromtheserver);
        toolbar.setTitle("Fee");
        // The toolbar must be the support action bar before the Picasso callback calls
        // getSupportActionBar to set the icon.
        setSupportActionBar(toolbar);
        Target mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Wraps the 90x90 logo so it can be the action bar icon. The home and up flags are
                // only turned on here, so with no logo or a failed load the toolbar has no up
                // arrow.
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                getSupportActionBar().setIcon(d);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Skipped for an empty URL, which is the default when the preference is missing; the
        // resize makes the logo 90 by 90 pixels before it reaches onBitmapLoaded.
        if (!schoollogoUrl.isEmpty()) Picasso.get().load(schoollogoUrl).resize(90, 90).into(mTarget);

        // Tab titles follow the plan types enabled by the server; must match setupViewPager order
        if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly")){
            // The escape is the rupee sign, so the tab reads "Monthly Plan ( ₹ )".
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly")){
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly")){
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Yearly")){
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        } else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Quarterly")){
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly,Yearly")){
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Half Yearly")){
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Yearly")){
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Half Yearly")){
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Yearly")){
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        }else{
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        }
        setupViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only logs the selected tab index; switching tabs changes no state here.
                Log.d("position>>",""+i);


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        // A new list is made on each call, so fragments from an earlier call are dropped rather
        // than appended to.
        arrFragment = new ArrayList<>();
        if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly")){
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly")){
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly")){
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
        }else if(flagoftheplansfromtheserver.equalsIgnoreCase("Yearly")){
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        } else if(flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Quarterly")){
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
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The loop runs over the title count and indexes arrFragment with the same i. For
        // "Monthly,Yearly" both lists have two entries, giving tab 0 Monthly and tab 1 Yearly.
        for (int i = 0; i < listofswitchtype.size(); i++) {
            adapter.addFrag(arrFragment.get(i),listofswitchtype.get(i));
        }
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are created from the adapter's getCount and
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Keeps fragments and titles in two parallel lists that are filled only through addFrag, so
     * position i of each belongs to the same tab.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Empty body, so the base class's teardown is not run when a page leaves the pager's kept
         * range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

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
     * Returns true without inflating anything, so the menu is shown with no items of its own.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item closes the screen, including the up arrow that is enabled with the
        // logo.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
