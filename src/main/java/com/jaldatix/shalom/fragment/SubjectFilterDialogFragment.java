/*
 * Lets the user pick a subject from a list of assignments shown in a themed bottom sheet. The list
 * is passed as a serialized argument and read back in onViewCreated. It is then handed to
 * SubjectFilterAdapter inside a vertical RecyclerView. A tap on a row sends that row's subject ID
 * to the host activity through OnSubjectSelected and then closes the sheet, so the host must
 * implement that interface before the fragment is attached.
 */
package com.jaldatix.shalom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.adapter.SubjectFilterAdapter;
import com.jaldatix.shalom.model.AssignmentModel;
import com.jaldatix.shalom.utility.MyDividerItemDecoration;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class SubjectFilterDialogFragment extends BottomSheetDialogFragment {
    private static String TAG = SubjectFilterDialogFragment.class.getSimpleName();
    private ArrayList<AssignmentModel> mList, mFilteredList;
    private OnSubjectSelected mListener;
    private RecyclerView mRecyclerView;
    private static final String KEY_MODEL = "model";
    private SubjectFilterAdapter mAdapter;

    public static SubjectFilterDialogFragment newInstance(ArrayList<AssignmentModel> mList) {
        SubjectFilterDialogFragment f = new SubjectFilterDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODEL, mList);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the attaching context directly, so a host that does not implement
        // OnSubjectSelected fails with a ClassCastException at attach time, not on the first tap.
        mListener = (OnSubjectSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set in onCreate because a dialog fragment's style must be chosen before its
        // dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subject_filter_dialog, container, false);
        Utils.expandedBottomSheet(getDialog());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The adapter and the click handler below both use this same list object, so row positions
        // line up with list indices.
        mList = (ArrayList<AssignmentModel>) getArguments().getSerializable(KEY_MODEL);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mAdapter = new SubjectFilterAdapter(getActivity(), mList);
        // A fixed size lets the RecyclerView skip re-measuring itself when item content changes.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager
                (getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration
                (getActivity(), DividerItemDecoration.VERTICAL, 0, 0));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecyclerView, new
                RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The touch position indexes mList directly, so a tap on the third row
                        // reports the subject ID of mList.get(2).
                        AssignmentModel mModel = mList.get(position);
                        mListener.OnSubjectSelected(mModel.getSubjectID());
                        getDialog().dismiss();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

    }

    /**
     * Callback the host activity implements to receive the chosen subject ID; it fires once per
     * tap, just before the sheet is dismissed.
     */
    public interface OnSubjectSelected {
        void OnSubjectSelected(String subjectID);
    }

}
