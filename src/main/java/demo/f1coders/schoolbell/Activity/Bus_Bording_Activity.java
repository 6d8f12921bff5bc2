package demo.f1coders.schoolbell.Activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.MyInfoWindowAdapter;

/**
 * Shows the bus location on a map: the position that Nevagation_Activity stored from
 * Bus_boarding_location in Config.PREF, with its distance from home in the marker's info window.
 */
public class Bus_Bording_Activity extends AppCompatActivity implements OnMapReadyCallback {

    String lattitudeString, longitudeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_bording);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Bus boarding location");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Nevagation_Activity writes these on every launch (India's centre until the server answers).
        SharedPreferences pref = getSharedPreferences(Config.PREF, MODE_PRIVATE);
        lattitudeString = pref.getString("lattitudeString", "20.593684");
        longitudeString = pref.getString("longitudeString", "78.96288");

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng bus = new LatLng(Double.parseDouble(lattitudeString), Double.parseDouble(longitudeString));
        googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter(this, distanceFromHome(bus), "not known"));
        Marker marker = googleMap.addMarker(new MarkerOptions().position(bus).title("Bus"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bus, 15));
        marker.showInfoWindow();
    }

    /**
     * The distance from the phone's last known position (taken as home) to the bus, e.g. "1.2 km".
     * Without the location permission or a known position it is "an unknown distance".
     */
    String distanceFromHome(LatLng bus) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "an unknown distance";
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location home = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (home == null) {
            home = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (home == null) {
            return "an unknown distance";
        }
        float[] metres = new float[1];
        Location.distanceBetween(home.getLatitude(), home.getLongitude(), bus.latitude, bus.longitude, metres);
        return String.format(Locale.US, "%.1f km", metres[0] / 1000);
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
