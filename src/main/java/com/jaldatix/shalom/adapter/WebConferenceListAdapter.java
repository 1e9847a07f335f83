/*
 * Lists web conference entries as RecyclerView cards, and each card shows a date, title, chapter
 * and subject from the WebConferenceModel at that position. The date passes through
 * Utils.getTimeStamp before display, while the other fields are shown exactly as returned. Row
 * views come from the jitsi_row layout and are cached in MyViewHolder.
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
import com.jaldatix.shalom.model.webconference.WebConferenceModel;
import com.jaldatix.shalom.utility.Utils;

import java.util.List;

public class WebConferenceListAdapter extends RecyclerView.Adapter<WebConferenceListAdapter.MyViewHolder> {
    private Context mContext;
    private List<WebConferenceModel> mList;
    private static String TAG = WebConferenceListAdapter.class.getSimpleName();
    private TextView tvInfo;

    public WebConferenceListAdapter(Context context, List<WebConferenceModel> list, TextView tvInfo) {
        this.mContext = context;
        // Kept by reference, so additions or removals need a notify call from the caller before
        // the list redraws.
        this.mList = list;
        this.tvInfo=tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jitsi_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WebConferenceModel data = mList.get(position);
        // Formatting of the raw date is left to Utils.getTimeStamp, and this adapter does no
        // parsing itself.
        holder.tvDate.setText(Utils.getTimeStamp(data.getDate()));
        holder.tvTitle.setText(data.getTitle());
        holder.tvChapter.setText(data.getChapter());
        // All four texts are reset on every bind, so a reused holder shows only the current
        // position's entry.
        holder.tvSubject.setText(data.getSubject());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate,tvSubject,tvChapter,tvTitle;
        public CardView mCardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvChapter = itemView.findViewById(R.id.tvChapter);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // Cached alongside the text views but not used when binding.
            mCardView=itemView.findViewById(R.id.mCardView);

        }
    }
}
