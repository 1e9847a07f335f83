/*
 * Lays out a month grid of day cells in a RecyclerView and marks the days that have birthdays.
 * Each bind reads a grid day from mList and resets the cell. It then applies styles in a fixed
 * order: Sunday red, then the birthday highlight, then grey for days outside currentDate's month,
 * so a later rule overrides an earlier one. Every cell gets a click listener that scans
 * mBirthdayList again, collects the birthdays on that day and opens BirthdayDialogFragment with
 * them. The context must be an AppCompatActivity, because the click handler casts it to reach the
 * fragment manager.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.fragment.BirthdayDialogFragment;
import com.jaldatix.shalom.model.BirthdayModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthdayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = BirthdayAdapter.class.getSimpleName();
    /**
     * This is the only view type, and getItemViewType returns it for every position, so all cells
     * share one layout and any holder can be recycled for any day.
     */
    private static final int TYPE_ITEM = 1;
    private List<BirthdayModel> mList;
    private Calendar currentDate;

    public Context context;

    private List<BirthdayModel> mBirthdayList;

    /**
     * mList holds the grid days and mBirthdayList the birthdays; currentDate sets which month
     * counts as "in month", and it must be non-null because it is read here and on every bind.
     */
    public BirthdayAdapter(Context context, List<BirthdayModel> mList, ArrayList<BirthdayModel> mBirthdayList, Calendar currentDate) {
        this.context = context;
        this.mList = mList;
        this.mBirthdayList = mBirthdayList;
        this.currentDate = currentDate;
        Log.e("ccCalAdapter ", currentDate.getTime().toString());
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View attendanceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_row, parent, false);
        return new MyViewHolder(attendanceView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The grid entry's date object gives the cell's day, month and year. Calendar.MONTH is
        // zero-based, and the same zero-based value is compared with the birthdays and with
        // currentDate, so no offset is needed.
        Date date = mList.get(position).getDateObj();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int day = cal.get(Calendar.DAY_OF_MONTH);
        int mon = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.tvTitle.setText("" + day);
        // A reused cell (the grid is rebound when the reply arrives) starts plain again, so it keeps
        // no colours of the day it showed before.
        mHolder.tvTitle.setTextColor(context.getResources().getColor(android.R.color.black));
        mHolder.tvTitle.setBackgroundResource(R.drawable.rect_white);


        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorRed));
            mHolder.tvTitle.setBackgroundResource(R.drawable.rect_white);
        }
        Calendar att = Calendar.getInstance();

        // Every birthday is compared by day, month and year taken from getDateObj. Several matches
        // on one day just set the same style again.
        for (BirthdayModel birthdayModel : mBirthdayList) {
            att.setTime(birthdayModel.getDateObj());
            if(att.get(Calendar.DAY_OF_MONTH) == day && att.get(Calendar.MONTH) == mon && att.get(Calendar.YEAR) == year) {
                mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                mHolder.tvTitle.setBackgroundResource(R.drawable.cal_row_bg);
            }
        }




        // This check runs last, so a day from the previous or next month shows grey on white even
        // if it is a Sunday or has a birthday. For example, a cell in month index 2 shown under a
        // currentDate in index 3 takes the hint colour.
        if (mon != currentDate.get(Calendar.MONTH) || year != currentDate.get(Calendar.YEAR)) {
            mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorHintLight));
            mHolder.tvTitle.setBackgroundResource(R.drawable.rect_white);
        }

        // A listener is set on every cell, greyed ones included, and each bind replaces the
        // listener left by the holder's previous day.
        mHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<BirthdayModel> arrayList = new ArrayList<>();
                // The dialog list is built from each birthday's getStart text, parsed with
                // yyyy-MM-dd, not from the getDateObj used for the highlight. parse reads from the
                // start of the text, so anything after the date is ignored.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                for (BirthdayModel ev : mBirthdayList) {
                    Date date = null;
                    try {
                        date = formatter.parse(ev.getStart());
                        Calendar att = Calendar.getInstance();
                        att.setTime(date);
                        if(day == att.get(Calendar.DAY_OF_MONTH) && mon == att.get(Calendar.MONTH) && year == att.get(Calendar.YEAR)) {
                            Log.e(TAG, day + "" + att.get(Calendar.DAY_OF_MONTH));
                            Log.e(TAG, mon + "" + att.get(Calendar.MONTH));
                            Log.e(TAG, year + "" + att.get(Calendar.YEAR));

                            // The copied entry takes currentDate's time as its date, with the
                            // title, start and end taken from the birthday.
                            arrayList.add(new BirthdayModel(currentDate.getTime(), ev.getTitle(), ev.getStart(), ev.getEnd()));
                            Log.e(TAG, ev.toString());
                        }
                    } catch (ParseException e) {
                        // An entry whose start text can't be parsed is printed and skipped, and
                        // the loop goes on with the rest.
                        e.printStackTrace();
                    }
                }

                // With no match the click does nothing, so plain days open no dialog.
                if (arrayList.size() > 0) {
                    //Launch dialog fragment from here
                    FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                    DialogFragment fragment = BirthdayDialogFragment.newInstance(arrayList);
                    fragment.show(manager, "Tablet_specific");
                }


            }
        });
    }


    @Override
    public int getItemCount() {
        // There is one cell per grid day; the birthday list does not change the count.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
}
