/*
 * Shows assessments as one row per exam, and each row holds a nested vertical list of that exam's
 * reports. onBindViewHolder writes the upper-cased exam name into the title. It then gives the
 * row's inner RecyclerView a new AssessmentNodeAdapter over getReport(), so the nested list is
 * rebuilt on every bind. A recycled row therefore shows only the reports of the assessment it was
 * last bound to. All rows share one view type.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.assessment.Assessment;
import com.jaldatix.shalom.utility.DividerItemDecoration;

import java.util.List;

public class AssessmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final String TAG = AssessmentAdapter.class.getSimpleName();
    public Context context;
    /**
     * This is the caller's list object itself, so changes to it show only after the caller
     * notifies the adapter.
     */
    private List<Assessment> mList;

    public AssessmentAdapter(Context context, List<Assessment> mList) {
        super();
        this.context = context;
        this.mList = mList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.assessment_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the type check. Every holder this adapter creates is a
        // MyViewHolder, so the check always passes.
        Assessment mDto = mList.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder mHolder = (MyViewHolder) holder;
            Log.e(TAG, mDto.getExam());
            // The exam name is upper-cased for display, so a null name throws at toUpperCase.
            mHolder.tvTitle.setText(mDto.getExam().toUpperCase());

            AssessmentNodeAdapter aAdapter = new AssessmentNodeAdapter(context, mDto.getReport());
            // The layout manager and animator are replaced on every bind, and setAdapter below
            // swaps out whatever reports the recycled row held before.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mHolder.mRecyclerView.setLayoutManager(mLayoutManager);
            mHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The divider is added once per holder, so a reused row does not stack them.
            if (mHolder.mRecyclerView.getItemDecorationCount() == 0) {
                mHolder.mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(context, R.drawable.divider)));
            }
            mHolder.mRecyclerView.setAdapter(aAdapter);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, and it matches the single layout inflated in
        // onCreateViewHolder.
        return TYPE_ITEM;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public RecyclerView mRecyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }


}
