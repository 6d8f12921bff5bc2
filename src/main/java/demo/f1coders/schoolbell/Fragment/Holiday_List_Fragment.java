/*
 * Shows the class holiday list under the student's name, class and photo. onCreateView fills that
 * header from shared preferences and calls callWS when a network is available; otherwise it shows
 * a toast. callWS shows a progress dialog through Utilities and asks the WSApi service for the
 * holidays of the class id from PreferenceUtils. On a "Success" status it copies the returned
 * holidays into arrModelItemListing1 and binds them with Adapter_Holiday_list, while any other
 * status or a failed call shows a toast.
 */
package demo.f1coders.schoolbell.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Adapter.Adapter_Holiday_list;
import demo.f1coders.schoolbell.Model.ModelHolidayList;
import demo.f1coders.schoolbell.Model.Modle_Holiday_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.Utilities;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Holiday_List_Fragment extends Fragment {
    public int screenWidth;
    public int screenHeight;
    ArrayList<Modle_Holiday_list> arrModelItemListing;
    PreferenceUtils pref;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ListView list;
    String studentprofileimages;
    TextView Student_Name_Id,Class_Id;
    ImageView Student_image_Id;
    /**
     * The list the adapter is given; on each successful reply it is emptied and refilled in place.
     */
    ArrayList<ModelHolidayList.ModelHolidayData> arrModelItemListing1 = new ArrayList<>();
    AQuery aQuery;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.holiday_list_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Student_image_Id=(ImageView)v.findViewById(R.id.Student_image_Id);
        Student_Name_Id=(TextView)v.findViewById(R.id.Student_Name_Id);
        Class_Id=(TextView)v.findViewById(R.id.Class_Id);
        list=(ListView)v.findViewById(R.id.HOLIDAY_LIST_id);
        // This local SharedPreferences shadows the PreferenceUtils field; callWS takes the class
        // id from the field, not from this object.
        SharedPreferences pref = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Student_Name_Id.setText("" + pref.getString("studentname",""));
        // For a stored class "5" and section "A", the text is "class  5 (A) ".
        Class_Id.setText("class  "+pref.getString("Studentclass","")+" ("+pref.getString("Studentsection","")+") ");
        studentprofileimages = pref.getString("Studentprofileimages","");
        // An empty value or the literal text "null", in any case, skips loading the photo.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(Student_image_Id);
        }
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            callWS();
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    public void callWS() {
        // success() and failure() both call hideProgress.
        Utilities.showProgress("Please wait", getActivity());
        WSApi service = APIService.createServiceForWS(WSApi.class, getActivity());
        // The class id comes from PreferenceUtils.getClassId, not from any key read in
        // onCreateView.
        service.getHolidayList(pref.getClassId(), new Callback<ModelHolidayList>() {
            @Override
            public void success(ModelHolidayList modelHolidayList, Response response) {
                Utilities.hideProgress();
                // The status must equal "Success" exactly; any other value goes to the else branch
                // and shows "No data available.".
                if (modelHolidayList.getStatus().equals("Success")) {
                    if (getActivity() != null && modelHolidayList != null) {
                        // The field list is cleared first, so a repeated call shows each row once.
                        arrModelItemListing1.clear();
                        arrModelItemListing1.addAll(modelHolidayList.getData().getHoliday());

                        Adapter_Holiday_list adapter = new Adapter_Holiday_list(getActivity(), R.layout.row_holiday_list, arrModelItemListing1);
                        list.setAdapter(adapter);
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "No data available.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utilities.hideProgress();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "something wrong please try later...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
