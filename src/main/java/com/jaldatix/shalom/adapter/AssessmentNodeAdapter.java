/*
 * Binds one assessment's report entries as cards, each showing a subject and its marks.
 * AssessmentAdapter creates one of these for every assessment row. If the report list is null, the
 * row shows an empty nested list instead of crashing.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.assessment.Report;

import java.util.List;

public class AssessmentNodeAdapter extends RecyclerView.Adapter<AssessmentNodeAdapter.MyViewHolder> {

    private static String TAG = AssessmentNodeAdapter.class.getSimpleName();
    private Context mContext;
    private List<Report> mList;

    public AssessmentNodeAdapter(Context mContext, List<Report> mList) {
        super();
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.assessment_node_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Positions come from getItemCount, so this lookup runs only for a non-null list.
        Report mDto = mList.get(position);

        holder.tvSubject.setText(mDto.getSubject());
        holder.tvMark.setText(mDto.getMarks());
    }

    @Override
    public int getItemCount() {
        // When mList is null, size() throws and the catch reports zero rows, so onBindViewHolder
        // is never called for a missing report list.
        try {
            return mList.size();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSubject, tvMark;
        public CardView mCardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvMark = itemView.findViewById(R.id.tvMark);
            mCardView = itemView.findViewById(R.id.mCardView);
        }
    }
}
