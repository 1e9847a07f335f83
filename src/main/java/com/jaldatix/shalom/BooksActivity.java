/*
 * Lists the book requests of the signed-in user and opens a search screen from the menu. init
 * wires the pull-to-refresh and creates one BooksAdapter over mList; book_request_list fetches by
 * username and refills that same list in place, so notifyDataSetChanged shows the new rows. The
 * fetch runs once on create and again on each pull-to-refresh.
 */
package com.jaldatix.shalom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.BooksAdapter;
import com.jaldatix.shalom.model.BooksModel;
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

public class BooksActivity extends AppCompatActivity {
    private final static String TAG = BooksActivity.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private BooksAdapter mBooksAdapter;
    private ArrayList<BooksModel> mList;
    private IOSDialog mDialog;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);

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
        // init must run before the fetch because the callback uses mBooksAdapter and
        // mSwipeRefreshLayout.
        init();
        book_request_list();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void init() {
        //Initialize and custom swipe refresh layout
        mSwipeRefreshLayout= findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen,
                R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                book_request_list();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        // The adapter keeps this mList and tvInfo; later responses refill the list in place and
        // never replace it, so the adapter keeps seeing current data.
        mBooksAdapter = new BooksAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mBooksAdapter);

        //Setting action for click event
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                BooksModel model = mList.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    /**
     * Sends the stored user's username; the reply is a JSON array whose first object may hold a
     * message, shown as a toast, and a list array of book records.
     */
    public void book_request_list() {
        mDialog.show();
        ApiInterface apiInterface = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("username", App.getInstance().getPrefManager().getUser().getUsername());
        apiInterface.book_request_list(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                // Stops the refresh spinner on any response, including non-200 ones that are
                // otherwise ignored.
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        JSONArray jsonArray = new JSONArray(responseString);
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // A missing list key throws a JSONException into the catch, leaving the
                        // previous rows on screen.
                        List<BooksModel> books = new Gson().fromJson(String.valueOf(jsonArray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<BooksModel>>() {
                        }.getType());
                        // clear then addAll on the same instance the adapter holds, so the notify
                        // below covers every row.
                        mList.clear();
                        mList.addAll(books);
                        mBooksAdapter.notifyDataSetChanged();
                        // Replays the recycler view's layout animation over the refilled rows.
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
                // On a network failure the dialog and spinner are closed and the old rows stay.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu; returning true makes it show.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item opens SearchActivity; any other item goes to the default handling.
        if (id == R.id.action_search) {
            Intent mIntent=new Intent(BooksActivity.this, SearchActivity.class);
            startActivity(mIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
