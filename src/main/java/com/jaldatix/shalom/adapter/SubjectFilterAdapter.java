/*
 * Feeds a RecyclerView with one row per AssignmentModel, and each row shows only that item's
 * subject ID in a single TextView. The RecyclerView calls onCreateViewHolder to inflate rows, then
 * onBindViewHolder to fill them by position, and getItemCount bounds which positions it asks for.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.AssignmentModel;

import java.util.List;

public class SubjectFilterAdapter extends RecyclerView.Adapter<SubjectFilterAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied. The adapter never notifies the
     * RecyclerView itself, so whoever changes the list must do that.
     */
    private List<AssignmentModel> mList;
    private String TAG = SubjectFilterAdapter.class.getSimpleName();

    public SubjectFilterAdapter(Context context, List<AssignmentModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_filter_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so this get stays within the list.
        AssignmentModel data = mList.get(position);
        holder.tvSubject.setText(data.getSubjectID());
    }

    @Override
    public int getItemCount() {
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
