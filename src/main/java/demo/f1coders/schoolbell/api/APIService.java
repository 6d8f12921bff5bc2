package demo.f1coders.schoolbell.api;

import android.content.Context;

import com.google.gson.Gson;

import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds the Retrofit client for each server the app talks to.
 */
public class APIService {

    /** The central portal: app version and the school's module list. */
    public static <T> T createService(Class<T> serviceClass, Context context) {
        return create(serviceClass, Config.Centralized_Server_PHP);
    }

    /**
     * The student's own school, at the base URL stored at login. Before any login that is
     * empty; calls then fail through their callback's failure().
     */
    public static <T> T createServiceForWS(Class<T> serviceClass, Context context) {
        return create(serviceClass, new PreferenceUtils(context).getBaseUrl());
    }

    /** The server that records the student's entries and exits. */
    public static <T> T createServiceForInOut(Class<T> serviceClass, Context context) {
        return create(serviceClass, Config.BASE_URL_PHP1);
    }

    private static <T> T create(Class<T> serviceClass, String baseUrl) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Endpoints.newFixedEndpoint(baseUrl))
                .setConverter(new GsonConverter(new Gson()))
                .build();
        return restAdapter.create(serviceClass);
    }
}
