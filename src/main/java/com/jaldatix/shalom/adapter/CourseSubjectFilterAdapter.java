/*
 * Feeds a RecyclerView with one row per CourseModel, inflating subject_filter_row and showing only
 * the subject text in it. The list passed in is kept by reference, not copied, so changes the
 * caller makes appear only after the caller notifies the adapter. The adapter adds no filtering or
 * click handling of its own.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.CourseModel;

import java.util.List;

public class CourseSubjectFilterAdapter extends RecyclerView.Adapter<CourseSubjectFilterAdapter.MyViewHolder> {
    private String TAG = CourseSubjectFilterAdapter.class.getSimpleName();
    private Context mContext;

    private List<CourseModel> mList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSubject;

        public MyViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
        }
    }

    public CourseSubjectFilterAdapter(Context context, List<CourseModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public CourseSubjectFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_filter_row, parent, false);

        return new CourseSubjectFilterAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // RecyclerView passes positions from 0 to getItemCount() - 1, so this lookup stays in
        // range as long as the list is not changed without a notify.
        final CourseModel model = mList.get(position);
        holder.tvSubject.setText(model.getSubject());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
