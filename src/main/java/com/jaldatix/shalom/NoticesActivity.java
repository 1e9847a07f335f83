/*
 * Loads the notices for one class and lists them vertically, with pull-to-refresh and a tap that
 * opens the tapped notice in NoticeDialogFragment. onCreate builds the wait dialog and toolbar,
 * init sets up the refresh gesture, adapter and touch listener, and get_notices fills mList. Both
 * the adapter and the tap handler index that shared list. The class id comes from the login for
 * Student accounts and from the child picked on the home screen otherwise. Each fetch clears and
 * refills the same list rather than replacing it.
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

import com.jaldatix.shalom.adapter.NoticeAdapter;
import com.jaldatix.shalom.fragment.NoticeDialogFragment;
import com.jaldatix.shalom.model.NoticeModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.gmail.samehadar.iosdialog.IOSDialog;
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

/**
 * The notices for the student's class and the whole school; a notice opens in a bottom sheet.
 */
public class NoticesActivity extends AppCompatActivity {

    private static final String TAG = NoticesActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter and read by position on tap; it is only cleared and refilled.
     */
    private ArrayList<NoticeModel> mList;
    private NoticeAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IOSDialog mDialog;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices);

        mList = new ArrayList<>();
        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // init runs first because the fetch callback needs the views it finds.
        init();
        get_notices();
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the fetch, and the class id is read again, so a newer child pick
                // takes effect.
                get_notices();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);

        mAdapter = new NoticeAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // The adapter sets no click on its rows, so a tap on a notice is caught here.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The model at the tapped position is read at tap time, after any refresh; the tag
                // names the sheet in the fragment manager.
                NoticeDialogFragment.newInstance(mList.get(position))
                        .show(getSupportFragmentManager(), "NoticeDialogFragment");
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Fetches notices for the current class id and replaces mList with them; it is called from
     * onCreate and from each refresh.
     */
    public void get_notices() {
        mDialog.show();
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> param = new HashMap<>();
        // A student's class comes from the login; other users send the class of the chosen child.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            param.put("classesID", App.getInstance().getPrefManager().getUser().getClassesID());
        } else {
            // Needs a stored child: a parent must have picked one in MainActivity before this
            // fetch.
            param.put("classesID", App.getInstance().getPrefManager().getStudent().getClassesID());
        }
        Call<ResponseBody> call = api.get_notices(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Spinners stop before parsing, so a failing parse still clears them.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Non-200 replies are ignored without a message; the list keeps its old
                    // notices.
                    if (response.code() == 200) {
                        JSONArray jsonarray = new JSONArray(response.body().string());
                        // The notices are read from the "list" array of the first object.
                        ArrayList<NoticeModel> responseArray = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<NoticeModel>>() {
                        }.getType());
                        // For example, 4 notices returned after 7 shown leave 4 rows; an empty
                        // "list" shows tvInfo below.
                        mList.clear();
                        mList.addAll(responseArray);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                        tvInfo.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    // An empty top-level array or a reply without "list" throws here; the
                    // exception is only printed and the old rows remain.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the spinners stop, the list is unchanged and no message
                // appears.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
