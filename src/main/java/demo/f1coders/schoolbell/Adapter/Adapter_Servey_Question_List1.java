/*
 * Shows one survey question per row using up to five fixed radio buttons from the row layout,
 * labelled from that question's nested answer list. The checked choice for each row is kept as an
 * index in one Model per question, with 1000 meaning none. getView restores that choice on every
 * bind so that recycled rows show the right state. A RadioGroup listener set on each bind turns
 * the checked button into an answer id and a question id stored at the row's position. A dialog
 * stores comments, and callers read these parallel lists through the getters.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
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

import demo.f1coders.schoolbell.Model.Model;
import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
import demo.f1coders.schoolbell.Model.Model_servey_answar_list;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Servey_Question_List1 extends ArrayAdapter<Model_Servey_Question_list> {
    Context context;
    ArrayList<Model_Servey_Question_list> arrModelAreaDetails = new ArrayList<>();
    ArrayList<Model_servey_answar_list> arrModelans = new ArrayList<>();
    /**
     * Answers grouped by question position; radio button N maps to entry N-1 of the row's list.
     */
    ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1;

    Dialog dialog;
    EditText textView1;

    LinearLayout Redio_Button_ID;

    ArrayList<String> question_id = new ArrayList<>();
    ArrayList<String> answer_id = new ArrayList<>();
    ArrayList<String> comments = new ArrayList<>();
    /**
     * Copy of each comment entered in the dialog; the listener's clear branch copies it back into
     * comments.
     */
    ArrayList<String> comments1 = new ArrayList<>();

    /**
     * One Model per question, in question order; its current field holds the checked child index
     * or 1000.
     */
    ArrayList<Model> newArray;

    /**
     * Fills every per-position list with "" and adds one Model per question built from its text,
     * so later set(pos, ...) calls stay in range.
     */
    public Adapter_Servey_Question_List1(Context context, int resource, ArrayList<Model_Servey_Question_list> objects, ArrayList<Model_servey_answar_list> objects1,
                                         ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
        this.arrModelans = objects1;
        this.arrModeanswar1 = arrModeanswar1;

        newArray = new ArrayList<>();

        for (int i = 0; i < arrModelAreaDetails.size(); i++) {
            question_id.add("");
            answer_id.add("");
            comments.add("");
            comments1.add("");

            newArray.add(new Model(arrModelAreaDetails.get(i).getQuestion()));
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

        // Plain view recycling: the layout has fixed buttons, so any row can be rebound to any
        // position.
        if (rowone == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowone = inflater.inflate(R.layout.row_survey_question_list1, null);
            holder = new ViewHolder(rowone);
            rowone.setTag(holder);
            Redio_Button_ID = (LinearLayout) rowone.findViewById(R.id.Redio_Button_ID);


        } else {
            holder = (ViewHolder) rowone.getTag();
        }

        // Tags are refreshed on every bind so the listeners read the position now shown, not the
        // one the row was built for.
        holder.myRadioGroup.setTag(new Integer(position));
        holder.commentid.setTag(new Integer(position));
        holder.Question_Id.setText("Q " + arrModelAreaDetails.get(position).index + "." + arrModelAreaDetails.get(position).getQuestion());

        // Replaces the previous listener on the recycled group. It is set before the checked state
        // is restored below, so the restore runs through it and rewrites this position's ids from
        // the stored choice.
        holder.myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any exception in this block is caught and discarded, and the rest of that case
                // is skipped. One example is an index past the end of a short answer list.
                try {

                    // pos comes from the group tag and equals position here, since both are set in
                    // the same bind.
                    final Integer pos = (Integer) radioGroup.getTag();
                    final Model element = newArray.get(pos);

                    // Each case maps a button to its index: radioButton3 sets current 2 and stores
                    // the answer id of entry 2 of this question's answers. The cases match on
                    // resource ids from the layout.
                    switch (checkedId) {

                        case R.id.radioButton1:

                            element.current = 0;
                            answer_id.set(pos, arrModeanswar1.get(position).get(0).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;

                        case R.id.radioButton2:

                            element.current = 1;
                            answer_id.set(pos, arrModeanswar1.get(position).get(1).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;

                        case R.id.radioButton3:

                            element.current = 2;
                            answer_id.set(pos, arrModeanswar1.get(position).get(2).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;

                        case R.id.radioButton4:

                            element.current = 3;
                            answer_id.set(pos, arrModeanswar1.get(position).get(3).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;

                        case R.id.radioButton5:

                            element.current = 4;
                            answer_id.set(pos, arrModeanswar1.get(position).get(4).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;

                        // This branch is reached with checkedId -1, as sent by clearCheck. It
                        // resets the answer and question for the row, keeps the comment entered in
                        // the dialog, and 1000 marks "nothing checked".
                        default:

                            answer_id.set(pos, "");
                            question_id.set(pos, "");
                            comments.set(pos, comments1.get(pos));

                            element.current = 1000;

                            break;
                    }

                    Log.e("TAG", "List --- Question id = " + question_id);
                    Log.e("TAG", "List --- Answer id = " + answer_id);


                } catch (Exception e) {

                }
            }
        });

        // Show one radio button per answer and set its text

        if (arrModeanswar1.get(position).size() == 0) {
            // Each branch shows the first size buttons and hides the rest. A size above five
            // matches no branch, so visibility and labels keep whatever the recycled row last had.
            holder.radioButton1.setVisibility(View.GONE);
            holder.radioButton2.setVisibility(View.GONE);
            holder.radioButton3.setVisibility(View.GONE);
            holder.radioButton4.setVisibility(View.GONE);
            holder.radioButton5.setVisibility(View.GONE);

        } else if (arrModeanswar1.get(position).size() == 1) {
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.GONE);
            holder.radioButton3.setVisibility(View.GONE);
            holder.radioButton4.setVisibility(View.GONE);
            holder.radioButton5.setVisibility(View.GONE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
        } else if (arrModeanswar1.get(position).size() == 2) {
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.VISIBLE);
            holder.radioButton3.setVisibility(View.GONE);
            holder.radioButton4.setVisibility(View.GONE);
            holder.radioButton5.setVisibility(View.GONE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
            holder.radioButton2.setText(arrModeanswar1.get(position).get(1).getAnswar());

        } else if (arrModeanswar1.get(position).size() == 3) {
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.VISIBLE);
            holder.radioButton3.setVisibility(View.VISIBLE);
            holder.radioButton4.setVisibility(View.GONE);
            holder.radioButton5.setVisibility(View.GONE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
            holder.radioButton2.setText(arrModeanswar1.get(position).get(1).getAnswar());
            holder.radioButton3.setText(arrModeanswar1.get(position).get(2).getAnswar());

        } else if (arrModeanswar1.get(position).size() == 4) {
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.VISIBLE);
            holder.radioButton3.setVisibility(View.VISIBLE);
            holder.radioButton4.setVisibility(View.VISIBLE);
            holder.radioButton5.setVisibility(View.GONE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
            holder.radioButton2.setText(arrModeanswar1.get(position).get(1).getAnswar());
            holder.radioButton3.setText(arrModeanswar1.get(position).get(2).getAnswar());
            holder.radioButton4.setText(arrModeanswar1.get(position).get(3).getAnswar());
        } else if (arrModeanswar1.get(position).size() == 5) {
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.VISIBLE);
            holder.radioButton3.setVisibility(View.VISIBLE);
            holder.radioButton4.setVisibility(View.VISIBLE);
            holder.radioButton5.setVisibility(View.VISIBLE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
            holder.radioButton2.setText(arrModeanswar1.get(position).get(1).getAnswar());
            holder.radioButton3.setText(arrModeanswar1.get(position).get(2).getAnswar());
            holder.radioButton4.setText(arrModeanswar1.get(position).get(3).getAnswar());
            holder.radioButton5.setText(arrModeanswar1.get(position).get(4).getAnswar());
        }


        // Restores the stored choice by child index, so the five buttons must be the group's first
        // children in order; setChecked fires the listener above.
        if (newArray.get(position).current != 1000) {
            final RadioButton r = (RadioButton) holder.myRadioGroup.getChildAt(newArray.get(position).current);
            r.setChecked(true);
        } else {
            // clearCheck runs the listener's default branch, which keeps the comment stored for this
            // position.
            holder.myRadioGroup.clearCheck();
        }

        // Reads the position from the view's tag at click time and opens the comment dialog with
        // base size 800 by 600.
        holder.commentid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Integer pos = (Integer) v.getTag();
                Log.e("position", "position1 = " + pos);
                SortingDialognotification(context, 800, 600, pos);
            }
        });

        return rowone;
    }


    /**
     * Builds and shows a modal comment dialog for one position. OK with non-empty text stores the
     * text in both comments and comments1; any other close keeps the earlier comment.
     */
    public Dialog SortingDialognotification(Context con, final int width, final int height, final int position) {
        Log.e("position", "position = " + position);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_survey_dialog);

        textView1 = (EditText) dialog.findViewById(R.id.textView1);
        Button okID = (Button) dialog.findViewById(R.id.btnOk);
        okID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // An exception while storing, such as a position past the list end, is caught and
                // ignored after the dialog has already closed.
                try {

                    if (textView1.getText().toString().length() != 0) {
                        Toast.makeText(getContext(), "Comments added successfully.", Toast.LENGTH_LONG).show();
                        comments1.set(position, textView1.getText().toString());
                        comments.set(position, textView1.getText().toString());
                    }
                } catch (Exception e) {

                }

            }
        });

        // Closes without saving.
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
        // Scales the base size: 800 by 600 gives (800/11.7)*8 ≈ 547.0 → 547 wide and (600/13.7)*8
        // ≈ 350.4 → 350 high after the int cast.
        dialog.getWindow()
                .setLayout((int) ((width / 11.7) * 8), (int) ((height / 13.7) * 8));

        return dialog;
    }

    /**
     * Live list indexed by question position; "" while that row has nothing checked.
     */
    public ArrayList<String> getQuestion_id() {
        return question_id;
    }

    /**
     * Live list of chosen answer ids by question position; "" while nothing is checked.
     */
    public ArrayList<String> getAnswer_id() {
        return answer_id;
    }

    /**
     * Live list of comments by question position, kept equal to comments1 by the dialog and the
     * clear branch.
     */
    public ArrayList<String> getComments() {
        return comments;
    }

    /**
     * Looks up the row's views once at inflation; the group and comment view get position tags on
     * every bind.
     */
    class ViewHolder {
        TextView t = null;

        RadioButton radioButton1;
        RadioButton radioButton2;
        RadioButton radioButton3;
        RadioButton radioButton4;
        RadioButton radioButton5;
        TextView Question_Id;
        TextView commentid;
        RadioGroup myRadioGroup;


        ViewHolder(View v) {

            radioButton1 = (RadioButton) v.findViewById(R.id.radioButton1);
            radioButton2 = (RadioButton) v.findViewById(R.id.radioButton2);
            radioButton3 = (RadioButton) v.findViewById(R.id.radioButton3);
            radioButton4 = (RadioButton) v.findViewById(R.id.radioButton4);
            radioButton5 = (RadioButton) v.findViewById(R.id.radioButton5);
            myRadioGroup = (RadioGroup) v.findViewById(R.id.myRadioGroup);
            Question_Id = (TextView) v.findViewById(R.id.Question_Id);
            commentid = (TextView) v.findViewById(R.id.commentid);

        }
    }
}
