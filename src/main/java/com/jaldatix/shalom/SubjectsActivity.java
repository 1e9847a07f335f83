/*
 * Lists the subjects of one class in a pull-to-refresh list. onCreate builds the wait dialog and
 * the list, init wires the views and adapter, and subjects() sends the class id and fills the list
 * from the reply; a pull reruns subjects(). The class id comes from the signed-in user when their
 * usertype is Student, and otherwise from the stored student record. Both callbacks stop the
 * dialog and the spinner, and only a parsed 200 reply changes the list.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.SubjectsAdapter;
import com.jaldatix.shalom.model.SubjectModel;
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

public class SubjectsActivity extends AppCompatActivity {
    // label logcat
    private static final String TAG = SubjectsActivity.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private SubjectsAdapter mSubjectsAdapter;

    /**
     * Given to the adapter at construction; each successful reply clears and refills this same
     * object.
     */
    private ArrayList<SubjectModel> mList;
    private TextView tvInfo;

    private IOSDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);

        mList = new ArrayList<>();

        // Built before init and subjects(), because subjects() shows it straight away.
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // init assigns the refresh layout, list view and adapter that the request's callback uses,
        // so it must come first.
        init();

        subjects();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                subjects();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);

        mSubjectsAdapter = new SubjectsAdapter(SubjectsActivity.this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(SubjectsActivity.this);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mSubjectsAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(SubjectsActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                SubjectModel model = mList.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public void subjects() {
        // Shown on each run, so a pull shows the dialog over the refresh spinner until a callback
        // ends both.
        mDialog.show();

        ApiInterface apiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> postParam = new HashMap<String, String>();
        // The match ignores case, so "student" or "STUDENT" also takes the user's own classesID;
        // any other type reads it from the stored student instead.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            postParam.put("classesID", App.getInstance().getPrefManager().getUser().getClassesID());
        } else {
            postParam.put("classesID", App.getInstance().getPrefManager().getStudent().getClassesID());
        }

        Call<ResponseBody> call = apiService.subjects(postParam);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, so a body that fails to parse, which ends in the catch, still
                // clears the dialog and the spinner.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        JSONArray json = new JSONArray(responseString);
                        // Calling getJSONObject(0) on an empty array [] throws, so an empty reply
                        // reaches the catch and the old rows stay on screen.
                        if (json.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), json.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }

                        Gson gson = new Gson();
                        ArrayList<SubjectModel> mListdata;
                        // The whole outer array is mapped, one SubjectModel per element, including
                        // a first element that carried a message: [{...},{...},{...}] gives three
                        // rows.
                        mListdata = gson.fromJson(String.valueOf(json),
                                new TypeToken<List<SubjectModel>>() {
                                }.getType());

                        // Cleared and refilled in place because the adapter was built on this
                        // object.
                        mList.clear();
                        mList.addAll(mListdata);
                        mSubjectsAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    // Errors in reading or parsing are only printed; the list keeps its previous
                    // rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure stops the dialog and the spinner without a message and leaves
                // the list unchanged.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
