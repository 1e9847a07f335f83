/*
 * Shows the chapter name of each course item as one row in the subject filter layout. There is one
 * row per list entry, so the list passed in decides whether a chapter appears more than once.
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

//Adapter for chapter filter
public class CourseChapterFilterAdapter extends RecyclerView.Adapter<CourseChapterFilterAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The list is held as given; this adapter never copies or changes it.
     */
    private List<CourseModel> mList;

    private String TAG = CourseChapterFilterAdapter.class.getSimpleName();



    public CourseChapterFilterAdapter(Context mContext, List<CourseModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_filter_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CourseModel model = mList.get(position);

        // Only the chapter is shown, and it goes into the row's tvSubject view.
        holder.tvSubject.setText(model.getChapter());


    }

    @Override
    public int getItemCount() {
        // The count follows the given list directly, with no filtering of its own.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSubject;
        public MyViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);

        }
    }
}
