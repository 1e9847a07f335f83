/*
 * Shows a bottom sheet listing the e-learning entries given at creation and reports the subject of
 * the tapped row to the host activity. newInstance stores the list in the arguments. onAttach
 * casts the host to this class's own OnSubjectSelected. onViewCreated restores the list, binds it
 * to the subject adapter, calls the listener with the tapped row's subject and dismisses. This
 * OnSubjectSelected is a separate nested interface from the one in
 * CourseSubjectFilterDialogFragment, so a host using both filters must implement each one.
 */
package com.jaldatix.shalom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.adapter.ELearningSubjectFilterAdapter;
import com.jaldatix.shalom.model.ELeaningByCategoryModel;
import com.jaldatix.shalom.utility.MyDividerItemDecoration;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class LearningSubjectFilterDialogFragment extends BottomSheetDialogFragment {

    /**
     * Shared key for the list argument; newInstance writes it and onViewCreated reads it.
     */
    private static final String KEY_MODEL = "model";
    private static String TAG = LearningSubjectFilterDialogFragment.class.getSimpleName();
    private ArrayList<ELeaningByCategoryModel> mList;
    private ArrayList<ELeaningByCategoryModel> mFilteredList;
    private RecyclerView mRecyclerView;
    private ELearningSubjectFilterAdapter mAdapter;
    private OnSubjectSelected mListener;

    /**
     * Host callback that receives the subject text of the chosen row.
     */
    public interface OnSubjectSelected {
        void OnSubjectSelected(String subject);
    }

    public static LearningSubjectFilterDialogFragment newInstance(ArrayList<ELeaningByCategoryModel> model) {

        LearningSubjectFilterDialogFragment frag = new LearningSubjectFilterDialogFragment();
        Bundle args = new Bundle();
        // The list travels in the arguments so that a fragment recreated by the framework through
        // the no-arg constructor still has it.
        args.putSerializable(KEY_MODEL, model);
        frag.setArguments(args);
        return frag;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast targets LearningSubjectFilterDialogFragment.OnSubjectSelected. A host that
        // implements only the course filter's interface of the same name fails here with
        // ClassCastException.
        mListener = (OnSubjectSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placed in onCreate, before the dialog is built, which is the only point where the custom
        // style can still apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subject_filter_dialog, container, false);
        // For a shown dialog fragment the dialog is created before onCreateView, so getDialog()
        // can be handed to the helper here.
        Utils.expandedBottomSheet(getDialog());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mList = (ArrayList<ELeaningByCategoryModel>) getArguments().getSerializable(KEY_MODEL);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // Built over mList itself, so the positions the touch listener reports match indices in
        // mList.
        mAdapter = new ELearningSubjectFilterAdapter(getActivity(), mList);
        mRecyclerView.setHasFixedSize(true);
        // vertical RecyclerView
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 0, 0));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The tap position is used unchanged as an index into the list restored from the
                // arguments.
                ELeaningByCategoryModel model = mList.get(position);
                // The subject text, not an id, is passed to the listener.
                mListener.OnSubjectSelected(model.getSubject());
                // The host is notified before the sheet closes, so one tap both applies the
                // subject and ends the dialog.
                getDialog().dismiss();


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }


}
