/*
 * Posts the stored class id and student detail id to the Circulars service on an AsyncTask. The
 * reply is parsed into arrCirculars, which onPostExecute then binds to the ListView through
 * Adapter_Circulars. The load runs once per view creation and only when a network is available. If
 * there is no network, the list stays empty and the no-data text stays hidden.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_Circulars;
import demo.f1coders.schoolbell.Model.model_circular;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the circulars for the stored class and student. A row's view button opens the circular's
 * document (in Adapter_Circulars).
 */
public class Circulars_Fragment extends Fragment {
    PreferenceUtils pref;
    ListView list;
    TextView Nodatavalibleid;
    String classid, Studentdetailid;
    /**
     * The task's background thread writes this field and its UI callback reads it; onPreExecute
     * resets it on each run.
     */
    ArrayList<model_circular> arrCirculars = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.circulars_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        list = (ListView) v.findViewById(R.id.list);
        Nodatavalibleid = (TextView) v.findViewById(R.id.Nodatavalibleid);
        SharedPreferences sp = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = sp.getString("Studentclassid", "");
        Studentdetailid = sp.getString("Studentdetailid", "");

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // The argument order matters: doInBackground reads params[0] as class_id and params[1]
            // as student_details_id.
            new asyncCirculars().execute(classid, Studentdetailid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    class asyncCirculars extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // Resetting here means a failed call or parse leaves an empty list rather than stale
            // rows.
            arrCirculars = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Circulars";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[1]));
                String jsonresult = serviceHandler.makeServiceCallString(url, 2, nameValuePairs);
                // Any exception is only printed; the list then stays as onPreExecute left it,
                // which is empty.
                arrCirculars = new ParseData().getarrCirculars(jsonresult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The adapter is attached even when the list is empty, so the ListView shows no rows
            // and the no-data text is shown instead.
            if (getActivity() != null) {
                list.setAdapter(new Adapter_Circulars(getActivity(), R.layout.row_circulars_activity, arrCirculars));
                if (arrCirculars.isEmpty()) {
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
