/*
 * Lists the web links for a class and section and opens the tapped entry in
 * WebConferenceWebviewActivity. It reuses the conference screen's layout, adapter and row model.
 * onCreate builds the wait dialog, init wires the list, adapter, pull-to-refresh and click
 * handler, and web_url_list fetches the entries, with its callback replacing the contents of
 * mList. A tap passes the whole model on as an intent extra rather than parsing its URL here.
 */
package com.jaldatix.shalom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.WebConferenceListAdapter;
import com.jaldatix.shalom.model.webconference.WebConferenceModel;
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

public class WebUrlListActivity extends AppCompatActivity {
    private static final String TAG = WebUrlListActivity.class.getSimpleName();

    private TextView tvInfo;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private WebConferenceListAdapter mAdapter;
    private ArrayList<WebConferenceModel> mList;
    private IOSDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_by_category);

        // Created before init, which hands this list to the adapter.
        mList = new ArrayList<>();
        // Built before the first fetch, which shows it at once; it is cancelable, so the user can
        // close it while waiting.
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();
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
        // Must come before the fetch, which sets the refresh spinner and whose callback updates
        // the adapter and recycler view.
        init();

        web_url_list();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        // A pull runs the same fetch as onCreate and replaces all rows.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                web_url_list();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);

        // The adapter receives tvInfo along with the list; this activity never writes to it.
        mAdapter = new WebConferenceListAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position indexes mList directly, so mList must only change together with a
                // notifyDataSetChanged call.
                WebConferenceModel model = mList.get(position);
                // The receiver reads the model back with getSerializableExtra under the same key,
                // so both key strings must stay identical.
                startActivity(new Intent(WebUrlListActivity.this, WebConferenceWebviewActivity.class)
                        .putExtra("com.carimov.app.utility.OBJECT", model));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Uses the same class-and-section rule as the conference list, but calls the URL-list
     * endpoint.
     */
    public void web_url_list() {
        // Both indicators are turned on here, so the first load also shows the pull spinner; each
        // callback turns both off.
        mDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiInterface = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // The comparison ignores case. A Student user supplies their own class and section, and
        // any other user type supplies those of the stored student.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            map.put("classId", App.getInstance().getPrefManager().getUser().getClassesID());
            map.put("sectionId", App.getInstance().getPrefManager().getUser().getSectionID());
        } else {
            map.put("classId", App.getInstance().getPrefManager().getStudent().getClassesID());
            map.put("sectionId", App.getInstance().getPrefManager().getStudent().getSectionID());
        }

        apiInterface.web_url_list(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // A non-200 response stops the indicators and leaves the rows unchanged.
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        // The reply is read as an array whose first object holds an optional
                        // "message" and a "list" array. There is no result check, so any 200 reply
                        // that has a "list" replaces the rows. An empty array or a missing key
                        // throws a JSONException into the catch.
                        JSONArray jsonArray = new JSONArray(responseString);
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // The TypeToken keeps the element type for Gson, which builds an ArrayList
                        // for the List type.
                        ArrayList<WebConferenceModel> items = new Gson().fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<WebConferenceModel>>() {
                        }.getType());
                        // The list is refilled in place, keeping the object given to the adapter
                        // in init.
                        mList.clear();
                        mList.addAll(items);
                        for (WebConferenceModel model : items) {
                        }
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    // A parse failure keeps the earlier rows; both indicators were stopped before
                    // parsing.
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only stops the indicators, with no message to the user.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The up arrow acts as back; returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
