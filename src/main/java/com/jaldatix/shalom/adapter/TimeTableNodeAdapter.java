/*
 * Fills the cards of one timetable row, turning each TimeTableNode into a card with its time span,
 * class and section, subject, room and teacher. Times are cut to drop their last colon-separated
 * field. The subject text gets a color picked at random from a resource array on every bind.
 * Holders are marked non-recyclable, so views are not reused across positions.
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
import com.jaldatix.shalom.model.timetable.TimeTableNode;

import java.util.List;
import java.util.Random;

public class TimeTableNodeAdapter extends RecyclerView.Adapter<TimeTableNodeAdapter.MyViewHolder> {
    private Context mContext;
    private List<TimeTableNode> mList;
    private static String TAG = TimeTableNodeAdapter.class.getSimpleName();

    public TimeTableNodeAdapter(Context context, List<TimeTableNode> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timetable_node_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TimeTableNode data = mList.get(position);
        // Keeps everything before the last ':', so "09:30:00" becomes "09:30". The string must
        // contain a ':'; otherwise lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String sTime=data.getStartTime().substring(0,data.getStartTime().lastIndexOf(':'));
        String eTime=data.getEndTime().substring(0,data.getEndTime().lastIndexOf(':'));
        holder.tvTime.setText(sTime+"-"+eTime);
        // Class and section are joined with one space after a fixed label, and null values would
        // print as "null".
        holder.tvClassSection.setText("Class : "+data.getClasses()+" "+data.getSection());
        holder.tvSubject.setText(data.getSubject());
        holder.tvRoom.setText("Room  : "+data.getRoom());
        holder.tvTeacherName.setText(data.getTeacherName());

        int[] androidColors = mContext.getResources().getIntArray(R.array.androidcolors);
        // nextInt(length) yields 0 to length - 1, so any entry can be chosen. A fresh Random per
        // bind means the same node may get a different color each time it is bound. An empty array
        // makes nextInt throw IllegalArgumentException.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        holder.tvSubject.setTextColor(randomAndroidColor);

        // With recycling off, the random color and texts set above stay with this holder instead
        // of being carried over to another position.
        holder.setIsRecyclable(false);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime,tvTeacherName,tvClassSection,tvSubject,tvRoom;
        public CardView mCardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
            tvClassSection = itemView.findViewById(R.id.tvClassSection);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvRoom = itemView.findViewById(R.id.tvRoom);
            mCardView=itemView.findViewById(R.id.mCardView);

        }
    }
}
