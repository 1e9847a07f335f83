/*
 * Shows the polls for the signed-in user in a pull-to-refresh list. onCreate builds the wait
 * dialog and the empty list, init wires the views and adapter to them, and then poll_list posts
 * the stored user's type and name and fills the list from the reply. A pull on the refresh layout
 * reruns the same request. The request is kept in mCall so that onDestroy can cancel it, and both
 * callbacks stop the dialog and the refresh spinner whatever the outcome.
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

import com.jaldatix.shalom.adapter.PollAdapter;
import com.jaldatix.shalom.model.PollModel;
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

public class PollActivity extends AppCompatActivity {
    // label logcat
    private static final String TAG = PollActivity.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private PollAdapter mPollAdapter;

    /**
     * Created in onCreate before init, because the adapter is built with this object; each reply
     * clears and refills it in place and then notifies the adapter.
     */
    private ArrayList<PollModel> mList;
    private TextView tvInfo;

    /**
     * Built before init so the adapter can be given it; poll_list shows it and either callback
     * dismisses it.
     */
    private IOSDialog mDialog;
    /** The poll list request, cancelled if the screen closes before its reply. */
    private Call<ResponseBody> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);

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

        // init must run before poll_list, because the callback uses the refresh layout, adapter
        // and list view that init assigns.
        init();

        poll_list();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back, and returning true marks the up event as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The dialog goes with the screen, so a late reply (the adapter's answers too) has no
        // dialog of a closed screen to dismiss.
        mDialog.dismiss();
        // mCall is set by now, because onCreate always calls poll_list, which stores its call
        // before returning.
        mCall.cancel();
        super.onDestroy();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                poll_list();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);

        mPollAdapter = new PollAdapter(PollActivity.this, mList, mDialog);
        // The list view's size does not depend on its items, so RecyclerView can skip re-measuring
        // itself when the adapter reports changes.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(PollActivity.this);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPollAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(PollActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                PollModel model = mList.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public void poll_list() {

        // Shown on every run, pulls included, so a refresh shows both the dialog and the swipe
        // spinner until a callback ends them.
        mDialog.show();

        ApiInterface apiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> postParam = new HashMap<String, String>();
        // Both values are read from the stored user at call time, so a refresh uses whichever user
        // is stored then.
        postParam.put("usertype", App.getInstance().getPrefManager().getUser().getUsertype());
        postParam.put("username", App.getInstance().getPrefManager().getUser().getUsername());

        Call<ResponseBody> call = apiService.poll_list(postParam);
        mCall = call;
        // The callback runs on the main thread, so the list and adapter can be touched directly.
        // onDestroy cancels the call, so a reply after the screen is closed is dropped.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so a malformed body, which only reaches the catch
                // below, still closes the dialog and the spinner.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Any other status leaves the current rows as they were.
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        JSONArray json = new JSONArray(responseString);

                        Gson gson = new Gson();
                        ArrayList<PollModel> mListdata;
                        // Only the first object of the outer array is read, and its "polls" array
                        // is mapped to PollModel items: a body [{"polls":[{...},{...}]}] gives two
                        // rows. A missing key or an empty outer array throws into the catch, and
                        // the old rows stay.
                        mListdata = gson.fromJson(String.valueOf(json.getJSONObject(0).getJSONArray("polls")),
                                new TypeToken<List<PollModel>>() {
                                }.getType());

                        // Cleared and refilled rather than replaced, since the adapter was built
                        // on this list object.
                        mList.clear();
                        mList.addAll(mListdata);
                        mPollAdapter.notifyDataSetChanged();
                        // Replays the list's layout animation, if one is set, on the next layout
                        // pass.
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network error or a cancellation only the dialog and the spinner are
                // stopped; the list keeps its rows and no message is shown.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
