/*
 * The adapter inflates one page per event, loads its picture, sets its title and date range, and
 * makes a tap start GalleryImages with that event's id. getCount reads the caller's image list
 * directly, so the other four lists must be at least as long as it when pages are made.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.GalleryImages;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Event pages of the dashboard: picture, title and dates. A tap opens the event's photos in
 * GalleryImages. The lists are the caller's and fill after construction, so the count is live.
 */
public class HomeofferAdapter extends PagerAdapter {

    Context context;
    /**
     * These lists are parallel, so the entries at one index describe the same event.
     */
    ArrayList<String> imgList, eventTitleList, startDateList, endDateList, event_idList;

    public HomeofferAdapter(Context context, ArrayList<String> imgList, ArrayList<String> eventTitleList, ArrayList<String> startDateList, ArrayList<String> endDateList, ArrayList<String> event_idList) {
        this.context = context;
        this.imgList = imgList;
        this.eventTitleList = eventTitleList;
        this.startDateList = startDateList;
        this.endDateList = endDateList;
        this.event_idList = event_idList;
    }

    @Override
    public int getCount() {
        // The count is read live from the list and is not cached at construction.
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.pager_home_offer, container, false);
        ImageView image = (ImageView) page.findViewById(R.id.offer_image);
        // Picasso rejects an empty path; such a page shows no picture.
        if (imgList.get(position) != null && !imgList.get(position).isEmpty()) {
            Picasso.get().load(imgList.get(position)).into(image);
        }
        ((TextView) page.findViewById(R.id.offer_title)).setText(eventTitleList.get(position));
        ((TextView) page.findViewById(R.id.offer_dates)).setText(startDateList.get(position) + " - " + endDateList.get(position));
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GalleryImages.class);
                // The id travels under the "event_id" extra, taken from the same index as the
                // page.
                intent.putExtra("event_id", event_idList.get(position));
                context.startActivity(intent);
            }
        });
        // The page is inflated unattached, so it must be added here. isViewFromObject then matches
        // it because the page itself is returned as the key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so removing it undoes the addView above.
        container.removeView((View) object);
    }
}
