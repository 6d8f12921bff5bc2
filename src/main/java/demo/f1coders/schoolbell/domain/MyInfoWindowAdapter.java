/*
 * Supplies the body of a map marker's info window: the layout is inflated once in the constructor,
 * and the same view is refilled with the fixed distance and speed text each time getInfoContents
 * is called.
 */
package demo.f1coders.schoolbell.domain;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import demo.f1coders.schoolbell.R;

public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final View myContentsView;
    private String location, speed;

    public MyInfoWindowAdapter(Activity context, String location, String speed) {
        myContentsView = context.getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        this.location = location;
        this.speed = speed;
    }

    @Override
    public View getInfoContents(Marker marker) {
        TextView tvTitle = (TextView) myContentsView.findViewById(R.id.txtLocation);
        tvTitle.setText("Bus is " + location + " away from home.");

        TextView tvSnippet = (TextView) myContentsView.findViewById(R.id.txtSpeed);
        tvSnippet.setText("Speed of bus is " + speed);
        return myContentsView;
    }

    /**
     * Returning null makes the map keep its default window frame and ask getInfoContents for the
     * inner content.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
}
