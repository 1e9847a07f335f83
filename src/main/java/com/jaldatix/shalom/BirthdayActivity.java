/*
 * Shows a month calendar marked with birthdays from the server. onCreate runs init, then
 * calenderList, then birthday, in that order: calenderList creates mAdapter and the birthday
 * callback calls notifyDataSetChanged on it. Birthdays are fetched once with no parameters; the
 * month arrows only move currentDate and rebuild the 42-day grid, passing the same mBirthdayList
 * to every new BirthdayAdapter.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.BirthdayAdapter;
import com.jaldatix.shalom.model.BirthdayModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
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

public class BirthdayActivity extends AppCompatActivity {

    private final static String TAG = BirthdayActivity.class.getSimpleName();
    private ImageView ivPrevious, ivNext;
    private TextView tvSelectedMonth, tvCurrentDate, tvCurrentDay, tvInfo;
    private static final int DAYS_COUNT = 6 * 7;
    /**
     * mList holds the 42 grid days; mBirthdayList holds every fetched birthday with its parsed
     * start date.
     */
    private ArrayList<BirthdayModel> mBirthdayList, mList;
    private BirthdayAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;
    private Calendar currentDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);
        mBirthdayList = new ArrayList<>();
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
        init();
        calenderList();
        // Must follow calenderList so that mAdapter exists when the response arrives.
        birthday();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void init() {
        ivPrevious = findViewById(R.id.ivPrevious);
        ivNext = findViewById(R.id.ivNext);
        tvCurrentDate = findViewById(R.id.tvCurrentDate);
        tvCurrentDay = findViewById(R.id.tvCurrentDay);
        tvSelectedMonth = findViewById(R.id.tvSelectedMonth);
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
                currentDate.add(Calendar.MONTH, 1);
                // Moving to the 1st after the shift avoids clamped days; 31 January goes to 28 or
                // 29 February and then to 1 February.
                currentDate.set(Calendar.DATE, 1);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate.getTime());
                updateSelect();
            }
        });

        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDate.add(Calendar.MONTH, -1);
                currentDate.set(Calendar.DATE, 1);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate.getTime());
                updateSelect();
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
    }

    /**
     * Sends an empty map, so the same full list comes back whatever month is shown, and month
     * changes never refetch.
     */
    public void birthday() {
        mDialog.show();
        ApiInterface apiInterface = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        apiInterface.birthday(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        JSONArray jsonArray = new JSONArray(responseString);
                        // The reply is read directly as an array of birthday records, with no
                        // result or message wrapper.
                        List<BirthdayModel> birthdays = new Gson().fromJson(String.valueOf(jsonArray), new TypeToken<List<BirthdayModel>>() {
                        }.getType());
                        mBirthdayList.clear();
                        // Notifying right after clearing drops old marks even if parsing fails
                        // below.
                        mAdapter.notifyDataSetChanged();

                        for (BirthdayModel model : birthdays) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            // start is parsed as yyyy-MM-dd; a bad value throws into the catch,
                            // keeping the records added so far and skipping the final notify.
                            Date startDate = format.parse(model.getStart());
                            // The rebuilt model keeps title, start and end text alongside the
                            // parsed Date.
                            mBirthdayList.add(new BirthdayModel(startDate, model.getTitle(), model.getStart(), model.getEnd()));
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
            }
        });
    }

    /**
     * mList is cleared here because this calenderList only appends until the list reaches 42; left
     * full, the loop would add nothing and the old month would stay on screen.
     */
    private void updateSelect() {
        SimpleDateFormat mdformat = new SimpleDateFormat("MMM yyyy");
        tvSelectedMonth.setText(mdformat.format(currentDate.getTime()));
        mList.clear();
        mAdapter = null;
        calenderList();
    }

    private void calenderList() {
        // Start the grid on the first day of the week containing the 1st of the month
        Calendar cal = (Calendar) currentDate.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this steps back to the Sunday on or before the 1st; a
        // 1st on Friday (6) steps back 5 days.
        cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK) - 1));
        while (mList.size() < DAYS_COUNT) {
            mList.add(new BirthdayModel(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        setUpAdapter();
    }

    /**
     * Builds a new adapter on every month change with a 7-column grid, one row per week of mList.
     */
    private void setUpAdapter() {
        mAdapter = new BirthdayAdapter(BirthdayActivity.this, mList, mBirthdayList, currentDate);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

}
