/*
 * Draws a calendar grid of day cells and colours each one by attendance. mList gives every cell's
 * date, mAttendanceList gives the recorded days with their status, and currentDate fixes the month
 * on display. For each cell, onBindViewHolder first resets the cell and reddens Sundays. It then
 * looks for records on the same day, month and year to colour the cell and add a status
 * superscript. Last, it greys any day outside the displayed month, which overrides everything set
 * before.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.AttendanceModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final String TAG = AttendanceAdapter.class.getSimpleName();
    public Context context;
    private List<AttendanceModel> mList;
    /**
     * Searched from start to end on every bind. For example, 42 cells against 30 records make 1260
     * comparisons.
     */
    private List<AttendanceModel> mAttendanceList;
    /**
     * Only its MONTH and YEAR are read, to decide which cells belong to the displayed month.
     */
    private Calendar currentDate;

    public AttendanceAdapter(Context context, List<AttendanceModel> mList, ArrayList<AttendanceModel> mAttendanceList, Calendar currentDate) {
        super();
        this.context = context;
        this.mList = mList;
        this.mAttendanceList = mAttendanceList;
        this.currentDate = currentDate;
        Log.e("ccCalAdapter ", currentDate.getTime().toString());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_row, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Date dateSpecified = mList.get(position).getDateObj();

        // Both the cell and the records go through Calendar instances in the device's default time
        // zone, so both sides of the comparison use the same zone.
        Calendar calSpecified = Calendar.getInstance();
        calSpecified.setTime(dateSpecified);

        int day = calSpecified.get(Calendar.DAY_OF_MONTH);
        // MONTH counts from zero with January as 0, and this holds for the cell, the records and
        // currentDate alike.
        int month = calSpecified.get(Calendar.MONTH);
        int year = calSpecified.get(Calendar.YEAR);


        MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.tvTitle.setText(String.valueOf(day));
        // A reused cell starts plain again, so it keeps no colours of the day it showed before.
        mHolder.tvTitle.setTextColor(context.getResources().getColor(android.R.color.black));
        mHolder.tvTitle.setBackgroundResource(R.drawable.rect_white);

        // Sunday text turns red, but a matching record below or the out-of-month check can replace
        // that colour.
        if (calSpecified.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorRed));
            mHolder.tvTitle.setBackgroundResource(R.drawable.rect_white);
        }

        // One Calendar is reused for every record instead of creating one per iteration.
        Calendar calDb = Calendar.getInstance();

        for (AttendanceModel mDto : mAttendanceList) {

            calDb.setTime(mDto.getDateObj());
            int dayDb = calDb.get(Calendar.DAY_OF_MONTH);
            int monthDb = calDb.get(Calendar.MONTH);
            int yearDb = calDb.get(Calendar.YEAR);

            // A record matches only when day, month and year all equal the cell's, so its time of
            // day is ignored. If several records fall on one day, the last one in the list wins,
            // because each match overwrites the colours and text.
            if (dayDb == day && monthDb == month && yearDb == year) {

                Log.e(TAG, mDto.toString());
                // "P" shows green, "A" red, any other status black on white like a day without a
                // record; the status letter is also shown as a small superscript.
                if (mDto.getStatus().equalsIgnoreCase("P")) {
                    mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    mHolder.tvTitle.setBackgroundResource(R.drawable.rect_green);
                } else if (mDto.getStatus().equalsIgnoreCase("A")) {
                    mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    mHolder.tvTitle.setBackgroundResource(R.drawable.rect_red);
                } else {
                    mHolder.tvTitle.setTextColor(context.getResources().getColor(android.R.color.black));
                    mHolder.tvTitle.setBackgroundResource(R.drawable.rect_white);
                }

                // Android 7.0 (API 24) and later take the mode flag, and older versions use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // For day 5 with status "P", the cell shows "5" followed by a small raised "
                    // P".
                    mHolder.tvTitle.setText(Html.fromHtml(day + "<sup><small><small> " + mDto.getStatus() + "</small></small></sup>", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    mHolder.tvTitle.setText(Html.fromHtml(day + "<sup><small><small> " + mDto.getStatus() + "</small></small></sup>"));
                }
            }
        }

        // Because this runs last, a padding day from a neighbouring month always shows in the
        // light hint colour on white, even if it is a Sunday or has a record. Any status
        // superscript stays in its text.
        if (month != currentDate.get(Calendar.MONTH) || year != currentDate.get(Calendar.YEAR)) {
            // if this date does not belong to the current month
            mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorHintLight));
            mHolder.tvTitle.setBackgroundResource(R.drawable.rect_white);

        }


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }


}
