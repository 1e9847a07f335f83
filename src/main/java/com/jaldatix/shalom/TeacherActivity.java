/*
 * Lists the teachers for a student's class and section in a pull-to-refresh list. onCreate sets
 * the toolbar with an up arrow, builds the list and the wait dialog, runs init to wire the views
 * and adapter, and then calls teacher_by_class, which a pull also reruns. The request sends
 * studentID, classesID and sectionID, read from the signed-in user when their usertype is Student
 * and from the stored student record otherwise. A 200 reply is mapped element by element into the
 * shared list, and both callbacks stop the dialog and the spinner.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.TeacherAdapter;
import com.jaldatix.shalom.model.TeacherModel;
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

public class TeacherActivity extends AppCompatActivity {
    // label logcat
    private static final String TAG = TeacherActivity.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TeacherAdapter mTeacherAdapter;

    /**
     * Given to the adapter at construction; replies clear and refill this same object.
     */
    private ArrayList<TeacherModel> mList;
    private TextView tvInfo;

    private IOSDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Must exist before init, which hands it to the adapter.
        mList = new ArrayList<>();

        // Built before init and teacher_by_class, because teacher_by_class shows it at once.
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        init();

        teacher_by_class();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back, and returning true marks the up event as handled.
        onBackPressed();
        return true;
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                teacher_by_class();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);

        mTeacherAdapter = new TeacherAdapter(TeacherActivity.this, mList, tvInfo);
        // The list view's size does not depend on its items, so RecyclerView need not re-measure
        // itself on each change.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(TeacherActivity.this);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mTeacherAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(TeacherActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                TeacherModel model = mList.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public void teacher_by_class() {
        // Shown on each run, pulls included, until either callback dismisses it.
        mDialog.show();

        ApiInterface apiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> postParam = new HashMap<String, String>();
        // The test ignores case. For a Student, the user's own login id is sent as studentID; for
        // any other type, all three ids come from the stored student instead.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            postParam.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
            postParam.put("classesID", App.getInstance().getPrefManager().getUser().getClassesID());
            postParam.put("sectionID", App.getInstance().getPrefManager().getUser().getSectionID());
        } else {
            postParam.put("classesID", App.getInstance().getPrefManager().getStudent().getClassesID());
            postParam.put("sectionID", App.getInstance().getPrefManager().getStudent().getSectionID());
            postParam.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }

        Call<ResponseBody> call = apiService.teacher_by_class(postParam);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stopped before parsing, so a body that fails to parse still clears the dialog
                // and the spinner.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Any other status keeps the current rows.
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        JSONArray json = new JSONArray(responseString);

                        Gson gson = new Gson();
                        ArrayList<TeacherModel> mListdata;
                        // The whole outer array is mapped, one TeacherModel per element, so
                        // [{...},{...}] gives two rows. An empty array [] parses to an empty list,
                        // so the rows are cleared rather than kept.
                        mListdata = gson.fromJson(String.valueOf(json),
                                new TypeToken<List<TeacherModel>>() {
                                }.getType());

                        // Cleared and refilled in place, as the adapter was built on this object.
                        mList.clear();
                        mList.addAll(mListdata);
                        mTeacherAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    // A body that is not a JSON array ends here, printed only, with the previous
                    // rows left on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only stops the dialog and the spinner; no message is shown and
                // the list is unchanged.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
