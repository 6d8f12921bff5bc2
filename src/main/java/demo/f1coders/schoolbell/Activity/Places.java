/*
 * Reads the results array in order and copies four fields of each entry into a fresh string map.
 * It returns the maps in that same order and keeps no state between calls.
 */
package demo.f1coders.schoolbell.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a places search answer ({"results":[{"name","vicinity","geometry":{"location":{"lat","lng"}}}]})
 * into one map per place with the keys "place_name", "vicinity", "lat" and "lng".
 */
public class Places {

    public List<HashMap<String, String>> parse(JSONObject jsonObject) throws JSONException {
        JSONArray results = jsonObject.getJSONArray("results");
        // An empty results array gives an empty list.
        List<HashMap<String, String>> placesList = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject place = results.getJSONObject(i);
            // A missing geometry or location object, or a missing name, lat or lng, throws
            // JSONException out of parse, so one bad entry loses the whole list.
            JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
            HashMap<String, String> placeMap = new HashMap<>();
            placeMap.put("place_name", place.getString("name"));
            // optString gives an empty string when vicinity is absent, so only this key may be
            // missing.
            placeMap.put("vicinity", place.optString("vicinity"));
            // getString turns the numeric coordinate into text, for example 12.97 becomes "12.97".
            placeMap.put("lat", location.getString("lat"));
            placeMap.put("lng", location.getString("lng"));
            placesList.add(placeMap);
        }
        return placesList;
    }
}
