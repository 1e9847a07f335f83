/*
 * Lets the user pick a chapter from a list of courses shown in an expanded bottom-sheet
 * RecyclerView. The list arrives through the fragment arguments, and onAttach takes the host
 * context as the OnChapterSelected listener. A tap on a row reports that course's chapter to the
 * listener and dismisses the sheet. A long press does nothing.
 */
package com.jaldatix.shalom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.adapter.CourseChapterFilterAdapter;
import com.jaldatix.shalom.model.CourseModel;
import com.jaldatix.shalom.utility.MyDividerItemDecoration;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class CourseChapterFilterDialogFragment extends BottomSheetDialogFragment {

    private static String TAG = CourseChapterFilterDialogFragment.class.getSimpleName();
    private static final String KEY_MODEL = "model";

    private ArrayList<CourseModel> mList, mFilteredList;
    private CourseChapterFilterAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private OnChapterSelected mListener;


    public static CourseChapterFilterDialogFragment newInstance(ArrayList<CourseModel> list) {
        CourseChapterFilterDialogFragment frag = new CourseChapterFilterDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODEL, list);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnChapterSelected; otherwise this cast throws ClassCastException
        // as soon as the fragment is attached.
        mListener = (OnChapterSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = inflater.inflate(R.layout.subject_filter_dialog, container, false);
        Utils.expandedBottomSheet(getDialog());
        return customView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Requires newInstance with a non-null list; the adapter below receives the same list
        // object.
        mList = (ArrayList<CourseModel>) getArguments().getSerializable(KEY_MODEL);
        mRecyclerView = v.findViewById(R.id.mRecyclerView);

        mAdapter = new CourseChapterFilterAdapter(getActivity(), mList);
        // setHasFixedSize tells the RecyclerView that its own size does not change with the
        // adapter content, so item changes need no relayout of the view itself.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 0, 0));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position is used directly as an index into mList, the list the
                // adapter was built from; for example, a tap on the third row reports
                // mList.get(2).getChapter().
                CourseModel c = mList.get(position);
                mListener.OnChapterSelected(c.getChapter());
                getDialog().dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Called with the chapter of the tapped course.
     */
    public interface OnChapterSelected {
        void OnChapterSelected(String chapter);
    }

}
