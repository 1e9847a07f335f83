/*
 * Draws a month grid of day cells and colours the days that have holidays or events. Each bind
 * resets the cell and marks Sundays red. It then scans the events list for entries on that day to
 * pick a holiday, event or combined style, and finally greys days outside currentDate's month.
 * Only days with at least one entry get a listener, which opens CalendarDetailsDialogFragment with
 * that day's entries; the context must be an AppCompatActivity for that cast.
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
import com.jaldatix.shalom.fragment.CalendarDetailsDialogFragment;
import com.jaldatix.shalom.model.CalendarModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CalendarAdapter.class.getSimpleName();
    private static final int TYPE_ITEM = 1;
    private List<CalendarModel> mList;
    private Calendar currentDate;

    public Context context;

    private List<CalendarModel> events;

    /**
     * events and currentDate must be non-null. The constructor logs currentDate, and every bind
     * iterates events and reads currentDate.
     */
    public CalendarAdapter(Context context, List<CalendarModel> mList, ArrayList<CalendarModel> events, Calendar currentDate) {
        this.context = context;
        this.mList = mList;
        this.events = events;
        this.currentDate = currentDate;
        Log.e("ccCalAdapter ", currentDate.getTime().toString());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses this same view type and therefore the calendar_row layout.
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cell's day, month and year come from the grid entry. MONTH is zero-based both here
        // and in the entries, so the values compare directly.
        Date date = mList.get(position).getDate();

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
        mHolder.tvTitle.setOnClickListener(null);


        // Sunday red is set before the entry scan, so a matching holiday or event repaints the
        // cell white on a coloured background.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorRed));
            mHolder.tvTitle.setBackgroundResource(R.drawable.rect_white);
        }
        Calendar ev = Calendar.getInstance();

        // One list gathers every entry of the day, so the dialog shows them all, and the colour
        // comes from all of them: a day with a holiday and an event takes the combined style.
        final List<CalendarModel> mEvents = new ArrayList<>();
        boolean holiday = false, event = false;
        // The flags build up across the loop, so the style left after the last match reflects all
        // of the day's entries. For example, a holiday entry first gives green, and a later event
        // entry on the same day switches the cell to the combined style.
        for (CalendarModel calendarModel : events) {
            ev.setTime(calendarModel.getDate());

                if (ev.get(Calendar.DAY_OF_MONTH) == day && ev.get(Calendar.MONTH) == mon && ev.get(Calendar.YEAR) == year) {
                    mEvents.add(calendarModel);
                    Log.e(TAG, calendarModel.toString());
                    holiday |= calendarModel.isHoliday();
                    event |= calendarModel.isEvent();
                    // The combined case is checked first, since a day that has both would
                    // otherwise take only the green style.
                    if (holiday && event) {
                        mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        mHolder.tvTitle.setBackgroundResource(R.drawable.rect_blue_green);
                    } else if (holiday) {
                        mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        mHolder.tvTitle.setBackgroundResource(R.drawable.rect_green);
                    } else if (event) {
                        mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        mHolder.tvTitle.setBackgroundResource(R.drawable.rect_blue);
                    }


                    // Listeners are set only on matching days; a cell's listener is cleared above,
                    // so a recycled holder keeps none from an earlier date.
                    mHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                            DialogFragment fragment = CalendarDetailsDialogFragment.newInstance(mEvents);
                            fragment.show(manager, "Tablet_specific");

                        }
                    });



                }
             
        }

        // Greying runs after the entry scan and leaves the listener in place, so a day from an
        // adjacent month that has entries looks plain but still opens the dialog.
        if (mon != currentDate.get(Calendar.MONTH) || year != currentDate.get(Calendar.YEAR)) {
            mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorHintLight));
            mHolder.tvTitle.setBackgroundResource(R.drawable.rect_white);
        }




    }


    @Override
    public int getItemCount() {
        // There is one cell per grid entry, however many events there are.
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
