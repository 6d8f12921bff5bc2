package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Pages of an event's photos, each with its title and description. The three lists are the
 * caller's and fill after construction, off the main thread: the count follows them only at
 * notifyDataSetChanged, as ViewPager requires.
 */
public class GalleryImageAdapter extends PagerAdapter {

    Context context;
    ArrayList<String> imagePath, imageTitle, imageDesc;
    int count;

    public GalleryImageAdapter(Context context, ArrayList<String> imagePath, ArrayList<String> imageTitle, ArrayList<String> imageDesc) {
        this.context = context;
        this.imagePath = imagePath;
        this.imageTitle = imageTitle;
        this.imageDesc = imageDesc;
        count = imagePath.size();
    }

    @Override
    public void notifyDataSetChanged() {
        count = imagePath.size();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.pager_gallery_image, container, false);
        ImageView image = (ImageView) page.findViewById(R.id.gallery_image);
        // Picasso rejects an empty path; such a page shows no picture.
        if (imagePath.get(position) != null && !imagePath.get(position).isEmpty()) {
            Picasso.get().load(imagePath.get(position)).into(image);
        }
        ((TextView) page.findViewById(R.id.gallery_title)).setText(imageTitle.get(position));
        ((TextView) page.findViewById(R.id.gallery_desc)).setText(imageDesc.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
