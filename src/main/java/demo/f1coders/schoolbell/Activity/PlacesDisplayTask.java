/*
 * Parses a place-search JSON response in the background and records the names of the first places
 * found. doInBackground expects, in order, a GoogleMap, the JSON text and a Context. It converts
 * the response with Places into a list of maps and writes up to three place names into the
 * "landmark" preferences as place0 to place2. onPostExecute then walks the parsed list and reads
 * each entry's coordinates, name and vicinity.
 */
package demo.f1coders.schoolbell.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlacesDisplayTask extends AsyncTask<Object, Integer, List<HashMap<String, String>>>{

	JSONObject googlePlacesJson;
	GoogleMap googleMap;
	Context context;
	ArrayList<String> place = new ArrayList<>();
	String city,state,latitude,longitude;
	String StatusSuccess;

	@Override
	protected List<HashMap<String, String>> doInBackground(Object... inputObj) {

		List<HashMap<String, String>> googlePlacesList = null;
		Places placeJsonParser = new Places();

		try {
			// Arguments passed in the wrong order fail these casts. The exception is caught below,
			// and the task then returns null.
			googleMap = (GoogleMap) inputObj[0];
			googlePlacesJson = new JSONObject((String)inputObj[1]);
			context = (Context)inputObj[2];

			// The parsed list is assigned before the preference work, so it is still returned if a
			// later step throws.
			googlePlacesList = placeJsonParser.parse(googlePlacesJson);

			Log.d("landmark","json: "+googlePlacesJson);
			Log.d("landmark","googlePlacesJson.getString(\"results\"): "+googlePlacesJson.getString("results"));
			Log.d("landmark","googlePlacesJson.getJSONArray(\"results\"): "+googlePlacesJson.getJSONArray("results"));
			Log.d("landmark","googlePlacesJson.optJSONArray(\"results\"): "+googlePlacesJson.optJSONArray("results"));

			// A response without "results" has already thrown at the logging lines above, which
			// sends control to the catch block.
			JSONArray results = googlePlacesJson.getJSONArray("results");
			Log.d("results","results: "+results);

			SharedPreferences pref = (context.getSharedPreferences("landmark", Context.MODE_PRIVATE));
			city = pref.getString("city", null);
			state = pref.getString("state", null);
			latitude = pref.getString("latitude", null);
			longitude = pref.getString("longitude", null);


			SharedPreferences sharedpreferences = context.getSharedPreferences("landmark", Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString("place",place.toString());

			// store the names of the first three results, or of all of them when there are fewer
			for(int i=0;i<3 && i<results.length();i++){
				JSONObject landmark = results.getJSONObject(i);
				String name = landmark.getString("name");
				Log.d("name","name: "+name);
				place.add(name);

				// Keys are chosen by position. When there are fewer than three results, the
				// remaining keys keep whatever values earlier runs stored.
				if(i==0)
					editor.putString("place0",name);
				else if(i==1)
					editor.putString("place1",name);
				else if(i==2)
					editor.putString("place2",name);
					
			}
			// All place keys are committed together, in the background.
			editor.apply();

		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
		return googlePlacesList;
	}

	@Override
	protected void onPostExecute(List<HashMap<String, String>> list) {

		// A null list means the casts or the parsing failed in doInBackground.
		if (list == null) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {

			MarkerOptions markerOptions = new MarkerOptions();
			HashMap<String, String> googlePlace = list.get(i);

			// Each map must hold numeric "lat" and "lng" strings. A missing or non-numeric value
			// throws here on the UI thread, where nothing catches it.
			double lat = Double.parseDouble(googlePlace.get("lat"));
			double lng = Double.parseDouble(googlePlace.get("lng"));

			String placeName = googlePlace.get("place_name");
			String vicinity = googlePlace.get("vicinity");

		}

	}

}
