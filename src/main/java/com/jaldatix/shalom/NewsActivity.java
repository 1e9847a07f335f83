/*
 * get_news posts an empty parameter map and replaces the contents of mList, the list NewsAdapter
 * draws, with the news array from the reply. onCreate builds the wait dialog and a toolbar with an
 * up arrow, then init wires the swipe layout and the RecyclerView before the first fetch. Both
 * callbacks close the dialog and stop the refresh spinner. When a permission request with code 0
 * comes back denied or empty, the result handler passes the activity to PermissionUtils.
 */
package com.jaldatix.shalom;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.NewsAdapter;
import com.jaldatix.shalom.model.NewsModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.PermissionUtils;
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

/**
 * Screen listing news items, loaded when it opens and on each pull to refresh.
 */
public class NewsActivity extends AppCompatActivity {

    private static final String TAG = NewsActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;

    /**
     * This list is shared with NewsAdapter and refilled in place, so the adapter only needs a
     * notify call.
     */
    private ArrayList<NewsModel> mList;
    private NewsAdapter mNewsAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        mList = new ArrayList<>();
        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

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

        // init must run first, because get_news uses the swipe layout, list and adapter that it
        // sets up.
        init();
        get_news();

    }

    private void init() {

        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        // The spinner cycles through these four colors while a refresh runs.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                get_news();
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);

        tvInfo = findViewById(R.id.tvInfo);
        // tvInfo is handed to the adapter; this activity does not change it itself.
        mNewsAdapter = new NewsAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mNewsAdapter);

    }

    public void get_news() {
        mDialog.show();
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        // The request carries no fields, and the same empty map is sent on every load.
        HashMap<String, String> param = new HashMap<>();
        Call<ResponseBody> call = api.get_news(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Both indicators are closed before parsing, so they stop even if the body fails
                // to parse.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();

                        JSONArray jsonarray = new JSONArray(responseString);

                        // Reads the news array from the first element of the reply. If it is
                        // missing, the exception is caught before mList.clear, so the old items
                        // stay.
                        ArrayList<NewsModel> responseArray = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0).getJSONArray("news")), new TypeToken<List<NewsModel>>() {
                        }.getType());
                        // Clearing before addAll makes each refresh replace the items rather than
                        // add copies of them.
                        mList.clear();
                        mList.addAll(responseArray);
                        mNewsAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the list keeps what it showed, and only the indicators
                // stop.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * The toolbar's up arrow behaves as back; returning true reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled, and only its first result is checked. An empty result
        // array, as when the request is interrupted, or a first permission not granted leads to
        // PermissionUtils.goToPermission.
        if (requestCode == 0 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED))
            PermissionUtils.goToPermission(this);

    }
}
