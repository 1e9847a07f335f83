/*
 * Shows a timetable as a vertical list of days, and each row holds a title plus its own horizontal
 * RecyclerView of that day's TimeTableNode entries. For every bound day, onBindViewHolder builds a
 * fresh TimeTableNodeAdapter and LinearLayoutManager from the TimeTableModel's data. Only one view
 * type exists, so every holder is a MyViewHolder.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.timetable.TimeTableModel;

import java.util.List;

public class TimetableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private List<TimeTableModel> mList;
    public Context context;

    public TimetableAdapter(Context context, List<TimeTableModel> list) {
        this.context = context;
        this.mList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timetable_row, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeTableModel data = mList.get(position);
        // This check always passes, since onCreateViewHolder creates only MyViewHolder instances.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // toUpperCase without a Locale follows the device's default locale.
            myViewHolder.tvTitle.setText(data.getDay().toUpperCase());
            TimeTableNodeAdapter adapter = new TimeTableNodeAdapter(context, mList.get(position).getData());
            // Fixed size lets the inner list skip re-measuring itself when its adapter's content
            // changes.
            myViewHolder.mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            myViewHolder.mRecyclerView.setLayoutManager(layoutManager);
            myViewHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            myViewHolder.mRecyclerView.setAdapter(adapter);
            // Marks the row non-recyclable, so its holder and the inner adapter built above are
            // not reused for a different day.
            holder.setIsRecyclable(false);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is constant, so onCreateViewHolder can ignore viewType.
        return TYPE_ITEM;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecyclerView;
        public TextView tvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
