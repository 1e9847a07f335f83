/*
 * Shows a month calendar of one student's attendance and keeps present and absent totals for the
 * chosen month. onCreate builds the dialog and toolbar, then init wires the views and starts the
 * first fetch, and calenderList lays out the 42-day grid. The grid days (mList) and the fetched
 * records (mAttendanceList) are separate lists that setupAdapter hands, with currentDate, to a
 * fresh AttendanceAdapter whenever either changes. currentDate and dateStr are shared state: the
 * arrows move currentDate, updateSelect rederives dateStr from it, and every fetch sends dateStr,
 * so updateSelect has to run before a fetch.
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

import com.jaldatix.shalom.adapter.AttendanceAdapter;
import com.jaldatix.shalom.model.AttendanceModel;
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

public class AttendanceActivity extends AppCompatActivity {

    private final static String TAG = AttendanceActivity.class.getSimpleName();
    private ImageView ivPrevious, ivNext;
    private TextView tvSelectedMonth, tvCurrentDate, tvCurrentDay, tvInfo, tvPresent, tvAbsent;
    /**
     * Six weeks of seven days, enough rows for any month whichever weekday its 1st falls on.
     */
    private static final int DAYS_COUNT = 6 * 7;
    /**
     * mList holds the 42 grid days; mAttendanceList holds only the days the server returned, each
     * with its status.
     */
    private ArrayList<AttendanceModel> mAttendanceList, mList;
    private AttendanceAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;
    /**
     * Starts at the current moment; the arrows shift it by whole months and keep its day of month,
     * which Calendar.add clamps, so 31 January moved forward becomes the last day of February.
     */
    private Calendar currentDate = Calendar.getInstance();
    /**
     * Date in yyyy-MM-dd form sent as rdate; init and updateSelect keep it in step with
     * currentDate.
     */
    private String dateStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        mAttendanceList = new ArrayList<>();
        mList = new ArrayList<>();
        //Initialize dialog and setting default values to dialog
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true).build();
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
        // init has to run first because calenderList ends in setupAdapter, which uses the
        // mRecyclerView that init looks up.
        init();
        calenderList();
    }

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void init() {
        tvPresent = findViewById(R.id.tvPresent);
        tvAbsent = findViewById(R.id.tvAbsent);
        ivPrevious = findViewById(R.id.ivPrevious);
        ivNext = findViewById(R.id.ivNext);
        tvCurrentDate = findViewById(R.id.tvCurrentDate);
        tvCurrentDay = findViewById(R.id.tvCurrentDay);
        tvSelectedMonth = findViewById(R.id.tvSelectedMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = currentDate.getTime();
        // The first fetch starts before the swipe layout and recycler view are assigned; enqueue
        // only delivers its result later, after init has finished.
        dateStr = sdf.format(date);
        student_zero_attendance(dateStr);
        SimpleDateFormat mdformat = new SimpleDateFormat("MMM yyyy");
        tvSelectedMonth.setText(mdformat.format(currentDate.getTime()));
        // Full date
        SimpleDateFormat tdformat = new SimpleDateFormat("dd MMMM yyyy");
        tvCurrentDate.setText(tdformat.format(currentDate.getTime()));
        // Day Of The Week
        SimpleDateFormat dow = new SimpleDateFormat("EEEE");
        tvCurrentDay.setText(dow.format(currentDate.getTime()));
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dashes blank the totals until the new month's response refills them.
                clearPresentAbsent();
                currentDate.add(Calendar.MONTH, 1);
                // updateSelect must come before the fetch so that dateStr already names the new
                // month.
                updateSelect();
                student_zero_attendance(dateStr);
            }
        });

        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPresentAbsent();
                currentDate.add(Calendar.MONTH, -1);
                updateSelect();
                student_zero_attendance(dateStr);
            }
        });

        //Initialize and custom swipe refresh layout
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen,
                R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the month held in dateStr; the callback stops the spinner on both
                // success and failure.
                student_zero_attendance(dateStr);
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
    }

    private void clearPresentAbsent() {
        tvAbsent.setText("-");
        tvPresent.setText("-");
    }

    /**
     * Posts studentID and rdate and, on a 200 reply, rebuilds mAttendanceList and the totals. The
     * reply is read as a JSON array whose first object may carry a message, shown as a toast, plus
     * a result and, on success, a dates array of records with date and status.
     */
    public void student_zero_attendance(String date) {
        mDialog.show();
        ApiInterface apiInterface = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // Student users send their own login id; any other user type sends the id of the student
        // stored in preferences.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            map.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            map.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        map.put("rdate", date);
        apiInterface.student_zero_attendance(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        JSONArray jsonArray = new JSONArray(responseString);
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        if (jsonArray.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
                            List<AttendanceModel> records = new Gson().fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("dates")), new TypeToken<List<AttendanceModel>>() {
                            }.getType());
                            // Clearing first stops records from piling up across months and
                            // refreshes.
                            mAttendanceList.clear();
                            int present = 0;
                            int absent = 0;
                            for (AttendanceModel model : records) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                // Each date is parsed as yyyy-MM-dd; a bad date or any other
                                // exception jumps to the catch, leaving the list partly filled and
                                // the adapter not rebuilt.
                                Date day = format.parse(model.getDate());
                                // Status is matched without case: P counts as present, A as
                                // absent, anything else as neither but is still added. Example: P,
                                // A, P, L gives present 2 and absent 1.
                                if (model.getStatus().equalsIgnoreCase("P")) {
                                    present = present + 1;

                                }
                                if (model.getStatus().equalsIgnoreCase("A")) {
                                    absent = absent + 1;
                                }
                                // Labels are rewritten on every record so the last pass shows the
                                // totals; with zero records they keep their previous text.
                                tvAbsent.setText("" + absent);
                                tvPresent.setText("" + present);

                                // Stores the parsed Date with the status for the adapter to match
                                // against grid days.
                                mAttendanceList.add(new AttendanceModel(model.getStatus(), day));
                            }
                            // Builds a new adapter so the grid picks up the new records.
                            setupAdapter();
                        }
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

    /**
     * Recomputes dateStr and the month title from currentDate, then rebuilds the grid; it does not
     * fetch by itself.
     */
    private void updateSelect() {
        SimpleDateFormat mdformat = new SimpleDateFormat("MMM yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = currentDate.getTime();
        dateStr = sdf.format(date);
        tvSelectedMonth.setText(mdformat.format(currentDate.getTime()));
        calenderList();
    }

    /**
     * Rebuilds mList as 42 consecutive days plus a new adapter; mAttendanceList is passed as it
     * stands, so the old records stay until the next response replaces them.
     */
    private void calenderList() {
        mList.clear();
        mAdapter = null;
        // Start the grid on the first day of the week containing the 1st of the month
        Calendar cal = (Calendar) currentDate.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so stepping back (value − 1) days
        // lands on the Sunday on or before the 1st. Example: a 1st on Wednesday (4) steps back 3
        // days.
        cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK) - 1));
        // Fills exactly 42 days because mList was cleared above.
        while (mList.size() < DAYS_COUNT) {
            mList.add(new AttendanceModel(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        setupAdapter();
    }

    /**
     * Makes a new adapter on each call rather than notifying the old one; 7 columns make each row
     * of mList one week.
     */
    private void setupAdapter() {
        mAdapter = new AttendanceAdapter(AttendanceActivity.this, mList, mAttendanceList, currentDate);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }
}
