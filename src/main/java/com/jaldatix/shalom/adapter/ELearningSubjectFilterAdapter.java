/*
 * Supplies one row per ELeaningByCategoryModel in the subject_filter_row layout, showing that
 * item's subject. The caller's list is kept by reference, not copied, and is read on every bind
 * and count. It therefore must not change without a notify to the adapter.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.ELeaningByCategoryModel;

import java.util.List;

public class ELearningSubjectFilterAdapter extends RecyclerView.Adapter<ELearningSubjectFilterAdapter.MyViewHolder> {
    private String TAG = ELearningSubjectFilterAdapter.class.getSimpleName();
    private Context mContext;

    private List<ELeaningByCategoryModel> mList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSubject;

        public MyViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
        }
    }

    public ELearningSubjectFilterAdapter(Context context, List<ELeaningByCategoryModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ELearningSubjectFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_filter_row, parent, false);

        return new ELearningSubjectFilterAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ELeaningByCategoryModel model = mList.get(position);
        // Each entry yields its own row, so items that share a subject show it repeatedly unless
        // the caller hands in one item per subject.
        holder.tvSubject.setText(model.getSubject());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
