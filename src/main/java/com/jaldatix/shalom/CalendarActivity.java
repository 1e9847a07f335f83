/*
 * Shows a month as a grid of day cells, marked with the user's holidays and events fetched from a
 * server. onCreate sets up the wait dialog and toolbar. Then init binds the views and month
 * arrows, calender() requests the markers, and calenderList() builds the cells for currentDate and
 * hands them to a new CalendarAdapter. The arrows move currentDate to the first of the next or
 * previous month and go through updateSelect to rebuild the cells, while pull to refresh only
 * re-fetches the markers. The events list and the currentDate object are handed to every adapter
 * that gets created.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.CalendarAdapter;
import com.jaldatix.shalom.model.CalendarModel;
import com.jaldatix.shalom.model.EventModel;
import com.jaldatix.shalom.model.HolidayModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarActivity extends AppCompatActivity {

    private static final String TAG = CalendarActivity.class.getSimpleName();

    /**
     * Six rows of seven cells, matching the seven-column grid in setupCalendar, so any month fits:
     * a 31-day month starting on Saturday needs 6 + 31 = 37 cells.
     */
    private static final int DAYS_COUNT = 42;

    private ImageView ivPrevious, ivNext;
    private TextView tvCurrentDate, tvCurrentDay, tvSelectedMonth;

    /**
     * The month being shown. The arrow handlers change this one object in place, and setupCalendar
     * passes the same object to each new adapter.
     */
    private Calendar currentDate = Calendar.getInstance();

    /**
     * Holiday and event markers from the server. The same list object goes to every adapter, so
     * refilling it in calender() reaches whichever adapter is current.
     */
    ArrayList<CalendarModel> events;

    /**
     * The 42 day cells of the shown month. It must be empty before calenderList runs, since that
     * loop only tops it up to DAYS_COUNT.
     */
    private ArrayList<CalendarModel> mList;
    private ArrayList<EventModel>mEventList;
    private ArrayList<HolidayModel>mHolidayList;

    private RecyclerView mRecyclerView;
    private CalendarAdapter mAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        mList = new ArrayList<>();
        events = new ArrayList<>();
        mEventList = new ArrayList<>();
        mHolidayList = new ArrayList<>();

        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // calenderList runs right after calender() has only enqueued its request, so mAdapter
        // already exists when the response arrives on the main thread and calls
        // notifyDataSetChanged.
        init();
        calender();
        calenderList();
    }

    private void init() {
        ivPrevious = findViewById(R.id.ivPrevious);
        ivNext = findViewById(R.id.ivNext);
        tvCurrentDate = findViewById(R.id.tvCurrentDate);
        tvCurrentDay = findViewById(R.id.tvCurrentDay);

        tvSelectedMonth = findViewById(R.id.tvSelectedMonth);
        // All three header texts are set once from the creation date; later only the month label
        // is refreshed, by updateSelect.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
        tvSelectedMonth.setText(sdf.format(currentDate.getTime()));

        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMMM yyyy");
        tvCurrentDate.setText(sdfDate.format(currentDate.getTime()));

        SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE");
        tvCurrentDay.setText(sdfDay.format(currentDate.getTime()));

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a month keeps the day but clamps it, so 31 January becomes the last day
                // of February; setting day 1 afterwards makes every step land on the first of the
                // month.
                currentDate.add(Calendar.MONTH, 1);
                currentDate.set(Calendar.DAY_OF_MONTH, 1);
                Calendar.getInstance().setTime(currentDate.getTime());

                updateSelect();
            }
        });
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDate.add(Calendar.MONTH, -1);
                currentDate.set(Calendar.DAY_OF_MONTH, 1);
                Calendar.getInstance().setTime(currentDate.getTime());

                updateSelect();
            }
        });

        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorGreen,
                R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only reloads the markers; the grid of cells is left as it is.
                calender();
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    /**
     * Fetches holidays and events for the logged-in user, rebuilds the events list and redraws the
     * grid. The wait dialog and refresh spinner are stopped on both success and failure, and a
     * failed call shows nothing else.
     */
    public void calender() {
        mDialog.show();

        ApiInterface apiService =
                ApiClientDynamic.getClient().create(ApiInterface.class);

        HashMap<String, String> map = new HashMap<>();
        map.put("username", App.getInstance().getPrefManager().getUser().getUsername());
        map.put("usertype", App.getInstance().getPrefManager().getUser().getUsertype());

        Call<ResponseBody> call = apiService.calender(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Only a 200 response is read. The body must be a JSON array whose first
                    // object may carry a message and must carry the event and holiday arrays;
                    // otherwise getJSONArray throws and the catch below leaves every list as it
                    // was.
                    if (response.code() == 200) {
                        String res = response.body().string();

                        JSONArray jsonArray = new JSONArray(res);

                        if (jsonArray.getJSONObject(0).has("message")){
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();

                        }

                        List<EventModel> eventList = new Gson().fromJson(
                                String.valueOf(jsonArray.getJSONObject(0).getJSONArray("event")),
                                new TypeToken<List<EventModel>>() {
                                }.getType()
                        );

                        List<HolidayModel> holidayList = new Gson().fromJson(
                                String.valueOf(jsonArray.getJSONObject(0).getJSONArray("holiday")),
                                new TypeToken<List<HolidayModel>>() {
                                }.getType()
                        );

                        // The list copies and the markers are replaced on each load, so a reload
                        // (pull to refresh) does not repeat a marker.
                        mEventList.clear();
                        mEventList.addAll(eventList);

                        mHolidayList.clear();
                        mHolidayList.addAll(holidayList);
                        events.clear();

                        // Holidays go in first, then events, each marker with exactly one of its
                        // two flags set and its own model attached.
                        for (HolidayModel i : mHolidayList){
                            // Dates must be in yyyy-MM-dd form. A date that does not parse throws
                            // out of the loop, leaving events only partly rebuilt and the adapter
                            // not notified.
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(i.getFdate());
                            events.add(new CalendarModel(date, true,false, null, i));
                        }

                        for (EventModel i : mEventList){
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(i.getFdate());
                            events.add(new CalendarModel(date, false,true, i, null));
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Relabels the month, then rebuilds the cells and the adapter for the new currentDate; the
     * markers in events are kept, not fetched again.
     */
    private void updateSelect() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
        tvSelectedMonth.setText(sdf.format(currentDate.getTime()));
        mList.clear();
        mAdapter = null;

        calenderList();
    }

    private void calenderList() {
        // Works on a copy so that currentDate stays on the shown month.
        Calendar calendar = (Calendar) currentDate.clone();

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so this is the number of days before the first that sit
        // in the first row, which starts on Sunday. A month beginning on Wednesday (4) gives 3,
        // and the grid starts three days earlier.
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);

        while (mList.size() < DAYS_COUNT) {
            // Cells carry no marker flags. Days from the neighbouring months before and after are
            // included to fill all 42 cells.
            mList.add(new CalendarModel(calendar.getTime(), false,false));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        setupCalendar();
    }

    /**
     * A new adapter is made for every month shown and gets the cell list, the shared events list
     * and currentDate.
     */
    private void setupCalendar(){
        mAdapter = new CalendarAdapter(this, mList, events, currentDate);

        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 7);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }
}
