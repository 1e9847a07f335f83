/*
 * Shows a student's marks for one exam term and one year, grouped by subject, with arrows to step
 * the year back or forward and a pull-to-refresh gesture. onCreate reads the exam from the
 * starting intent, wires the views in init, then fetches once. Each arrow tap moves currentDate,
 * rewrites the year label and fetches again, and the fetch takes its year from that label. Only
 * the newest request is kept in mCall, and an earlier one still running is cancelled when a newer
 * one starts. Each reply is split into one group per subject in mList, the list the adapter draws.
 * createTableLayout builds a grid of cells into the layout's table from a flat list of marks.
 */
package com.jaldatix.shalom;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.MarksByTermAdapter;
import com.jaldatix.shalom.model.ExamModel;
import com.jaldatix.shalom.model.MarksByTermGroupModel;
import com.jaldatix.shalom.model.MarksByTermModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class MarksByTermActivity extends AppCompatActivity {

    private static final String TAG = MarksByTermActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;

    /**
     * Groups for the adapter, one per subject; the same list object is handed to
     * MarksByTermAdapter in init, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<MarksByTermGroupModel> mList;
    private MarksByTermAdapter mAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;

    private TableLayout mTableLayout;
    /**
     * Exam passed in by the starting screen; its name titles the toolbar and its exam type id is
     * sent as examtermid on every fetch.
     */
    private ExamModel mExamModel;

    private TextView tvInfo;
    private ImageView ivPrevious, ivNext;
    private TextView tvSelectedYear;
    /**
     * Date whose year is on screen; it starts at the current time and is moved only by the arrow
     * buttons.
     */
    private Calendar currentDate = Calendar.getInstance();
    /** The request for the year shown; one for an earlier year is cancelled when it is replaced. */
    private Call<ResponseBody> mCall;

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marks_by_term);

        mList = new ArrayList<>();
        // The starting intent must carry a serializable ExamModel under this key, because it is
        // dereferenced for the toolbar title just below and again on every fetch.
        mExamModel = (ExamModel) getIntent().getSerializableExtra("com.carimov.app.utility.OBJECT");
        // One cancelable wait dialog is built here and reused by every fetch, which shows it when
        // the request starts and dismisses it in the callbacks.
        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, which is why these
        // calls can dereference it directly.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(mExamModel.getName());

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // init must run before the first fetch, because the fetch reads the year label and uses
        // the dialog, swipe layout, list and adapter that init sets up.
        init();
        marks_by_examtermid();

    }

    private void init() {
        mTableLayout = findViewById(R.id.tableInvoices);
        // Stretching all columns spreads the cells of each row across the full width of the table.
        mTableLayout.setStretchAllColumns(true);
        ivPrevious = findViewById(R.id.ivPrevious);
        ivNext = findViewById(R.id.ivNext);
        tvSelectedYear = findViewById(R.id.tvSelectedYear);
        // The label starts at the current year, and its text is the value sent as the year
        // parameter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        tvSelectedYear.setText(sdf.format(currentDate.getTime()));
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refetches the year already on the label; the spinner is stopped in either
                // callback.
                marks_by_examtermid();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date in year Y becomes the first day of Y+1; only the year is shown or sent,
                // so pinning the day keeps currentDate at the start of the selected year.
                currentDate.add(Calendar.YEAR, 1);
                currentDate.set(Calendar.DAY_OF_YEAR, 1);
                updateSelect();
            }
        });
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the next arrow but one year back: a date in year Y becomes the first day
                // of Y-1.
                currentDate.add(Calendar.YEAR, -1);
                currentDate.set(Calendar.DAY_OF_YEAR, 1);
                updateSelect();
            }
        });
        // The adapter shares mList, so the fetch only has to change that list and notify the
        // adapter.
        mAdapter = new MarksByTermAdapter(this, mList);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * The label is updated before the fetch because marks_by_examtermid reads the year from the label
     * text, not from currentDate.
     */
    private void updateSelect() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        tvSelectedYear.setText(sdf.format(currentDate.getTime()));
        marks_by_examtermid();
    }

    /**
     * Fetches the marks for mExamModel and the labelled year, then rebuilds mList. If the
     * logged-in user's type is Student, in any case, the request carries that user's own login,
     * class and section IDs. Any other user sends those of the stored student, so such a user must
     * have a student saved before this runs.
     */
    public void marks_by_examtermid() {
        mDialog.show();
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> param = new HashMap<>();
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            param.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
            param.put("classid", App.getInstance().getPrefManager().getUser().getClassesID());
            param.put("sectionid", App.getInstance().getPrefManager().getUser().getSectionID());
        } else {
            param.put("classid", App.getInstance().getPrefManager().getStudent().getClassesID());
            param.put("sectionid", App.getInstance().getPrefManager().getStudent().getSectionID());
            param.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        param.put("examtermid", mExamModel.getExamtypeID());
        param.put("year", tvSelectedYear.getText().toString().trim());
        Call<ResponseBody> call = api.marks_by_examtermid(param);
        // Cancelling before storing the new call means mCall refers only to the newest request, so
        // at most one request from this screen is still running.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Every reply, whatever its code, first closes the dialog and the refresh spinner
                // and empties the list, so a non-200 code leaves an empty list rather than another
                // year's marks.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                mList.clear();
                mAdapter.notifyDataSetChanged();
                String message = "";
                try {
                    if (response.code() == 200) {
                        // The body is read as one string. The reply is a JSON array whose first
                        // element carries an optional message and the list of marks.
                        String responseString = response.body().string();

                        JSONArray jsonarray = new JSONArray(responseString);
                        // A message from the server is shown as a short toast, and parsing then
                        // goes on to the list.
                        if (jsonarray.getJSONObject(0).has("message")) {
                            message = jsonarray.getJSONObject(0).getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                        // list is read as text, so a JSON null arrives as the text null and takes
                        // the no-data branch. If the key is absent, getString throws and the catch
                        // below leaves the list empty.
                        String list = jsonarray.getJSONObject(0).getString("list");
                        if (list != null && !list.equalsIgnoreCase("null")) {
                            tvInfo.setVisibility(View.GONE);
                            ArrayList<MarksByTermModel> responseArray = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<MarksByTermModel>>() {
                            }.getType());

                            // Group the entries by subject, sorted by subject name
                            Map<String, List<JSONObject>> map = new TreeMap<>();
                            // The list text is parsed again so that each entry can be grouped as a
                            // raw JSONObject. Each entry needs a subject field, or getString
                            // throws.
                            JSONArray jAr = new JSONArray(list);
                            for (int j = 0; j < jAr.length(); j++) {
                                JSONObject jOb = jAr.getJSONObject(j);
                                String name = jOb.getString("subject");
                                List<JSONObject> values = null;
                                // Entries with subjects Math, English and Math give English with
                                // one entry and Math with two, each kept in arrival order. TreeMap
                                // orders keys by case-sensitive string order, so names starting in
                                // uppercase come before lowercase ones.
                                if (map.containsKey(name)) {
                                    values = map.get(name);
                                } else {
                                    values = new ArrayList<>();
                                }
                                values.add(jOb);
                                map.put(name, values);
                            }
                            for (Map.Entry<String, List<JSONObject>> entry : map.entrySet()) {
                                MarksByTermGroupModel datagroup = new MarksByTermGroupModel();
                                datagroup.setSubject(entry.getKey());
                                // String.valueOf on the list of JSONObjects gives text like
                                // [{...}, {...}]. That is a valid JSON array because each element
                                // prints as JSON, so Gson can map the group back to
                                // MarksByTermModel objects.
                                ArrayList<MarksByTermModel> jsondata = new Gson().fromJson(String.valueOf(entry.getValue()), new TypeToken<List<MarksByTermModel>>() {
                                }.getType());
                                datagroup.setModel(jsondata);
                                mList.add(datagroup);
                            }

                            for (MarksByTermGroupModel data : mList) {
                                for (MarksByTermModel mark : data.getModel()) {
                                }
                            }
                            // The adapter is notified once, after all groups are added;
                            // scheduleLayoutAnimation replays the list's layout animation for the
                            // new rows.
                            mAdapter.notifyDataSetChanged();
                            mRecyclerView.scheduleLayoutAnimation();
                        } else {
                            // The no-data label is shown only on this branch and hidden only in
                            // the branch above, so a non-200 reply or an exception leaves it as it
                            // was.
                            tvInfo.setVisibility(View.VISIBLE);
                            tvInfo.setText("No data found");
                        }
                    }
                } catch (Exception e) {
                    // Any parse exception is printed and the rest of the reply is skipped; the
                    // dialog and spinner were already closed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A request replaced by a later year's is left to that one. On a network failure
                // the dialog is closed and the list emptied, so no other year's marks stay shown.
                if (call.isCanceled()) {
                    return;
                }
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Paints the cell at the given row and column black. row indexes the table's children and col
     * indexes that row's children, and they must be a TableRow and a TextView or the casts throw.
     */
    public void makeCellEmpty(TableLayout tableLayout, int row, int col) {
        TableRow tableRow = (TableRow) tableLayout.getChildAt(row);
        TextView textView = (TextView) tableRow.getChildAt(col);
        textView.setBackgroundColor(Color.BLACK);
    }

    /**
     * Writes fixed text into the cell at row and column, with the same indexing and cast rules as
     * makeCellEmpty.
     */
    public void setHeaderTitle(TableLayout tableLayout, int row, int col) {
        TableRow tableRow = (TableRow) tableLayout.getChildAt(row);
        TextView textView = (TextView) tableRow.getChildAt(col);
        textView.setText("Hello");
    }

    /**
     * Appends rows to the layout's tableInvoices table and returns that same table, after whatever
     * rows it already held. With n entries it adds n rows of n cells. The top-left cell reads
     * Subjects, the rest of row 0 takes each entry's exam, column 0 takes each row's subject, and
     * the other cells take the mark of that row's entry. For three entries, cell (2,1) shows the
     * mark of entry 2.
     */
    private TableLayout createTableLayout(ArrayList<MarksByTermModel> data) {
        TableLayout.LayoutParams rowParam = new TableLayout.LayoutParams();

        TableLayout tableLayout = findViewById(R.id.tableInvoices);

        TableRow.LayoutParams cellParam = new TableRow.LayoutParams();
        // The one-pixel margins let the black row background show between the white cells as grid
        // lines.
        cellParam.setMargins(1, 1, 1, 1);
        cellParam.weight = 1;

        for (int row = 0; row < data.size(); row++) {
            MarksByTermModel rowEntry = data.get(row);
            TableRow tableRow = new TableRow(this);
            tableRow.setBackgroundColor(Color.BLACK);

            for (int col = 0; col < data.size(); col++) {
                TextView tv = new TextView(this);
                tv.setBackgroundColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);

                // The row and column digits are joined and then parsed for the debug log, so row
                // 1, column 2 logs 12, and row 12, column 3 logs 123.
                String temp = Integer.toString(row) + Integer.toString(col);
                int element = Integer.parseInt(temp);
                Log.d("TAG", "-___>" + element);

                if(row == 0 && col == 0) {
                    tv.setText("Subjects");
                } else if (row == 0) {
                    Log.d("TAAG", "set Column Headers");
                    tv.setText(data.get(col).getExam());
                } else if (col == 0) {
                    Log.d("TAAG", "Set Row Headers");
                    tv.setText(data.get(row).getSubject());
                } else {
                    tv.setText(data.get(row).getMark());
                }


                tableRow.addView(tv, cellParam);
            }

            tableLayout.addView(tableRow, rowParam);
        }

        return tableLayout;
    }

    /**
     * The toolbar's up arrow behaves as back; returning true reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
