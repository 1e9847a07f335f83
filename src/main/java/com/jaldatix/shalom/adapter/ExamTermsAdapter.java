/*
 * Shows ExamModel entries as cards in the exam_terms_row layout, with the name and a date
 * formatted by Utils.getTimeStamp. Binding is the same as in the exam list; only the row layout
 * differs. No click handling is attached, and the caller's list is read directly, so changes to it
 * need a notify call to appear.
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

public class ExamTermsAdapter extends RecyclerView.Adapter<ExamTermsAdapter.MyViewHolder> {
    private static String TAG =ExamTermsAdapter.class.getSimpleName();
    private Context mContext;

    private TextView tvInfo;
    private List<ExamModel> mList;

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


    public ExamTermsAdapter(Context mContext, List<ExamModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo=tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain views with the ids tvDate, tvExamName and mCardView, which the
        // holder looks up once at creation.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_terms_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ExamModel model = mList.get(position);

        // The raw date from the model goes through Utils.getTimeStamp before display.
        holder.tvDate.setText(Utils.getTimeStamp(model.getDate()));
        holder.tvExamName.setText(model.getName());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



}
