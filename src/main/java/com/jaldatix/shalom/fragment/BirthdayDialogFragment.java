/*
 * Shows a list of birthday entries in an expanded bottom sheet, one text row per entry.
 * newInstance stores the list in the fragment's arguments, and onCreate applies the bottom-sheet
 * theme. onCreateView inflates the layout. onViewCreated then reads the list back, fills the rows
 * with alternating backgrounds and wires the back icon to dismiss the dialog.
 */
package com.jaldatix.shalom.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.BirthdayModel;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class BirthdayDialogFragment extends BottomSheetDialogFragment {

    private static String TAG = BirthdayDialogFragment.class.getSimpleName();
    private static final String KEY_MODEL = "model";

    private ArrayList<BirthdayModel> mList;
    public LinearLayout mLinearLayout;
    public ImageView ivBack;
    public ProgressBar mProgressBar;
    public ImageView ivImage;


    public static BirthdayDialogFragment newInstance(ArrayList<BirthdayModel> model) {
        BirthdayDialogFragment frag = new BirthdayDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODEL, model);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is built, for the custom theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = inflater.inflate(R.layout.birthday_dialog, container, false);
        Utils.expandedBottomSheet(getDialog());
        return customView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Reading the list from the arguments rather than taking it in a constructor lets it
        // survive the fragment being recreated. The fragment must therefore be created through
        // newInstance with a non-null list.
        mList = (ArrayList<BirthdayModel>) getArguments().getSerializable(KEY_MODEL);
        Log.e(TAG, mList.toString());
        mLinearLayout = v.findViewById(R.id.mLinearLayout);
        ivBack = v.findViewById(R.id.ivBack);
        ivImage = v.findViewById(R.id.ivImage);
        mProgressBar = v.findViewById(R.id.mProgressBar);


        for (int i = 0; i < mList.size(); i++) {
            // Each row is inflated without a parent and added right after, so the row order
            // matches the list order.
            View child = getLayoutInflater().inflate(R.layout.textview_row, null);
            TextView tvTitle = child.findViewById(R.id.tvTitle);


            mLinearLayout.addView(child);
            tvTitle.setText(mList.get(i).getTitle());

            // Even indexes get colorEd and odd ones colorWhite, so for three entries the rows are
            // colorEd, colorWhite, colorEd.
            if (i % 2 == 0) {
                child.setBackgroundColor(getResources().getColor(R.color.colorEd));
            } else {
                child.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            }


        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }
}
