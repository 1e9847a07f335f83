/*
 * Binds a list of SubjectModel items to RecyclerView rows, and each card shows the subject, its
 * author and the teacher's name. Views are looked up once per row in MyViewHolder and reused
 * whenever the RecyclerView rebinds that holder to another position. For that reason
 * onBindViewHolder must set every field each time.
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
import com.jaldatix.shalom.model.SubjectModel;

import java.util.List;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.MyViewHolder> {
    private Context mContext;
    private List<SubjectModel> mList;
    private static String TAG = SubjectsAdapter.class.getSimpleName();
    private TextView tvInfo;

    public SubjectsAdapter(Context context, List<SubjectModel> list, TextView tvInfo) {
        this.mContext = context;
        // The caller's list is stored by reference and getItemCount reads its size live. Changes
        // to the list show only after the caller notifies the adapter.
        this.mList = list;
        this.tvInfo=tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subjects_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SubjectModel data = mList.get(position);
        // All three text fields are overwritten on every bind, so a reused holder never keeps text
        // from its previous position.
        holder.tvSubject.setText(data.getSubject());
        holder.tvSubjectAuthor.setText(data.getSubjectAuthor());
        holder.tvTeacherName.setText(data.getTeacherName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSubject,tvSubjectAuthor,tvTeacherName;
        public CardView mCardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvSubjectAuthor = itemView.findViewById(R.id.tvSubjectAuthor);
            tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
            // The card is kept on the holder, but binding here does not use it.
            mCardView=itemView.findViewById(R.id.mCardView);

        }
    }
}
