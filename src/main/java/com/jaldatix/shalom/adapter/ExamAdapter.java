/*
 * Shows ExamModel entries as exam_row cards, each with the exam name and its date formatted by
 * Utils.getTimeStamp. Rows have no click handling. The caller's list is read directly on every
 * bind and count, so any change to it needs a notify call to show up.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.ExamModel;
import com.jaldatix.shalom.utility.Utils;

import java.util.List;

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.MyViewHolder> {
    private static String TAG =ExamAdapter.class.getSimpleName();
    private Context mContext;

    private TextView tvInfo;
    private List<ExamModel> mList;

    /**
     * Looks its views up once when the row is inflated, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate, tvExamName;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvExamName = view.findViewById(R.id.tvExamName);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }


    public ExamAdapter(Context mContext, List<ExamModel> mList,  TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo=tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The position lies between 0 and getItemCount() - 1, because RecyclerView only asks for
        // rows it has counted.
        final ExamModel model = mList.get(position);

        holder.tvDate.setText(Utils.getTimeStamp(model.getDate()));
        holder.tvExamName.setText(model.getName());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
