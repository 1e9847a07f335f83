/*
 * Lists exam schedule entries, one my_exam_row card per MyExamModel. Binding copies the date,
 * start time, subject name and subject code as text from the model's getters, with no formatting.
 * The row count is the size of the list given to the constructor.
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
import com.jaldatix.shalom.model.MyExamModel;

import java.util.List;

public class MyExamAdapter extends RecyclerView.Adapter<MyExamAdapter.MyViewHolder> {

    private static String TAG = MyExamAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The caller's list, read on every bind and count, so its contents must match what the adapter
     * was last notified about.
     */
    private List<MyExamModel> mList;
    private TextView tvInfo;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate, tvTime, tvSubjectName, tvSubjectCode;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvTime = view.findViewById(R.id.tvTime);
            tvSubjectName = view.findViewById(R.id.tvSubjectName);
            tvSubjectCode = view.findViewById(R.id.tvSubjectCode);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }


    public MyExamAdapter(Context mContext, List<MyExamModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_exam_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MyExamModel mDto = mList.get(position);

        // The exam date string is shown exactly as stored, unlike InvoiceAdapter, which formats
        // dates through Utils.getTimeStamp.
        holder.tvDate.setText(mDto.getEdate());
        // Only the start time is shown in the time field.
        holder.tvTime.setText(mDto.getExamfrom());
        holder.tvSubjectName.setText(mDto.getSubject());
        holder.tvSubjectCode.setText(mDto.getSubjectCode());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
