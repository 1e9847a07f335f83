/*
 * Searches books as the user types and shows the matches in a pull-to-refresh list. init wires the
 * views, attaches a text watcher that sends the current text to search_books on each change, and
 * loads results for an empty query. search_books posts the query and cancels the request still
 * running for the previous one, so mSearchCall always holds the newest. Replies replace the list
 * contents, a reply that fails to parse empties the list, and a network failure shows a
 * not-connected message unless the call was cancelled.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.shalom.adapter.SearchAdapter;
import com.jaldatix.shalom.model.SearchModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.jaldatix.shalom.utility.Utils;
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

public class SearchActivity extends AppCompatActivity {
    // label logcat
    private static final String TAG = SearchActivity.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private SearchAdapter mSearchAdapter;
    /**
     * The object handed to the adapter; replies clear and refill it in place.
     */
    private ArrayList<SearchModel> mList;
    private TextView tvInfo;
    private EditText etSearch;

    /**
     * Built here and only passed to the adapter; search_books never shows it.
     */
    private IOSDialog mDialog;
    /** The request of the newest query; an older one is cancelled when a newer one starts. */
    private Call<ResponseBody> mSearchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mList = new ArrayList<>();

        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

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
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-sends whatever is in the search box, so the list refreshes for the
                // current query, not for an empty one.
                search_books(etSearch.getText().toString());
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // Looked up after the refresh listener is set; this works because the listener reads
        // etSearch only when a pull happens, after init has returned.
        etSearch = findViewById(R.id.etSearch);
        tvInfo = findViewById(R.id.tvInfo);

        mSearchAdapter = new SearchAdapter(SearchActivity.this, mList, tvInfo, mDialog);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(SearchActivity.this);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mSearchAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(SearchActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                SearchModel model = mList.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke sends its own request with no debounce; search_books cancels
                // the one before, so only the reply to the newest query fills the list.
                String text = charSequence.toString();
                search_books(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Sends "search" = "" so the list is filled before anything is typed; it runs last, once
        // the adapter and views exist.
        search_books("");
    }

    public void search_books(String query) {

        ApiInterface apiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> postParam = new HashMap<String, String>();
        // The query is sent exactly as typed, untrimmed, and it may be empty.
        postParam.put("search", query);

        Call<ResponseBody> call = apiService.search_books(postParam);
        // Null only on the first search, the one init sends.
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
        mSearchCall = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The refresh spinner, started by a pull, is stopped here.
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // A non-200 status leaves the current rows untouched; only the spinner was
                    // stopped.
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        JSONArray json = new JSONArray(responseString);
                        // A "message" on the first object is shown as a toast and parsing goes on:
                        // [{"message":"...","list":[...]}] both shows the toast and fills the
                        // list, while [{"message":"..."}] shows the toast and then empties the
                        // list through the catch.
                        if (json.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), json.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }

                        Gson gson = new Gson();
                        ArrayList<SearchModel> mListdata;
                        // A first object without a "list" key, or an empty outer array, throws
                        // into the catch below, which empties the list: the earlier results do not
                        // answer this query.
                        mListdata = gson.fromJson(String.valueOf(json.getJSONObject(0).getJSONArray("list")),
                                new TypeToken<List<SearchModel>>() {
                                }.getType());

                        // Replaced in place, so a query with fewer matches leaves no stale rows
                        // behind.
                        mList.clear();
                        mList.addAll(mListdata);
                        mSearchAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached by a body that is not a JSON array, which clears the rows the
                    // same way.
                    mList.clear();
                    mSearchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A query replaced by a newer one was cancelled, which is no failure to report.
                if (!call.isCanceled()) {
                    // When this call was cancelled, the spinner is left to the newer call's
                    // callbacks.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.showMessage(SearchActivity.this, getString(R.string.not_connected_to_internet));
                }
            }
        });
    }
}
