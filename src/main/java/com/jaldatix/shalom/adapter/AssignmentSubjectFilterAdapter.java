/*
 * Shows one row per assignment that displays only its subject id. The list is bound exactly as
 * given, so a subject shared by several assignments appears once for each of them. No click
 * handling or filtering happens here.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.AssignmentModel;

import java.util.List;

public class AssignmentSubjectFilterAdapter extends RecyclerView.Adapter<AssignmentSubjectFilterAdapter.MyViewHolder> {

    private String TAG = AssignmentSubjectFilterAdapter.class.getSimpleName();
    private Context mContext;
    private List<AssignmentModel> mList;


    public AssignmentSubjectFilterAdapter(Context mContext, List<AssignmentModel> mList) {
        super();
        this.mContext = mContext;
        // This is the caller's list itself, so duplicate subjects are neither merged nor removed
        // by this adapter.
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_filter_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final AssignmentModel mDto = mList.get(position);
        // Only the subject id is shown, and the rest of the assignment is ignored.
        holder.tvSubject.setText(mDto.getSubjectID());
    }


    @Override
    public int getItemCount() {
        // The row count equals the list size, so a null list throws here.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSubject;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvSubject = itemView.findViewById(R.id.tvSubject);
        }
    }
}
