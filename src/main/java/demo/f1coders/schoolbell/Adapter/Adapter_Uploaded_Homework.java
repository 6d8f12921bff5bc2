/*
 * Shows a numbered list of uploaded homework files in a RecyclerView and lets the user open or
 * delete each one. Tapping a file name opens its stored link through an ACTION_VIEW intent. The
 * delete button asks for confirmation first. On "Yes" the adapter queues a POST through
 * getDeleteHomeWorkOnID, removes the row from the shared list at once, and reports the server's
 * answer later with a toast. Clicks, dialogs and the request all use the context and pref set by
 * the two-argument constructor.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import demo.f1coders.schoolbell.Model.Model_HomeWork_Uploaded_Data;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Adapter_Uploaded_Homework extends RecyclerView.Adapter<Adapter_Uploaded_Homework.ViewHolder> {
    /**
     * Backing list held by reference; deleting a row removes the item from this same list object
     * the caller passed in.
     */
    ArrayList<Model_HomeWork_Uploaded_Data> model_homeWork_uploaded_data;
    Context context;
    PreferenceUtils pref;

    /**
     * Keeps the caller's list as is, so adapter and caller share one list; builds the
     * PreferenceUtils that supplies the server base URL.
     */
    public Adapter_Uploaded_Homework(ArrayList<Model_HomeWork_Uploaded_Data> model_homeWork_uploaded_data, Context context) {
        this.model_homeWork_uploaded_data = model_homeWork_uploaded_data;
        this.context=context;
        pref = new PreferenceUtils(context);
    }

    /**
     * Sets only the list; context and pref stay null with this constructor.
     */
    public Adapter_Uploaded_Homework(ArrayList<Model_HomeWork_Uploaded_Data> model_homeWork_uploaded_data) {
        this.model_homeWork_uploaded_data = model_homeWork_uploaded_data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_uploaded_homework, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The label is one-based: position 0 shows "1)" and position 4 shows "5)".
        holder.textView_homeworkCount.setText((position + 1) + ")");
        holder.textView_homeworkFile.setText(model_homeWork_uploaded_data.get(position).getStrHomeworkFileName());
        // strUploadedID is captured here and later sent as hu_pk_id when this row is deleted.
        String strUploadedID=model_homeWork_uploaded_data.get(position).getStrHomeworkUploadedID();
        String strHomeWorkID=model_homeWork_uploaded_data.get(position).getStrHomeworkID();
        holder.textView_homeworkFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Link is :- "+model_homeWork_uploaded_data.get(position).getStrHomeworkFileLink());
                // The link string is parsed into a Uri, and whichever installed app handles that
                // URI opens the file.
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(model_homeWork_uploaded_data.get(position).getStrHomeworkFileLink()));
                context.startActivity(link);
            }
        });
        holder.button_homeworkDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want delete homework?");
                builder.setTitle("Delete Homework");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is only queued here, and the row is removed right after
                        // without waiting for the reply, so the local list shrinks whatever the
                        // server answers.
                        getDeleteHomeWorkOnID(strUploadedID);
                        model_homeWork_uploaded_data.remove(position);
                        // notifyItemRangeChanged rebinds every row after the removed one so its
                        // "n)" label and captured position match its new index. With 5 rows,
                        // deleting position 1 leaves 4, and rows 1 to 3 rebind to show "2)" to
                        // "4)".
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount()-position);
                    }
                });

                // "No" has no action beyond closing the dialog.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return model_homeWork_uploaded_data.size();
    }

    //Delete Home Work on ID......
    public void getDeleteHomeWorkOnID(final String hmUploadedID){
        // Endpoint is the stored base URL plus a fixed path; the only form field sent is hu_pk_id.
        String url = pref.getBaseUrl() + "delete_student_homework_upload";
        System.out.println("Home Work Delete Link :- "+url);
        StringRequest stringRequestList = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseList) {
                System.out.println("Home Work Delete Response"+responseList);
                try {
                    // The body must be a JSON object with a "Status" string. matches needs the
                    // whole value to be exactly "Success"; any other value gives the failure
                    // toast. A non-JSON body or a missing key throws into the catch, which only
                    // prints the stack trace and shows no toast.
                    JSONObject jsonObject = new JSONObject(responseList);
                    String Status = jsonObject.getString("Status");
                    if (Status.matches("Success")) {
                    Toast.makeText(context, "Delete Homework Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                    Toast.makeText(context, "something wrong please try later...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error HTTP statuses arrive here instead of in onResponse.
                System.out.println("Error.Response"+error);
                Toast.makeText(context, "something wrong please try later...", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley calls getParams while building the POST body, so the ID is sent
                // form-encoded.
                Map<String, String>  params = new HashMap<String, String>();
                params.put("hu_pk_id", hmUploadedID);
                return params;
            }

        };


        // Each call creates a new request queue for this single request.
        Volley.newRequestQueue(context).add(stringRequestList);


    }

    /**
     * Looks up the three row views once, when the holder is created, so binding only sets text and
     * listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_homeworkCount,textView_homeworkFile;
        Button button_homeworkDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            textView_homeworkCount = (TextView) itemView.findViewById(R.id.textView_homeworkCount);
            textView_homeworkFile = (TextView) itemView.findViewById(R.id.textView_homeworkFile);
            button_homeworkDelete = (Button) itemView.findViewById(R.id.button_homeworkDelete);
        }
    }



}
