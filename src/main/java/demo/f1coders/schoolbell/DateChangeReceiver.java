/*
 * Refreshes the locally stored ID card when the device date changes. onReceive reacts only to
 * ACTION_DATE_CHANGED and hands off to callSyncWS. When a network is available, callSyncWS asks
 * the web service for the card using the stored student detail id and the device's ANDROID_ID. The
 * asynchronous callback then rewrites the card table through DBAdapter.
 */
package demo.f1coders.schoolbell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;

import demo.f1coders.schoolbell.Model.ModelIDCard;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.Utilities;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DateChangeReceiver extends BroadcastReceiver {
    /**
     * Both fields are set again on every callSyncWS call, and the callback reads db after the
     * request returns.
     */
    PreferenceUtils pref;
    DBAdapter db;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
            Log.e("TAG", "ACTION_DATE_CHANGED received");
            callSyncWS(context);
        }
    }

    public void callSyncWS(final Context context) {

        pref = new PreferenceUtils(context);
        db = new DBAdapter(context);

        if (ConnectionDetector.isNetworkAvailable(context)) {

            // Get a WSAPI Service object
            WSApi api = APIService.createServiceForWS(WSApi.class, context);

            String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The request runs asynchronously, so success or failure arrives on the callback after
            // callSyncWS has already returned.
            api.syncCard(pref.getStudentDetailId(), android_id, new Callback<ModelIDCard>() {
                @Override
                public void success(ModelIDCard modelIDCard, Response response) {
                    Utilities.hideProgress();

                    // resetCardData runs on both outcomes, so a non-Success reply also leaves the
                    // stored card reset. A card is stored only when checkCardData reports false
                    // after that reset, as Gson JSON of the whole reply plus the current time.
                    if (modelIDCard.getStatus().equals("Success")) {

                        db.open();
                        db.resetCardData();

                        Gson gson = new Gson();
                        if (db.checkCardData() == false) {
                            db.insertIDCard(gson.toJson(modelIDCard, ModelIDCard.class),
                            Utilities.getCurrentTime());
                        }
                        db.close();
                    } else {
                        db.open();
                        db.resetCardData();
                        db.close();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // Nothing is written on failure and no retry is made, so the previously stored
                    // card is left as it was.
                    Utilities.hideProgress();

                }
            });
        }
    }
}
