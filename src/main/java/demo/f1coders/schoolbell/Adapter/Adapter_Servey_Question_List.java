/*
 * Shows one survey question per list row and builds that question's answer choices at run time as
 * radio buttons in a new RadioGroup. A row's answers are picked from the flat answer list by
 * matching question id. The per-question nested list turns a checked child index back into an
 * answer id. Choices and dialog comments are kept in parallel lists indexed by row position. Each
 * list is filled with empty strings, or index 0, at construction so every position can be set
 * later, and callers read them through the getters.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
import demo.f1coders.schoolbell.Model.Model_servey_answar_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.util.ArrayList;

public class Adapter_Servey_Question_List extends ArrayAdapter<Model_Servey_Question_list> {
    Context context;
    ArrayList<Model_Servey_Question_list> arrModelAreaDetails = new ArrayList<>();
    /**
     * Flat list of all answers for all questions; getView filters it per row by question id, and
     * the holder's button array is sized to it.
     */
    ArrayList<Model_servey_answar_list> arrModelans = new ArrayList<>();
    /**
     * Answers grouped by question position; child index i in a row's group must match entry i
     * here, because the change listener reads the answer id by that index.
     */
    ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1;

    int questionnumner = 1;

    Dialog dialog;
    EditText textView1;
    TextView commentid;
    LinearLayout Redio_Button_ID;

    /**
     * Per-position results: question_id, answer_id and comments hold "" until set. checkedPosition
     * holds the child index restored into the group on each bind, and starts at 0 for every
     * question.
     */
    ArrayList<String> question_id = new ArrayList<>();
    ArrayList<String> answer_id = new ArrayList<>();
    ArrayList<String> comments = new ArrayList<>();

    ArrayList<Integer> checkedPosition = new ArrayList<>();

    /**
     * Sizes the four result lists to the question count so that set(position, ...) in the
     * listeners stays in range; a question added to objects afterwards has no slot.
     */
    public Adapter_Servey_Question_List(Context context, int resource, ArrayList<Model_Servey_Question_list> objects, ArrayList<Model_servey_answar_list> objects1,
                                        ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
        this.arrModelans = objects1;
        this.arrModeanswar1 = arrModeanswar1;

        for (int i = 0; i < arrModelAreaDetails.size(); i++) {
            question_id.add("");
            answer_id.add("");
            comments.add("");
            checkedPosition.add(0);
        }


    }

    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowone = convertView;
        final ViewHolder holder;

        // The answer buttons are built with the row, so a row is reused only for the question it
        // was built for: its group's tag holds that position.
        if (rowone == null || !Integer.valueOf(position).equals(((ViewHolder) rowone.getTag()).group.getTag())) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowone = inflater.inflate(R.layout.row_servey_question_list, null);
            holder = new ViewHolder(rowone);
            rowone.setTag(holder);
            Redio_Button_ID = (LinearLayout) rowone.findViewById(R.id.Redio_Button_ID);
            commentid = (TextView) rowone.findViewById(R.id.commentid);

            // this is the numbers of options that you want to show dynamic
            int k = 1;

            questionnumner = 1;

            for (int j = 0; j < k; j++) {
                // Replaces the holder's group, which was found in the layout, with a new
                // RadioGroup that is then nested inside that layout group.
                holder.group = new RadioGroup(getContext()); // create the RadioGroup
                holder.group.setOrientation(RadioGroup.VERTICAL);

                for (int i = 0; i < arrModelans.size(); i++) {

                    // Both ids are parsed as ints, so a non-numeric id throws
                    // NumberFormatException here, and question id "7" matches an answer whose
                    // ansquestionid is "07".
                    if (Integer.parseInt(arrModelAreaDetails.get(position).getIdsurveyquestion()) == Integer.parseInt(arrModelans.get(i).getAnsquestionid())) {
                        // The slot index is the answer's position in the whole flat answer list,
                        // not within this question, so the holder's array has a slot per answer.
                        holder.checkBox[i] = new RadioButton(getContext()); // create the button

                        // The button's view id is the parsed answer id, which the change listener
                        // compares with checkedId to find the checked child.
                        holder.checkBox[i].setId(Integer.parseInt(arrModelans.get(i).getAnsid()));
                        holder.checkBox[i].setText(arrModelans.get(i).getAnswar());
                        holder.group.addView(holder.checkBox[i]);  //the RadioButtons are added to the radioGroup instead of the layout

                    }

                }

                ((ViewGroup) rowone.findViewById(R.id.radiogroup)).addView(holder.group);
            }


        } else {
            holder = (ViewHolder) rowone.getTag();
        }

        // index is read straight from the model: index 3 and question "Fee?" give "Q 3.Fee?".
        holder.Question_Id.setText("Q " + arrModelAreaDetails.get(position).index + "." + arrModelAreaDetails.get(position).getQuestion());

        // Restores the stored choice by checking only the child at checkedPosition. The listener
        // is cleared first, so this check writes nothing to the result lists; for an untouched
        // question the first answer shows checked while answer_id stays "".
        for (int i = 0; i < arrModeanswar1.get(position).size(); i++) {

            if (i == checkedPosition.get(position)) {
                holder.checkBox[i] = (RadioButton) holder.group.getChildAt(checkedPosition.get(position));
                holder.group.setOnCheckedChangeListener(null);
                holder.checkBox[i].setChecked(true);
                Log.e("TAG", "NVD - CHECKED ARRAY === " + checkedPosition);
                Log.e("TAG", "NVD - POSITION === " + position);
                Log.e("TAG", "NVD - POS === " + i);

            }
        }

        // Set after the restore, so only user changes reach it. It finds the child whose id equals
        // checkedId and stores that child's nested-list answer id, the question id and the child
        // index for this position.
        holder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                for (int i = 0; i < rg.getChildCount(); i++) {
                    final Integer tag = (Integer) rg.getTag();
                    RadioButton btn = (RadioButton) rg.getChildAt(i);
                    if (btn.getId() == checkedId) {

                        // Writes "Selected" under "Rediobutton" on every change; apply saves it
                        // asynchronously.
                        SharedPreferences pref = context.getSharedPreferences(Config.PREF, context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("Rediobutton", "Selected");
                        editor.apply();

                        answer_id.set(position, arrModeanswar1.get(position).get(i).getAnsid());
                        question_id.set(position, arrModelAreaDetails.get(position).getIdsurveyquestion());
                        checkedPosition.set(position, i);

                        return;
                    }
                }
            }
        });

        ((TextView) rowone.findViewById(R.id.commentid)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the comment dialog for this row's position with base size 600 by 400.
                SortingDialognotification(context, 600, 400, position);


            }
        });

        // Tagging the group with its position lets the reuse test at the top of getView rebuild
        // the row when it comes back for a different question.
        holder.group.setTag(new Integer(position));

        return rowone;
    }

    /**
     * Builds and shows a modal comment dialog for one position; only OK with non-empty text stores
     * a comment, replacing any earlier one for that position.
     */
    public Dialog SortingDialognotification(Context con, final int width, final int height, final int position) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither touching outside nor pressing back closes it, so one of the two buttons must be
        // pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_survey_dialog);

        textView1 = (EditText) dialog.findViewById(R.id.textView1);
        Button okID = (Button) dialog.findViewById(R.id.btnOk);
        okID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                // Empty text closes the dialog and leaves the earlier comment for this position
                // unchanged.
                if (textView1.getText().toString().length() != 0) {
                    Toast.makeText(getContext(), "Comments added successfully.", Toast.LENGTH_LONG).show();
                    comments.set(position, textView1.getText().toString());
                }
            }
        });

        // Second button only closes the dialog and discards the typed text.
        Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        dialog.show();
        android.view.WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        dialog.show();
        // Scales the base size: 600 by 400 gives (600/11.7)*8 ≈ 410.3 → 410 wide and (400/13.7)*8
        // ≈ 233.6 → 233 high after the int cast.
        dialog.getWindow()
                .setLayout((int) ((width / 11.7) * 8), (int) ((height / 13.7) * 8));

        return dialog;
    }


    /**
     * Returns the adapter's own list, not a copy; entry i is "" until an answer is chosen for
     * question i.
     */
    public ArrayList<String> getQuestion_id() {
        return question_id;
    }

    /**
     * Live list; entry i is the chosen answer id for question i, or "".
     */
    public ArrayList<String> getAnswer_id() {
        return answer_id;
    }

    /**
     * Live list; entry i is the last non-empty comment saved for question i, or "".
     */
    public ArrayList<String> getComments() {
        return comments;
    }

    /**
     * Holds the row's group and buttons; checkBox has one slot per answer in the flat list, so
     * flat-list indexes fit.
     */
    class ViewHolder {
        RadioGroup group;
        RadioButton checkBox[] = new RadioButton[arrModelans.size()];
        TextView Question_Id;
        TextView t = null;

        ViewHolder(View v) {
            group = (RadioGroup) v.findViewById(R.id.radiogroup);
            Question_Id = (TextView) v.findViewById(R.id.Question_Id);

        }
    }


}
