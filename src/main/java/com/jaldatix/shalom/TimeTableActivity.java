/*
 * Shows the class timetable for one student in a vertical list, fetched from the server when the
 * screen opens and again on each pull-to-refresh. onCreate builds the wait dialog, calls init to
 * wire the list, adapter and refresh gesture, and then starts the first fetch.
 * student_class_timetable posts the student ID, and its Retrofit callback refills mList and tells
 * the adapter to redraw. The list object is created once and only cleared and refilled, so the
 * click handler reads the same object that the adapter was given.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.TimetableAdapter;
import com.jaldatix.shalom.model.timetable.TimeTableModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableActivity extends AppCompatActivity {
    private static final String TAG = TimeTableActivity.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;
    private RecyclerView mRecyclerView;
    private TimetableAdapter mTimeTableAdapter;
    private ArrayList<TimeTableModel> mList;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);

        // Created before init, which hands this list to the adapter.
        mList = new ArrayList<>();
        setSupportActionBar(findViewById(R.id.toolbar));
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
        // Built before init and the first fetch, because student_class_timetable shows it at once.
        // Being cancelable, it can be closed by the user while the request runs.
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();

        // init must run before the fetch, because its callback touches the refresh layout, the
        // adapter and the recycler view that init sets up.
        init();
        student_class_timetable();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        mTimeTableAdapter = new TimetableAdapter(this, mList);
        // The recycler's own size does not depend on its content, so adapter changes can skip a
        // full relayout of the view.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mTimeTableAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                TimeTableModel model = mList.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("Swipe", "Refreshing Number");
                // A swipe shows the spinner by itself; the fetch callbacks turn it off on both
                // response and failure.
                student_class_timetable();
            }
        });
    }


    /**
     * Runs asynchronously: the dialog is shown here and dismissed in whichever callback Retrofit
     * delivers on the main thread.
     */
    public void student_class_timetable() {
        mDialog.show();
        ApiInterface apiInterface = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // The comparison ignores case, so "student" also matches. A Student user sends their own
        // login ID, and any other user type sends the ID of the stored student.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            map.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            map.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }

        apiInterface.studentClassTimetable(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Any code other than 200 leaves the list unchanged and shows no message.
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        // The body is read as a JSON array whose first object carries an optional
                        // "message", a "result" flag and, on success, a "routines" array. An empty
                        // array or a missing key throws a JSONException, which the catch below
                        // logs.
                        JSONArray jsonArray = new JSONArray(responseString);
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // Only a "success" result replaces the rows. Any other result keeps the
                        // old list, so a toast can appear with no change to the data.
                        if (jsonArray.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
                            // The anonymous TypeToken subclass keeps the generic element type.
                            // Gson builds an ArrayList for a List type, which is what lets it be
                            // assigned to an ArrayList here.
                            ArrayList<TimeTableModel> items = new Gson().fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("routines")), new TypeToken<List<TimeTableModel>>() {
                            }.getType());
                            // The list is cleared and refilled in place rather than reassigned, so
                            // the object handed to the adapter in init is the one updated.
                            mList.clear();
                            mList.addAll(items);
                            mTimeTableAdapter.notifyDataSetChanged();
                            // Replays the recycler's layout animation, if the layout defines one,
                            // over the new rows.
                            mRecyclerView.scheduleLayoutAnimation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure both indicators stop, the previous rows stay, and no
                // message is shown.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The toolbar's up arrow acts as back; returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
