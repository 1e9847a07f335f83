/*
 * Shows a bottom sheet listing the e-learning entries given at creation and reports the chapter of
 * the tapped row to the host activity. newInstance puts the list into the argument Bundle.
 * onAttach casts the host context to OnChapterSelected. onViewCreated reads the list back, binds
 * it to the chapter adapter, passes the tapped row's chapter string to the listener and dismisses.
 * It inflates the same subject_filter_dialog layout as the subject filters, so that layout must
 * keep a RecyclerView with id mRecyclerView. The fragment must be built through newInstance,
 * because the arguments are read without a null check.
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
import com.jaldatix.shalom.adapter.ELearningChapterFilterAdapter;
import com.jaldatix.shalom.model.ELeaningByCategoryModel;
import com.jaldatix.shalom.utility.MyDividerItemDecoration;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class LearningChapterFilterDialogFragment extends BottomSheetDialogFragment {

    /**
     * Key used both to store the list in newInstance and to read it back in onViewCreated.
     */
    private static final String KEY_MODEL = "model";
    private static String TAG = LearningChapterFilterDialogFragment.class.getSimpleName();
    private ArrayList<ELeaningByCategoryModel> mList;
    private ArrayList<ELeaningByCategoryModel> mFilteredList;
    private RecyclerView mRecyclerView;
    private ELearningChapterFilterAdapter mAdapter;
    private OnChapterSelected mListener;

    /**
     * Implemented by the host activity; it receives the chapter text, not the whole model.
     */
    public interface OnChapterSelected {
        void OnChapterSelected(String chapter);
    }

    public static LearningChapterFilterDialogFragment newInstance(ArrayList<ELeaningByCategoryModel> model) {

        LearningChapterFilterDialogFragment frag = new LearningChapterFilterDialogFragment();
        Bundle args = new Bundle();
        // Keeping the list in the arguments lets the framework restore it when it recreates the
        // fragment with the no-arg constructor.
        args.putSerializable(KEY_MODEL, model);
        frag.setArguments(args);
        return frag;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnChapterSelected, otherwise this cast throws ClassCastException
        // when the fragment attaches.
        mListener = (OnChapterSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate because setStyle has no effect once the dialog exists.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subject_filter_dialog, container, false);
        // The dialog is already created when onCreateView runs for a shown dialog fragment, so the
        // helper receives it here.
        Utils.expandedBottomSheet(getDialog());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mList = (ArrayList<ELeaningByCategoryModel>) getArguments().getSerializable(KEY_MODEL);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // The chapter adapter is given mList, so click positions refer to the same list read back
        // from the arguments.
        mAdapter = new ELearningChapterFilterAdapter(getActivity(), mList);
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

                // The position is used directly as an index into mList, so the adapter's rows must
                // follow mList's order.
                ELeaningByCategoryModel model = mList.get(position);
                // The chapter text, not an id, is passed to the listener.
                mListener.OnChapterSelected(model.getChapter());
                // Dismissal follows the callback, so the host has handled the chapter by the time
                // the sheet closes.
                getDialog().dismiss();


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }


}
