/*
 * Supplies RecyclerView rows for a list of TeacherModel items, and each row shows a subject and
 * the teacher's name from the item at that position. Rows are inflated from teacher_row in
 * onCreateViewHolder and their text views are cached in MyViewHolder. Those views are refilled on
 * every bind.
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
import com.jaldatix.shalom.model.TeacherModel;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.MyViewHolder> {
    private Context mContext;
    private List<TeacherModel> mList;
    private static String TAG = TeacherAdapter.class.getSimpleName();
    private TextView tvInfo;

    public TeacherAdapter(Context mContext, List<TeacherModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        // Stored by reference, so rows follow the list's current contents once the RecyclerView is
        // told to refresh.
        this.mList = mList;
        this.tvInfo=tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teacher_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TeacherModel data = mList.get(position);
        holder.tvSubject.setText(data.getSubject());
        // Both text fields are overwritten on each bind, which keeps a reused holder from showing
        // the previous position's values.
        holder.tvName.setText(data.getTname());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These are private, unlike mCardView, but the enclosing adapter can still reach them in
         * onBindViewHolder.
         */
        private TextView tvSubject,tvName;
        public CardView mCardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvSubject=itemView.findViewById(R.id.tvSubject);
            tvName=itemView.findViewById(R.id.tvName);
            mCardView=itemView.findViewById(R.id.mCardView);

        }
    }
}
