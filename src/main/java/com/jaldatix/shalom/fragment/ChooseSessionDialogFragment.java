/*
 * Asks the user for an exam year and one or more exam types in an expanded bottom sheet, then
 * reports the choice to a listener. newInstance passes the exam types through the arguments.
 * onViewCreated builds one checkbox per type, fills the year spinner from examYearArray and wires
 * two buttons. Submit checks that a year and at least one type are chosen, collects the type IDs
 * of the checked boxes, calls the listener and then dismisses. The back button dismisses and also
 * triggers the activity's back handling. The listener must be set through setOnExamSelected before
 * the user submits.
 */
package com.jaldatix.shalom.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.ExamModel;
import com.jaldatix.shalom.utility.Utils;
import com.jaldatix.shalom.utility.Validation;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ChooseSessionDialogFragment extends BottomSheetDialogFragment {

    private static String TAG = ChooseSessionDialogFragment.class.getSimpleName();
    private static final String KEY_MODEL = "param";
    private OnExamYearSelectedListener callback;
    private String examYear;
    private LinearLayout lin;

    /**
     * Index 0 is a prompt, not a year; the spinner positions map straight onto this array.
     */
    String[] examYearArray = {"Select Exam Year", "2009-2010", "2010-2011", "2011-2012", "2012-2013", "2013-2014", "2014-2015", "2015-2016", "2016-2017", "2017-2018", "2018-2019", "2019-2020", "2020-2021","2021-2022","2022-2023","2023-2024","2024-2025"};
    private ArrayList<ExamModel> items = new ArrayList<>();
    private ArrayList<String> selectedItems = new ArrayList<>();


    public void setOnExamSelected(OnExamYearSelectedListener callback) {
        this.callback = callback;
    }

    public interface OnExamYearSelectedListener {
        void onExamSelected(String year,final ArrayList<String> options);
    }


    public static ChooseSessionDialogFragment newInstance(ArrayList<ExamModel> model) {
        ChooseSessionDialogFragment frag = new ChooseSessionDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_MODEL, model);
        frag.setArguments(args);
        return frag;
    }

    public FloatingActionButton ivBack;
    public CardView mCardView;
    private Spinner mSpinner;
    private Button btnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = inflater.inflate(R.layout.session_dialog, container, false);
        Utils.expandedBottomSheet(getDialog());
        return customView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        ivBack = v.findViewById(R.id.ivBack);
        mSpinner = v.findViewById(R.id.mSpinner);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        lin = v.findViewById(R.id.lin);
        items = (ArrayList<ExamModel>) getArguments().getSerializable(KEY_MODEL);
        Log.e(TAG, items.toString());

        // one checkbox per exam type; the child index matches the position in items
        for(int i =0 ;i < items.size();i++) {
            AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
            checkBox.setPadding(8,8,8,8);
            checkBox.setId(i);
            checkBox.setText(items.get(i).getName());
            lin.addView(checkBox);
        }

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the prompt, so it clears examYear to null; position 3, for
                // example, gives "2011-2012". The spinner starts at position 0, so examYear stays
                // null until a real year is picked.
                if (position != 0) {
                    examYear = examYearArray[position];

                } else {
                    examYear = null;

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, examYearArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The year is checked before the type, so with neither chosen only the year
                // message appears.
                if (!Validation.isValidString(examYear)) {
                    Toast.makeText(getActivity(), "Please select exam year.", Toast.LENGTH_SHORT).show();
                } else if (!isChecked()) {
                    Toast.makeText(getActivity(), "Please select exam type.", Toast.LENGTH_SHORT).show();
                } else {

                    // Index i serves both as the child position in lin and as the index into
                    // items, so lin must hold nothing but these checkboxes, in the order they were
                    // added. Each checked box contributes its exam type ID.
                    for (int i = 0; i < lin.getChildCount(); i++) {
                        View chkview = lin.getChildAt(i);

                        if (chkview instanceof AppCompatCheckBox) {
                            boolean isChecked = ((AppCompatCheckBox) chkview).isChecked();
                            if (isChecked)
                                selectedItems.add(items.get(i).getExamtypeID());
                        }
                    }
                    // callback must be non-null here, so setOnExamSelected has to have been
                    // called; the list passed holds ID strings in checkbox order.
                    callback.onExamSelected(examYear,selectedItems);
                    getDialog().dismiss();
                }

            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                // After dismissing, closing the sheet this way also acts as a back press on the
                // host activity.
                getActivity().onBackPressed();

            }
        });
    }

    /**
     * Returns true at the first checked checkbox it meets and false when none is checked. It also
     * returns false when there are no exam types, in which case submit always shows the exam type
     * message.
     */
    private boolean isChecked() {
        for (int i = 0; i < lin.getChildCount(); i++) {
            View chkview = lin.getChildAt(i);

            if (chkview instanceof AppCompatCheckBox) {
                boolean isChecked = ((AppCompatCheckBox) chkview).isChecked();
                if (isChecked) {

                    return true;
                }
            }

        }

        return false;
    }
}
