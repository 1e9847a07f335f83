/*
 * Renders the entries of one subject group inside the nested list of a MarksByTermAdapter row.
 * Each marks_by_terms_node_row shows the exam name and the score as mark over maximum marks. The
 * parent adapter creates this adapter with one group's list each time it binds a row.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.MarksByTermModel;

import java.util.List;

public class MarksByTermNodeAdapter extends RecyclerView.Adapter<MarksByTermNodeAdapter.MyViewHolder> {

    private static String TAG = MarksByTermNodeAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The entries of a single group as given by the parent, shown in list order.
     */
    private List<MarksByTermModel> mList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvExamName, tvName, tvDob, tvFatherName, tvMotherName, tvMarks;

        public MyViewHolder(View view) {
            super(view);
            tvExamName = view.findViewById(R.id.tvExamName);
            tvName = view.findViewById(R.id.tvName);
            tvDob = view.findViewById(R.id.tvDob);
            tvFatherName = view.findViewById(R.id.tvFatherName);
            tvMotherName = view.findViewById(R.id.tvMotherName);
            tvMarks = view.findViewById(R.id.tvMarks);
        }
    }


    public MarksByTermNodeAdapter(Context mContext, List<MarksByTermModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marks_by_terms_node_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MarksByTermModel mDto = mList.get(position);

        holder.tvExamName.setText(mDto.getExam());
        // Joins the two values with a slash, so a mark of 45 out of 50 shows "45/50". A null value
        // would print as "null".
        holder.tvMarks.setText(mDto.getMark() + "/" + mDto.getMaxMarks());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
